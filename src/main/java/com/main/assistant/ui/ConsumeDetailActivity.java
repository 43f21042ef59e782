/*
 * Read-only detail screen: onCreate shows the back button and title, then copies six string extras
 * into their TextViews. The back button is the screen's only action.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

/**
 * 消费详情界面，显示ConsumeQueryActivity传来的一条消费记录
 */
public class ConsumeDetailActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_detail);
        LinearLayout ll_back_topbar = (LinearLayout) findViewById(R.id.topbar_back_lay);
        ll_back_topbar.setVisibility(View.VISIBLE);
        ll_back_topbar.setOnClickListener(this);
        TextView tv_title_topbar = (TextView) findViewById(R.id.topbar_title);
        tv_title_topbar.setText("消费详情");

        // Extras are read by these exact keys, so the starting screen must put them under the same
        // names. A missing extra shows as an empty field, since TextView displays null text as
        // nothing.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_name_consume_detail)).setText(intent.getStringExtra("pro_name"));
        ((TextView) findViewById(R.id.tv_date_consume_detail)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.tv_singleprice_consume_detail)).setText(intent.getStringExtra("pro_singleprice"));
        ((TextView) findViewById(R.id.tv_price_consume_detail)).setText(intent.getStringExtra("pro_price"));
        ((TextView) findViewById(R.id.tv_total_consume_detail)).setText(intent.getStringExtra("pro_total"));
        ((TextView) findViewById(R.id.tv_pludsc_consume_detail)).setText(intent.getStringExtra("pro_pludsc"));
    }

    @Override
    public void onClick(View v) {
        // The listener is attached only to the top bar's back layout, so this is the only click to
        // handle.
        if (v.getId() == R.id.topbar_back_lay) {
            finish();
        }
    }
}
