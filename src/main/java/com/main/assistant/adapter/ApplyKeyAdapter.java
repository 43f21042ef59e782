/*
 * Lists the locks the customer may apply for a key to, each with an apply button whose click
 * passes the row's position to the listener.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.ECanApplyKey;

import java.util.List;

/**
 * The locks the customer may apply for a key to, a row each with an apply button.
 */
public class ApplyKeyAdapter extends RowAdapter<ECanApplyKey.DataBean.DsBean> {

    public interface ApplyKeyListener {
        void onApply(int position);
    }

    private final ApplyKeyListener listener;

    public ApplyKeyAdapter(Context context, List<ECanApplyKey.DataBean.DsBean> locks, ApplyKeyListener listener) {
        super(context, locks, R.layout.item_apply_key);
        this.listener = listener;
    }

    /**
     * Only the name is shown. The listener gets a position, not the lock, so the caller looks up
     * the lock and its id in the same list it passed in. That list is held by reference and is not
     * copied.
     */
    @Override
    protected void bind(final int position, View view, ECanApplyKey.DataBean.DsBean lock) {
        ((TextView) view.findViewById(R.id.tv_lock_name)).setText(lock.getName());
        ((Button) view.findViewById(R.id.btn_apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onApply(position);
            }
        });
    }
}
