/*
 * Shows one product's details under a fixed top-bar title. The product title and price come from
 * the title and price extras set by the list screen. Many text views are looked up, but only the
 * title and price are given text here; the rest keep the text from the layout. A tap on the datum
 * row opens Visa_Datum, and a tap on the booking text opens Visa_Data.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

public class Visa_Product_Detail extends Activity implements OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView, productTitleView, priceView, processingFeeView, serviceFeeView, serviceContentView,
			transactionCycleView, interviewView, invalidDateView, stayDateView, entriesView, bookingView;
	private ImageView picView;
	private LinearLayout datumLayout, orderLayout, noticeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_product_detail);
		initViews();
	}

	private void initViews() {

		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("产品详情");

		picView = (ImageView) findViewById(R.id.iv_pro_detail_pic);

		productTitleView = (TextView) findViewById(R.id.tv_pro_detail_title);
		priceView = (TextView) findViewById(R.id.tv_pro_detail_price);
		// When an extra is absent, getStringExtra returns null, and TextView.setText treats null
		// as empty text.
		productTitleView.setText(getIntent().getStringExtra("title"));
		priceView.setText(getIntent().getStringExtra("price"));
		processingFeeView = (TextView) findViewById(R.id.tv_pro_detail_shiguanfei);
		serviceFeeView = (TextView) findViewById(R.id.tv_pro_detail_service_fee);
		serviceContentView = (TextView) findViewById(R.id.tv_service_content);
		transactionCycleView = (TextView) findViewById(R.id.tv_transaction_cycle);
		interviewView = (TextView) findViewById(R.id.tv_interview);
		invalidDateView = (TextView) findViewById(R.id.tv_invaid_data);
		stayDateView = (TextView) findViewById(R.id.tv_stay_date);
		entriesView = (TextView) findViewById(R.id.tv_numberofentries);
		datumLayout = (LinearLayout) findViewById(R.id.ll_datum);
		orderLayout = (LinearLayout) findViewById(R.id.ll_order);
		noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
		bookingView = (TextView) findViewById(R.id.tv_immediate_booking);
		bookingView.setOnClickListener(this);

		// All three rows use this activity as their listener, but onClick has a case only for
		// ll_datum. Taps on the order and notice rows reach default.
		datumLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back_lay:
			finish();
			break;
		case R.id.ll_datum:
			// These intents carry no extras, so the next screens get nothing about the chosen
			// product from here.
			startActivity(new Intent(Visa_Product_Detail.this, Visa_Datum.class));
			break;
		case R.id.tv_immediate_booking:
			startActivity(new Intent(Visa_Product_Detail.this, Visa_Data.class));
			break;
		default:
			break;
		}
	}
}
