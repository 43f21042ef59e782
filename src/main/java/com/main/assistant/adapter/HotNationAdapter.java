/*
 * Shows one picture per map in a grid, loaded from the map's "hot_url" value by the shared image
 * loader.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.main.assistant.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * The hot nations' pictures, one cell per "hot_url".
 */
public class HotNationAdapter extends RowAdapter<Map<String, String>> {

    /**
     * One option set serves every cell. It shows a placeholder while loading and a fallback
     * picture on failure, and it caches on disk but not in memory, so pictures are read back from
     * disk when cells scroll back.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ggwing)
            .showImageOnFail(R.drawable.zan_wu)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    public HotNationAdapter(Context context, List<Map<String, String>> list) {
        super(context, list, R.layout.item_visa_hot_nation);
    }

    @Override
    protected void bind(int position, View view, Map<String, String> item) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_hot_nation);
        ImageLoader.getInstance().displayImage(item.get("hot_url"), imageView, imageOptions);
    }
}
