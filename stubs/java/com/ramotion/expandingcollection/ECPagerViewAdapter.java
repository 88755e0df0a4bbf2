// Stand-in for the expanding-collection library (com.ramotion.expandingcollection), which can't be had here.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one card per ECCardData: a head area above a ListView. The list is hidden
 * while the card is collapsed. All cards are built once, in order, when the adapter
 * is set on an ECPagerView, and are reused after that.
 */
public abstract class ECPagerViewAdapter extends PagerAdapter {

    private final Context context;
    private final List<? extends ECCardData<?>> data;
    final List<View> cards = new ArrayList<>();
    final List<ListView> lists = new ArrayList<>();

    public ECPagerViewAdapter(Context context, List<? extends ECCardData<?>> data) {
        this.context = context;
        this.data = data;
    }

    /** Fills a new card: sets the list's adapter and adds views to the head. */
    public abstract void instantiateCard(LayoutInflater inflater, ViewGroup head, ListView list, ECCardData<?> data);

    void buildCards() {
        if (!cards.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (ECCardData<?> item : data) {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            FrameLayout head = new FrameLayout(context);
            Integer headBackground = item.getHeadBackgroundResource();
            if (headBackground != null) {
                head.setBackgroundResource(headBackground);
            }
            ListView list = new ListView(context);
            list.setVisibility(View.GONE);
            card.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            card.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            instantiateCard(inflater, head, list, item);
            cards.add(card);
            lists.add(list);
        }
    }

    ECCardData<?> getCardData(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View card = cards.get(position);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
