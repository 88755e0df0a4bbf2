// Stand-in for the expanding-collection library (com.ramotion.expandingcollection), which can't be had here.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/** An ArrayAdapter for a card's list; subclasses build the rows. */
public abstract class ECCardContentListItemAdapter<T> extends ArrayAdapter<T> {

    public ECCardContentListItemAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
