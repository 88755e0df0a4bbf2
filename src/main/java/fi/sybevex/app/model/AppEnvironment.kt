/*
 * Deployment stages, named the same as the constants in each regional backend enum.
 */
package fi.sybevex.app.model

enum class AppEnvironment {
    DEV, PREPROD, PROD,
}
