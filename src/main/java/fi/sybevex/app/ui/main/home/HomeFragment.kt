/*
 * Runs the home screen: it shows a user info card, a survey card, an insights card and a grid of
 * key indicators, all driven by an activity-scoped MainSharedViewModel and a fragment-scoped
 * HomeViewModel. The LiveData observers are registered in onCreate with the fragment as owner, but
 * the card views they touch are only assigned in onCreateView. This works because LiveData
 * delivers values only once its owner is STARTED, which comes after the view exists. Card states
 * are also written to HomeViewModel, so that onCreateView can restore them on the fresh views each
 * time the view is recreated.
 */
package fi.sybevex.app.ui.main.home

import android.app.Application
import android.app.NotificationManager
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.github.jinatonic.confetti.CommonConfetti
import com.github.jinatonic.confetti.ConfettiManager

import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.LauncherFragments
import fi.sybevex.app.model.KeyIndicatorModel
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.ui.main.home.cards.HomeCardType
import fi.sybevex.app.ui.main.home.cards.UserInfoCard
import fi.sybevex.app.ui.main.home.cards.UserInfoCardInterface
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardState
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardView
import fi.sybevex.app.ui.main.home.cards.keyIndicators.KeyIndicatorGridAdapter
import fi.sybevex.app.ui.main.home.cards.keyIndicators.KeyIndicatorLoadingAdapter
import fi.sybevex.app.ui.main.home.cards.keyIndicators.KeyIndicatorsItemDecoration
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardState
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardView
import fi.sybevex.app.utilities.AvatarStorage
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.UserInfoManager
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication

import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

class HomeFragment : Fragment(), UserInfoCardInterface, KeyIndicatorGridAdapter.KeyIndicatorGridListener {

	/**
	 * When true, onCreateView navigates to the start screen and returns no view; onPause and
	 * onStop set it back to false.
	 */
	private var logout: Boolean = false
	private var confettiManager: ConfettiManager? = null
	private lateinit var userInfoCard: UserInfoCard
	private lateinit var userInsightsCard: HomeCardView
	private lateinit var userSurveyCard: SurveyCardView
	private lateinit var keyIndicatorsView : RecyclerView
	/**
	 * Parent container captured in onCreateView; celebrateNextLevel rains confetti into it.
	 */
	private var viewContainer: ViewGroup? = null
	/**
	 * The last indicators received. While it is empty, onViewCreated shows the loading adapter;
	 * once it is non-empty, onResume rebuilds the real grid from it.
	 */
	private var keyIndicatorsList: List<KeyIndicatorModel> = listOf()

	/**
	 * Set by onCreateOptionsMenu. Its first item is enabled once stored user info arrives.
	 */
	private var homeMenu: Menu? = null


	private lateinit var storage: StorageInterface
	/**
	 * Records that stored user info has arrived, so that a menu created later starts with its
	 * first item already enabled.
	 */
	private var enableSettingMenuItem: Boolean = false
	private lateinit var sharedPreference: SharedPreferences

	private lateinit var homeViewModel: HomeViewModel
	private lateinit var mainSharedViewModel: MainSharedViewModel


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		Timber.i("homeFragment onCreate called!")

		// Scoped to the activity, so fragments that use the same provider and class share one
		// instance. It throws when the fragment has no activity.
		mainSharedViewModel = activity?.run {
			val app: Application = this.application
			storage = Storage.getInstance(app).storageInterface
			val dataProxy = DataProxy.getInstance(storage, app)
			val mainSharedViewModelFactory = ViewModelFactoryWithDataProxy(storage, app, dataProxy)
			ViewModelProvider(this, mainSharedViewModelFactory).get(MainSharedViewModel::class.java)
		} ?: throw Exception("Invalid Activity, no main shared VM")

		sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)

		// The home view model is built from the shared model's storage and app, but scoped to this
		// fragment.
		val mainStorage = mainSharedViewModel.storage
		val application = mainSharedViewModel.app

		val viewModelFactoryWithDatabaseApplication =
			ViewModelFactoryWithDatabaseApplication(mainStorage, application)

		homeViewModel =
			ViewModelProvider(
				this,
				viewModelFactoryWithDatabaseApplication
			).get(HomeViewModel::class.java)

		setHasOptionsMenu(true)

		// A missing preference counts as needing login. Returning here skips every observer
		// registration below, so this instance never reacts to data.
		if (sharedPreference.getBoolean(AppGlabals.RequireLoginPref.id, true)) {
			findNavController().navigate(R.id.action_homeFragmentX_to_startFragmentX)
			return
		}

		// These counters live across observer calls. On the first emission, onFirstUserInfoLoading
		// is true, so a non-zero populate result takes the else branch. That branch resets the
		// count to 0 and sets the flag to false.
		var getNewUserInfoCount = 0
		var onFirstUserInfoLoading = true
		mainSharedViewModel.userInfo.observe(this) { model ->
			if (model != null){
				// A result of 0 schedules a reload 2 s later, at most three in a row: counts 0, 1
				// and 2 retry, and at count 3 the else branch resets. A non-zero result with count
				// 0 after a reset configures the card and reloads once; the next non-zero
				// emission, now with count 1, resets again.
				if (homeViewModel.populateUserInfo(model) == 0 && getNewUserInfoCount < 3) {
					getNewUserInfoCount += 1
					// A one-shot, non-daemon timer. Its run() executes on the timer's own thread,
					// not the main thread, and cancels the timer so that thread ends.
					val timer = Timer("LoadingNewUserInfo", false)
					timer.schedule(object : TimerTask() {
						override fun run() {
							mainSharedViewModel.loadUserInfo()
							timer.cancel()
						}
					}, 2000)
				} else if (getNewUserInfoCount == 0 && !onFirstUserInfoLoading){
					userInfoCard.configure(model)
					getNewUserInfoCount += 1
					onFirstUserInfoLoading = true
					val timer = Timer("LoadingNewUserInfo", false)
					timer.schedule(object : TimerTask() {
						override fun run() {
							mainSharedViewModel.loadUserInfo()
							timer.cancel()
						}
					}, 2000)
				} else {
					getNewUserInfoCount = 0
					onFirstUserInfoLoading = false
					Timber.i("stored user info is ${UserInfoManager.getUserInfo(sharedPreference)}")
				}
			} else {
				Timber.i("#model is null for user info")
			}
		}


		// The pair holds a flag and user info. Only when there is at least one school does the
		// card show the celebration, with the next level taken from the first school, in both the
		// card and the view model.
		mainSharedViewModel.celebrateLiveData.observe(this) { clientSideData ->
			if (clientSideData.first && clientSideData.second != null) {
				Timber.i("celebrate 2")
				val userInfo = clientSideData.second
				if (userInfo?.schools?.isNotEmpty() == true) {
					Timber.i("childView is celebrating")
					userSurveyCard.setNext(userInfo.schools.first().level)
					homeViewModel.surveyCardState = SurveyCardState.celebration
					userSurveyCard.currentState = SurveyCardState.celebration
				}
			}
		}


		// A survey counts only if it has at least one question. Without one, the visible card
		// keeps a thankYou or celebration state, while the view model's state still becomes
		// noData.
		mainSharedViewModel.survey.observe(this) { survey ->
			Timber.i("childview mainSharedViewModel.survey $survey")

			if (survey != null && survey.questions.size > 0) {
				homeViewModel.surveyModel = survey
				userSurveyCard.configureSurveyCard(survey)
				homeViewModel.surveyCardState = SurveyCardState.surveyAvailable
				userSurveyCard.currentState = SurveyCardState.surveyAvailable
			} else {
				//no survey at the moment
				if (homeViewModel.surveyCardState != SurveyCardState.thankYou && homeViewModel.surveyCardState != SurveyCardState.celebration) {
					userSurveyCard.currentState = SurveyCardState.noData
				}
				homeViewModel.surveyCardState = SurveyCardState.noData
			}
		}

		// Unlike the observer above, any non-null survey is shown here, even one with no
		// questions, and surveyCardState is left unchanged. On null, only thankYou is kept on
		// screen.
		homeViewModel.survey.observe(this) { survey ->
			Timber.i("childview homeViewModel.survey")

			if (survey != null) {
				homeViewModel.surveyModel = survey
				userSurveyCard.configureSurveyCard(survey)
				userSurveyCard.currentState = SurveyCardState.surveyAvailable
			} else {
				//no survey at the moment
				if (homeViewModel.surveyCardState != SurveyCardState.thankYou) {
					userSurveyCard.currentState = SurveyCardState.noData
				}
				homeViewModel.surveyCardState = SurveyCardState.noData
			}
		}

		/*
		* once a token is available, loads the startup data and
		* sends any cached answers.
		*/
		mainSharedViewModel.tokenIsAvailable.observe(this) { tokenAvailable ->
			Timber.e("token line is $tokenAvailable")
			if (tokenAvailable) {
				mainSharedViewModel.getStartupData()
				mainSharedViewModel.sendCachedAnswersToBackend2()
			}
		}

		// The card and the view model are updated together; newInsightsSize lets onCreateView
		// reconfigure the card after the view is recreated.
		mainSharedViewModel.newInsightCards.observe(this) { insights ->
			if (insights.isEmpty()) {
				userInsightsCard.currentState = HomeCardState.noData
				homeViewModel.insightsCardState = HomeCardState.noData
			} else {
				userInsightsCard.configureNewCard(insights.size)
				userInsightsCard.currentState = HomeCardState.newData
				homeViewModel.insightsCardState = HomeCardState.newData
				homeViewModel.newInsightsSize = insights.size
			}
		}

		// Only acknowledges a true flag by resetting it; null and false are ignored.
		mainSharedViewModel.changedLanguage.observe(this) { reloadingLanguage ->
			Timber.i("childview reloadingLanguage")

			if (reloadingLanguage != null) {
				if (reloadingLanguage) {
					Timber.i("childview reloadingLanguage 2")

					mainSharedViewModel.resetLanguageChanged()

				}
			}
		}

		// The card is updated even for a null avatar, and its picture URI is then null. A non-null
		// avatar is saved to preferences, and onStart reads it back from there.
		mainSharedViewModel.userAvatar.observe(this) { userAvatar ->
			userInfoCard.updateUserAvatar(userAvatar?.pictureUri)
			userAvatar?.let{ avatar->
				AvatarStorage.saveUserAvatar(avatar,sharedPreference)
			}
		}

		// Unlocked achievements are compared with the stored ones first, then the fetched list is saved.
		mainSharedViewModel.achievements.observe(this) { achievements ->
			homeViewModel.findNewUnlockedAchievement(achievements)
		}
		// The first component of the pair is ignored; only the achievement list is saved.
		homeViewModel.unlockedAchievements.observe(this) { (_, achievements) ->
			homeViewModel.saveAchievements(achievements)
		}

		// Each emission replaces the adapter and also keeps the list for onResume.
		mainSharedViewModel.keyIndicators.observe(this) { indicators ->
			keyIndicatorsList = indicators
			keyIndicatorsView.adapter = KeyIndicatorGridAdapter(indicators, this, false)

		}

		// Starts the first load; the result arrives through the userInfo observer above.
		mainSharedViewModel.loadUserInfo()

		subscribeToRemoteNotification()
		// Opening from a timeline notification switches straight to the Timeline tab. Checked once
		// started: this fragment is created inside MainActivity's setContentView, before the
		// activity reads the notification's extras.
		lifecycleScope.launchWhenStarted {
			if(mainSharedViewModel.launchFragment == LauncherFragments.TimelineMessage){
				UXOrganizer.getInstance(context)?.openTab(FragmentType.Timeline)

				MSAnalytics.trackUserTappedOnTimelineNotification(LauncherFragments.TimelineMessage.id ?: "N/A")
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		Timber.i("homeFragment onCreateView called")

		// attachToRoot is false because the fragment attaches the returned view itself.
		val view = inflater.inflate(R.layout.fragment_home, container, false)

		userInfoCard = view.findViewById(R.id.homeInfoCard)
		userSurveyCard = view.findViewById(R.id.userSurveyCard)
		userInsightsCard = view.findViewById(R.id.userInsightsCard)
		userInsightsCard.setCardType(HomeCardType.Insights)

		userInfoCard.delegate = this

		// The cards are new objects on every view creation, so their states come from the view
		// model, which outlives the view.
		userSurveyCard.currentState = homeViewModel.surveyCardState
		userInsightsCard.currentState = homeViewModel.insightsCardState

		if (homeViewModel.surveyCardState == SurveyCardState.surveyAvailable) {
			homeViewModel.surveyModel?.let { userSurveyCard.configureSurveyCard(it) }
		}

		if (homeViewModel.insightsCardState == HomeCardState.newData) {
			userInsightsCard.configureNewCard(homeViewModel.newInsightsSize)
		}


		// Navigation happens only when the card shows an available survey and the view model holds
		// one; that survey is passed as the navigation argument.
		userSurveyCard.setOnClickListener(View.OnClickListener {

			Timber.i("childview  userSurveyCard.currentState ${homeViewModel.surveyCardState}")
			if (userSurveyCard.currentState == SurveyCardState.surveyAvailable ) {
				homeViewModel.surveyModel?.let{ survey->
					val action = HomeFragmentDirections
						.actionHomeFragmentXToHostQuestionFragment(survey)
					view.findNavController().navigate(action)
				}
			}

		})

		// The insights card is reset through the view model after navigating to the insights
		// screen.
		userInsightsCard.setOnClickListener(View.OnClickListener {

			view?.findNavController()?.also { navController ->
				navController.navigate(R.id.insightsFragment)
			}
			homeViewModel.resetInsightsCard()
		})

		viewContainer = container

		// Returning null means no view exists, so onViewCreated is not called for this pass.
		if (logout) {
			findNavController().navigate(R.id.action_homeFragmentX_to_startFragmentX)

			return null
		}

		// Observed with viewLifecycleOwner so the observer is removed with the view. The flag
		// covers the case where the menu is created after the data arrives.
		homeViewModel.storedUserInfo.observe(
			viewLifecycleOwner
		) { personalInfo ->
			if (personalInfo != null) {
				if (null != homeMenu) {
					//if menu was created, we can safely enable setting
					if (homeMenu!!.size() > 0) {
						homeMenu!!.getItem(0)?.isEnabled = true
					}
				}
				enableSettingMenuItem = true

				userInfoCard.configure(personalInfo)

			} else {
				Timber.i("database has no user model")
			}
		}


		// Clear all notifications of the app
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			val notificationManager =
				activity?.getSystemService(NotificationManager::class.java)
			notificationManager?.cancelAll()

		}

		return view
	}

	override fun onViewCreated (view: View, savedInstanceState: Bundle?){
		super.onViewCreated(view, savedInstanceState)

		keyIndicatorsView = view.findViewById(R.id.keyIndicatorsGrid)

		keyIndicatorsView.addItemDecoration(KeyIndicatorsItemDecoration(15))

		// The loading placeholder is installed only before any indicators have arrived.
		if (keyIndicatorsList.size == 0) {
			keyIndicatorsView.adapter = KeyIndicatorLoadingAdapter()
		}


	}

	/**
	 * A new fixed-size popup is built on every click. It shows the item's translation as the label
	 * and its tooltip as the detail, and is anchored below the whole grid rather than below the
	 * tapped item.
	 */
	override fun listItemClicked(item: KeyIndicatorModel) {
		println("listItemClick")
		val popupView: View = layoutInflater.inflate(R.layout.detail_popup_view,null)
		val popupWindow = PopupWindow(popupView, 700, 700)
		val popupLabel = popupView.findViewById<TextView>(R.id.keyIndicatorLabel)
		val popupDetailText = popupView.findViewById<TextView>(R.id.keyIndicatorDetailText)
		popupLabel.text = item.translation
		popupDetailText.text = item.tooltip
		popupWindow.isFocusable = true
		if (popupWindow.isShowing) {
			popupWindow.dismiss()
		}
		popupWindow.showAsDropDown(keyIndicatorsView)

	}




	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		// Clearing first stops a repeated call from adding the menu items a second time.
		menu.clear()
		inflater.inflate(R.menu.menu, menu)

		homeMenu = menu

		if (homeMenu != null) {
			if (homeMenu!!.size() > 0) {
				homeMenu!!.getItem(0)?.isEnabled = enableSettingMenuItem
			}
		}
	}

	/**
	 * The settings item, when user info is present, opens settings with the passcode and whether
	 * the first school has personnel. Any other case falls through to NavigationUI, which
	 * navigates to the destination whose id matches the item.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// With no view there is no nav controller to navigate with, so the item is reported as not
		// handled.
		if (view == null)
			return false

		var isPersonnelUserType = false
		if (item.itemId == R.id.settingsFragment) {
			if (homeViewModel.userInfo != null) {

				if (homeViewModel.userInfo!!.schools.firstOrNull()?.personnel != null) {
					isPersonnelUserType = true
				}

				val userPasscode = homeViewModel.userInfo!!.passcode
				val action =
					HomeFragmentDirections.actionHomeFragmentXToSettingsFragmentX(
						userPasscode, isPersonnelUserType)
				requireView().findNavController().navigate(action)
				return true
			}

		}

		return NavigationUI.onNavDestinationSelected(
			item,
			requireView().findNavController()
		) || super.onOptionsItemSelected(item) || isPersonnelUserType
	}

	/**
	 * The avatar is reloaded from preferences because the card is recreated along with the view.
	 */
	override fun onStart() {
		super.onStart()

		UXOrganizer.getInstance(context)?.layoutFor(FragmentType.OnlyNavBar)

		val userAvatar = AvatarStorage.getUserAvatar(sharedPreference)

		userInfoCard.updateUserAvatar(userAvatar?.pictureUri)
	}

	override fun onResume() {
		super.onResume()

		Timber.i("homeFragment onResume called!")

		// The adapter is rebuilt on resume from the kept list, so the grid reflects the latest
		// indicators.
		if (keyIndicatorsList.size > 0) {
			keyIndicatorsView.adapter = KeyIndicatorGridAdapter(keyIndicatorsList, this, false)
		}


		// Marks the welcome screen as seen on every resume; apply() writes the change
		// asynchronously.
		sharedPreference.edit().apply {
			putBoolean(AppGlabals.ShowWelcomeScreen.id, false)
			apply()
		}

	}

	/**
	 * Leaving the screen clears the celebration state, so a recreated view does not show it again.
	 */
	override fun onPause() {
		super.onPause()
		stopLevelCelebration()
		logout = false
	}

	override fun onStop() {
		super.onStop()
		stopLevelCelebration()
		logout = false
	}

	/**
	 * Subscribes only while the PushToken flag is false and an FCM token is stored; with no stored
	 * token, nothing happens.
	 */
	private fun subscribeToRemoteNotification(){
		if(false == sharedPreference.getBoolean(AppPrefsKeys.PushToken.id, false)){
			//we need fcm pushToken
			sharedPreference.getString(AppPrefsKeys.FCMToken.id, null)?.let{ token->
				mainSharedViewModel.subscribeToRemoteNotification(token)
			}

		}
	}

	/**
	 * The confetti keeps falling until stopped and is kept in confettiManager; it uses the
	 * container saved in onCreateView.
	 */
	private fun celebrateNextLevel() {
		confettiManager = CommonConfetti.rainingConfetti(
			viewContainer,
			intArrayOf(
				Color.BLACK,
				Color.RED,
				Color.GREEN,
				Color.BLUE,
				Color.CYAN,
				Color.YELLOW,
				Color.MAGENTA
			)
		)?.infinite()
	}

	private fun stopLevelCelebration() {
		if (homeViewModel.surveyCardState == SurveyCardState.celebration) {
			homeViewModel.surveyCardState = SurveyCardState.noData
		}
	}

	/**
	 * Called by UserInfoCard through its delegate.
	 */
	override fun onAvatarTapped() {
		findNavController().navigate(R.id.action_homeFragmentX_to_avatarFragment)
	}

	/**
	 * Performs the same navigation as the settings menu item, and does nothing while user info is
	 * null.
	 */
	override fun onSettingsButtonTapped() {
		if (homeViewModel.userInfo != null) {
			var isPersonnelUserType = false

			if (homeViewModel.userInfo!!.schools.firstOrNull()?.personnel != null) {
				isPersonnelUserType = true
			}

			val userPasscode = homeViewModel.userInfo!!.passcode
			val action =
				HomeFragmentDirections.actionHomeFragmentXToSettingsFragmentX(
					userPasscode, isPersonnelUserType)
			findNavController().navigate(action)
		}
	}

	companion object {
		/**
		 * Creates a new instance of this fragment.
		 */
		@JvmStatic
		fun newInstance() = HomeFragment()
	}


}
