/*
 * Verifies a phone number with a code before an application status query: the user requests a
 * code, types it back, and the typed code is checked locally before it is submitted. onCreate
 * builds a request token from the current date once. sendVerifyRequest sends that token with the
 * phone and customer ID, and a state 0 reply stores the code in expectedCode. submitVerifyCode
 * contacts the server only when the typed code equals expectedCode, so a code must be requested
 * first. A sixty-second VerifyCountDownTimer locks the request button between requests.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.main.assistant.R;
import com.main.assistant.session.UserSession;
import com.main.assistant.data.model.StatusBean;
import com.main.assistant.data.model.StatusSubmit;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.util.CryptoUtils;
import com.main.assistant.util.HttpHelper;
import com.main.assistant.util.JsonUtils;
import com.main.assistant.util.ToastUtils;
import com.main.assistant.util.ValidatorUtils;
import com.main.assistant.tools.AppUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请状态查询，身份验证
 */

public class StatusVerifyActivity extends Activity implements View.OnClickListener {

	private EditText phoneInput;
	private EditText codeInput;
	private TextView submitButton;
	private Button getCodeButton;
	
	private StatusBean statusBean;
	private StatusSubmit submitBean;

	/**
	 * 生成的校验串，随请求发送给服务器
	 */
	private String generatedCode;

	/**
	 * 希望得到的验证码
	 */
	private String expectedCode;

	private String TAG = "StatusVerifyActivity";

	private ProgressDialog progressDialog;

	private LinearLayout backBar;

	private TextView titleView;

	private final String getCodeUrl = "http://www.app-host.example/webservice/" + UrlTools.FileName.LiXuan +
			".asmx/" + UrlTools.InterfaceLixuan.signup_yzm_code;

