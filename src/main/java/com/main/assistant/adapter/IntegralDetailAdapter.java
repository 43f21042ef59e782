package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of a points detail: product and its points.
 */
public class IntegralDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, String>> records;

    public IntegralDetailAdapter(Context context, List<Map<String, String>> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_detail, parent, false);
        }
        Map<String, String> record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name_integral_detail)).setText(record.get("pro_name"));
        ((TextView) convertView.findViewById(R.id.tv_points_integral_detail)).setText(record.get("integral"));
        return convertView;
    }
}
