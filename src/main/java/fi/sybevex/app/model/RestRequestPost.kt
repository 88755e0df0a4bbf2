/*
 * Like RestRequest, but adds a required OkHttp body, and its queries default to null.
 */
package fi.sybevex.app.model

import okhttp3.RequestBody

data class RestRequestPost(
    val request: RequestType,
    val headers: Map<String, String>? = null,
    val body: RequestBody,
    val queries: Map<String, Any>? = null,
    val url: String? = null
)
