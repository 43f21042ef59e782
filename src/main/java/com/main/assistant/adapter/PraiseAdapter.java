/*
 * Fills the praise grid with each staff map's photo, name, duty and count. Photos are loaded
 * asynchronously by the shared image loader; the text is set straight from the map.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * The praise grid: each staff member's photo, name, duty and praise count.
 */
public class PraiseAdapter extends RowAdapter<Map<String, String>> {

	/**
	 * The same picture serves as the loading placeholder and the failure image, so a photo that
	 * fails to load looks like one still loading. Caching both in memory and on disk avoids
	 * reloading when cells scroll back.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.praise_photo)
			.showImageOnFail(R.drawable.praise_photo).cacheInMemory(true).cacheOnDisk(true).build();

	public PraiseAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.sq_praise_item);
	}

	@Override
	protected void bind(int position, View view, Map<String, String> map) {
		// The photo URL is read from the "photo" key; a missing key gives null, which leads to the
		// failure picture.
		ImageLoader.getInstance().displayImage(map.get("photo"), (ImageView) view.findViewById(R.id.sq_praise_item_photo), imageOptions);
		((TextView) view.findViewById(R.id.sq_praise_item_name)).setText(map.get("name"));
		((TextView) view.findViewById(R.id.sq_praise_item_duty)).setText(map.get("duty"));
		((TextView) view.findViewById(R.id.sq_praise_item_count)).setText(map.get("count"));
	}
}
