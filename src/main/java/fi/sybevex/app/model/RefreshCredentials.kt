/*
 * Adds a mutable refresh token string to the Credentials base class.
 */
package fi.sybevex.app.model

data class RefreshCredentials(
    var refreshToken: String
) : Credentials()
