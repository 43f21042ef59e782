/*
 * Shows one employee of the praise grid from intent extras (employId, name, pic, duty, count) and
 * posts a praise for them. onCreate fills the views once; a button tap checks the network and
 * calls praise. praise posts c_id and bid from UserSession with eplid from the extra, and on state
 * "0" adds one to the shown count locally without refetching. The progress dialog opens in praise
 * and closes in onAfter, the callback's final hook, so it goes away on success and on error.
 */
package com.main.assistant.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Response;

import com.easemob.chate.activity.BaseActivity;
import com.main.assistant.data.model.Praise;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.main.assistant.R;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.session.UserSession;
import com.main.assistant.tools.AppUtils;
import com.main.assistant.util.JsonUtils;
import com.main.assistant.util.ToastUtils;

/**
 * A staff member of the praise grid: photo, name, duty and count; the praise button praises them.
 */
public class Sq_Praise_detail extends BaseActivity implements View.OnClickListener {

	private String praiseUrl = "http://www.app-host.example/webservice/" + UrlTools.FileName.Praise +
			".asmx/" + UrlTools.InterfacePraise.aprsEmpPraise;
	/**
	 * Sent as eplid; taken from the "employId" extra in onCreate.
	 */
	private String employId;
	private ProgressDialog progressDialog;

	private LinearLayout backBar;
	private TextView titleView;
	private TextView countView;
	private Button praiseButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_praise_detail);
		backBar = (LinearLayout) findViewById(R.id.topbar_back_lay);
		titleView = (TextView) findViewById(R.id.topbar_title);
		countView = (TextView) findViewById(R.id.sq_praise_detail_count);
		praiseButton = (Button) findViewById(R.id.sq_praise_detail_praise);

		employId = getIntent().getStringExtra("employId");
		titleView.setText(getIntent().getStringExtra("name"));
		// The placeholder drawable shows while loading and on failure. The image is cached in
		// memory and on disk, so reopening the same employee reuses it.
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("pic"),
				(ImageView) findViewById(R.id.sq_praise_detail_photo),
				new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.praise_photo).showImageOnFail(R.drawable.praise_photo)
						.cacheInMemory(true).cacheOnDisk(true).build());
		((TextView) findViewById(R.id.sq_praise_detail_name)).setText(getIntent().getStringExtra("name"));
		((TextView) findViewById(R.id.sq_praise_detail_duty)).setText(getIntent().getStringExtra("duty"));
		// The count starts as the extra's text. praise later parses this text to add one, so it
		// must hold a plain integer.
		countView.setText(getIntent().getStringExtra("count"));

		backBar.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backBar.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back bar and the praise button get this listener, so any other view here is the
		// praise button. The network is checked before the dialog opens, so an offline tap only
		// shows a toast.
		if (v == backBar) {
			finish();
		} else if (AppUtils.isNetworkAvailable()) {
			praise();
		} else {
			ToastUtils.show(getResources().getString(R.string.net_nonet));
		}
	}

	private void praise() {
		progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.data_wait_load));
		OkHttpUtils.post(praiseUrl)
				.params("c_id", UserSession.getCustomerId(this))
				.params("eplid", employId)
				.params("bid", UserSession.getBid(this))
				.execute(new StringCallback() {
					@Override
					public void onAfter(@Nullable String s, @Nullable Exception e) {
						super.onAfter(s, e);
						progressDialog.dismiss();
					}

					@Override
					public void onSuccess(String s, Call call, Response response) {
						String state = JsonUtils.fromJson(s, Praise.class).getState();
						// State "0" is the only success. "1" (praise limit reached) and "2"
						// (already praised this employee today) only show a toast, and any other
						// value does nothing visible.
						if (state.equals("0")) {
							// Adds one locally, so "12" becomes "13", instead of reading the count
							// again from the server.
							countView.setText(String.valueOf(Integer.parseInt(countView.getText().toString()) + 1));
							ToastUtils.show("点赞成功");
						} else if (state.equals("1")) {
							ToastUtils.show("当前点赞次数已达上限");
						} else if (state.equals("2")) {
							ToastUtils.show("当天已赞过该员工");
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// Covers network or HTTP failure; onAfter still closes the dialog.
						ToastUtils.show(getResources().getString(R.string.server_error));
					}
				});
	}
}
