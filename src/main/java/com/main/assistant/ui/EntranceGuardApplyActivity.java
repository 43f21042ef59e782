/*
 * Fetches the keys the signed-in customer can apply for, lists them, and submits an application
 * when a row's apply action fires. onCreate loads the customer id, bid and sqId from UserSession
 * and, if the network is up, requests the key list. Network callbacks post messages to mHandler,
 * and handleMessage updates the views on the main thread: what 1 shows the list, 2 shows the empty
 * view, and 3 shows a success toast and closes the screen with RESULT_OK. apArrs is replaced by
 * the fetched list and is the list that both the adapter and onApply index into.
 */
package com.main.assistant.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Response;
import okhttp3.Call;

import com.easemob.chate.activity.BaseActivity;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.main.assistant.R;
import com.main.assistant.adapter.ApplyKeyAdapter;
import com.main.assistant.session.UserSession;
import com.main.assistant.data.model.EApplyKeyResult;
import com.main.assistant.data.model.ECanApplyKey;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.util.HttpHelper;
import com.main.assistant.util.ToastUtils;
import com.main.assistant.tools.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请钥匙界面
 */

public class EntranceGuardApplyActivity extends BaseActivity implements Handler.Callback, ApplyKeyAdapter.ApplyKeyListener {
    //返回布局
    private RelativeLayout rl_back_apply;
    //申请钥匙列表
    private ListView lv_apply;
    //申请钥匙列表适配器
    private ApplyKeyAdapter aka;
    //空界面
    private TextView tv_no_apply;

    /**
     * Null until the first showProgress and reset to null by dismissProgress after a dismissal, so
     * a later show builds a new dialog.
     */
    private ProgressDialog progressDialog;

    //可申请钥匙信息Tag
    private String initTag = "initDatas";
    //申请钥匙Tag
    private String clickTag = "Click";
    //可申请钥匙信息Url
    private String getUrl = "http://www.backend.example/webservice/" + UrlTools.FileName.EntranceManage
            + ".asmx/" + UrlTools.InterfaceEntranceManage.getLockInfo2;
    //申请钥匙Url
    private String applyUrl = "http://www.backend.example/webservice/" + UrlTools.FileName.EntranceManage
            + ".asmx/" + UrlTools.InterfaceEntranceManage.applyKey2;

    //可申请钥匙集合
    private List<ECanApplyKey.DataBean.DsBean> apArrs = new ArrayList<>();
    private Gson gson = new Gson();
    private String cId;
    private String sqId;
    private String bid;

    /**
     * Built with this activity as its callback while the activity is being constructed on the main
     * thread, so messages are handled on that thread's looper.
     */
    private Handler mHandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.entrance_guard_apply);
        initView();
        cId = UserSession.getCustomerId(this);
        bid = UserSession.getBid(this);
        sqId = UserSession.getSqId(this);
        if (AppUtils.isNetworkAvailable()) {
            showProgress();
            getActivatedKeys();
        } else {
            showToastMsgShortSafe(getResources().getString(R.string.net_nonet));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cases match the what values sent from getActivatedKeys (1 and 2) and onApply (3);
        // any other value is ignored.
        switch (msg.what) {
            case 1:
                //隐藏空界面
                tv_no_apply.setVisibility(View.GONE);
                //展示可申请钥匙界面
                lv_apply.setVisibility(View.VISIBLE);
                //获取数据
                apArrs = (List<ECanApplyKey.DataBean.DsBean>) msg.obj;
                //实例化适配器
                aka = new ApplyKeyAdapter(this, apArrs, this);
                //打印数据
                Log.e(initTag, msg.obj.toString());
                //设置列表适配器
                lv_apply.setAdapter(aka);
                break;
            case 2:
                //无可申请钥匙,展示空界面
                tv_no_apply.setVisibility(View.VISIBLE);
                lv_apply.setVisibility(View.GONE);
                break;
            case 3:
                //申请钥匙成功,展示提交结果
                handleApplyResult("1");
                break;
        }

        // Returning false lets Handler also call its own handleMessage, which is not overridden
        // here.
        return false;
    }

    private void getActivatedKeys() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cId);
        map.put("sq_id", sqId);
        map.put("bid", bid);
        HttpHelper.request(getUrl, map, new HttpHelper.HttpCallback() {
            @Override
            public void onFinish() {
                // This is the only callback that dismisses the dialog shown in onCreate.
                dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                ECanApplyKey ecak = gson.fromJson(result, ECanApplyKey.class);
                // Any state other than "0" is treated as having no keys to apply for.
                if (ecak.getState().equals("0")) {
                    //可申请钥匙解析成功,通知handler更新UI
                    Message msg = new Message();
                    msg.what = 1;
                    // This ds list becomes apArrs in handleMessage.
                    msg.obj = ecak.getData().getDs();
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(int errCode, Exception ex) {
                showToastMsgShortSafe(getResources().getString(R.string.net_error));
            }
        });
    }

    /**
     * 根据id关联控件
     */
    private void initView() {
        rl_back_apply = (RelativeLayout) findViewById(R.id.rl_back);
        lv_apply = (ListView) findViewById(R.id.lv_apply);
        tv_no_apply = (TextView) findViewById(R.id.tv_notoapply);

        rl_back_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onApply(int position) {
        // Sends the tapped key's id as eqptStr along with the customer id. A state "0" reply posts
        // message 3; any other state shows a failure toast.
        if (AppUtils.isNetworkAvailable()){
            OkHttpUtils.post(applyUrl)//
                    .params("cid", cId)//
                    .params("eqptStr", apArrs.get(position).getId())//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            EApplyKeyResult isAppliedResult = gson.fromJson(s,EApplyKeyResult.class);
                            if (isAppliedResult.getState().equals("0")){
                                //申请钥匙成功，通知界面
                                mHandler.sendEmptyMessage(3);
                            }else {
                                ToastUtils.show("申请失败,请稍后再试");
                            }
                        }
                    });

        }else{
            Toast.makeText(getApplicationContext(),"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 申请钥匙结果
     */
    private void handleApplyResult(String result) {
        //展示申请结果提示
        if (result.equals("0")) {
            showToastMsgShortSafe("信息提交失败,请稍后再试");
            finish();
        } else {
            showToastMsgShortSafe("信息已提交,请等待审核");
            // RESULT_OK tells the calling screen that the application was submitted before this
            // screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        } else {
            // Skips showing the dialog when the activity is finishing or the dialog is already up,
            // because showing a dialog on a finishing activity can fail with a window token error.
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

    }
}
