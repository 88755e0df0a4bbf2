/*
 * Maps message keys to Android string resource ids, read through id, for network, login, token,
 * storage, decoding and account error texts.
 */
package fi.sybevex.app.globals

import fi.sybevex.app.R

/**
 * id holds an R.string resource id, not the text, so resolve it through a Context or Resources
 * getString call to get the localized message.
 */
enum class LocaleKeys(val id: Int) {

    NoInternetConnectionBody(R.string.NoInternetConnection_Body),
    LoginFailedTitle(R.string.ErrorLoginFailed_Title),
    LoginFailedPasswordBody(R.string.ErrorLoginFailedWrongPassword_Body),
    ClassCodeLoginFailedClassCodeBody(R.string.ErrorClassCodeLoginFailedWrongClassCode_Body),
    LoginFailedOtherBody(R.string.ErrorLoginFailedOtherReason_Body),
    PasscodeMismatch(R.string.PasscodeMismatch_Body),
    Error(R.string.Error_Text),
    RefreshRequestFailedBody(R.string.RefreshRequestFailed_Body),
    NoActiveUserFoundBody(R.string.NoActiveUserFound_Body),
    NoSchoolSelectedBody(R.string.NoSchoolSelected_Body),
    InvalidServerResponseBody(R.string.InvalidServerResponse_Body),
    UnknownErrorBody(R.string.UnknownError_Body),
    TokenExpiredBody(R.string.TokenExpired_Body),
    TokenStorageNotFoundBody(R.string.TokenStorageNotFound_Body),
    JwtDecoderFailedBody(R.string.JWTDecoderFailed_Body),
    StorageDecoderFailedBody(R.string.StorageDecoderFailed_Body),
    OAuthCredintalMissing(R.string.ErrorOAuthCodeMissing_Body),
    InavlidJsonFromBackend(R.string.JsonDataDecodingFailed_Body),
    PushMsgNotLoaded(R.string.PushMsgFailedToLoad_Body),
    NoClassIdForUser(R.string.NoClassIdForUser_Body),
    /**
     * R.string ids are generated at build time, so every referenced name must exist in the string
     * resources or the build fails.
     */
    UserIsArchived(R.string.UserIsArchived_Body)
}
