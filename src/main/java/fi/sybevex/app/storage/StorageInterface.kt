/*
 * Declares the Room DAO for the timeline, favorite, survey, survey-answer, insight and achievement
 * tables: annotated queries, inserts with REPLACE or IGNORE conflict rules, and bulk or keyed
 * deletes. Two default methods combine these. insertOrUpdateAnswers2 merges new answers into a
 * stored batch inside a transaction, and removeAnswer2With drops the answers that reference one
 * question. Both read through queryAnswer2 and write through save or updateAnswer2, relying on
 * Converters to turn the answers list into the stored JSON text. Timeline reads order by timestamp
 * descending, and queryTimeline pages backwards from a given timestamp.
 */
package fi.sybevex.app.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.storage.entities.InsightsModel
import fi.sybevex.app.storage.entities.SurveyAnswer2
import fi.sybevex.app.storage.entities.SurveyAnswerModel2
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.TimelineFavoriteModel
import fi.sybevex.app.storage.entities.TimelineModel

import timber.log.Timber

@Suppress("MoveVariableDeclarationIntoWhen")
@Dao
interface StorageInterface {


    /**
     * SQLite column names are case-insensitive, so timestamp here is the timeStamp column and is
     * compared with date as text; Room returns the first matching row, or null when none matches.
     */
    @Query("SELECT * FROM survey_table WHERE timestamp > :date LIMIT 5")
    fun getValidSurvey2(date: String) : SurveyModel2?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(survey: SurveyModel2): Long

    @Query("SELECT * from timeline_table ORDER BY timestamp DESC")
    fun queryTimelineAll(): List<TimelineModel>?

    @Query("SELECT * from timeline_table WHERE timestamp < :olderThanTimestamp ORDER BY timestamp DESC LIMIT :limit")
    fun queryTimeline(olderThanTimestamp: Double, limit: Int): List<TimelineModel>

    @Query("SELECT * from timeline_table ORDER BY timestamp DESC LIMIT :limit")
    fun queryLatestTimeline(limit: Int): List<TimelineModel>?

    @Query("SELECT * from timeline_table ORDER BY timestamp DESC LIMIT 2")
    fun queryTimelineLastTimestamp(): TimelineModel?

    @Query("SELECT * from timeline_table WHERE id = :id ORDER BY timestamp DESC")
    fun queryTimelineWith(id: String): TimelineModel?

    @Query("SELECT * from survey_answers_2_table WHERE questionBatchId = :questionId")
    fun queryAnswer2(questionId: String): SurveyAnswerModel2?

    @Query("SELECT * from survey_answers_2_table LIMIT 1")
    fun cachedSurveyAnswers2(): SurveyAnswerModel2?



    @Query("SELECT * from favorite_timeline_table ORDER BY timestamp DESC")
    fun queryFavoriteTimeline(): List<TimelineFavoriteModel>?

    @Query("SELECT * from favorite_timeline_table ORDER BY timestamp DESC")
    fun queryFavoriteTimelineLive(): LiveData<List<TimelineFavoriteModel>?>

    @Query("SELECT * from insight_card_table ORDER BY timeStamp DESC")
    fun queryInsightsCards(): List<InsightsModel>

    @Query("SELECT * from achievements_table ORDER BY timestamp DESC")
    fun queryAchievements(): List<AchievementModel>

    /**
     * Room binds one parameter per element of ids; an empty list matches no rows.
     */
    @Query("SELECT * from achievements_table WHERE id IN (:ids) ORDER BY timestamp DESC")
    fun queryNewlyUnlockedAchievements(ids: List<Int>): List<AchievementModel>

    /**
     * The LiveData re-runs the query and emits again whenever achievements_table changes while it
     * is observed.
     */
    @Query("SELECT * from achievements_table WHERE id IN (:ids) ORDER BY timestamp DESC")
    fun queryNewlyUnlockedAchievementsAsync(ids: List<Int>): LiveData<List<AchievementModel>?>


