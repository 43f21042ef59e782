/*
 * Shows each vote result as its name, its publish-to-deadline span, one formatted line per option
 * and a formatted total.
 */
package com.main.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.VoteResultBigBean;
import com.main.assistant.data.model.VoteResultSmallBean;

import java.util.List;

/**
 * The vote results: each vote with its options, their counts and the total.
 */
public class VoteResultAdapter extends RowAdapter<VoteResultBigBean> {

	public VoteResultAdapter(Context context, List<VoteResultBigBean> list) {
		super(context, list, R.layout.vote_result_item);
	}

	@Override
	protected void bind(int position, View view, VoteResultBigBean bean) {
		// The option lines are built first and set in one call. trim removes the whitespace at
		// both ends of the joined text; a vote with no options shows empty text.
		StringBuilder items = new StringBuilder();
		// getListBean must not be null, or the loop throws.
		for (VoteResultSmallBean item : bean.getListBean()) {
			items.append(context.getString(R.string.vote_result_line, item.getItem_name(), item.getCount()));
		}
		((TextView) view.findViewById(R.id.vote_result_name)).setText(bean.getVote_name());
		((TextView) view.findViewById(R.id.vote_result_time)).setText(
				bean.getVote_publish() + " ~ " + bean.getVote_deadline());
		((TextView) view.findViewById(R.id.vote_result_items)).setText(items.toString().trim());
		((TextView) view.findViewById(R.id.vote_result_total)).setText(
				context.getString(R.string.vote_total, bean.getTotal()));
	}
}
