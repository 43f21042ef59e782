/*
 * Shows a grid of praise entries for the current session's customer and user, and opens a detail
 * screen for a tapped entry. onCreate wires the views and the adapter around the shared
 * praiseList. loadPraiseList then fetches the list over SOAP on a worker thread and posts the
 * result as message 0 to handler. handleMessage runs on the main thread, turns each returned
 * record into a string map, appends it to praiseList and refreshes the adapter, so the grid and
 * the item click handler read the same list.
 */
package com.main.assistant.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chate.activity.BaseActivity;
import com.main.assistant.R;
import com.main.assistant.adapter.PraiseAdapter;
import com.main.assistant.service.PraiseRequester;
import com.main.assistant.session.UserSession;
import com.main.assistant.tools.AppUtils;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own Handler callback, as the click listener for both back views and as the grid's
 * item listener, so all three routes end in methods of this class.
 */
public class Sq_Praise extends BaseActivity implements Handler.Callback,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView praiseGrid;
	private PraiseAdapter adapter;
	private List<Map<String, String>> praiseList;
	private ProgressDialog progressDialog;
	/**
	 * Created during construction on the main thread, so messages posted from the loader thread
	 * are delivered to handleMessage on the main thread, where touching the adapter is allowed.
	 */
	private Handler handler = new Handler(this);
	
	private TextView titleView;
	private ImageView backButton;
	private LinearLayout backBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_praise);
		// Opens the dialog early; the later call inside loadPraiseList then finds progressDialog
		// already set and does nothing, so only one dialog is shown.
		showProgress();
		backBar = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backButton = (ImageView) findViewById(R.id.topbar_back);
		titleView = (TextView) findViewById(R.id.topbar_title);
		praiseGrid = (GridView) findViewById(R.id.sq_praise_gv);
		praiseList = new ArrayList<Map<String, String>>();
		// The adapter holds this same list instance, which is why handleMessage can add rows and
		// then just call notifyDataSetChanged.
		adapter = new PraiseAdapter(this, praiseList);
		praiseGrid.setAdapter(adapter);
		String title = getIntent().getStringExtra("title");
		titleView.setText(title);
		backBar.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backBar.setOnClickListener(this);
		backButton.setOnClickListener(this);
		praiseGrid.setOnItemClickListener(this);

		loadPraiseList();
	}

	// 获取点赞列表
	private void loadPraiseList() {
		// Without a network, the dialog opened in onCreate is closed here and the grid stays
		// empty.
		if (AppUtils.isNetworkAvailable()) {
			showProgress();
			new Thread(new Runnable() {
				public void run() {
					String companyId = UserSession.getCustomerId(Sq_Praise.this);
					String userId = UserSession.getBid(Sq_Praise.this);
					// Blocking SOAP call kept off the main thread; a null result is still posted
					// and treated as an empty response.
					SoapObject result = new PraiseRequester().requestPraiseList(companyId, userId);
					Message message = new Message();
					message.obj = result;
					message.what = 0;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
			dismissProgress();
		}

	}

	@Override
	public void onClick(View v) {
		// Both the back bar and the back arrow are registered here, and any click simply closes
		// the screen.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(Sq_Praise.this, Sq_Praise_detail.class);
		// position indexes praiseList directly, which matches the grid because the adapter shares
		// the list.
		Map<String, String> map = praiseList.get(position);
		// Each extra falls back to an empty string, so the detail screen never receives a missing
		// value; the map key photo is sent as pic and employ_id as employId.
		if (map != null) {
			if (map.get("photo") != null) {
				intent.putExtra("pic", map.get("photo"));
			} else {
				intent.putExtra("pic", "");
			}
			if (map.get("name") != null) {
				intent.putExtra("name", map.get("name"));
			} else {
				intent.putExtra("name", "");
			}
			if (map.get("duty") != null) {
				intent.putExtra("duty", map.get("duty"));
			} else {
				intent.putExtra("duty", "");
			}
			if (map.get("count") != null) {
				intent.putExtra("count", map.get("count"));
			} else {
				intent.putExtra("count", "");
			}
			if (map.get("employ_id") != null) {
				intent.putExtra("employId", map.get("employ_id"));
			} else {
				intent.putExtra("employId", "");
			}
		} else {
			intent.putExtra("pic", "");
			intent.putExtra("name", "");
			intent.putExtra("duty", "");
			intent.putExtra("count", "");
			intent.putExtra("employId", "");
		}
		startActivity(intent);
	}

	/**
	 * 处理handler信息
	 * 
	 */
	@Override
	public boolean handleMessage(Message msg) {
		SoapObject data;
		switch (msg.what) {
		case 0:
			// 获取点赞列表
			data = (SoapObject) msg.obj;
			if (data != null) {
				// Every child of the response is read as one record; praise_r_id and employ_id are
				// copied as given, while the other fields go through AppUtils.valueOrDefault with
				// an empty-string fallback.
				for (int i = 0; i < data.getPropertyCount(); i++) {
					SoapObject item = (SoapObject) data.getProperty(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("praise_r_id", item.getProperty("praise_r_id").toString());
					map.put("employ_id", item.getProperty("employ_id").toString());
					map.put("name",
							AppUtils.valueOrDefault(item.getProperty("name").toString(), ""));
					String duty = AppUtils.valueOrDefault(item.getProperty("duty").toString(), "");
					map.put("duty", duty);
					String photo = AppUtils.valueOrDefault(item.getProperty("photo").toString(), "");
					map.put("photo", photo);
					map.put("issign",
							AppUtils.valueOrDefault(item.getProperty("issign").toString(), ""));
					map.put("count",
							AppUtils.valueOrDefault(item.getProperty("count").toString(), ""));
					// Rows are appended and the list is never cleared first, so each response adds
					// to whatever praiseList already holds.
					praiseList.add(map);
				}
			}
			// Runs even for a null response, so the dialog is closed once the worker thread
			// reports back.
			adapter.notifyDataSetChanged();
			dismissProgress();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well; that method is not
		// overridden here.
		return false;
	}

	private void showProgress() {
		// A dialog is built only when none is held; it is indeterminate and not cancelable, so
		// Back cannot close it while loading.
		if (progressDialog == null)
			progressDialog = ProgressDialog.show(this, "", "请稍等...", true, false);
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Clearing the field lets the next showProgress build a fresh dialog.
			progressDialog = null;
		}
	}
}
