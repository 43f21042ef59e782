/*
 * Lists the votes as rows of name, formatted deadline and a voted or not-voted label.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.assistant.R;

import java.util.List;
import java.util.Map;

/**
 * The votes: name, deadline and whether the user has voted.
 */
public class VoteListAdapter extends RowAdapter<Map<String, String>> {

	public VoteListAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.vote_item);
	}

	/**
	 * isvote "0" means not voted. Any other value, a missing key included, shows as voted.
	 */
	@Override
	protected void bind(int position, View view, Map<String, String> map) {
		((TextView) view.findViewById(R.id.vote_item_name)).setText(map.get("name"));
		((TextView) view.findViewById(R.id.vote_item_time)).setText(
				context.getString(R.string.vote_deadline, map.get("time")));
		((TextView) view.findViewById(R.id.vote_item_state)).setText(
				"0".equals(map.get("isvote")) ? R.string.vote_not_voted : R.string.vote_voted);
	}
}
