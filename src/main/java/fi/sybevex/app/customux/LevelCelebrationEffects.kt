/*
 * Each instance creates one small ImageView particle, adds it to the parent and gives it a random
 * size, transparency, position and rotation, all scaled by a random depth value. The caller then
 * calls update() again and again to move the particle down and to the right, wrapping it at the
 * screen edges and spinning it at its own fixed rate. A smaller distance means a larger, more
 * opaque and faster particle, which gives a sense of depth.
 */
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
    drawableId: Int
) {

    private val imageView = ImageView(context)
    private var distance = 0.7f
    private val fallingSpeed = 6
    private val windSpeed = 4
    private var spinFactor = (Random().nextFloat() * 0.6f - 0.3f)

    init {
        // distance falls in [0.5, 1.0), so alpha runs from 0.65 down to just above 0.3.
        distance = Random().nextFloat() * 0.5f + 0.5f
        imageView.setBackgroundResource(drawableId)
        // The view must be added first, because addView gives it default layout params and the
        // next two lines write into them.
        parent.addView(imageView)
        // Height and width are drawn separately, so particles are seldom square; with screenH 2000
        // and distance 0.5 either side can reach 120 px.
        imageView.layoutParams.height = (Random().nextFloat() * screenH * 0.03 / distance).toInt()
        imageView.layoutParams.width = (Random().nextFloat() * screenH * 0.03 / distance).toInt()
        imageView.alpha = (1f - distance * 0.7).toFloat()
        imageView.translationX = Random().nextFloat() * screenW
        imageView.translationY = Random().nextFloat() * screenH
        imageView.rotation = Random().nextFloat() * 360
    }

    fun update() {
        // Speed shrinks with depth, so at distance 0.5 the particle falls 3.9 px per update, and
        // as distance nears 1.0 it falls just over 1.8 px.
        imageView.translationY += (fallingSpeed * (1 - distance * 0.7)).toFloat()
        imageView.translationX += (windSpeed * (1 - distance * 0.7)).toFloat()

        // Wrap around once the particle leaves the screen
        if (imageView.translationY > screenH) {
            // Subtracting screenH, rather than resetting to 0, keeps the overshoot so the motion
            // stays even across the wrap.
            imageView.translationY -= screenH
        }
        if (imageView.translationX > screenW) {
            imageView.translationX -= screenW
        }
        // spinFactor lies between -0.3 and 0.3, so the spin is at most 1.5 degrees per update in
        // either direction.
        imageView.rotation += spinFactor * 5
    }
}
