/*
 * Entry screen for visa handling: it loads a grid of popular countries from a web service and
 * offers a search box, a more-countries link and a "mine" link. onCreate must call initViews
 * before loadHotNations, because the request callback appends to items and notifies the adapter
 * that initViews builds over that same list. A blocking progress dialog is shown for the request
 * and dismissed on every outcome; dismissing also clears the reference, so the next showProgress
 * creates a new dialog. Search and more-countries both open VisaMoreCountry, and search adds the
 * typed text and a search flag.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.adapter.HotNationAdapter;
import com.main.assistant.data.model.Visa_HotNation;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.tools.AppUtils;
import com.main.assistant.util.HttpHelper;
import com.main.assistant.util.JsonUtils;
import com.main.assistant.util.ToastUtils;
import com.main.assistant.ui.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Visa_Handle extends Activity implements View.OnClickListener {

    private LinearLayout backLayout,rightLayout;
    private TextView titleView,rightTextView;
    private TextView moreCountryView,searchView;
    private EditText searchEdit;
    private LinearLayout mainLayout;

    private MyGridView gridView;
    private HotNationAdapter hotNationAdapter;

    //热门国家地址列表
    private List<Map<String,String>> items;
    private Visa_HotNation hotNation;

    //热门国家列表接口地址
    private String hotNationUrl = "http://www.service.example/webservice/"+UrlTools.FileName.MeiXing+".asmx/"
            + UrlTools.InterfaceMeixing.getHotNationList;
    private String logTag = "Visa_Handle+++++++++++++";

    private Context context;

    /**
     * Sent with the search intent under "search"; it is never changed, so every search carries
     * "1".
     */
    private String searchFlag = "1";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_handle);
        initViews();
        loadHotNations();
    }

    //网络请求热门国家列表
    private void loadHotNations(){

        // The dialog appears before the network check, so the no-network branch has to dismiss it
        // as well.
        showProgress();
        if(!AppUtils.isNetworkAvailable()){
            dismissProgress();
            ToastUtils.show("网络异常，请您稍后重试");
        }else{
            Map<String,String> params = new HashMap<String, String>();
            // The request is sent with a single entry whose key and value are both empty.
            params.put("", "");

            HttpHelper.request(hotNationUrl, params, new HttpHelper.HttpCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    dismissProgress();
                        // A status of "1" counts as success. Each entry of the message list then
                        // adds one map to items, and one notifyDataSetChanged after the loop
                        // refreshes the grid.
                        hotNation = JsonUtils.fromJson(jsonStr, Visa_HotNation.class);
                        if(hotNation.getStatus().equals("1")){
                            for (int i=0; i<hotNation.getMessageJson().size(); i++){
                                Map<String,String> map = new HashMap<String, String>();
                                map.put("hot_url",hotNation.getMessageJson().get(i).getUrl());
                                items.add(map);
                            }

                            hotNationAdapter.notifyDataSetChanged();
                        }else{
                            // dismissProgress was already called at the top of onSuccess, so the
                            // second call below finds no dialog and does nothing.
                            ToastUtils.show("网络异常，请稍后重试");
                            dismissProgress();
                        }
                }

                @Override
                public void onFailure(int errorNo, Exception e) {
                    dismissProgress();
                    ToastUtils.show("网络异常，请稍后重试");
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    private void initViews(){
        gridView = (MyGridView) findViewById(R.id.gv_visa_handle);

        rightLayout = (LinearLayout) findViewById(R.id.topbar_functionRightText_lay);
        rightLayout.setVisibility(View.VISIBLE);
        rightTextView = (TextView) findViewById(R.id.topbar_functionRightPlus_text);
        rightTextView.setText("我的");
        rightLayout.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
        backLayout.setVisibility(View.VISIBLE);

        mainLayout = (LinearLayout) findViewById(R.id.ll_visa_hadle_main);
        mainLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.topbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("签证办理");
        backLayout.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.et_search);

        searchView = (TextView) findViewById(R.id.tv_search);
        moreCountryView = (TextView) findViewById(R.id.tv_more_country);
        moreCountryView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        // Must exist before the adapter is built and before loadHotNations runs, because both use
        // this same list.
        items = new ArrayList<Map<String, String>>();
        hotNationAdapter = new HotNationAdapter(this, items);
        gridView.setAdapter(hotNationAdapter);
        hotNationAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            // Tapping the background closes the soft keyboard.
            case R.id.ll_visa_hadle_main:
                ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE) )
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.tv_more_country:
                Intent moreCountryIntent = new Intent();
                moreCountryIntent.setClass(this, VisaMoreCountry.class);
                startActivity(moreCountryIntent);
                break;
            case R.id.tv_search:
                Intent searchIntent = new Intent();
                // The text is passed as typed, even when it is empty.
                searchIntent.putExtra("country_name", searchEdit.getText().toString());
                searchIntent.putExtra("search", searchFlag);
                searchIntent.setClass(this, VisaMoreCountry.class);
                Log.e(logTag, searchEdit.getText().toString());
                startActivity(searchIntent);
                break;
            case R.id.topbar_back_lay:
                finish();
                break;
            case R.id.topbar_functionRightText_lay:
                Intent intent = new Intent(this,Visa_Mine.class);
                startActivity(intent);
                break;
            default:break;
        }
    }

    /**
     * The dialog is shown with cancelable set to false, so the user cannot dismiss it. A dialog
     * kept from an earlier call is shown again, not rebuilt.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
        } else {
            progressDialog.show();
        }
    }

    /**
     * Cancels and clears the dialog only if it is showing; when it is null or already hidden,
     * nothing happens.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
}
