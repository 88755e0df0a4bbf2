/*
 * Builds each of the listed view models with one shared storage source and the Android
 * Application, for a ViewModelProvider that requests them by class. create tests the requested
 * class against each known view model in turn, constructs the first match, and throws for anything
 * else.
 */
package fi.sybevex.app.utilities

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.ui.login.classcode.ClassCodeLoginViewModel
import fi.sybevex.app.ui.login.login.LoginViewModel
import fi.sybevex.app.ui.login.oauth.OauthViewModel
import fi.sybevex.app.ui.main.achievements.AchievementsViewModel
import fi.sybevex.app.ui.main.home.HomeViewModel
import fi.sybevex.app.ui.main.insights.InsightsViewModel
import fi.sybevex.app.ui.main.question.QuestionHostViewModel
import fi.sybevex.app.ui.main.timeline.TimelineViewModel
import fi.sybevex.app.ui.main.timeline.favorite.FavoriteTimelineViewModel
import fi.sybevex.app.ui.main.timeline.message.TimelineMessageViewModel

/**
 * Every view model created by this factory receives the same dataSource and application instances.
 */
class ViewModelFactoryWithDatabaseApplication(
    private val dataSource: StorageInterface,
    private val application: Application
) : ViewModelProvider.Factory {

    /**
     * Branch order matters because isAssignableFrom(X) is true when modelClass is X or any
     * supertype of X: requesting HomeViewModel matches the first test, and requesting ViewModel
     * itself also matches it and yields a HomeViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            // The unchecked cast to T holds because the test above confirmed T can accept this
            // instance.
            return HomeViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(ClassCodeLoginViewModel::class.java)) {
            return ClassCodeLoginViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(TimelineViewModel::class.java)) {
            return TimelineViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(FavoriteTimelineViewModel::class.java)) {
            return FavoriteTimelineViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(TimelineMessageViewModel::class.java)) {
            return TimelineMessageViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(OauthViewModel::class.java)) {
            return OauthViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(QuestionHostViewModel::class.java)) {
            return QuestionHostViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(InsightsViewModel::class.java)) {
            return InsightsViewModel(dataSource, application) as T
        } else if(modelClass.isAssignableFrom(AchievementsViewModel::class.java)) {
            return AchievementsViewModel(dataSource, application) as T
        }
        // Reached only when no branch matched, such as a view model class missing from this list.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
