// Stand-in for the expanding-collection library (com.ramotion.expandingcollection), which can't be had here.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows the adapter's cards in a horizontal ViewPager. The selected card's main
 * background goes to an ECBackgroundSwitcherView sibling, if there is one.
 */
public class ECPagerView extends FrameLayout {

    /** Told the new and the previous position, and the number of cards. */
    public interface OnCardSelectedListener {
        void cardSelected(int newPosition, int oldPosition, int totalElements);
    }

    private final ViewPager pager;
    private ECPagerViewAdapter adapter;
    private OnCardSelectedListener listener;
    private int current;
    private boolean expanded;

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Builds every card and reports the one the pager shows (the first, unless the
     * pager restored another) to the listener as selected.
     */
    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        this.adapter = adapter;
        expanded = false;
        adapter.buildCards();
        pager.setAdapter(adapter);
        if (adapter.getCount() > 0) {
            select(pager.getCurrentItem());
        }
    }

    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        this.listener = listener;
    }

    /** Expands the cards if collapsed (shows their lists), otherwise collapses them. */
    public void toggle() {
        setExpanded(!expanded);
    }

    /** Collapses the cards; returns whether they were expanded. */
    public boolean collapse() {
        boolean wasExpanded = expanded;
        setExpanded(false);
        return wasExpanded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && adapter.getCount() > 0) {
            showBackground(current);
        }
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (adapter != null) {
            for (View list : adapter.lists) {
                list.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void select(int position) {
        int old = current;
        current = position;
        showBackground(position);
        if (listener != null) {
            listener.cardSelected(position, old, adapter.getCount());
        }
    }

    private void showBackground(int position) {
        Integer background = adapter.getCardData(position).getMainBackgroundResource();
        if (!(getParent() instanceof ViewGroup) || background == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ECBackgroundSwitcherView) {
                ((ECBackgroundSwitcherView) parent.getChildAt(i)).setImageResource(background);
            }
        }
    }
}