    /**
     * Returns one row id per element, in input order; a row with an existing id is deleted and
     * reinserted with the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(timeline: List<TimelineModel>): List<Long>

    /**
     * IGNORE keeps an existing batch untouched and returns -1, which is why insertOrUpdateAnswers2
     * checks first and updates instead.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun save(surveyAnswer: SurveyAnswerModel2): Long

    /**
     * REPLACE inserts new ids and overwrites the stored row of an existing id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveOrUpdate(achievements: List<AchievementModel>): List<Long>

    /**
     * The read and write run in one transaction, so no other save can land between them. Example:
     * stored answers [a, b] plus incoming [c] become [a, b, c]; plus keeps duplicates, so sending
     * b again stores it twice. Returns the new row id on insert, or the updated row count (1) on
     * merge.
     */
    @Transaction
    fun insertOrUpdateAnswers2(answers: SurveyAnswerModel2) : Long {
        val stored = queryAnswer2(answers.questionBatchId)

        return if (stored == null) save(answers) else {
            val combinedAnswers = stored.answers.plus(answers.answers)
            updateAnswer2(combinedAnswers, answers.questionBatchId).toLong()
        }
    }


    /**
     * The list is bound as text through listSurveyAnswer2ToJson in Converters; returns the number
     * of updated rows, 0 when the batch does not exist.
     */
    @Query("UPDATE survey_answers_2_table SET answers = :answers WHERE questionBatchId = :questionId")
    fun updateAnswer2(answers: List<SurveyAnswer2>, questionId: String): Int



    /**
     * Returns -1 when the batch is missing or no answer references questionId; otherwise it
     * rewrites the list without those answers and returns the update count. Example: answers for
     * q1, q2, q1 with questionId q1 leave only the q2 answer.
     */
    fun removeAnswer2With(questionBatchId: String, questionId: String): Long {

        Timber.i("tracex - remove started")


        val stored = queryAnswer2(questionBatchId)

       return if (stored == null) -1 else {
            Timber.i("tracex - answers found ")

            val newAnswers = stored.answers.filterNot {
                it.questionReference == questionId
            }

            // Equal sizes mean filterNot removed nothing, so no write is made.
            if (newAnswers.size == stored.answers.size) {
                Timber.i("tracex - size is similar ")

                Timber.i("tracex - answers are $stored ")

                -1
            } else {
                Timber.i("tracex - updsted answers are $newAnswers ")
                updateAnswer2(newAnswers, questionBatchId).toLong()
            }
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(timelineMessage: TimelineFavoriteModel): Long


    /**
     * dateEnd is compared as text, so date must use the same format as the stored values for the
     * ordering to hold.
     */
    @Query("DELETE FROM timeline_table WHERE dateEnd <  :date")
    fun clearExpiredTimeline(date: String): Int

    @Query("DELETE FROM survey_table")
    fun clearAllSurveys(): Int

    @Query("DELETE FROM survey_answers_2_table WHERE questionBatchId = :surveyId")
    fun clearSurvey(surveyId: String): Int

    /**
     * An empty ids list deletes nothing and returns 0.
     */
    @Query("DELETE FROM survey_answers_2_table where questionBatchId IN(:ids)")
    fun clearSubmitted(ids: List<String>): Int

    @Query("DELETE FROM timeline_table")
    fun clearTimeline(): Int

    @Query("DELETE FROM insight_card_table")
    fun clearInsightsCards(): Int

    @Query("DELETE FROM achievements_table")
    fun clearAchievements(): Int

    @Query("DELETE FROM favorite_timeline_table")
    fun clearFavoriteTimeline(): Int

    @Query("DELETE FROM favorite_timeline_table WHERE id =:id")
    fun removeFavoriteTimelineWith(id: String): Int

    /**
     * Room stores the Boolean as 1 or 0 in the INTEGER column; returns the number of changed rows,
     * 0 for an unknown id.
     */
    @Query("UPDATE timeline_table SET isFavorite = :isFavorite WHERE id = :id")
    fun markFavoriteTimelineWith(id: String, isFavorite: Boolean): Int



    /**
     * Picks the survey with the greatest timeStamp text, or returns null when the table is empty.
     */
    @Query("SELECT * from survey_table ORDER BY timeStamp DESC LIMIT 1")
    fun loadSurvey(): SurveyModel2?




    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveInsights(insightsModel: List<InsightsModel>): List<Long>

}
