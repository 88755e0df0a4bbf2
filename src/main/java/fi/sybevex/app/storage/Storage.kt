/*
 * Defines the app's Room database over seven entity tables at schema version 10, with Converters
 * registered for the JSON-backed columns. getInstance builds the database on its first call inside
 * a lock and caches it, so every later call returns the same object. The Migration objects
 * describe single-step schema changes between versions 2 and 9. When Room has no migration path to
 * the current version, it drops and recreates the tables instead of failing.
 */
package fi.sybevex.app.storage

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.storage.entities.InsightsModel
import fi.sybevex.app.storage.entities.LocalSettingsModel
import fi.sybevex.app.storage.entities.SurveyAnswerModel2
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.TimelineFavoriteModel
import fi.sybevex.app.storage.entities.TimelineModel

/**
 * Because destructive fallback is enabled, raising version without a usable migration path drops
 * all stored rows on upgrade; exportSchema false means no schema JSON is written at build time.
 */
@Database(entities = [LocalSettingsModel::class, TimelineModel::class, TimelineFavoriteModel::class, InsightsModel::class, SurveyModel2::class, SurveyAnswerModel2::class, AchievementModel::class], version = 10, exportSchema = false)
@TypeConverters(Converters::class)
abstract class Storage : RoomDatabase(){

    /**
     * Room generates the implementation of this DAO accessor, and it is backed by the same
     * database instance.
     */
    abstract val storageInterface: StorageInterface

