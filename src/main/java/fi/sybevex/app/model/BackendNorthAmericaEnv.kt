/*
 * Supplies login and profile endpoints for each deployment stage in the North America region. All
 * three constants override the abstract properties with getters rather than constructor arguments.
 * The DEV and PREPROD values are shared with the other regional enums, and PROD alone uses hosts
 * that belong to this region.
 */
package fi.sybevex.app.model

enum class BackendNorthAmericaEnv {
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
        override val backendId get() = "login-live-c.example"
        override val backendIdHost get() = "https://login-live-c.example/"
        override val backendIdUrl get() = "https://login-live-c.example/"
        override val backendUserUrl get() = "https://profile-live-c.example/"
    },
    ;

    /**
     * Here backendIdHost and backendIdUrl return the same value in each of the three stages.
     */
    abstract val backendId: String
    abstract val backendIdHost: String
    abstract val backendIdUrl: String
    abstract val backendUserUrl: String
}
