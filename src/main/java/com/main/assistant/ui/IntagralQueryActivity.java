/*
 * Shows the current integral and card phone number received as "integral" and "phone" extras, and
 * opens the integral record list from its record link. If the Intent carries a "message" extra, an
 * alert shows it, and the alert's only button closes this screen.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;

public class IntagralQueryActivity extends Activity implements View.OnClickListener
{
    private LinearLayout topbar_back_lay;
    private TextView topbar_title_tv;
    private TextView tv_current_value_intagral;
    private TextView tv_value_vipcard;
    private TextView tv_record_intagral_query;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, which is the point where Android locks window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intagral_query);
        initView();
    }

    private void initView()
    {
        topbar_back_lay = (LinearLayout) findViewById(R.id.topbar_back_lay);
        topbar_back_lay.setVisibility(View.VISIBLE);
        topbar_back_lay.setOnClickListener(this);

        topbar_title_tv = (TextView) findViewById(R.id.topbar_title);
        topbar_title_tv.setVisibility(View.VISIBLE);
        topbar_title_tv.setText("积分查询");
        tv_current_value_intagral=(TextView)findViewById(R.id.tv_current_value_intagral);
        tv_value_vipcard=(TextView)findViewById(R.id.tv_value_vipcard);
        tv_record_intagral_query=(TextView)findViewById(R.id.tv_record_intagral_query);
        tv_value_vipcard.setOnClickListener(this);
        tv_record_intagral_query.setOnClickListener(this);

        //接收传递的值
        Intent intent=getIntent();
        String inte_value=intent.getStringExtra("integral");
        String phone=intent.getStringExtra("phone");
        tv_current_value_intagral.setText(inte_value);
        tv_value_vipcard.setText(phone);


        // 弹框提示消息
        String message = intent.getStringExtra("message");
        // IntagralActivity's launch shown here sets no "message" extra, so opening the screen from
        // there never shows this alert.
        if (message != null)
        {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle("提示");
            ab.setMessage(message);
            ab.setPositiveButton("返回", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Confirming the alert closes the whole screen, not just the dialog, so the
                    // user goes back to the screen that opened it.
                    finish();
                }
            });
            ab.show();
        }
    }

    /**
     * The back bar closes the screen. The record link opens IntagralRecordActivity with no extras,
     * since that screen reads the customer id from UserSession itself.
     */
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.topbar_back_lay:
                finish();
                break;
            case R.id.tv_record_intagral_query:
                Intent intent1=new Intent();
                intent1.setClass(this, IntagralRecordActivity.class);
                startActivity(intent1);
                break;
        }
    }


}
