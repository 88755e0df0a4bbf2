/*
 * Moshi maps the snake_case token response fields onto these properties through the Json name
 * annotations, and expiresIn is the only nullable one.
 */
package fi.sybevex.app.model

import com.squareup.moshi.Json

data class HttpTokenRestModel(
    @Json(name = "access_token") public val accessToken: String,
    @Json(name = "expires_in") public val expiresIn: Int?,
    @Json(name = "token_type") public val tokenType: String,
    @Json(name = "refresh_token") public val refreshToken: String
)
