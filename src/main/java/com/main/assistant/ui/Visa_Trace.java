/*
 * Static screen: onCreate sets the layout and shows the back bar and a fixed title, and the only
 * click handled closes the screen.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

/**
 * 跟踪进度
 */
public class Visa_Trace extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_trace);
		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("跟踪进度");
	}

	@Override
	public void onClick(View v) {
		// The back layout is the only view given this listener.
		if (v.getId() == R.id.topbar_back_lay) {
			finish();
		}
	}
}
