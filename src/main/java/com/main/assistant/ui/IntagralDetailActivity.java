/*
 * Shows one integral record passed in by the launching Intent. The "Date", "Phone" and "VIPName"
 * extras go straight into text views. The comma-separated "pro_name" and "Integral" extras are
 * split and paired by index into maps, which IntegralDetailAdapter shows through the shared
 * records list. initView must run before initValues, because initValues writes to views and to the
 * adapter that initView creates.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.adapter.IntegralDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntagralDetailActivity extends Activity implements View.OnClickListener
{
    private String[] pro_names;
    private String[] pro_intagrals;
    private IntegralDetailAdapter adapter;
    private TextView tv_date;
    private TextView tv_vipcard_value;
    private TextView tv_username_value;
    private TextView tv_vipcard;
    private TextView tv_username;
    private TextView tv_productname;
    private TextView tv_productintagral;
    private ListView lv_intagral_query_record;
    /**
     * The adapter holds this same list, so rows added in initValues appear once
     * notifyDataSetChanged is called.
     */
    private List<Map<String, String>> records = new ArrayList<Map<String, String>>();
    private LinearLayout topbar_back_lay;
    private TextView topbar_title_tv;
    private String pro_names_value;
    private String pro_intagral_value;
    private String date;
    private String phone;
    private String user;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intagral_query_detail);

        initView();
        initValues();
    }

    private void initView()
    {
        topbar_back_lay = (LinearLayout) findViewById(R.id.topbar_back_lay);
        topbar_back_lay.setVisibility(View.VISIBLE);
        topbar_back_lay.setOnClickListener(this);

        topbar_title_tv = (TextView) findViewById(R.id.topbar_title);
        topbar_title_tv.setVisibility(View.VISIBLE);
        topbar_title_tv.setText("积分详情");


        tv_date = (TextView) findViewById(R.id.tv_date_item);
        tv_vipcard_value = (TextView) findViewById(R.id.tv_vipcard_value_query_detail);
        tv_username_value = (TextView) findViewById(R.id.tv_username_value_query_detail);
        tv_vipcard = (TextView) findViewById(R.id.tv_vipcard_query_detail);
        tv_username = (TextView) findViewById(R.id.tv_username_query_detail);
        tv_productname = (TextView) findViewById(R.id.tv_productname_query_detail);
        tv_productintagral = (TextView) findViewById(R.id.tv_productintagral_query_detail);

        lv_intagral_query_record = (ListView) findViewById(R.id.lv_intagral_query_detail);


        tv_date.setOnClickListener(this);
        tv_vipcard_value.setOnClickListener(this);
        tv_username_value.setOnClickListener(this);
        // The adapter is bound while records is still empty and is filled by initValues
        // afterwards.
        adapter = new IntegralDetailAdapter(this, records);
        lv_intagral_query_record.setAdapter(adapter);
    }

    /**
     * Only the back bar has a case here, and it closes the screen.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.topbar_back_lay:
                finish();
                break;
        }

    }

    private void initValues()
    {
        //接收传递过来的值
        Intent intent=getIntent();
        // A missing extra yields null; the two extras that get split must be present, because
        // splitting null throws.
        date=intent.getStringExtra("Date");
        phone = intent.getStringExtra("Phone");
        pro_names_value = intent.getStringExtra("pro_name");
        pro_intagral_value = intent.getStringExtra("Integral");
        user=intent.getStringExtra("VIPName");
        tv_username_value.setText(user);
        tv_date.setText(date);
        tv_vipcard_value.setText(phone);
        // Names and integrals are paired by position: "A,B" with "10,20" gives rows {A,10} and
        // {B,20}. The loop counts names, so the integral string must split into at least as many
        // parts, or indexing pro_intagrals throws.
        pro_names = splitByComma(pro_names_value);
        pro_intagrals = splitByComma(pro_intagral_value);
        List<String> name=new ArrayList<String>();
        for(int i=0;i<pro_names.length;i++) {
            //列表绑定数据
            Map<String, String> item = new HashMap<String, String>();
            item.put("pro_name", pro_names[i]);
            item.put("integral", pro_intagrals[i]);
            records.add(item);
        }
        // One refresh after all rows are added, instead of one per row.
        adapter.notifyDataSetChanged();


    }

    /**
     * String.split takes a regular expression; the comma is literal. Trailing empty parts are
     * dropped, so "A,B," yields two parts, and an empty string yields one empty part.
     */
    public String[] splitByComma(String text) {
        return text.split(",");
    }

}
