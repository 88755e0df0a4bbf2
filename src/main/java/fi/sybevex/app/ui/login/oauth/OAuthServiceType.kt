/*
 * Each provider constant supplies four fixed strings: a token id name, an acr value naming the
 * identity provider, the service name the fragment sends to analytics, and a code parameter name.
 * The two constants differ only in acrValue and serviceName.
 */
package fi.sybevex.app.ui.login.oauth

enum class OAuthServiceType {

    Office365{
        override val tokenId : String
            get() = "id_token"
        override val acrValue: String
            get() = "idp:Microsoft"
        override val serviceName: String
            get() = "office365"
        override val codeParameterName: String
            get() = "code"
    },
    Google {
        override val tokenId : String
            get() = "id_token"
        override val acrValue: String
            get() = "idp:Google"
        override val serviceName: String
            get() = "google"
        override val codeParameterName: String
            get() = "code"
    };
    abstract val tokenId : String
    abstract val acrValue:String
    abstract val serviceName:String
    abstract val codeParameterName: String

}
