/*
 * A mutable Credentials subtype that holds a username and a password.
 */
package fi.sybevex.app.model

data class PasswordCredentials(var username: String, var password: String): Credentials()
