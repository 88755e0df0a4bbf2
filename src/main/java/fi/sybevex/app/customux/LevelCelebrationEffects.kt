package fi.sybevex.app.customux

import android.content.Context
import android.widget.ImageView
import android.view.ViewGroup
import java.util.Random

class LevelCelebrationEffects(
    context: Context,
    private val screenW: Float,
    private val screenH: Float,
    parent: ViewGroup,
    level: Int
) {

    private val iv = ImageView(context)
    private var distance = 0.7f
    private val fallingSpeed = 6
    private val windSpeed = 4
    private var randomParam = (Random().nextFloat() * 0.6f - 0.3f)

    init {
        // Distance falls between 0.5 and 1.0. Nearer particles (smaller distance) are drawn
        // larger, more opaque and faster.
        distance = Random().nextFloat() * 0.5f + 0.5f
        iv.setBackgroundResource(level)
        parent.addView(iv)
        // Each side is up to 3% of screen height divided by distance, so at most 6% when distance
        // is 0.5.
        iv.layoutParams.height = (Random().nextFloat() * screenH * 0.03 / distance).toInt()
        iv.layoutParams.width = (Random().nextFloat() * screenH * 0.03 / distance).toInt()
        // Distance 0.5 gives alpha 0.65, and distance 1.0 gives 0.3.
        iv.alpha = (1f - distance * 0.7).toFloat()
        iv.translationX = Random().nextFloat() * screenW
        iv.translationY = Random().nextFloat() * screenH
        iv.rotation = Random().nextFloat() * 360
    }

    fun update() {
        // Step size shrinks with depth. At distance 0.5 the particle falls 6 * 0.65 = 3.9 px per
        // update.
        iv.translationY += (fallingSpeed * (1 - distance * 0.7)).toFloat()
        iv.translationX += (windSpeed * (1 - distance * 0.7)).toFloat()

        // Wrap around once the particle leaves the screen
        if (iv.translationY > screenH) {
            iv.translationY -= screenH
        }
        if (iv.translationX > screenW) {
            iv.translationX -= screenW
        }
        // randomParam lies between -0.3 and 0.3, so the spin is at most 1.5 degrees per update in
        // either direction.
        iv.rotation += randomParam * 5
    }
}
