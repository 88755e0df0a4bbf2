/*
 * Lists fourteen request kinds; RestRequest and RestRequestPost each carry one in their request
 * field.
 */
package fi.sybevex.app.model

enum class RequestType {
    UserInfo,
    UserPoints,
    SubscribeToNotification,
    UnSubscribeFromNotification,
    Timeline,
    InsightsCards,
    Survey2,
    Answers2,
    SurveyBatchId,
    Avatars,
    UserAvatar,
    UpdateUserAvatar,
    Achievements,
    KeyIndicators,
}
