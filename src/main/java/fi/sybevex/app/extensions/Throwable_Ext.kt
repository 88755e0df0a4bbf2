/*
 * Turns a Throwable into what the app shows or reports for it. getLocaleTitleBody matches the
 * throwable's type against the app's own error types and Moshi's JsonDataException, taking the
 * first branch that fits, and returns a Pair of title and body locale key IDs. The three login
 * failures share the login-failed title, every other case uses the generic error title, and any
 * unlisted type gets the unknown-error body. getErrorCode returns a number only for socket
 * timeouts and Retrofit HTTP errors.
 */
package fi.sybevex.app.extensions

import com.squareup.moshi.JsonDataException

import fi.sybevex.app.globals.ClassCodeLoginFailed
import fi.sybevex.app.globals.JwtDecoderFailed
import fi.sybevex.app.globals.LocaleKeys
import fi.sybevex.app.globals.LoginFailedPassword
import fi.sybevex.app.globals.NoActiveSchool
import fi.sybevex.app.globals.NoActiveUser
import fi.sybevex.app.globals.NoClassIdFound
import fi.sybevex.app.globals.NoInternetConnection
import fi.sybevex.app.globals.OAuthCredentialsMissing
import fi.sybevex.app.globals.PasscodeMismatch
import fi.sybevex.app.globals.RefreshFailed
import fi.sybevex.app.globals.ResponseIsEmpty
import fi.sybevex.app.globals.ServerRejectedLogin
import fi.sybevex.app.globals.StorageFailed
import fi.sybevex.app.globals.TimelineMsgNotLoaded
import fi.sybevex.app.globals.TokenExpired
import fi.sybevex.app.globals.TokenStorageMissing
import fi.sybevex.app.globals.UserIsArchived

import java.net.SocketTimeoutException

import retrofit2.HttpException

/**
 * Get a Pair of the throwables locale key IDs.
 */
fun Throwable.getLocaleTitleBody() = when (this) {
    is LoginFailedPassword -> Pair(
        LocaleKeys.LoginFailedTitle.id,
        LocaleKeys.LoginFailedPasswordBody.id
    )
    is ClassCodeLoginFailed -> Pair(
        LocaleKeys.LoginFailedTitle.id,
        LocaleKeys.ClassCodeLoginFailedClassCodeBody.id
    )
    is ServerRejectedLogin -> Pair(
        LocaleKeys.LoginFailedTitle.id,
        LocaleKeys.LoginFailedOtherBody.id
    )
    is PasscodeMismatch -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.PasscodeMismatch.id
    )
    is StorageFailed -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.StorageDecoderFailedBody.id
    )
    is NoActiveUser -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.NoActiveUserFoundBody.id
    )
    is NoInternetConnection -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.NoInternetConnectionBody.id
    )
    is ResponseIsEmpty -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.InvalidServerResponseBody.id
    )
    is JwtDecoderFailed -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.JwtDecoderFailedBody.id
    )
    is TokenStorageMissing -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.TokenStorageNotFoundBody.id
    )
    is TokenExpired -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.TokenExpiredBody.id
    )
    is NoActiveSchool -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.NoSchoolSelectedBody.id
    )
    is RefreshFailed -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.RefreshRequestFailedBody.id
    )
    is OAuthCredentialsMissing -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.OAuthCredintalMissing.id
    )
    is JsonDataException -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.InavlidJsonFromBackend.id
    )
    is TimelineMsgNotLoaded -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.PushMsgNotLoaded.id
    )
    is NoClassIdFound -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.NoClassIdForUser.id
    )
    is UserIsArchived -> Pair(
            LocaleKeys.Error.id,
            LocaleKeys.UserIsArchived.id
    )
    else -> Pair(
        LocaleKeys.Error.id,
        LocaleKeys.UnknownErrorBody.id
    )
}

/**
 * For a Retrofit HttpException the value is the HTTP status of the response, so a 404 reply gives
 * 404. A SocketTimeoutException gives the fixed 966, which lies outside 100–599 and so never
 * matches a real status. The result type is a nullable Int, and any other throwable, including
 * other I/O errors, gives null.
 */
fun Throwable.getErrorCode() = when (this) {
    is SocketTimeoutException -> 966
    is HttpException -> this.code()
    else -> null
}
