/*
 * Loads a vote's options and casts one. Both requests run on a plain background thread and post
 * their SoapObject to handler, which runs handleMessage on the main thread: what 0 carries the
 * option list, what 1 the vote reply. items backs itemAdapter, so handleMessage appends rows and
 * notifies the adapter, and a tap reads the tapped row's item_id. A successful vote sets result
 * code 995 and finishes, so the starting screen can tell that a vote was cast.
 */
package com.main.assistant.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.easemob.chate.activity.BaseActivity;
import com.main.assistant.R;
import com.main.assistant.api.VoteApi;
import com.main.assistant.session.UserSession;
import com.main.assistant.tools.AppUtils;
import com.main.assistant.util.ToastUtils;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists a vote's options; tapping one casts it, sets result code 995 and closes.
 */
public class VoteDetail extends BaseActivity implements Callback, OnClickListener, OnItemClickListener {

	private LinearLayout backLayout;
	private ImageView backView;
	private TextView titleView;
	private ListView itemList;
	private SimpleAdapter itemAdapter;
	private ProgressDialog progressDialog;

	private List<Map<String, String>> items;
	private String voteId;
	/**
	 * Created on the main thread during field initialisation, so its messages are handled on the
	 * main thread, where views may be touched.
	 */
	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_detail);

		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backView = (ImageView) findViewById(R.id.topbar_back);
		titleView = (TextView) findViewById(R.id.topbar_title);
		itemList = (ListView) findViewById(R.id.vote_detail_list);

		items = new ArrayList<Map<String, String>>();
		// Each row shows only item_name; item_id rides in the same map for the vote request.
		itemAdapter = new SimpleAdapter(this, items, android.R.layout.simple_list_item_1,
				new String[] { "item_name" }, new int[] { android.R.id.text1 });
		itemList.setAdapter(itemAdapter);
		itemList.setOnItemClickListener(this);

		voteId = getIntent().getStringExtra("vote_id");
		titleView.setText(getIntent().getStringExtra("title"));
		backLayout.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		backView.setOnClickListener(this);

		if (AppUtils.isNetworkAvailable()) {
			showProgress();
			// Read here on the main thread and captured for the worker thread, which only sends
			// the request.
			final String token = UserSession.getToken(this);
			new Thread(new Runnable() {
				public void run() {
					handler.sendMessage(handler.obtainMessage(0, new VoteApi().getVoteItems(token, voteId)));
				}
			}).start();
		} else {
			ToastUtils.show(getResources().getString(R.string.net_nonet));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (AppUtils.isNetworkAvailable()) {
			showProgress();
			final String session = UserSession.getSession(this);
			final String token = UserSession.getToken(this);
			// Row maps hold item_id as a string from the options reply; for example, tapping
			// position 2 sends the third option's id.
			final String itemId = items.get(position).get("item_id");
			new Thread(new Runnable() {
				public void run() {
					handler.sendMessage(handler.obtainMessage(1, new VoteApi().addVote(session, token, voteId, itemId)));
				}
			}).start();
		} else {
			ToastUtils.show(getResources().getString(R.string.net_nonet));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed first so the dialog closes on every outcome, including a null reply.
		dismissProgress();
		SoapObject data = (SoapObject) msg.obj;
		// A null reply from either request counts as a server failure.
		if (data == null) {
			ToastUtils.show(getResources().getString(R.string.server_error));
		} else if (msg.what == 0) {
			// Each child property is one option; its item_id and item_name are kept as strings.
			for (int i = 0; i < data.getPropertyCount(); i++) {
				SoapObject item = (SoapObject) data.getProperty(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("item_id", item.getProperty("item_id").toString());
				map.put("item_name", item.getProperty("item_name").toString());
				items.add(map);
			}
			itemAdapter.notifyDataSetChanged();
		} else if (((SoapObject) data.getProperty(0)).getProperty("state").equals("0")) {
			ToastUtils.show(getResources().getString(R.string.vote_success));
			setResult(995);
			finish();
		} else {
			ToastUtils.show(getResources().getString(R.string.vote_refused));
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private void showProgress() {
		// Only one dialog exists at a time, so a call while one is showing does nothing.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.data_wait_load), true, false);
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Cleared so that the next showProgress creates a fresh dialog.
			progressDialog = null;
		}
	}
}
