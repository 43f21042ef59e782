/*
 * Base for the list adapters. Each one shows one list through one item layout, and a subclass only
 * supplies bind. getView reuses the recycled row when there is one and otherwise inflates it, then
 * always calls bind.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one list, each row inflated from one item layout and filled in by bind.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected List<T> list;
    private final int layout;

    protected RowAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated only when there is no recycled view. attachToRoot is false because
        // the list view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // bind runs for reused rows too, so it must set every view, or old values from another
        // item stay visible.
        bind(position, convertView, list.get(position));
        return convertView;
    }

    /** Fills in the row view for the item at position. */
    protected abstract void bind(int position, View view, T item);
}
