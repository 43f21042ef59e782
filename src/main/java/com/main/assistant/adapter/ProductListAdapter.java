/*
 * Shows visa products as rows of picture, title and price, with the row views found once and
 * cached on the row.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.Visa_Product_Bean;

import java.util.List;

/**
 * Visa product rows: picture, title and price.
 */
public class ProductListAdapter extends RowAdapter<Visa_Product_Bean> {

    public ProductListAdapter(Context context, List<Visa_Product_Bean> list) {
        super(context, list, R.layout.item_visa_product);
    }

    @Override
    protected void bind(int position, View view, Visa_Product_Bean bean) {
        // RowAdapter reuses the recycled view, so a holder set here survives. Only a freshly
        // inflated row has no tag and pays for findViewById.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.iv_product_pic);
            holder.title = (TextView) view.findViewById(R.id.tv_product_title);
            holder.price = (TextView) view.findViewById(R.id.tv_product_price);
            view.setTag(holder);
        }
        // getImage is used as a drawable resource id, so the picture comes from the app's
        // resources and is not loaded from the network.
        holder.image.setImageResource(bean.getImage());
        holder.title.setText(bean.getTitle());
        holder.price.setText(bean.getPrice());
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView price;
    }
}
