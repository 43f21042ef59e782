/*
 * Shows the insurance layout under its top-bar title. The back area closes the screen, and the
 * next-step text opens Visa_Contact_Infromation.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

/**
 * 境外保险
 */
public class Visa_Secure extends Activity implements OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView;
	private TextView nextStepView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_secure);
		initViews();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("境外保险");
		nextStepView = (TextView) findViewById(R.id.tv_next_step1);
		nextStepView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back_lay:
			finish();
			break;
		case R.id.tv_next_step1:
			// The screen starts the next one without calling finish, so it stays on the back stack
			// and pressing back on the contact screen returns here.
			startActivity(new Intent(Visa_Secure.this, Visa_Contact_Infromation.class));
			break;
		default:
			break;
		}
	}
}
