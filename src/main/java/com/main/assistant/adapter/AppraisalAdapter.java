/*
 * Binds each employee to a row with photo, name, duty, praise count and one button that either
 * praises or cancels the praise. The button calls back with the employee id, never with the
 * position. What the button does is fixed when the row is bound, so the caller must refresh the
 * list after a praise for the label and action to flip.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.main.assistant.R;
import com.main.assistant.data.model.StaffAppraisal;

import java.util.List;

/**
 * The staff, a row each with photo, name, duty, praise count and a praise / cancel-praise button.
 */
public class AppraisalAdapter extends RowAdapter<StaffAppraisal.StaffAppraisalBean> {

    public interface OnPraiseClickListener {
        void praiseEmployee(String employId);

        void cancelPraise(String employId);
    }

    private final OnPraiseClickListener listener;

    public AppraisalAdapter(Context context, List<StaffAppraisal.StaffAppraisalBean> staff, OnPraiseClickListener listener) {
        super(context, staff, R.layout.item_appraisal);
        this.listener = listener;
    }

    @Override
    protected void bind(int position, View view, final StaffAppraisal.StaffAppraisalBean employee) {
        ImageLoader.getInstance().displayImage(employee.getPhoto(), (ImageView) view.findViewById(R.id.iv_photo));
        ((TextView) view.findViewById(R.id.tv_name)).setText(employee.getName());
        ((TextView) view.findViewById(R.id.tv_duty)).setText(employee.getDuty());
        ((TextView) view.findViewById(R.id.tv_count)).setText(employee.getCount());
        // This flag is captured once per bind. A click acts on this value even if the employee's
        // data has changed since then.
        final boolean praised = "1".equals(employee.getIssign());
        Button praise = (Button) view.findViewById(R.id.btn_praise);
        // The label is set on every bind because a recycled row may still carry the other label.
        praise.setText(praised ? R.string.praise_cancel : R.string.praise);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with issign "1" the button reads as cancel and calls cancelPraise;
                // with any other value, null included, it calls praiseEmployee.
                if (praised) {
                    listener.cancelPraise(employee.getEmploy_id());
                } else {
                    listener.praiseEmployee(employee.getEmploy_id());
                }
            }
        });
    }
}
