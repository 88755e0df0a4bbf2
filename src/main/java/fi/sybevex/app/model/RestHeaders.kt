/*
 * Each constant maps an untyped input to a header name and value, or to null when the input is not
 * a String.
 */
package fi.sybevex.app.model

enum class RestHeaders {
    LangIfSet {
        override fun pairOf(input: Any?): Pair<String, String>? {
            // A language of "xx" also yields null, so no language header is sent.
            return if (input is String && input != "xx") {
                Pair("X-Client-Lang", input)
            } else null
        }
    },
    SchoolId {
        override fun pairOf(input: Any?): Pair<String, String>? =
            if (input is String) Pair("X-Client-SchoolId", input) else null
    };

    abstract fun pairOf(input: Any?): Pair<String, String>?
}
