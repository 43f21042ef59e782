package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.Visa_SortModel;

import java.util.List;

/**
 * Country rows; the first row of each sort letter carries the letter as its heading.
 */
public class CountryAdapter extends BaseAdapter {

    private Context context;
    private List<Visa_SortModel> list;

    public CountryAdapter(Context context, List<Visa_SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows another list, e.g. the rows a search kept. */
    public void updateList(List<Visa_SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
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
        return position;
    }

    /** The first row whose sort letter is section, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visa_country, parent, false);
        }
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_country_letter);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_country_name);
        Visa_SortModel model = list.get(position);
        if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(model.getSortLetters());
        } else {
            letterView.setVisibility(View.GONE);
        }
        nameView.setText(model.getCountryName());
        return convertView;
    }
}
