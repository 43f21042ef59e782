/*
 * Fetches vote results with the user's token on a background thread and groups them for display.
 * The SOAP reply is a flat list of rows, one per vote item. handleMessage runs on the main thread
 * through handler and merges rows that share a vote_id into one VoteResultBigBean. That bean holds
 * the item rows as VoteResultSmallBean objects, plus a running total of their counts. A tap on
 * either back view finishes the screen.
 */
package com.main.assistant.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chate.activity.BaseActivity;
import com.main.assistant.R;
import com.main.assistant.adapter.VoteResultAdapter;
import com.main.assistant.session.UserSession;
import com.main.assistant.data.model.VoteResultBigBean;
import com.main.assistant.data.model.VoteResultSmallBean;
import com.main.assistant.api.VoteApi;
import com.main.assistant.tools.AppUtils;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

public class VoteResult extends BaseActivity implements Callback, OnClickListener {

	private LinearLayout backLayout;
	private ImageView backView;
	private TextView titleView;
	private ListView resultListView;
	private VoteResultAdapter resultAdapter;
	private List<VoteResultBigBean> resultList;
	private ProgressDialog progressDialog;

	/**
	 * The activity is constructed on the main thread, so this handler uses the main looper, and
	 * parsing and adapter updates happen there.
	 */
	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_result);

		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backView = (ImageView) findViewById(R.id.topbar_back);
		titleView = (TextView) findViewById(R.id.topbar_title);
		resultListView = (ListView) findViewById(R.id.vote_result_list);

		resultList = new ArrayList<VoteResultBigBean>();
		resultAdapter = new VoteResultAdapter(VoteResult.this, resultList);
		resultListView.setAdapter(resultAdapter);

		titleView.setText(getResources().getString(R.string.tou_piao_jie_guo));
		backLayout.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		backView.setOnClickListener(this);

		loadResults();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is dismissed before the switch, so it closes for any message, including a
		// null reply.
		dismissProgress();
		switch (msg.what) {
		case 0:
			SoapObject data = (SoapObject) msg.obj;
			if (data != null) {
				for (int i = 0; i < data.getPropertyCount(); i++) {
					SoapObject item = (SoapObject) data.getProperty(i);
					// isBuild stays true when no group with this row's vote_id exists yet. For
					// example, rows (v1, a, 3), (v1, b, 2) and (v2, c, 1) give two groups: v1 with
					// items a and b and a total of 5, and v2 with item c and a total of 1.
					boolean isBuild = true;
					// This is a linear scan over the groups. A group is created only when none
					// matches, so each vote_id has one group and each row matches at most once.
					for (int j = 0; j < resultList.size(); j++) {
						if (resultList.get(j).getVote_id().equals(AppUtils.valueOrDefault(item.getProperty("vote_id").toString(), ""))) {
							VoteResultBigBean bigBean = resultList.get(j);
							List<VoteResultSmallBean> smallList = bigBean.getListBean();

							String count = AppUtils.valueOrDefault(item.getProperty("count").toString(), "");
							int total = bigBean.getTotal();
							int countNum = 0;
							// An empty count string adds 0 to the group total and stores 0 on the
							// item.
							if (count.length() > 0) {
								countNum = Integer.parseInt(count);
							}
							bigBean.setTotal(total + countNum);

							VoteResultSmallBean smallBean = new VoteResultSmallBean();
							smallBean.setItem_name(AppUtils.valueOrDefault(item.getProperty("item_name").toString(), ""));
							smallBean.setItem_id(AppUtils.valueOrDefault(item.getProperty("item_id").toString(), ""));
							smallBean.setCount(countNum);
							smallList.add(smallBean);
							isBuild = false;
						}
					}
					// For the first row of a vote, the group's name, publish time and deadline
					// come from that row only. Later rows for the same vote add only their item
					// and count.
					if (isBuild) {
						VoteResultBigBean bigBean = new VoteResultBigBean();
						bigBean.setVote_id(AppUtils.valueOrDefault(item.getProperty("vote_id").toString(), ""));
						bigBean.setVote_name(AppUtils.valueOrDefault(item.getProperty("vote_name").toString(), ""));
						bigBean.setVote_publish(AppUtils.valueOrDefault(item.getProperty("vote_publish").toString(), ""));
						bigBean.setVote_deadline(AppUtils.valueOrDefault(item.getProperty("vote_deadline").toString(), ""));
						String count = AppUtils.valueOrDefault(item.getProperty("count").toString(), "");
						int countNum = 0;
						if (count.length() > 0) {
							countNum = Integer.parseInt(count);
						}
						
						// total starts at 0, so a new group's total equals the count of its first
						// row.
						int total = 0;
						bigBean.setTotal(total + countNum);
						
						List<VoteResultSmallBean> smallList = new ArrayList<VoteResultSmallBean>();
						VoteResultSmallBean smallBean = new VoteResultSmallBean();
						smallBean.setItem_name(AppUtils.valueOrDefault(item.getProperty("item_name").toString(), ""));
						smallBean.setItem_id(AppUtils.valueOrDefault(item.getProperty("item_id").toString(), ""));
						smallBean.setCount(countNum);
						smallList.add(smallBean);
						bigBean.setListBean(smallList);

						resultList.add(bigBean);
					}
				}
				// Groups are appended to resultList and never cleared here. loadResults runs once,
				// from onCreate.
				resultAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		return false;
	}

	private void loadResults() {
		if (AppUtils.isNetworkAvailable()) {
			showProgress();
			final String token = UserSession.getToken(VoteResult.this);
			new Thread(new Runnable() {
				public void run() {
					VoteApi voteApi = new VoteApi();
					SoapObject data = voteApi.getVoteResults(token);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = data;
					handler.sendMessage(msg);
				}
			}).start();

		} else {
			Toast.makeText(VoteResult.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
			dismissProgress();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(VoteResult.this, "", "请稍等...", true, false);
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
