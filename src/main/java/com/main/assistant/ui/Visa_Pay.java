/*
 * Shows the contact-information layout under its top-bar title and closes the screen when the back
 * area is tapped; the back area is the only view given a listener.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

public class Visa_Pay extends Activity implements OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_pay);
		initViews();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("填写联系人信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back area is registered, so any other id falls through to default and does
		// nothing.
		case R.id.topbar_back_lay:
			finish();
			break;
		default:
			break;
		}
	}
}
