/*
 * Lists visa products for one country and opens a detail screen for the tapped product. onCreate
 * reads the usa_address and country_name extras. initViews uses them as the top-bar button text
 * and the title, and binds an empty list to the adapter. Only after that are the generated
 * products added and the adapter told to redraw. The item listener passes the tapped bean's title
 * and price to Visa_Product_Detail, which reads them back under the same keys.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.adapter.ProductListAdapter;
import com.main.assistant.data.model.Visa_Product_Bean;

import java.util.ArrayList;
import java.util.List;

public class Visa_Product extends Activity implements OnClickListener {
	private LinearLayout backLayout;
	private LinearLayout functionLayout;
	private Button functionButton;
	private TextView titleView;
	private ListView listView;

	private String usaAddress;
	private String countryName;
	private List<Visa_Product_Bean> productList;
	private ProductListAdapter productAdapter;
	private Context context;
	private String logTag = "Visa_Product";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_product);

		usaAddress = getIntent().getStringExtra("usa_address");
		countryName = getIntent().getStringExtra("country_name");
		Log.e(logTag, usaAddress);

		// initViews must run first because it creates productList and productAdapter, which the
		// next two lines use.
		initViews();
		productList.addAll(buildProducts());
		productAdapter.notifyDataSetChanged();
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(countryName);
		
		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		
		functionLayout = (LinearLayout) findViewById(R.id.topbar_function_lay);
		functionLayout.setVisibility(View.VISIBLE);
		functionButton = (Button) findViewById(R.id.topbar_function);
		functionButton.setVisibility(View.VISIBLE);
		functionButton.setOnClickListener(this);
		functionButton.setText(usaAddress);
		
		listView = (ListView) findViewById(R.id.lv_visa_product);
		productList = new ArrayList<Visa_Product_Bean>();
		productAdapter = new ProductListAdapter(this, productList);

		listView.setAdapter(productAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The keys "title" and "price" must match the keys Visa_Product_Detail reads with
				// getStringExtra, or the detail screen shows empty text.
				intent.putExtra("title", productList.get(position).getTitle());
				intent.putExtra("price", productList.get(position).getPrice());

				intent.setClass(Visa_Product.this, Visa_Product_Detail.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back_lay:
			finish();
			break;
		// The top-bar function button, which shows the address text, closes the screen in the same
		// way as the back area.
		case R.id.topbar_function:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds ten identical beans with the same drawable, title and price, so every row looks alike
	 * and any tap sends the same extras.
	 */
	private List<Visa_Product_Bean> buildProducts() {
		List<Visa_Product_Bean> productList = new ArrayList<Visa_Product_Bean>();

		for (int i = 0; i < 10; i++) {
			Visa_Product_Bean bean = new Visa_Product_Bean(R.drawable.activity3, "这是美国签证[北京送签]", "￥2000");
			productList.add(bean);
		}

		return productList;
	}
}
