/*
 * Lists employees who can be praised and lets the user praise one or withdraw praise, using form
 * POSTs to web service endpoints built from UrlTools names. onCreate reads the title and session
 * IDs, builds the list view and adapter over the shared appraisals list, and loads the list only
 * when a network is present. The adapter calls back into praiseEmployee and cancelPraise, and a
 * successful change reloads the whole list through loadAppraisals. List results reach the main
 * thread as message 0 on handler, which swaps the contents of appraisals and refreshes the
 * adapter. One ProgressDialog is shared by all requests.
 */
package com.main.assistant.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Response;

import com.easemob.chate.activity.BaseActivity;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.main.assistant.R;
import com.main.assistant.adapter.AppraisalAdapter;
import com.main.assistant.session.UserSession;
import com.main.assistant.data.model.Praise;
import com.main.assistant.data.model.StaffAppraisal;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.util.ToastUtils;
import com.main.assistant.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工点赞
 */
public class StaffAppraisalActivity extends BaseActivity implements AppraisalAdapter.OnPraiseClickListener {

	private String TAG = "StaffAppraisalActivity";
	private String companyId;
	private String bizId;
	private String titleText;
	/**
	 * The endpoint URLs are fixed at construction from the service file name and method names in
	 * UrlTools; the list, praise and cancel calls differ only in the method part.
	 */
	private String listUrl ="http://www.app-host.example/webservice/"+UrlTools.FileName.Praise+
			".asmx/"+UrlTools.InterfacePraise.getAprsEmployee;
	private String praiseUrl = "http://www.app-host.example/webservice/"+UrlTools.FileName.Praise+
			".asmx/"+UrlTools.InterfacePraise.aprsEmpPraise;
	private String cancelPraiseUrl = "http://www.app-host.example/webservice/"+UrlTools.FileName.Praise+
			".asmx/"+UrlTools.InterfacePraise.cancelAprsEmpPraise;
	/**
	 * Handed to AppraisalAdapter and changed only through handler, by clear and addAll, so the
	 * adapter always keeps the same list object.
	 */
	private List<StaffAppraisal.StaffAppraisalBean> appraisals = new ArrayList<>();
	private AppraisalAdapter adapter;
	private Gson gson = new Gson();
	private ProgressDialog progressDialog;
	
	private TextView titleView;
	private ImageView backButton;
	private LinearLayout backBar;
	private ListView listView;

	/**
	 * Created during field initialization on the main thread, so it is bound to the main looper
	 * and may update the adapter.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 0:
					// Replacing rather than appending means each reload, including the one after a
					// praise change, shows exactly the server's current list.
					appraisals.clear();
					appraisals.addAll((List<StaffAppraisal.StaffAppraisalBean>)msg.obj);
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staffapp);
		titleText = getIntent().getStringExtra("title");
		companyId = UserSession.getCustomerId(this);
		bizId = UserSession.getBid(this);
		initViews();
		// Offline, nothing is loaded and no message is shown, which leaves an empty list.
		if (AppUtils.isNetworkAvailable())
			loadAppraisals();
	}

	private void initViews() {
		backBar = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backButton = (ImageView) findViewById(R.id.topbar_back);
		titleView = (TextView) findViewById(R.id.topbar_title);
		listView = (ListView) findViewById(R.id.lv_staffapp);
		// The activity passes itself as the OnPraiseClickListener, so row actions land in
		// praiseEmployee and cancelPraise.
		adapter = new AppraisalAdapter(this,appraisals,this);
		listView.setAdapter(adapter);
		backBar.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.spxq_an_06));
		titleView.setText(titleText);

		backBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadAppraisals(){
		showProgress();
		// Sends bid and c_id from the session; the dialog is closed in onAfter whether the call
		// succeeds or fails.
		OkHttpUtils.post(listUrl)
				.params("bid",bizId)
				.params("c_id",companyId)
				.execute(new StringCallback() {
					@Override
					public void onAfter(@Nullable String s, @Nullable Exception e) {
						super.onAfter(s, e);
						dismissProgress();
					}

					@Override
					public void onSuccess(String s, Call call, Response response) {
						StaffAppraisal appraisal = gson.fromJson(s,StaffAppraisal.class);
						// State 0 carries the list, which is posted as msg.obj and cast back to
						// the bean list in handler; state 1 means no data and only shows a toast;
						// any other state does nothing.
						if (appraisal.getState().equals("0")) {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = appraisal.getData();
							handler.sendMessage(msg);
						}
						else if (appraisal.getState().equals("1")){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.show(getResources().getString(R.string.data_no));
								}
							});
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						ToastUtils.show(getResources().getString(R.string.server_error));
					}
				});
	}


	private void showProgress() {
		if (progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.data_wait_load));
		}
		else{
			if(!progressDialog.isShowing()){
				progressDialog.show();
			}
		}
	}

	/**
	 * Keeps the dialog object after dismissing it, so showProgress can show the same one again,
	 * for example when a successful praise triggers loadAppraisals.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 点赞
	 * @param employId
     */
	@Override
	public void praiseEmployee(String employId) {
		// Sends c_id, the employee id as eplid, and bid, behind the shared progress dialog.
		if (AppUtils.isNetworkAvailable()){
			showProgress();
			OkHttpUtils.post(praiseUrl)
					.params("c_id",companyId)
					.params("eplid",employId)
					.params("bid",bizId)
					.execute(new StringCallback() {
						@Override
						public void onAfter(@Nullable String s, @Nullable Exception e) {
							super.onAfter(s, e);
							dismissProgress();
						}

						@Override
						public void onSuccess(String s, Call call, Response response) {
							Praise praise = gson.fromJson(s,Praise.class);
							// State 0 reloads the list so the row reflects the new praise; per the
							// toast texts, 1 means the praise limit is reached and 2 that this
							// employee was already praised today.
							if (praise.getState().equals("0")){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										loadAppraisals();
										ToastUtils.show("点赞成功");
									}
								});
							}
							else if ((praise.getState().equals("1"))){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtils.show("当前点赞次数已达上限");
									}
								});
							}
							else if (praise.getState().equals("2")){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtils.show("当天已赞过该员工");
									}
								});
							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							ToastUtils.show(getResources().getString(R.string.server_error));
						}
					});
		}
		else{
			ToastUtils.show(getResources().getString(R.string.net_nonet));
		}
	}

	/**
	 * 取消点赞
	 * @param employId
     */
	@Override
	public void cancelPraise(String employId) {
		if (AppUtils.isNetworkAvailable()){
			showProgress();
			// Unlike praising, the cancel request sends only c_id and eplid, without bid.
			OkHttpUtils.post(cancelPraiseUrl)
					.params("c_id",companyId)
					.params("eplid",employId)
					.execute(new StringCallback() {
						@Override
						public void onAfter(@Nullable String s, @Nullable Exception e) {
							super.onAfter(s, e);
							dismissProgress();
						}

						@Override
						public void onSuccess(String s, Call call, Response response) {
							Praise praise = gson.fromJson(s,Praise.class);
							// Only state 0 is acted on, by reloading the list; any other state
							// ends with just the dialog being closed in onAfter.
							if (praise.getState().equals("0")){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										loadAppraisals();
										ToastUtils.show("取消点赞成功");
									}
								});
							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							ToastUtils.show(getResources().getString(R.string.server_error));
						}
					});
		}
		else{
			ToastUtils.show(getResources().getString(R.string.net_nonet));
		}

	}
}
