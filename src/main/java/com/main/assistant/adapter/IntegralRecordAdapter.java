/*
 * Shows each points-record map as a row of date, product names and the sale's total points.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the points record: date, products and the sale's points.
 */
public class IntegralRecordAdapter extends RowAdapter<Map<String, String>> {

    public IntegralRecordAdapter(Context context, List<Map<String, String>> records) {
        super(context, records, R.layout.item_integral_record);
    }

    /**
     * The keys differ in case ("date" but "ProductName" and "Integraltotal"), and they must match
     * the map exactly, or get returns null.
     */
    @Override
    protected void bind(int position, View view, Map<String, String> record) {
        ((TextView) view.findViewById(R.id.tv_date_integral_record)).setText(record.get("date"));
        ((TextView) view.findViewById(R.id.tv_product_integral_record)).setText(record.get("ProductName"));
        ((TextView) view.findViewById(R.id.tv_points_integral_record)).setText(record.get("Integraltotal"));
    }
}
