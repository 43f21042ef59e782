/*
 * Start screen: LABELS feeds a plain list, and a tap at position i starts SCREENS[i] with
 * LABELS[i] as its title.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.main.assistant.R;

/**
 * 首页: lists the app's entries; a tap starts that screen with its label as extra "title".
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Must stay index-aligned with SCREENS, because the i-th label opens the i-th screen; for
	 * example, position 5, "投票", starts Vote.
	 */
	private static final String[] LABELS = {"美行签证", "线下积分", "验证信息", "申请钥匙", "员工点赞", "投票", "点赞"};

	private static final Class<?>[] SCREENS = {Visa.class, IntagralActivity.class, Verify_address_new.class,
			EntranceGuardApplyActivity.class, StaffAppraisalActivity.class, Vote.class, Sq_Praise.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		TextView title = (TextView) findViewById(R.id.topbar_title);
		title.setText(R.string.app_name);
		ListView entries = (ListView) findViewById(R.id.lv_main);
		entries.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, LABELS));
		entries.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the row index into the ArrayAdapter over LABELS, so it stays within both
		// arrays as long as they have equal length.
		Intent intent = new Intent(this, SCREENS[position]);
		intent.putExtra("title", LABELS[position]);
		startActivity(intent);
	}
}
