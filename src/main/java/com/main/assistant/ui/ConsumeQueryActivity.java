/*
 * Lets the customer pick a start and end date, sends them with the session customer id to a
 * consumption-records web method, and lists the returned records. Tapping either date view opens a
 * picker that writes yyyy-MM-dd text back into that view. Tapping query reads that text, checks
 * the range with isDateRangeValid and calls loadRecords. loadRecords fills mainArrs, the same list
 * object the ConsumeRecordAdapter was built on, so clearing it, refilling it and calling
 * notifyDataSetChanged refreshes the screen. onItemClick reads the same maps by position and
 * passes selected fields to ConsumeDetailActivity.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.main.assistant.R;
import com.main.assistant.adapter.ConsumeRecordAdapter;
import com.main.assistant.session.UserSession;
import com.main.assistant.data.model.ConsumeBean;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.util.HttpHelper;
import com.main.assistant.util.JsonUtils;
import com.main.assistant.util.ToastUtils;
import com.main.assistant.tools.DatePickerHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *消费查询界面
 */
public class ConsumeQueryActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private String logTag = "ConsumeQueryActivity++++++++++++++";
    //日期布局，分别是开始日期和结束日期
    private TextView tv_date_start,tv_date_end;
    //查询按钮
    private TextView tv_query_consume;
    //消费结果展示列表
    private ListView lv_query_result,lv_query_statistics;
    //消费详情列表适配器
    private ConsumeRecordAdapter mainAdapter;
    //返回
    private LinearLayout ll_back_topbar;
    //标题
    private TextView tv_title_topbar;

    /**
     * Created lazily by showProgress and set back to null by dismissProgress after a cancel, so
     * each load that follows a dismissal builds a fresh dialog.
     */
    private ProgressDialog dialog;

    //查询地址
    private final String queryUrl =  "http://www.backend.example/webservice/" + UrlTools.FileName.LiXuan
            + ".asmx/" + UrlTools.InterfaceLixuan.ConsumptionRecords;

    //消费详情列表有无更新标志
    boolean hasCosnsume = true;

    //存储消费详情的合集
    private List<Map<String,String>> mainArrs = new ArrayList<>();

    private ConsumeBean cb;

    /**
     * Scratch fields that are overwritten for each record inside the response loop; only the
     * values copied into that record's map are kept.
     */
    private String xfid,productName,quantity,unitPrice,totalPrice,saleDate,count,pay, description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_consume_query);
        initView();
    }

    //根据xml关联到控件
    private void initView(){
        ll_back_topbar = (LinearLayout)findViewById(R.id.topbar_back_lay);
        ll_back_topbar.setVisibility(View.VISIBLE);
        ll_back_topbar.setOnClickListener(this);
        tv_title_topbar = (TextView)findViewById(R.id.topbar_title);
        tv_title_topbar.setVisibility(View.VISIBLE);
        tv_title_topbar.setText("消费查询");

        //开始日期
        tv_date_start = (TextView) findViewById(R.id.tv_date_start_consume_detail);
        //结束日期
        tv_date_end = (TextView) findViewById(R.id.tv_date_end_consume);
        //查询按钮
        tv_query_consume = (TextView) findViewById(R.id.tv_consume_query_detail);
        //结果列表
        lv_query_result = (ListView) findViewById(R.id.lv_consume_detail);

        tv_date_start.setOnClickListener(this);
        tv_date_end.setOnClickListener(this);
        tv_query_consume.setOnClickListener(this);

        //消费详情列表适配器
        mainArrs = new ArrayList<Map<String, String>>();
        mainAdapter = new ConsumeRecordAdapter(this, mainArrs);
        lv_query_result.setAdapter(mainAdapter);

        //详情监听
        lv_query_result.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_date_start_consume_detail:
                DatePickerHelper.createTimePickerBuilder(this,new TimePickerView.OnTimeSelectListener(){
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //设置开始日期
                        tv_date_start.setText(formatDate(date));
                    }
                }).build().show();
                break;
            case R.id.tv_date_end_consume:
                DatePickerHelper.createTimePickerBuilder(this,new TimePickerView.OnTimeSelectListener(){
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        //设置结束日期
                        tv_date_end.setText(formatDate(date));
                    }
                }).build().show();
                break;
            case R.id.tv_consume_query_detail:

            //检查日期是否选择
            String startTime = tv_date_start.getText().toString();
            String endTime = tv_date_end.getText().toString();
            // If either view still shows the prompt text, that date was never picked, so no
            // request is sent.
            if (startTime.equals("请您选择日期") || endTime.equals("请您选择日期")) {
                ToastUtils.show("请您选择日期");
            } else {
                //检查日期是否正确
                if (isDateRangeValid(startTime, endTime)) {
                    //清空列表
                    mainArrs.clear();
                    //加载数据
                    loadRecords();
                } else {
                    if (hasCosnsume) {
                        ToastUtils.show("日期不正确");
                    } else {
                        // These are read from the same views as startTime and endTime just above,
                        // so the comparison always holds. After a successful load (flag false),
                        // the first press with a reversed range still reloads and sets the flag
                        // back to true; the next such press only shows the toast.
                        String tempStartTime = tv_date_start.getText().toString();
                        String tempEndTime = tv_date_end.getText().toString();
                        if (tempStartTime.equals(startTime) && tempEndTime.equals(endTime)) {
                            hasCosnsume = true;
                            mainArrs.clear();
                            loadRecords();
                        }
                    }

                }
            }
            break;
            case R.id.topbar_back_lay:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadRecords(){

        showProgress();

        // The request uses whatever text the date views hold when it runs; the query branch has
        // already checked that text with isDateRangeValid.
        String startTime = tv_date_start.getText().toString();
        String endTime = tv_date_end.getText().toString();
        Map<String,String> paramsMap = new HashMap<>();

        //客户id
        paramsMap.put("c_id", UserSession.getCustomerId(this));
        //开始日期
        paramsMap.put("startTime",startTime);
        //结束日期
        paramsMap.put("endTime",endTime);

        HttpHelper.request(queryUrl, paramsMap, new HttpHelper.HttpCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String res) {
                // The body is parsed into the cb field. State "0" carries records, "1" means none
                // were found and "2" means identity verification is needed; each of these branches
                // ends by dismissing the progress dialog.
                cb = JsonUtils.fromJson(res,
                        new TypeToken<ConsumeBean>() {} .getType());
                if (cb.getState().equals("0")){
                    for (int i = 0; i < cb.getMessageJson().size(); i++) {
                        // The record's list index as text; for example, the third record gets "2".
                        String proId = i +"";
                        //消费品名
                        productName = cb.getMessageJson().get(i).getXF_PLUNAME();
                        //消费数量
                        quantity = cb.getMessageJson().get(i).getXF_PLUQTY();
                        //消费单价
                        unitPrice = cb.getMessageJson().get(i).getXF_PLUPRCIE();
                        //消费总价
                        totalPrice = cb.getMessageJson().get(i).getXF_PLUTOTAL();
                        //消费时间
                        saleDate = cb.getMessageJson().get(i).getXF_DATE();
                        //消费次数
                        count = cb.getMessageJson().get(i).getCount();
                        //一次消费包含次数
                        pay = cb.getMessageJson().get(i).getPay();
                        //消费描述
                        description = cb.getMessageJson().get(i).getXF_PLUDSC();

                        //添加到数据集合
                        Map<String, String> mainMap = new HashMap<>();
                        // ConsumeRecordAdapter and onItemClick read these keys; "pro_price" holds
                        // the total price and "pro_total" holds the quantity.
                        mainMap.put("pro_id", proId);
                        mainMap.put("date", saleDate);
                        mainMap.put("count", count);
                        mainMap.put("pay", pay);

                        mainMap.put("pro_name", productName);
                        mainMap.put("pro_price", totalPrice);
                        mainMap.put("pro_singleprice", unitPrice);
                        mainMap.put("pro_total", quantity);
                        mainMap.put("pro_pludsc",description);

                        // Records are appended, so callers clear mainArrs first; otherwise an
                        // earlier result would stay above the new one.
                        mainArrs.add(mainMap);
                    }
                    //适配器通知数据集合更改
                    mainAdapter.notifyDataSetChanged();
                    // Marks a loaded result, so the next reversed-range press takes the reload
                    // path in onClick.
                    hasCosnsume = false;
                    dismissProgress();
                }
                if (cb.getState().equals("1")){
                    ToastUtils.show("没有消费记录");
                    mainArrs.clear();
                    mainAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
                if (cb.getState().equals("2")){
                    ToastUtils.show("请先进行身份验证");
                    mainArrs.clear();
                    mainAdapter.notifyDataSetChanged();
                    dismissProgress();
                }

            }

            @Override
            public void onFailure(int errCode, Exception ex) {
                // The list is refreshed without clearing it; since the query branch empties
                // mainArrs before loading, a failed request leaves the list empty.
                dismissProgress();
                ToastUtils.show("网络异常，请稍后重试");
                mainAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * 检查日期是否正确
     * @param startTime 起始日期
     * @param endTime 结束日期
     * @return 是否合理
     */
    public static boolean isDateRangeValid(String startTime,String endTime){
        boolean valid = true;
        // Uses the same pattern as formatDate, so text from the pickers parses back to the chosen
        // day at local midnight.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = df.parse(startTime);
            Date endDate = df.parse(endTime);
            // getTime returns milliseconds. A start one day after the end makes startMicros exceed
            // endMicros by 86,400,000, so the range is rejected; equal days pass.
            long startMicros = startDate.getTime();
            long endMicros = endDate.getTime();
            //开始时间晚于结束时间
            if (startMicros > endMicros){
                valid = false;
                ToastUtils.show("日期不正确");
            }
        } catch (ParseException e) {
            // If the text cannot be parsed, the exception is only logged and valid stays true.
            e.printStackTrace();
        }
        return valid;

    }

    private String formatDate(Date date){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes mainArrs directly, which matches the row because the adapter was built
        // on that same list; "count", "pay" and "pro_id" are not passed on.
        Intent intent = new Intent();
        intent.setClass(this,ConsumeDetailActivity.class);
        intent.putExtra("pro_name",mainArrs.get(position).get("pro_name"));
        intent.putExtra("date", mainArrs.get(position).get("date"));
        intent.putExtra("pro_singleprice",mainArrs.get(position).get("pro_singleprice"));
        intent.putExtra("pro_price", mainArrs.get(position).get("pro_price"));
        intent.putExtra("pro_total",mainArrs.get(position).get("pro_total"));
        intent.putExtra("pro_pludsc",mainArrs.get(position).get("pro_pludsc"));
        startActivity(intent);
    }

    /**
     * 显示加载对话框
     */
    private void showProgress() {
        if (dialog == null) {
            // Indeterminate and not cancelable, so the user cannot close it with back while
            // loading.
            dialog = ProgressDialog.show(this, "", "正在加载...", true, false);
        } else {
            dialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    private void dismissProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // Nulling the reference after cancel makes the next showProgress create a new
                // dialog; a dialog that is not showing keeps its reference and is shown again
                // instead.
                dialog.cancel();
                dialog = null;
            }
        }
    }
}
