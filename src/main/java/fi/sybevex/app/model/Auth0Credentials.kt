/*
 * Credentials subtype holding a mutable authorization code and its matching verifier string.
 */
package fi.sybevex.app.model

data class Auth0Credentials(var code:String, var verifier:String): Credentials()
