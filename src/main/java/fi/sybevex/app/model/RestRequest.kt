/*
 * Pairs a request kind with nullable parameters, which have no default, plus optional headers and
 * url.
 */
package fi.sybevex.app.model

data class RestRequest(
    val request: RequestType,
    val headers: Map<String, String>? = null,
    val parameters: Map<String, Any>?,
    val url: String? = null
)
