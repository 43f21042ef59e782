/*
 * Shows each consumption record, a map of text fields, as a row of date, product, quantity and a
 * unit-price / total-price pair.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the consumption query: date, product, quantity, unit price and total price.
 */
public class ConsumeRecordAdapter extends RowAdapter<Map<String, String>> {

    public ConsumeRecordAdapter(Context context, List<Map<String, String>> records) {
        super(context, records, R.layout.item_consume_record);
    }

    /**
     * A missing key gives null. A null in the price line turns into the literal text "null", e.g.
     * "null / 12.00", because the two values are joined as strings.
     */
    @Override
    protected void bind(int position, View view, Map<String, String> record) {
        ((TextView) view.findViewById(R.id.tv_date_consume_record)).setText(record.get("date"));
        ((TextView) view.findViewById(R.id.tv_name_consume_record)).setText(record.get("pro_name"));
        ((TextView) view.findViewById(R.id.tv_quantity_consume_record)).setText(record.get("pro_total"));
        ((TextView) view.findViewById(R.id.tv_price_consume_record)).setText(
                record.get("pro_singleprice") + " / " + record.get("pro_price"));
    }
}
