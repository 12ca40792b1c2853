package com.zenrolio.foundation.android.imageview;

import android.view.View;
import android.widget.AdapterView;

import com.zenrolio.foundation.util.functions.EventArgs;

/**
 * A list item click: the list, the item's view, its position and its row id.
 */
public class ItemClickEventArgs extends EventArgs {

    private final int position;

    public ItemClickEventArgs(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
