package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * The votes: name, deadline and whether the user has voted.
 */
public class VoteListAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public VoteListAdapter(Context context, List<Map<String, String>> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.vote_item, parent, false);
		}
		Map<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.vote_item_name)).setText(map.get("name"));
		((TextView) convertView.findViewById(R.id.vote_item_time)).setText(
				context.getString(R.string.vote_deadline, map.get("time")));
		((TextView) convertView.findViewById(R.id.vote_item_state)).setText(
				"0".equals(map.get("isvote")) ? R.string.vote_not_voted : R.string.vote_voted);
		return convertView;
	}
}
