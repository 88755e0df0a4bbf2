/*
 * Supplies login and profile endpoints for each deployment stage in the Europe region. Each
 * constant implements the four abstract properties through getters, so the enum holds no stored
 * fields. DEV and PREPROD use the same hosts as the other regional enums; only the PROD constant
 * has hosts specific to this region.
 */
package fi.sybevex.app.model

enum class BackendEuropeEnv {
    DEV {
        override val backendId get() = "login-test.example"
        override val backendIdHost get() = "https://login-test.example/"
        override val backendIdUrl get() = "https://login-test.example/"
        override val backendUserUrl get() = "https://profile-test.example/"
    },
    PREPROD {
        override val backendId get() = "login-stage.example"
        override val backendIdHost get() = "https://login-stage.example/"
        override val backendIdUrl get() = "https://login-stage.example/"
        override val backendUserUrl get() = "https://profile-stage.example/"
    },
    PROD {
        override val backendId get() = "login-live-a.example"
        override val backendIdHost get() = "https://login-live-a.example/"
        override val backendIdUrl get() = "https://login-live-a.example/"
        override val backendUserUrl get() = "https://profile-live-a.example/"
    },
    ;

    /**
     * For every stage, backendIdHost and backendIdUrl hold identical values in this enum.
     */
    abstract val backendId: String
    abstract val backendIdHost: String
    abstract val backendIdUrl: String
    abstract val backendUserUrl: String
}
