/*
 * Fourth welcome page: shows a fixed sample line chart and an insights text view. onCreateView
 * binds both views, strips the chart of touch, legend, description and axis labels, and loads ten
 * hard-coded values into it once per view creation. onStart calls animate on every start. animate
 * launches both animations at once: the text slides up from below over 700 ms while the chart
 * draws left to right over 1750 ms. The setup steps and animate all read lateinit fields, so they
 * rely on onCreateView having bound the views first.
 */
package fi.sybevex.app.welcome

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import fi.sybevex.app.R

/**
 * A simple [Fragment] subclass.
 * Use the [WelcomePage4Fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WelcomePage4Fragment : Fragment() {

    /**
     * Bound in onCreateView; setupDummyChart, populateChart and animate all dereference it.
     */
    private lateinit var chart : LineChart
    private lateinit var welcomeInsightsAITextView : TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_welcome_page4, container, false)

        chart = view.findViewById(R.id.welcomeChart)
        welcomeInsightsAITextView = view.findViewById<TextView>(R.id.welcomeInsightsTextView)
        // Configuration runs before the data is set, and both steps must follow the findViewById
        // calls above.
        setupDummyChart()
        populateChart()

        return view
    }

    companion object {
        @JvmStatic
        fun newInstance() = WelcomePage4Fragment()
    }

    private fun setupDummyChart() {
        chart.setDrawGridBackground(false)
        chart.description.isEnabled = false
        chart.setDrawBorders(false);
        chart.axisLeft.isEnabled = false;
        chart.axisLeft.setDrawAxisLine(true);
        chart.axisRight.setDrawGridLines(true);
        chart.xAxis.setDrawAxisLine(true);
        chart.xAxis.setDrawGridLines(true);
        // Touch, drag, scale and pinch are all turned off, so the user cannot pan or zoom the
        // chart.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.legend.isEnabled = false;
        // Labels are hidden on both Y axes and the X axis, so only the line, its points and any
        // grid lines show.
        chart.axisLeft.setDrawLabels(false)
        chart.axisRight.setDrawLabels(false)
        chart.xAxis.setDrawLabels(false)
    }

    private fun populateChart() {
        val entries = ArrayList<Entry>()
        // Ten fixed Y values; the loop pairs each with its index as X, so the first becomes
        // Entry(0, 70) and the last Entry(9, 30).
        val dataPoints = listOf(70f,90f,40f,38f,60f,50f,70f,50f,40f,30f)
        var count = 0
        for (d in dataPoints) {
            // turn your data into Entry objects
            entries.add(Entry(count.toFloat(), d))
            count = count + 1
        }

        // The empty label is never displayed because the legend is disabled in setupDummyChart.
        val dataSet = LineDataSet(entries, "")
        dataSet.lineWidth = 2.5f
        dataSet.circleRadius = 4f

        val lineData = LineData(dataSet)
        chart.data = lineData
        chart.invalidate() // refresh chart
    }

    private fun animate() {
        // insights text slides up from below, the chart draws from left to right
        val mover = ObjectAnimator.ofFloat(welcomeInsightsAITextView, View.TRANSLATION_Y, 5000f, 0f).apply {
            duration = 700
            addListener(object:Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {
                }
                override fun onAnimationEnd(animator: Animator) {
                }
                override fun onAnimationRepeat(animator: Animator) {
                }
                override fun onAnimationStart(animator: Animator) {
                    welcomeInsightsAITextView.visibility = View.VISIBLE
                }
            })
        }
        mover.start()

        chart.visibility = View.VISIBLE
        // MPAndroidChart's animateX reveals the data along the X axis over 1750 ms at constant
        // speed. It runs alongside the 700 ms text slide, so the text settles well before the line
        // finishes.
        chart.animateX(1750, Easing.Linear)
    }

    /**
     * Runs on every start, so returning to this page replays both the text slide and the chart
     * draw.
     */
    override fun onStart() {
        super.onStart()
        animate()
    }
}
