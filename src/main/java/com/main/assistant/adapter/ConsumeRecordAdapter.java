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
 * Rows of the consumption query: date, product, quantity, unit price and total price.
 */
public class ConsumeRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, String>> records;

    public ConsumeRecordAdapter(Context context, List<Map<String, String>> records) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consume_record, parent, false);
        }
        Map<String, String> record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_date_consume_record)).setText(record.get("date"));
        ((TextView) convertView.findViewById(R.id.tv_name_consume_record)).setText(record.get("pro_name"));
        ((TextView) convertView.findViewById(R.id.tv_quantity_consume_record)).setText(record.get("pro_total"));
        ((TextView) convertView.findViewById(R.id.tv_price_consume_record)).setText(
                record.get("pro_singleprice") + " / " + record.get("pro_price"));
        return convertView;
    }
}
