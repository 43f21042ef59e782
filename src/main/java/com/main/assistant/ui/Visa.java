/*
 * Visa menu screen: tapping one row starts Visa_Handle, tapping the other starts Visa_Trace, and
 * the top-bar back layout finishes the activity.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

public class Visa extends Activity implements View.OnClickListener {
	private LinearLayout handle,trace;// 美行签证选择类型

	//controll
	private LinearLayout back_lay;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa);

		initView();
	}

	/**
	 * 加载控件
	 */
	private void initView() {
		handle = (LinearLayout) findViewById(R.id.ll_visa_handle);//办理签证
		trace = (LinearLayout) findViewById(R.id.ll_visa_trace);// 跟踪进度
		back_lay = (LinearLayout) findViewById(R.id.topbar_back_lay);
		title = (TextView)findViewById(R.id.topbar_title);
		//标题
		title.setText("美行签证");
		//返回键
		back_lay.setVisibility(View.VISIBLE);
		
		title.setVisibility(View.VISIBLE);
		//添加监听器
		handle.setOnClickListener(this);
		trace.setOnClickListener(this);
		back_lay.setOnClickListener(this);
	}


	/**
	 * 单击后添加监听器回调
	 */
	@Override
	public void onClick(View v) {
		// One Intent variable is declared in the first case and reassigned in the second; clicks
		// from any other view fall to default and do nothing.
		switch (v.getId()) {
		case R.id.ll_visa_handle:// 办理签证
			Intent intent = new Intent(Visa.this, Visa_Handle.class);
			startActivity(intent);
			break;
		case R.id.ll_visa_trace:
			intent = new Intent(Visa.this, Visa_Trace.class);/* 跟踪进度 */
			startActivity(intent);
			break;
		case R.id.topbar_back_lay:
			finish();
			break;
		default:
			break;
		}
	}

}
