// Stand-in for the expanding-collection library (com.ramotion.expandingcollection), which can't be had here.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the main background of the selected card. An ECPagerView updates the
 * switcher that is its sibling in the same parent.
 */
public class ECBackgroundSwitcherView extends ImageView {

    public ECBackgroundSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
