/*
 * Adapts an ObservableList to a list widget in reverse order, building rows with itemFactory from
 * fixed item dimensions and filling them through the Receiver interface.
 */
package com.zenrolio.foundation.android.imageview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenrolio.foundation.layout.Receiver;
import com.zenrolio.foundation.util.ObservableList;
import com.zenrolio.foundation.util.functions.Function2;

@SuppressWarnings("rawtypes")
public class ReversedListAdapter extends BaseAdapter {

	private final ObservableList items;
	private final Function2 itemFactory;

	private final float itemWidth;

	private final float itemHeight;

	@SuppressWarnings("unchecked")
	public ReversedListAdapter(ObservableList items, Function2 itemFactory, float itemWidth, float itemHeight) {
		this.items = items;
		this.itemFactory = itemFactory;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return toReversedIndex(position);
	}

	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 maps to the last element: with 5 items, positions 0 and 4 read indices 4 and
		// 0.
		Object item = items.get(toReversedIndex(position));

		// A recycled view must be a Receiver. New ones come from itemFactory with the stored width
		// and height, and the result must also be a View.
		Receiver receiver = (Receiver) convertView;
		if (receiver == null) {
			receiver = (Receiver) itemFactory.apply(itemWidth, itemHeight);
		}

		receiver.receive(item);

		return (View) receiver;
	}

	private int toReversedIndex(int position) {
		return items.size() - 1 - position;
	}
}
