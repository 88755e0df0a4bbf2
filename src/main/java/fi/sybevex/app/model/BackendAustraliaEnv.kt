/*
 * Supplies login and profile endpoints for each deployment stage in the Australia region. Every
 * constant overrides the four abstract properties with getters, so each value is returned from a
 * getter rather than stored per constant. DEV and PREPROD match the other regional enums, while
 * PROD points at hosts of its own.
 */
package fi.sybevex.app.model

enum class BackendAustraliaEnv {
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
        override val backendId get() = "login-live-b.example"
        override val backendIdHost get() = "https://login-live-b.example/"
        override val backendIdUrl get() = "https://login-live-b.example/"
        override val backendUserUrl get() = "https://profile-live-b.example/"
    },
    ;

    /**
     * In every stage backendIdHost and backendIdUrl return the same value here.
     */
    abstract val backendId: String
    abstract val backendIdHost: String
    abstract val backendIdUrl: String
    abstract val backendUserUrl: String
}
