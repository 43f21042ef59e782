/*
 * Lists countries so that the first row of each sort letter shows that letter as a heading and the
 * other rows hide it. The list can be swapped for a filtered one, and the heading check always
 * runs against the list that is current.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.Visa_SortModel;

import java.util.List;

/**
 * Country rows; the first row of each sort letter carries the letter as its heading.
 */
public class CountryAdapter extends RowAdapter<Visa_SortModel> {

    public CountryAdapter(Context context, List<Visa_SortModel> list) {
        super(context, list, R.layout.item_visa_country);
    }

    /** Shows another list, e.g. the rows a search kept. */
    public void updateList(List<Visa_SortModel> list) {
        // Replaces the list reference held by RowAdapter; getCount, getView and
        // getPositionForSection all read this field afterwards.
        this.list = list;
        notifyDataSetChanged();
    }

    /** The first row whose sort letter is section, or -1. */
    public int getPositionForSection(int section) {
        // This is a linear scan, so each bind costs up to the list length. Every sort-letter
        // string must be non-empty, or charAt(0) throws.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void bind(int position, View view, Visa_SortModel model) {
        TextView letterView = (TextView) view.findViewById(R.id.tv_country_letter);
        TextView nameView = (TextView) view.findViewById(R.id.tv_country_name);
        // Example: for rows A, A, B, the first A is at 0, so row 0 shows "A" and row 1 hides it;
        // the first B is at 2, so row 2 shows "B". GONE removes the heading's space, not just its
        // text.
        if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(model.getSortLetters());
        } else {
            letterView.setVisibility(View.GONE);
        }
        nameView.setText(model.getCountryName());
    }
}
