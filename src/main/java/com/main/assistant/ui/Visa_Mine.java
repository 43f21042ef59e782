/*
 * Shows the user's visa area with three order entries. Each entry opens Visa_MyOrder with a
 * different "cilck_position" string that tells the order screen which list was chosen. The back
 * area finishes the activity.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

public class Visa_Mine extends Activity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleView;
    private LinearLayout orderAllLayout,notPayLayout,paidLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_mine);

        initViews();
    }

    private void initViews(){
        backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.topbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的");

        orderAllLayout = (LinearLayout) findViewById(R.id.ll_myorder);
        notPayLayout = (LinearLayout) findViewById(R.id.ll_notPay);
        paidLayout = (LinearLayout) findViewById(R.id.ll_payied);

        // All three entries share this activity as their listener and are told apart by view id in
        // onClick.
        notPayLayout.setOnClickListener(this);
        orderAllLayout.setOnClickListener(this);
        paidLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Declared once and assigned in each case, because each branch builds its own intent.
        Intent intent;
        // The codes sent are "1" for all orders, "2" for paid and "3" for awaiting payment,
        // matching the case comments. The receiving screen must read the extra under the same key,
        // spelled "cilck_position".
        switch (view.getId()){
            case R.id.ll_myorder://点击进入全部订单
                intent = new Intent(this,Visa_MyOrder.class);
                intent.putExtra("cilck_position","1");
                startActivity(intent);
                break;
            case R.id.ll_notPay://点击进入待支付
                intent = new Intent(this,Visa_MyOrder.class);
                intent.putExtra("cilck_position","3");
                startActivity(intent);
                break;
            case R.id.ll_payied://点击进入已支付
                intent = new Intent(this,Visa_MyOrder.class);
                intent.putExtra("cilck_position","2");
                startActivity(intent);
                break;
            case R.id.topbar_back_lay:
                finish();
                break;
            default:break;
        }
    }
}
