/*
 * Loads the user's votes from a SOAP service and lets the user open a vote or view results.
 * onCreate binds an empty list to the adapter and calls loadVotes. loadVotes fetches on a
 * background thread with the session and token and posts the reply to handler as message 0.
 * handleMessage then turns each returned vote into a string map and refreshes the list. Tapping an
 * item whose isvote is "0" starts VoteDetail. A returned result code of 995 clears the list and
 * reloads it.
 */
package com.main.assistant.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chate.activity.BaseActivity;
import com.main.assistant.R;
import com.main.assistant.adapter.VoteListAdapter;
import com.main.assistant.session.UserSession;
import com.main.assistant.api.VoteApi;
import com.main.assistant.tools.AppUtils;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Vote extends BaseActivity implements Callback, OnClickListener, OnItemClickListener {

	private LinearLayout backLayout;
	private ImageView backView;
	private TextView titleView;
	private LinearLayout functionLayout;
	private Button functionButton;
	private ListView voteList;
	private VoteListAdapter voteAdapter;
	private ProgressDialog progressDialog;

	private List<Map<String, String>> voteItems;
	/**
	 * The activity is constructed on the main thread, so this handler is bound to the main looper.
	 * handleMessage therefore runs where views and voteItems may be touched.
	 */
	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote);

		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backView = (ImageView) findViewById(R.id.topbar_back);
		titleView = (TextView) findViewById(R.id.topbar_title);
		functionLayout = (LinearLayout) findViewById(R.id.topbar_function_lay);
		functionButton = (Button) findViewById(R.id.topbar_function);
		voteList = (ListView) findViewById(R.id.vote_list);

		voteItems = new ArrayList<Map<String, String>>();
		voteAdapter = new VoteListAdapter(Vote.this, voteItems);
		voteList.setAdapter(voteAdapter);
		voteList.setOnItemClickListener(this);

		String title = getIntent().getStringExtra("title");
		titleView.setText(title);
		functionButton.setText(getResources().getString(R.string.jie_guo));

		backLayout.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		functionLayout.setVisibility(View.VISIBLE);
		functionButton.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		functionLayout.setOnClickListener(this);
		functionButton.setOnClickListener(this);

		loadVotes();
	}

	private void loadVotes() {
		if (AppUtils.isNetworkAvailable()) {
			showProgress();
			// Session and token are read on the main thread and captured as finals. The worker
			// thread only makes the network call and hands the reply back through the handler.
			final String session = UserSession.getSession(Vote.this);
			final String token = UserSession.getToken(Vote.this);
			new Thread(new Runnable() {
				public void run() {
					VoteApi voteApi = new VoteApi();
					SoapObject data = voteApi.getVotes(session, token);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = data;
					handler.sendMessage(msg);
				}
			}).start();
		} else {
			// Without a network no request starts. dismissProgress only closes a dialog left
			// showing by an earlier load.
			Toast.makeText(Vote.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
			dismissProgress();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dismissProgress();
			SoapObject data = (SoapObject) msg.obj;
			// A null reply leaves the list unchanged. Each property of data is one vote, read into
			// a map with the keys vote_id, name, time and isvote, which VoteListAdapter and
			// onItemClick use. Items are appended, which is why onActivityResult clears the list
			// before reloading.
			if (data != null) {
				for (int i = 0; i < data.getPropertyCount(); i++) {
					SoapObject item = (SoapObject) data.getProperty(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("vote_id", AppUtils.valueOrDefault(item.getProperty("vote_id").toString(), ""));
					map.put("name", AppUtils.valueOrDefault(item.getProperty("vote_name").toString(), ""));
					map.put("time", AppUtils.valueOrDefault(item.getProperty("vote_deadline").toString(), ""));
					map.put("isvote", AppUtils.valueOrDefault(item.getProperty("isvote").toString(), ""));
					voteItems.add(map);
				}
				voteAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Map<String, String> map = voteItems.get(position);
		if (map != null && map.get("isvote") != null) {
			// An isvote of "0" opens VoteDetail with the vote's name and id under request code
			// 995. Any other value shows the tip dialog. A map with no isvote entry is ignored.
			if (map.get("isvote").equals("0")) {
				Intent intent = new Intent(Vote.this, VoteDetail.class);
				intent.putExtra("title", map.get("name"));
				intent.putExtra("vote_id", map.get("vote_id"));
				Vote.this.startActivityForResult(intent, 995);
			} else {
				showTipDialog();
			}
		}
	}

	private void showTipDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Vote.this);
		builder.setTitle(getResources().getString(R.string.wen_xin_ti_shi));
		builder.setMessage(getResources().getString(R.string.nin_yi_tou_piao_qing_nai_xin_deng));
		builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back_lay:
		case R.id.topbar_back:
			finish();
			break;
		case R.id.topbar_function_lay:
		case R.id.topbar_function:
			Intent intent = new Intent(Vote.this, VoteResult.class);
			Vote.this.startActivityForResult(intent, 404);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This checks resultCode, not requestCode, so any child that finishes with result code 995
		// triggers a reload. That includes VoteResult, which is started with 404. The old items
		// are cleared first so the fresh ones are not appended after them.
		if (resultCode == 995) {
			voteItems.clear();
			voteAdapter.notifyDataSetChanged();
			loadVotes();
		}
	}

	/**
	 * The null check stops repeated calls from stacking dialogs. dismissProgress resets the field
	 * so the next load can show a new, indeterminate, non-cancelable dialog.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(Vote.this, "", "请稍等...", true, false);
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
