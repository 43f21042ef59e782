package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.ECanApplyKey;

import java.util.List;

/**
 * The locks the customer may apply for a key to, a row each with an apply button.
 */
public class ApplyKeyAdapter extends BaseAdapter {

    public interface ApplyKeyListener {
        void onApply(int position);
    }

    private final Context context;
    private final List<ECanApplyKey.DataBean.DsBean> locks;
    private final ApplyKeyListener listener;

    public ApplyKeyAdapter(Context context, List<ECanApplyKey.DataBean.DsBean> locks, ApplyKeyListener listener) {
        this.context = context;
        this.locks = locks;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return locks.size();
    }

    @Override
    public Object getItem(int position) {
        return locks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_key, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_lock_name)).setText(locks.get(position).getName());
        ((Button) convertView.findViewById(R.id.btn_apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onApply(position);
            }
        });
        return convertView;
    }
}
