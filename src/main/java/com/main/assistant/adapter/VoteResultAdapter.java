package com.main.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.data.model.VoteResultBigBean;
import com.main.assistant.data.model.VoteResultSmallBean;

import java.util.List;

/**
 * The vote results: each vote with its options, their counts and the total.
 */
public class VoteResultAdapter extends BaseAdapter {

	private Context context;
	private List<VoteResultBigBean> list;

	public VoteResultAdapter(Context context, List<VoteResultBigBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.vote_result_item, parent, false);
		}
		VoteResultBigBean bean = list.get(position);
		StringBuilder items = new StringBuilder();
		for (VoteResultSmallBean item : bean.getListBean()) {
			items.append(context.getString(R.string.vote_result_line, item.getItem_name(), item.getCount()));
		}
		((TextView) convertView.findViewById(R.id.vote_result_name)).setText(bean.getVote_name());
		((TextView) convertView.findViewById(R.id.vote_result_time)).setText(
				bean.getVote_publish() + " ~ " + bean.getVote_deadline());
		((TextView) convertView.findViewById(R.id.vote_result_items)).setText(items.toString().trim());
		((TextView) convertView.findViewById(R.id.vote_result_total)).setText(
				context.getString(R.string.vote_total, bean.getTotal()));
		return convertView;
	}
}
