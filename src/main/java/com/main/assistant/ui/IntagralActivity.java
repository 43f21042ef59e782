/*
 * Shows a menu with three rows. The status and consumption rows open other screens straight away.
 * The integral row posts the customer id from UserSession to the GetIntegral web service and
 * parses the JSON reply into an IntegralBean. On state "0" it opens IntagralQueryActivity with
 * "integral" and "phone" extras, and states "1" and "2" show toasts instead. showLoading and
 * hideLoading share mLoadingDialog: the dialog is raised before the request and dropped in the
 * success or failure callback.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.main.assistant.R;
import com.main.assistant.session.UserSession;
import com.main.assistant.data.model.IntegralBean;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.util.HttpHelper;
import com.main.assistant.util.JsonUtils;
import com.main.assistant.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class IntagralActivity extends Activity implements View.OnClickListener {
	private RelativeLayout rl_status;
	private RelativeLayout rl_intagral;
	private RelativeLayout rl_comsumption;
	private LinearLayout topbar_back_lay;
	private TextView topbar_title_tv;
	private String logTag = "IntagralActivity+++++++++++";
	private IntegralBean integralBean;
	private String integral;
	private String phone;
	private String result2;
	private String message;
	/**
	 * Built once per instance from UrlTools constants, so GetIntegral requests from this screen go
	 * to this address.
	 */
	private final String getIntegralUrl = "http://www.assistant-service.example/webservice/"+UrlTools.FileName.LiXuan+".asmx/"+UrlTools.InterfaceLixuan.GetIntegral;
	/**
	 * Created lazily by showLoading and set back to null by hideLoading, so after a hide the next
	 * load builds a new dialog.
	 */
	private ProgressDialog mLoadingDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intagral_main);
		initView();
	}
	/**
	 * Needs setContentView to have run first, since every view here comes from that layout; the
	 * back bar and all three rows report to onClick.
	 */
	private void initView() {
		topbar_back_lay = (LinearLayout) findViewById(R.id.topbar_back_lay);
		topbar_back_lay.setVisibility(View.VISIBLE);
		topbar_back_lay.setOnClickListener(this);

		topbar_title_tv = (TextView) findViewById(R.id.topbar_title);
		topbar_title_tv.setVisibility(View.VISIBLE);
		topbar_title_tv.setText("线下积分");

		rl_status = (RelativeLayout) findViewById(R.id.rl_status);
		rl_intagral = (RelativeLayout) findViewById(R.id.rl_intagral);
		rl_comsumption = (RelativeLayout) findViewById(R.id.rl_comsumption);
		rl_status.setOnClickListener(this);
		rl_intagral.setOnClickListener(this);
		rl_comsumption.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.topbar_back_lay:
                finish();
                break;
            case R.id.rl_status://状态查询
                Intent intent = new Intent();
                intent.setClass(this, StatusVerifyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_intagral://积分查询
                // Raised before the request; onSuccess and onFailure both hide it, while onFinish
                // does nothing.
                showLoading();
                Map<String, String> params = new HashMap<>();
                // The customer id is the only parameter the service receives.
                params.put("c_id", UserSession.getCustomerId(this));
                HttpHelper.request(getIntegralUrl, params, new HttpHelper.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        integralBean = JsonUtils.fromJson(response, new TypeToken<IntegralBean>() {
                        }.getType());
                        // The state is compared through its string form. The three checks are
                        // separate ifs, so a state other than "0", "1" or "2" gives no feedback at
                        // all.
                        if (integralBean.getState().toString().equals("0")) {

                            // Each pass overwrites integral and phone, so only the last entry is
                            // sent on; with entries 100 then 250, 250 is passed. An empty list
                            // leaves the values from an earlier query, or null on the first one.
                            for (int i = 0; i < integralBean.getMessageJson().size(); i++) {
                                integral = integralBean.getMessageJson().get(i).getIntegral();
                                phone = integralBean.getMessageJson().get(i).getPhone();
                            }
                            Intent intent = new Intent();
                            intent.setClass(IntagralActivity.this, IntagralQueryActivity.class);
                            intent.putExtra("integral", integral);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        }
                        // Logged for every parsed reply, whatever its state.
                        Log.e(logTag, integralBean.getState().toString());
                        if (integralBean.getState().toString().equals("1")) {
                            ToastUtils.show("您不存在会员信息，请您注册");
                        }
                        if (integralBean.getState().toString().equals("2")) {
                            // The server's own message text becomes the toast.
                            message = integralBean.getMessage().toString();
                            ToastUtils.show(message);
                        }
                    }

                    @Override
                    public void onFailure(int status, Exception e) {
                        // A failed request only removes the dialog; the user sees no message.
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                    }
                });

                break;
            case R.id.rl_comsumption://消费查询
                Intent intent1 = new Intent();
                intent1.setClass(this, ConsumeQueryActivity.class);
                startActivity(intent1);
                break;
        }
	}

    /**
     * Arguments mean an empty title, indeterminate progress and not cancelable, so the back key
     * cannot dismiss it while a request runs.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
        } else {
            mLoadingDialog.show();
        }
    }

    /**
     * Cancelling and clearing the field keeps showLoading from reusing a cancelled dialog.
     */
    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

}
