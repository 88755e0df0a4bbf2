package fi.sybevex.app.networking.backend

import fi.sybevex.app.model.RestRequest
import fi.sybevex.app.model.RestRequestPost

import kotlin.Result

/**
 * Backend access as suspending GET and POST calls that report a list of results through a
 * completion callback.
 */
interface BackendInterface {
    suspend fun get(request: RestRequest, completion: (Result<List<Any>>) -> Unit)
    suspend fun post(request: RestRequestPost, completion: (Result<List<Any>>) -> Unit)
}
