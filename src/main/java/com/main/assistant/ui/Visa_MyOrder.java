package com.main.assistant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.assistant.R;

/**
 * 我的订单
 */
public class Visa_MyOrder extends Activity implements OnClickListener {
	/**
	 * Order list screen with three tabs. Which tab opens first comes from the cilck_position
	 * extra.
	 */
	private LinearLayout backLayout;
	private TextView titleView;
	private RelativeLayout allPayLayout, paidLayout, notPayLayout;
	
	private String clickPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_myorder);
		
		// The caller must pass cilck_position, because selectInitialTab compares it directly.
		clickPosition = getIntent().getStringExtra("cilck_position");
		initViews();
		// Runs after initViews, since it clicks tab layouts that initViews looks up and wires.
		selectInitialTab();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("我的订单");
		allPayLayout = (RelativeLayout) findViewById(R.id.rl_visa_allpay);
		paidLayout = (RelativeLayout) findViewById(R.id.rl_visa_paied);
		notPayLayout = (RelativeLayout) findViewById(R.id.rl_visa_notpay);
		allPayLayout.setOnClickListener(this);
		paidLayout.setOnClickListener(this);
		notPayLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back_lay:
			finish();
			break;
		case R.id.rl_visa_allpay:
		case R.id.rl_visa_paied:
		case R.id.rl_visa_notpay:
			allPayLayout.setSelected(v == allPayLayout);
			paidLayout.setSelected(v == paidLayout);
			notPayLayout.setSelected(v == notPayLayout);
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * "1" opens the all-orders tab, "2" the paid tab, and any other value the unpaid tab.
	 * performClick routes through onClick as a tap would.
	 */
	private void selectInitialTab(){
		if (clickPosition.equals("1")) {
			allPayLayout.performClick();
		} else if (clickPosition.equals("2")) {
			paidLayout.performClick();
		} else {
			notPayLayout.performClick();
		}
	}
}
