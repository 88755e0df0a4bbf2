/*
 * Shows a user's name, points, level, level image and avatar from an inflated layout, and forwards
 * avatar and settings taps to an optional delegate. The init block inflates the layout, finds the
 * child views and hides the settings button, level image, level text, star and points, and no
 * method here shows them again. configure writes the name and the first school's points and level,
 * then loads the level image. updateUserAvatar loads the avatar picture separately by URL.
 */
package fi.sybevex.app.ui.main.home.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat

import fi.sybevex.app.R
import fi.sybevex.app.storage.entities.UserModel

import timber.log.Timber

class UserInfoCard : ConstraintLayout {
    /**
     * Nullable, so taps that arrive before a delegate is set are silently dropped.
     */
    var delegate: UserInfoCardInterface? = null
    private val levelImageBaseUrl = "https://media.example/levelimages/"
    private var name: TextView
    private var points: TextView
    private var level: TextView
    private var userInfoStarImageView: ImageView
    private var levelImageView: ImageView
    private var avatarImageView: ImageView
    private var settingsImageButton: ImageButton

    constructor(context: Context): super(context) {}
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {}

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout is attached
        // exactly once.
        val view = LayoutInflater.from(context).inflate(R.layout.user_info_card_layout, this, false)
        addView(view)

        name = findViewById(R.id.userInfoCardName)
        points = findViewById(R.id.userInfoCardPoints)
        level = findViewById(R.id.userInfoCardLevel)
        userInfoStarImageView = findViewById(R.id.userInfoStarImageView)
        levelImageView = findViewById(R.id.userLevelImageView)
        avatarImageView = findViewById(R.id.userInfoAvatarImageView)
        settingsImageButton = findViewById(R.id.settingsImageButton)

        settingsImageButton.visibility = View.GONE
        levelImageView.visibility = View.GONE
        level.visibility = View.GONE
        userInfoStarImageView.visibility = View.GONE
        points.visibility = View.GONE

        avatarImageView.setOnClickListener {
            delegate?.onAvatarTapped()
        }
        settingsImageButton.setOnClickListener {
            delegate?.onSettingsButtonTapped()
        }

        val constraints = ConstraintSet()
        constraints.clone(this)
        constraints.match(view, this)
    }

    fun configure(model: UserModel) {
        // Null name parts become empty strings but the space stays, so firstName "Ann" with
        // lastName null gives "Ann ".
        name.text = (model.info.firstName ?: "") + " " + (model.info.lastName ?: "")

        // Only the first school entry is read; with none, points and level keep their previous
        // text.
        if(model.schools != null && model.schools.isNotEmpty()) {
            val userPoints = model.schools.first().score
            points.text = userPoints.toString()

            val userLevel = model.schools.first().level
            level.text = resources.getString(R.string.level) + " " + userLevel
        }
        setLevelAvatar(model)
    }

    fun updateUserAvatar(imageUrl: String?) {
        Timber.i("updateUserAvatar 1")
        // A null URL leaves the current avatar unchanged, so the fallback drawable is never
        // reached through this method.
        if (imageUrl == null) return
        Timber.i("updateUserAvatar 2")
        // Glide ties the request to this view's lifecycle and shows the error drawable if loading
        // fails.
        Glide.with(this)
            .load(imageUrl)
            .fitCenter()
            .optionalCircleCrop()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .error(R.drawable.eddie_green)
            .fallback(R.drawable.eddie_green)
            .into(avatarImageView);
        Timber.i("updateUserAvatar imageUri $imageUrl")
    }

    private fun configureProgressBar(model: UserModel) {
        if(model.schools == null || model.schools.isEmpty()) return;

        val currentLevelThreshold = model.schools.first().previousLevelThreshold?.toInt() ?: 0
        val nextLevelThreshold = model.schools.first().nextLevelThreshold?.toInt() ?: Int.MAX_VALUE
        val totalPoints = model.schools.first().score
    }

    private fun setLevelAvatar(model: UserModel) {
        if(model.schools == null || model.schools.isEmpty()) return;

        val level = model.schools.first().level
        // The default URL is the base plus the level plus ".png", so level 3 gives the base
        // followed by "3.png".
        var levelImageUrl = levelImageBaseUrl + level + ".png"

        // A non-null levelIconUrl from the first school replaces the built URL.
        val levelIcon = model.schools.firstOrNull()?.levelIconUrl
        if (levelIcon != null){
            levelImageUrl = levelIcon
        }

        Glide.with(this)
            .load(levelImageUrl)
            .fitCenter()
            .optionalCircleCrop()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .error(R.drawable.eddie_green)
            .fallback(R.drawable.eddie_green)
            .into(levelImageView)
    }
}
