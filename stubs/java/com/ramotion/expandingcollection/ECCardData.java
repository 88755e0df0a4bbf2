// Stand-in for the expanding-collection library (com.ramotion.expandingcollection), which can't be had here.
package com.ramotion.expandingcollection;

import java.util.List;

/** The data of one card: its backgrounds and the items of its list. */
public interface ECCardData<T> {

    /** Drawable shown by the background switcher while this card is selected, or null. */
    Integer getMainBackgroundResource();

    /** Drawable for the card's head area, or null. */
    Integer getHeadBackgroundResource();

    List<T> getListItems();
}
