package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * The praise grid: each staff member's photo, name, duty and praise count.
 */
public class PraiseAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;
	private com.a.a.b.c_2 imageOptions = new com.a.a.b.c_2.a_2().b(R.drawable.praise_photo)
			.d(R.drawable.praise_photo).b(true).d(true).d();

	public PraiseAdapter(Context context, List<Map<String, String>> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.sq_praise_item, parent, false);
		}
		Map<String, String> map = list.get(position);
		com.a.a.b.d_2.a().a(map.get("photo"), (ImageView) convertView.findViewById(R.id.sq_praise_item_photo), imageOptions);
		((TextView) convertView.findViewById(R.id.sq_praise_item_name)).setText(map.get("name"));
		((TextView) convertView.findViewById(R.id.sq_praise_item_duty)).setText(map.get("duty"));
		((TextView) convertView.findViewById(R.id.sq_praise_item_count)).setText(map.get("count"));
		return convertView;
	}
}
