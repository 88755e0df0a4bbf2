/*
 * Integer error codes read through value, naming failures in refresh, token, storage, request,
 * casting, decoding and database steps.
 */
package fi.sybevex.app.globals

enum class ErrorCodes(val value: Int) {
    RefreshErrorCode(900),
    LoadingActiveUserCode(104),
    LoadingActiveUserWhileGetingSchedule(105),
    LoadingActiveUserCodeWhileRefreshingPoints(106),
    LoadingSelectedSchoolIdCoderWhileGetingSchedule(107),
    ServerEmptyResponseErrorCodeFirst(108),
    ServerEmptyResponseErrorCodeSecond(109),
    ServerEmptyResponseErrorCodeAccessToken(110),
    AccessTokenNotFoundErrorCode(111),
    AccessTokenStorageFailedToRemove(112),
    AccessTokenStorageFailedToStore(113),
    RefreshTokenStorageFailedToStore(114),
    RefreshTokenStorageFailedToRemove(115),
    JwtErrorCode(116),
    StorageFetchThrowsErrorCode(117),
    DatabaseUpdateModelFailed(118),
    DatabaseSaveScheduleFailed(119),
    DatabaseInsertNewUserFailed(120),
    NullParameterForToken(121),
    InvalidGetRequest(122),
    InvalidPostRequest(123),
    CastingFailedFor(124),
    CastingFailedDecoded(125),
    CastingFailedEmpty(126),
    DatabaseSavePasscodeFailed(127),
    LoadingActiveUserWhileGetingTimeline(128),
    LoadingActiveUserWhileGetingMoreTimeline(129),
    LoadingSelectedClassIdCoderWhileGetingSurvey(130),
    /**
     * The entries are not in numeric order: this one is 1559 and those after it are 131, 78 and
     * 100, so look codes up by name, not by position.
     */
    LoadingActiveUserWhileGetingAvatars(1559),

    DatabaseSaveSurveyFailed(131),
    ClassIdNotFound(78),
    /**
     * No two entries share a value, and the values in use are 78, 100, 104 to 131, 900 and 1559.
     */
    UserIsArchived(100)
}