    companion object {

        /**
         * Written only inside the synchronized block of getInstance; volatile makes the write
         * visible to other threads.
         */
        @Volatile
        private var INSTANCE: Storage? = null

        /**
         * Passes applicationContext, so the cached database never keeps an Activity alive. Every
         * call takes the lock, even after the instance exists.
         */
        fun getInstance(context: Context): Storage {
            synchronized(this) {
                var instance = INSTANCE

                if (instance == null) {
                    // addMigrations is called once per object; Room merges them into one set that
                    // it searches for an upgrade path from the stored version.
                    instance = Room
                        .databaseBuilder(
                            context.applicationContext,
                            Storage::class.java,
                            AppGlabals.DatabaseName.id)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .addMigrations(MIGRATION_7_8)
                        .addMigrations(MIGRATION_8_9)
                        .fallbackToDestructiveMigration().build()

                    // Cached only after build returns, so a later call reuses this object instead
                    // of opening a second database.
                    INSTANCE = instance
                }
                return instance
            }
        }

        @Suppress("MoveVariableDeclarationIntoWhen")
        private val MIGRATION_2_3 = object : Migration(2, 3) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // Creates both timeline tables with the same layout, except that the favorites
                // table has no isFavorite column; the text id is the primary key in each.
                database.execSQL(
                    "CREATE TABLE timeline_table ('id' TEXT  NOT NULL, 'title' TEXT NOT NULL, 'subtitle' TEXT," +
                            "'content' TEXT,'important' INTEGER NOT NULL DEFAULT 0,'timestamp' REAL NOT NULL," +
                            "'sender' TEXT,'language' TEXT,'schoolId' TEXT,'isFavorite' INTEGER DEFAULT 0," +
                            "'userId' TEXT,'hasContent' INTEGER DEFAULT 0,PRIMARY KEY('id'))"
                )
                database.execSQL("CREATE TABLE 'favorite_timeline_table' ('id' TEXT  NOT NULL, 'title' TEXT NOT NULL, 'subtitle' TEXT," +
                        "'content' TEXT,'important' INTEGER NOT NULL DEFAULT 0,'timestamp' REAL NOT NULL,'sender' TEXT,'language' TEXT," +
                        "'schoolId' TEXT,'userId' TEXT,'hasContent' INTEGER DEFAULT 0,PRIMARY KEY('id'))"
                )
            }
        }

        @Suppress("MoveVariableDeclarationIntoWhen")
        private val MIGRATION_3_4 = object : Migration(3, 4) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // Every column, including the primary key, is NOT NULL, so rows written here must
                // supply a value for each one.
                database.execSQL(
                    "CREATE TABLE insight_card_table ('id' TEXT  NOT NULL, 'scope' TEXT NOT NULL, 'value' REAL NOT NULL," +
                            "'periodType' TEXT NOT NULL,'periodStart' TEXT NOT NULL,'periodEnd' TEXT NOT NULL,'tenantId' TEXT NOT NULL," +
                            "'classId' TEXT NOT NULL,'userId' TEXT NOT NULL,'userType' INTEGER NOT NULL,'timeStamp' TEXT NOT NULL," +
                            "'phenomenonTranslation' TEXT NOT NULL,'questionTranslation' TEXT NOT NULL," +
                            "'card' Text NOT NULL,PRIMARY KEY('id'))"
                )

            }
        }


        @Suppress("MoveVariableDeclarationIntoWhen")
        private val MIGRATION_4_5 = object : Migration(4, 5) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // survey_table is keyed by survey id, and userId is its only nullable column.
                database.execSQL(
                    "CREATE TABLE survey_table ('id' TEXT  NOT NULL, 'startDateTime' TEXT NOT NULL, 'endDateTime' TEXT NOT NULL," +
                            "'ttl' TEXT NOT NULL,'count' INTEGER NOT NULL,'questions' TEXT NOT NULL,'timeStamp' TEXT NOT NULL," +
                            "'userId' TEXT,PRIMARY KEY('id'))"
                )

                // One row per questionBatchId; answers is a single text column holding the whole
                // batch, which insertOrUpdateAnswers2 and removeAnswer2With in StorageInterface
                // rewrite as a unit.
                database.execSQL(
                    "CREATE TABLE survey_answers_2_table ('questionBatchId' TEXT  NOT NULL, 'userId' TEXT NOT NULL, 'timeStamp' TEXT NOT NULL," +
                            "'answers' TEXT NOT NULL,PRIMARY KEY('questionBatchId'))"
                )

            }
        }


        @Suppress("MoveVariableDeclarationIntoWhen")
        private val MIGRATION_5_6 = object : Migration(5, 6) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // SQLite needs a default when adding a NOT NULL column, so existing rows get this
                // literal. clearExpiredTimeline compares dateEnd as text, so those rows are
                // deleted once a later date string is passed.
                database.execSQL(
                    "ALTER TABLE timeline_table ADD COLUMN dateEnd TEXT NOT NULL Default '2020-02-23T18:17:33Z'"
                )

                // Mirrors the timeline_table change, so both timeline tables keep the same dateEnd
                // column.
                database.execSQL(
                    "ALTER TABLE favorite_timeline_table ADD COLUMN dateEnd TEXT NOT NULL Default '2020-02-23T18:17:33Z'"
                )

            }
        }

        @Suppress("MoveVariableDeclarationIntoWhen")
        private val MIGRATION_6_7 = object : Migration(6, 7) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // The id column is an INTEGER primary key, matching the Int ids that
                // queryNewlyUnlockedAchievements takes.
                database.execSQL(
                    "CREATE TABLE achievements_table ('id' INTEGER NOT NULL, 'imageUri' TEXT, 'name' TEXT NOT NULL," +
                            "'title' TEXT NOT NULL,'text' TEXT NOT NULL,'type' TEXT NOT NULL,'date' TEXT," +
                            "'timestamp' TEXT NOT NULL,'locked' INTEGER NOT NULL,PRIMARY KEY('id'))"
                )


            }
        }


        @Suppress("MoveVariableDeclarationIntoWhen")
        private val MIGRATION_7_8 = object : Migration(7, 8) {

            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL(
                    "ALTER TABLE insight_card_table ADD COLUMN questionTranslation TEXT NOT NULL"
                )


            }
        }


        @Suppress("MoveVariableDeclarationIntoWhen")
        private val MIGRATION_8_9 = object : Migration(8, 9) {

            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL(
                    "ALTER TABLE insight_card_table ADD COLUMN questionReference TEXT NOT NULL"
                )

                database.execSQL(
                    "ALTER TABLE user_table ADD COLUMN defaultLanguage TEXT NOT NULL"
                )

            }
        }

    }
}
