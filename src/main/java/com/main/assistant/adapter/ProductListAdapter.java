package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.Visa_Product_Bean;

import java.util.List;

/**
 * Visa product rows: picture, title and price.
 */
public class ProductListAdapter extends BaseAdapter {

    private Context context;
    private List<Visa_Product_Bean> list;

    public ProductListAdapter(Context context, List<Visa_Product_Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visa_product, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_product_pic);
            holder.title = (TextView) convertView.findViewById(R.id.tv_product_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Visa_Product_Bean bean = list.get(position);
        holder.image.setImageResource(bean.getImage());
        holder.title.setText(bean.getTitle());
        holder.price.setText(bean.getPrice());
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView price;
    }
}
