/*
 * Binds each address to a row with its formatted text and a remove button. Pressing the button
 * only hands the row's position to the listener, which owns the removal. The adapter keeps the
 * caller's own list, so the caller changes that list and then calls notifyDataSetChanged.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.VerifyAddress;

import java.util.List;

/**
 * The addresses to verify, a row each with a remove button.
 */
public class AddressAdapter extends RowAdapter<VerifyAddress> {

    public interface RemoveAddressListener {
        void removeAddress(int position);
    }

    private final RemoveAddressListener listener;

    public AddressAdapter(Context context, List<VerifyAddress> lists, RemoveAddressListener listener) {
        super(context, lists, R.layout.item_address);
        this.listener = listener;
    }

    /**
     * Type "1" labels the address as a tenant's; any other value, null included, labels it as an
     * owner's. The click listener is replaced on every bind, so a recycled row always reports the
     * position it now shows.
     */
    @Override
    protected void bind(final int position, View view, VerifyAddress address) {
        ((TextView) view.findViewById(R.id.tv_address)).setText(context.getString(R.string.address_text,
                address.getFid(), address.getSid(), address.getTid(),
                context.getString("1".equals(address.getType()) ? R.string.address_tenant : R.string.address_owner)));
        ((Button) view.findViewById(R.id.btn_remove)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.removeAddress(position);
            }
        });
    }
}
