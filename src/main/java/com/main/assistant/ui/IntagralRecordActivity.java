/*
 * The user picks a start and an end date, each in yyyy-MM-dd. If the range is valid, the customer
 * id and both dates are posted to the ConsumptionRecords web service. Each entry of the
 * ConsumeBean reply becomes a map row in records, a list shared with IntegralRecordAdapter.
 * Tapping a row sends that row's fields to IntagralDetailActivity. isFirstQuery records whether a
 * query has returned state "0", which changes how an invalid range is handled. The loading dialog
 * follows the same show and hide pattern as the integral menu.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.main.assistant.R;
import com.main.assistant.adapter.IntegralRecordAdapter;
import com.main.assistant.session.UserSession;
import com.main.assistant.data.model.ConsumeBean;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.util.HttpHelper;
import com.main.assistant.util.JsonUtils;
import com.main.assistant.util.ToastUtils;
import com.main.assistant.tools.DatePickerHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntagralRecordActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{

    private TextView tv_date_start;
    private TextView tv_date_end;
    private TextView tv_intagral_query;
    private ListView lv_intagral_query;
    /**
     * The same list object is given to the adapter, so changes only show after
     * notifyDataSetChanged. It is cleared before each query and on replies with state "1" or "2".
     */
    private List<Map<String, String>> records = new ArrayList<Map<String, String>>();
    private IntegralRecordAdapter adapter;
    private String result2;
    private ProgressDialog mLoadingDialog;
    private String logTag = "IntagralRecordActivity_______________________+++";
    private final String consumptionRecordsUrl = "http://www.assistant-service.example/webservice/"+UrlTools.FileName.LiXuan+".asmx/"+UrlTools.InterfaceLixuan.ConsumptionRecords;
    /**
     * These fields act only as temporaries for the current loop entry and keep the last entry's
     * values after a reply.
     */
    private String date;
    private String phone;
    private String integral;
    private String productName;
    private String result3;
    private String vipName;
    private ConsumeBean consumeBean;
    private String integralTotal;
    private LinearLayout topbar_back_lay;
    private TextView topbar_title_tv;
    /**
     * Set to false after a state "0" reply and back to true in the invalid-range branch of
     * onClick.
     */
    boolean isFirstQuery = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intagral_record);
        initView();
    }

    private void initView()
    {
        topbar_back_lay = (LinearLayout) findViewById(R.id.topbar_back_lay);
        topbar_back_lay.setVisibility(View.VISIBLE);
        topbar_back_lay.setOnClickListener(this);

        topbar_title_tv = (TextView) findViewById(R.id.topbar_title);
        topbar_title_tv.setVisibility(View.VISIBLE);
        topbar_title_tv.setText("积分记录");


        tv_date_start = (TextView) findViewById(R.id.tv_date_start_record);
        tv_date_end = (TextView) findViewById(R.id.tv_date_end_record);
        tv_intagral_query = (TextView) findViewById(R.id.tv_intagral_query);
        lv_intagral_query = (ListView) findViewById(R.id.lv_intagral_record);


        tv_date_start.setOnClickListener(this);
        tv_date_end.setOnClickListener(this);
        tv_intagral_query.setOnClickListener(this);

        adapter = new IntegralRecordAdapter(this, records);
        lv_intagral_query.setAdapter(adapter);
        lv_intagral_query.setOnItemClickListener(this);
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_date_start_record:
                // The chosen date is stored only as text in the view, and queryRecords reads it
                // back from there.
                DatePickerHelper.createTimePickerBuilder(IntagralRecordActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_date_start.setText(formatDate(date));
                        }
                }).build().show();
                break;
            case R.id.tv_date_end_record:
                DatePickerHelper.createTimePickerBuilder(IntagralRecordActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_date_end.setText(formatDate(date));
                    }
                }).build().show();
                break;
            case R.id.tv_intagral_query:
                String start = tv_date_start.getText().toString();
                String end = tv_date_end.getText().toString();
                // While either view still shows this prompt text, no request is sent.
                if (start.equals("请您选择日期") || end.equals("请您选择日期"))
                {
                    ToastUtils.show("请您选择日期");
                    return;
                }
                // Also false when either text fails to parse as yyyy-MM-dd.
                boolean isValid = isDateRangeValid(start, end);
                if (!isValid)
                {
                    // With no successful query yet, an invalid range only shows a toast. After
                    // one, the else branch still runs a query: tag_start and tag_end are read from
                    // the same views as start and end, so they are equal. isFirstQuery then goes
                    // back to true, so the next invalid range only toasts.
                    if (isFirstQuery)
                    {
                        ToastUtils.show("日期不正确");
                    } else
                    {
                        String tag_start = tv_date_start.getText().toString();
                        String tag_end = tv_date_end.getText().toString();
                        if (tag_start.equals(start) || tag_end.equals(end))
                        {
                            isFirstQuery = true;
                            records.clear();
                            queryRecords();
                        }
                    }
                    return;
                }
                // Old rows are cleared before the request; the list on screen changes only when a
                // callback calls notifyDataSetChanged.
                records.clear();
                queryRecords();
                break;
            case R.id.topbar_back_lay:
                finish();
                break;
        }
    }

    /**
     * Reads both dates from the text views, not from parameters, so the request uses whatever the
     * views show at call time.
     */
    private void queryRecords()
    {
        showLoading();
        final String start = tv_date_start.getText().toString();
        final String end = tv_date_end.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("c_id", UserSession.getCustomerId(this));
        params.put("startTime", start);
        params.put("endTime", end);
        HttpHelper.request(consumptionRecordsUrl, params, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                consumeBean = JsonUtils.fromJson(response, new TypeToken<ConsumeBean>() {
                }.getType());
                // Compared with equals on the state itself. The three states are handled by
                // separate ifs, so any other value leaves the list as it was cleared.
                if (consumeBean.getState().equals("0"))
                {
                    for (int i = 0; i < consumeBean.getMessageJson().size(); i++)
                    {
                        vipName = consumeBean.getMessageJson().get(i).getXF_VIPNAME();
                        date = consumeBean.getMessageJson().get(i).getXF_DATE();
                        integralTotal = consumeBean.getMessageJson().get(i).getTotal();
                        phone = consumeBean.getMessageJson().get(i).getXF_VIPCODE();
                        productName = consumeBean.getMessageJson().get(i).getXF_PLUNAME();
                        integral = consumeBean.getMessageJson().get(i).getXF_JFTOTAL();

                        Map<String, String> item = new HashMap<>();
                        item.put("date", date);
                        // ProductName, XF_JFTOTAL, Phone and VIPName are read back in onItemClick;
                        // rename them together.
                        item.put("Integraltotal", integralTotal);
                        item.put("ProductName", productName);
                        item.put("XF_JFTOTAL", integral);
                        item.put("Phone", phone);
                        item.put("VIPName", vipName);
                        records.add(item);
                    }
                    adapter.notifyDataSetChanged();
                    // Cleared only by a state "0" reply, which turns on the re-query path for
                    // invalid ranges in onClick.
                    isFirstQuery = false;
                }
                // Both states "1" and "2" empty the list and refresh it, so stale rows never stay
                // on screen beside the toast.
                if (consumeBean.getState().equals("1"))//空数据
                {
                    ToastUtils.show("当前日期没有积分记录");
                    records.clear();
                    adapter.notifyDataSetChanged();
                }
                if (consumeBean.getState().equals("2"))
                {
                    ToastUtils.show("请先进行身份验证");
                    records.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int status, Exception e) {
                hideLoading();
                ToastUtils.show("网络异常，请稍后重试");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //返回true时为正确的日期
    public boolean isDateRangeValid(String startDate, String endDate)
    {
        boolean flag = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Date dt1 = df.parse(startDate);
            Date dt2 = df.parse(endDate);
            // The two conditions together mean start at or before end.
            if (dt1.getTime() == dt2.getTime() || dt1.getTime() < dt2.getTime()) // 相等，或结束时间大于开始时间
            {
                flag = true;
            } else if (dt1.getTime() > dt2.getTime())
            {
                flag = false; // 开始时间大于结束时间
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return flag;
    }

    /**
     * As on the integral menu: not cancelable by the user, and a new dialog after each hide.
     */
    private void showLoading()
    {
        if (mLoadingDialog == null)
        {
            mLoadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
        } else
        {
            mLoadingDialog.show();
        }
    }

    /**
     * Clearing the field makes the next showLoading build a new dialog, not show the cancelled
     * one.
     */
    private void hideLoading()
    {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    /**
     * Uses the same pattern that isDateRangeValid parses, so a picked date always parses back.
     */
    private String formatDate(Date date)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        intent.setClass(IntagralRecordActivity.this, IntagralDetailActivity.class);
        // Every extra comes from the tapped row.
        intent.putExtra("pro_name", records.get(position).get("ProductName"));
        System.out.println(records.get(position).get("ProductName")+"+++++++++++++++++++++++++++++++++++++++++++++");
        intent.putExtra("Date", records.get(position).get("date"));
        intent.putExtra("Phone", records.get(position).get("Phone"));
        intent.putExtra("Integral", records.get(position).get("XF_JFTOTAL"));
        // Prints the integral field, which holds the last entry of the latest reply, not the
        // tapped row.
        System.out.println(integral+"+++++++++++++++++++++++++++++++++++++++++++++");
        intent.putExtra("VIPName", records.get(position).get("VIPName"));
        startActivity(intent);
    }
}
