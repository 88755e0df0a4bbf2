/*
 * Data binding adapter that writes a relative time for a timeline item into a TextView.
 */
@file:JvmName("TimelineBindingUtilKt")

package fi.sybevex.app.ui.main.timeline

import android.widget.TextView
import androidx.databinding.BindingAdapter
import fi.sybevex.app.extensions.DateExt
import fi.sybevex.app.storage.entities.TimelineModel

@BindingAdapter("timelineSince")
fun TextView.setTimelineSince(item: TimelineModel?) {
    item?.let {
        // The timestamp is in seconds, and multiplying by 1000 gives milliseconds, e.g. 1700
        // becomes 1,700,000. A null item leaves the text untouched.
        text = DateExt.since(it.timestamp.toLong() * 1000)
    }
}
