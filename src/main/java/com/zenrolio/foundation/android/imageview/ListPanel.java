/*
 * Wraps a ListView that shows an ObservableList in reverse and reports clicks by original index.
 * draw installs a new adapter each time, built on a copy of the list. A click goes to
 * onItemClicked, which mirrors the position and raises the event that getPaint returns. setFont
 * and setColor set the divider drawable, loaded through the host factory, and the divider height.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrolio.foundation.util.ObservableList;
import com.zenrolio.foundation.layout.PaintTarget;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.layout.TimeSpan;

import com.zenrolio.foundation.util.functions.Event;
import com.zenrolio.foundation.util.functions.Function2;

/**
 * List shown in reverse. draw hands the items to a ReversedListAdapter, and clicks are mapped back
 * to their original indexes.
 */
public class ListPanel extends ViewControl implements PaintTarget {

    private final ListView listView;
    private final ImageControlFactory host;
    /**
     * Raised on each item click, with this panel as sender and a TimeSpan holding the original,
     * unreversed index.
     */
    private final Event dataSetListeners = new Event();

    public ListPanel(ImageControlFactory host) {
        this(new ListView(host.getContext()), host);
    }

    private ListPanel(ListView listView, ImageControlFactory host) {
        super(listView);
        this.host = host;
        // Reads the view back from the superclass; it is the same instance passed to super.
        this.listView = (ListView) getViewInstance();
        // A transparent cache color hint stops the list drawing a solid background behind items
        // while it scrolls.
        this.listView.setCacheColorHint(Color.TRANSPARENT);
        this.listView.setDrawSelectorOnTop(false);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(listView, new ItemClickEventArgs(parent, view, position, id));
            }
        });
    }

    // Items are shown in reverse order, so the clicked position is mirrored
    private void onItemClicked(Object obj, ItemClickEventArgs event) {
        // Example: with 5 items, a click at position 0 gives 5 - 0 - 1 = 4, the last item of the
        // original list, and position 4 gives 0.
        dataSetListeners.raise(this, new TimeSpan(listView.getAdapter().getCount() - event.getPosition() - 1L));
    }

    @Override
    public void setFont(ResourceKey font) {
        listView.setDivider((Drawable) host.loadImage(font));
    }

    @Override
    public void setColor(int color) {
        // The int passed as a color is used as the divider height in pixels.
        listView.setDividerHeight(color);
    }

    @Override
    public Event getPaint() {
        return dataSetListeners;
    }

    @Override
    public void draw(ObservableList list, Function2 controller, float itemWidth, float itemHeight) {
        // The adapter gets a copy in a new ObservableList, not the list passed in, and reverses it.
        listView.setAdapter(new ReversedListAdapter(new ObservableList(list), controller, itemWidth, itemHeight));
        // Moves to the first item after any headers, which is the last item of the original list.
        listView.setSelectionAfterHeaderView();
    }

    public void setOverScrollEnabled(boolean enabled) {
        listView.setOverScrollMode(enabled ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    public void setLayoutAnimation(LayoutAnimationController animationController) {
        listView.setLayoutAnimation(animationController);
    }

    public int getVisibleCount() {
        // Inclusive range, partly visible rows included. For example, first 3 and last 7 give 5.
        return (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) + 1;
    }
}
