package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.VerifyAddress;

import java.util.List;

/**
 * The addresses to verify, a row each with a remove button.
 */
public class AddressAdapter extends BaseAdapter {

    public interface RemoveAddressListener {
        void removeAddress(int position);
    }

    private final Context context;
    private final List<VerifyAddress> lists;
    private final RemoveAddressListener listener;

    public AddressAdapter(Context context, List<VerifyAddress> lists, RemoveAddressListener listener) {
        this.context = context;
        this.lists = lists;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        }
        VerifyAddress address = lists.get(position);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(context.getString(R.string.address_text,
                address.getFid(), address.getSid(), address.getTid(),
                context.getString("1".equals(address.getType()) ? R.string.address_tenant : R.string.address_owner)));
        ((Button) convertView.findViewById(R.id.btn_remove)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.removeAddress(position);
            }
        });
        return convertView;
    }
}
