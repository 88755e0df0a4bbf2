/*
 * Declares suspending authentication calls over any Credentials subtype; the two login calls
 * report success through a callback, while refresh returns a nullable list of results directly.
 */
package fi.sybevex.app.interfaces

import fi.sybevex.app.model.Credentials

interface AuthorizerInterface {
    suspend fun <T : Credentials> oAuthAuthenticate(credentials: T, completion : (result: Result<Boolean>) -> Unit)
    suspend fun <T : Credentials> authenticate(credentials: T, classCodeLogin: Boolean, completion : (result: Result<Boolean>) -> Unit)
    suspend fun <T : Credentials> refresh(credentials: T): List<Result<String>>?
}
