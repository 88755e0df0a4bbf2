/*
 * Supplies Room type converters that store model objects and lists as JSON text columns through
 * Gson and rebuild them on read. Each type has a to-JSON function and a from-JSON function. Lists
 * are read back as an array class and then turned into a List, so no generic type token is needed.
 * A new Gson instance is created on every call.
 */
package fi.sybevex.app.storage

import androidx.room.TypeConverter

import com.google.gson.Gson

import fi.sybevex.app.storage.entities.AuthUserModel
import fi.sybevex.app.storage.entities.InsightCard
import fi.sybevex.app.storage.entities.QuestionModel2
import fi.sybevex.app.storage.entities.QuestionOptionModel2
import fi.sybevex.app.storage.entities.SenderModel
import fi.sybevex.app.storage.entities.SurveyAnswer2
import fi.sybevex.app.storage.entities.SurveyAnswerModel2
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.UserModel

class Converters {


    @TypeConverter
    fun userModelToJson(value: UserModel?): String = Gson().toJson(value)

    /**
     * Gson returns null for null input, so this result may be null and Room receives a null model.
     */
    @TypeConverter
    fun jsonToUserModel(value: String?) = Gson().fromJson(value, UserModel::class.java)

    @TypeConverter
    fun authUserModelToJson(value: AuthUserModel?): String = Gson().toJson(value)

    /**
     * The cast to the non-null type throws if Gson yields null, for example when the stored text
     * is the JSON literal null.
     */
    @TypeConverter
    fun jsonToAuthUserModel(value: String) = Gson().fromJson(value, AuthUserModel::class.java) as AuthUserModel

    @TypeConverter
    fun senderModelToJson(value: SenderModel?): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToSenderModel(value: String?) = Gson().fromJson(value, SenderModel::class.java)


    @TypeConverter
    fun jsonToInsightCard(value: String) = Gson().fromJson(value, InsightCard::class.java) as InsightCard

    @TypeConverter
    fun insightCardToJson(value: InsightCard): String = Gson().toJson(value)




    @TypeConverter
    fun surveyModel2ToJson(value: SurveyModel2): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToSurveyModel2(value: String) = Gson().fromJson(value, SurveyModel2::class.java) as SurveyModel2

    @TypeConverter
    fun surveyAnswerModel2ToJson(value: SurveyAnswerModel2): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToSurveyAnswerModel2(value: String) = Gson().fromJson(value, SurveyAnswerModel2::class.java) as SurveyAnswerModel2

    @TypeConverter
    fun listQuestionModel2ToJson(value: List<QuestionModel2>?): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToListQuestionModel2(value: String) = (Gson().fromJson(value, Array<QuestionModel2>::class.java) as Array<QuestionModel2>).toList()

    @TypeConverter
    fun listQuestionOptionModel2ToJson(value: List<QuestionOptionModel2>?): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToListQuestionOptionModel2(value: String) = (Gson().fromJson(value, Array<QuestionOptionModel2>::class.java) as Array<QuestionOptionModel2>).toList()

    @TypeConverter
    fun listSurveyAnswer2ToJson(value: List<SurveyAnswer2>?): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToListSurveyAnswer2(value: String) = (Gson().fromJson(value, Array<SurveyAnswer2>::class.java) as Array<SurveyAnswer2>).toList()

}
