package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * The hot nations' pictures, one cell per "hot_url".
 */
public class HotNationAdapter extends RowAdapter<Map<String, String>> {

    private com.a.a.b.c_2 imageOptions = new com.a.a.b.c_2.a_2().b(R.drawable.ggwing)
            .d(R.drawable.zan_wu)
            .b(false)
            .d(true)
            .d();

    public HotNationAdapter(Context context, List<Map<String, String>> list) {
        super(context, list, R.layout.item_visa_hot_nation);
    }

    @Override
    protected void bind(int position, View view, Map<String, String> item) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_hot_nation);
        com.a.a.b.d_2.a().a(item.get("hot_url"), imageView, imageOptions);
    }
}
