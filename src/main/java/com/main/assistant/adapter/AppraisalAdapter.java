package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.main.assistant.R;
import com.main.assistant.data.model.StaffAppraisal;

import java.util.List;

/**
 * The staff, a row each with photo, name, duty, praise count and a praise / cancel-praise button.
 */
public class AppraisalAdapter extends BaseAdapter {

    public interface OnPraiseClickListener {
        void praiseEmployee(String employId);

        void cancelPraise(String employId);
    }

    private final Context context;
    private final List<StaffAppraisal.StaffAppraisalBean> staff;
    private final OnPraiseClickListener listener;

    public AppraisalAdapter(Context context, List<StaffAppraisal.StaffAppraisalBean> staff, OnPraiseClickListener listener) {
        this.context = context;
        this.staff = staff;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return staff.size();
    }

    @Override
    public Object getItem(int position) {
        return staff.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appraisal, parent, false);
        }
        final StaffAppraisal.StaffAppraisalBean employee = staff.get(position);
        d_2.a().a(employee.getPhoto(), (ImageView) convertView.findViewById(R.id.iv_photo), null);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(employee.getName());
        ((TextView) convertView.findViewById(R.id.tv_duty)).setText(employee.getDuty());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(employee.getCount());
        final boolean praised = "1".equals(employee.getIssign());
        Button praise = (Button) convertView.findViewById(R.id.btn_praise);
        praise.setText(praised ? R.string.praise_cancel : R.string.praise);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praised) {
                    listener.cancelPraise(employee.getEmploy_id());
                } else {
                    listener.praiseEmployee(employee.getEmploy_id());
                }
            }
        });
        return convertView;
    }
}
