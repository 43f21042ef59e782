package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * The hot nations' pictures, one cell per "hot_url".
 */
public class HotNationAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> list;
    private com.a.a.b.c_2 imageOptions = new com.a.a.b.c_2.a_2().b(R.drawable.ggwing)
            .d(R.drawable.zan_wu)
            .b(false)
            .d(true)
            .d();

    public HotNationAdapter(Context context, List<Map<String, String>> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visa_hot_nation, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_hot_nation);
        com.a.a.b.d_2.a().a(list.get(position).get("hot_url"), imageView, imageOptions);
        return convertView;
    }
}
