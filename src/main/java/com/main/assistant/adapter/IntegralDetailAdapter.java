/*
 * Shows each points-detail map as a row of product name and points.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of a points detail: product and its points.
 */
public class IntegralDetailAdapter extends RowAdapter<Map<String, String>> {

    public IntegralDetailAdapter(Context context, List<Map<String, String>> records) {
        super(context, records, R.layout.item_integral_detail);
    }

    /**
     * Both values are shown as the text the map holds, with no parsing. A missing key gives null.
     */
    @Override
    protected void bind(int position, View view, Map<String, String> record) {
        ((TextView) view.findViewById(R.id.tv_name_integral_detail)).setText(record.get("pro_name"));
        ((TextView) view.findViewById(R.id.tv_points_integral_detail)).setText(record.get("integral"));
    }
}
