/*
 * Shows the contact details step of the visa flow with a titled top bar. Its only logic is
 * navigation: the next-step button opens Visa_Pay and the back area finishes the activity. No
 * input from this screen is read or passed on to the next activity.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

public class Visa_Contact_Infromation extends Activity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleView;
    private TextView nextStepView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_contact_information);

        initViews();
    }

    private void initViews(){
        backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.topbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("填写联系人信息");

        nextStepView = (TextView) findViewById(R.id.tv_next_step2);
        nextStepView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Starts Visa_Pay without extras, so nothing entered here reaches it through the
            // intent.
            case R.id.tv_next_step2://进入付款页面
                Intent intent = new Intent(this,Visa_Pay.class);
                startActivity(intent);
                break;
            case R.id.topbar_back_lay:
                finish();
                break;
            default:break;
        }
    }
}