	private final String verifyUrl = "http://www.app-host.example/webservice/" + UrlTools.FileName.LiXuan +
			".asmx/" + UrlTools.InterfaceLixuan.Verification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_status_query);
		initViews();
		// Runs once per activity creation, so the token keeps the date on which the screen was
		// opened.
		generateCode();
	}
	
	private void initViews(){
		
		backBar = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backBar.setVisibility(View.VISIBLE);
		backBar.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("身份验证");
		
		phoneInput =(EditText) findViewById(R.id.et_phonenumber);
		codeInput =(EditText) findViewById(R.id.et_shuruyanzhengma);
		getCodeButton =(Button) findViewById(R.id.tv_huoquyanzhengma);
		submitButton =(TextView) findViewById(R.id.tv_tijiaoyanzhengma);

		phoneInput.setOnClickListener(this);
		codeInput.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_huoquyanzhengma:
				requestVerifyCode();
				break;
			case R.id.tv_tijiaoyanzhengma:
				submitVerifyCode();
				break;
			case R.id.topbar_back_lay:
				finish();
				break;
		}
	}
	
	/**
	 * 提交信息到服务器验证
	 */
	private void submitVerifyCode(){
		// expectedCode stays null until a code request returns state 0, and equals(null) is false,
		// so before that every submit ends in the wrong-code toast.
		if(codeInput.getText().toString().equals(expectedCode)) {
			Map<String, String> params = new HashMap<>();
			params.put("phone",phoneInput.getText().toString());
			params.put("c_id", UserSession.getCustomerId(this));
			params.put("code", codeInput.getText().toString());

			HttpHelper.request(verifyUrl, params,new HttpHelper.HttpCallback() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(String response) {
					submitBean = JsonUtils.fromJson(response , StatusSubmit.class);

					// State 0 means already verified and keeps the screen open; state 1 means
					// success and closes it; any other state gives no feedback.
					if(submitBean.getState().toString().equals("0")){
						ToastUtils.show("您已经验证过");
					}

					if(submitBean.getState().toString().equals("1")){
						ToastUtils.show("验证成功");
						finish();
					}
				}

				@Override
				public void onFailure(int state, Exception e) {
					ToastUtils.show("网络异常，请稍后重试");
				}
			});

		}
		else {
			ToastUtils.show("请您输入正确的验证码");
		}
	}


	/**
	 * 获取验证码发送成功
	 */
	public void showSentDialog(){
		// Both buttons have empty listeners, so either one just closes this purely informational
		// dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("获取验证码");
		dialog.setMessage("已发送验证码");
		dialog.setCancelable(true);
		dialog.setPositiveButton("确认", 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.setNegativeButton("取消", 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.show();
	}

	public void requestVerifyCode() {
		// Trimmed only for these checks; sendVerifyRequest reads the field again as typed.
		String phone = phoneInput.getText().toString().trim();
		if(TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请您输入手机号码", Toast.LENGTH_SHORT).show();
		} else if(!ValidatorUtils.isPhoneNumber(phone)) {
			Toast.makeText(this, "请您输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			//在获取验证码之前判断手机号码是否正确
			//当手机号码正确的时候才开始倒计时并请求验证码

			VerifyCountDownTimer timer = new VerifyCountDownTimer(1000 * 60, 1000);//60s倒计时
			timer.start();/**启动倒计时计时器*/
			sendVerifyRequest();
		}
	}

	/**
	 * 生成校验串
	 */
	private void generateCode(){
		// Calendar.MONTH counts from zero, hence the +1; a MONTH value of 2, for example, is
		// written as 3. The three fixed strings alternate with year, month and day, and the joined
		// text is passed to CryptoUtils.encrypt.
		Calendar calendar = Calendar.getInstance();
		generatedCode = CryptoUtils.encrypt("YOUR_SECRET_PART_1" + calendar.get(Calendar.YEAR)
				+"YOUR_SECRET_PART_2"+(calendar.get(Calendar.MONTH)+1)+"YOUR_SECRET_PART_3"+calendar.get(Calendar.DAY_OF_MONTH));
	}

	private void sendVerifyRequest(){
		// The dialog is shown before the network check and closed at once when offline.
		showProgress();
		if (!AppUtils.isNetworkAvailable()) {
			dismissProgress();
			ToastUtils.show("网络异常，请稍后重试");
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("phone", phoneInput.getText().toString());
			params.put("c_id", UserSession.getCustomerId(this));
			// The date-based token from generateCode is sent in the nicai field.
			params.put("nicai", generatedCode);
			HttpHelper.request(getCodeUrl, params,new HttpHelper.HttpCallback() {
				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(String response) {
					dismissProgress();
					statusBean = JsonUtils.fromJson(response, StatusBean.class);
					/**
					 * 状态码为0时发送成功，
					 * 状态码为1时已经验证过，
					 * 状态码为2时需重新发送
					 */
					if(statusBean.getState().equals("0")) {
						// The reply's messageJson becomes the code that submitVerifyCode compares
						// against.
						expectedCode = statusBean.getMessageJson().toString();
						showSentDialog();
					}
					if (statusBean.getState().equals("1")){
						ToastUtils.show("您已经验证过");
					}
					if (statusBean.getState().equals("2")){
						ToastUtils.show("请重新发送");
					}
				}

				@Override
				public void onFailure(int state, Exception e) {
					// A failed request only closes the dialog and shows no message.
					dismissProgress();
				}
			});
		}
	}


	/**
	 * 实现倒计时结束前不再发送验证码
	 */
	private class VerifyCountDownTimer extends CountDownTimer {
		public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔

		}

		@Override
		/**
		 * 计时过程显示
		 */
		public void onTick(long millisUntilFinished) {
			// Applied on every tick so the button stays unclickable; integer division turns 42,500
			// ms left into 42s.
			getCodeButton.setClickable(false);//防止重复点击
			getCodeButton.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		/**
		 * 计时完毕时触发
		 */
		public void onFinish() {
			// Restores the button label and re-enables clicks, so a new code can be requested.
			getCodeButton.setText("获取验证码");
			getCodeButton.setTextSize(18f);
			getCodeButton.setClickable(true);

		}
	}

	private void showProgress(){
		// Reuses the held dialog when one exists; when first built it is indeterminate and not
		// cancelable.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "正在加载...", true,
					false);
		}
		else{
			progressDialog.show();
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// cancel closes the dialog and the field is cleared, so the next showProgress creates
			// a new one.
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
