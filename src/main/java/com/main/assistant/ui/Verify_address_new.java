/*
 * Collects the user's name and a list of verification addresses, then posts them to a web service
 * and, when the service accepts them, rewrites the locally stored community data from its reply.
 * The add button and item taps open child screens with startActivityForResult, and
 * onActivityResult appends or replaces the returned VerifyAddress in lists, which AddressAdapter
 * displays; fitListHeight resizes the ListView after every change. submit joins lists into one
 * comma-separated string of pipe-separated records and posts it with OkHttpUtils. The success body
 * goes through handler, which parses it with Gson, calls saveSubmittedInfo, signals the
 * application handler and finishes with result 998.
 */
package com.main.assistant.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Call;
import okhttp3.Response;

import com.easemob.chate.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.main.assistant.R;
import com.main.assistant.adapter.AddressAdapter;
import com.main.assistant.app.MyApplication;
import com.main.assistant.app.database.DBManager;
import com.main.assistant.app.database.model.Data_Sq_main;
import com.main.assistant.app.database.model.Data_Sq_main_self_images;
import com.main.assistant.app.database.model.Data_Sq_main_self_small;
import com.main.assistant.session.UserSession;
import com.main.assistant.data.model.Sq_main_bean;
import com.main.assistant.data.model.Sq_main_self_big_bean;
import com.main.assistant.data.model.Sq_main_self_images_bean;
import com.main.assistant.data.model.Sq_main_self_small_bean;
import com.main.assistant.data.model.VerifyAddress;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.util.ToastUtils;
import com.main.assistant.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * (社区)用户填写资料
 */
public class Verify_address_new extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AddressAdapter.RemoveAddressListener {
    private String logTag = "Verify_addressnew";
    // 控件
    private TextView title;// 标题
    private LinearLayout backLayout;// 返回键监听回调
    private ImageView back;// 返回键图标
    private EditText nameEdit;
    private Button add;// 添加验证地址
    private Button commit;// 提交按钮
    private ListView listView;// 验证地址列表
    private AddressAdapter adapter;// 验证地址列表动态视图生成器
    private TextView noAddress;// 当收否添加验证地址时的提示
    // 变量
    private ProgressDialog progressDialog;// 进度条
    /**
     * Handed to AddressAdapter at construction; every change here (add, replace, remove) is
     * followed by notifyDataSetChanged and fitListHeight so the rows and the list height stay in
     * step.
     */
    private List<VerifyAddress> lists = new ArrayList<VerifyAddress>(); // 验证地址集合
    /**
     * Read from UserSession.getBid in onCreate; passed to the add screen as "b_id" and written as
     * the second field of every submitted record.
     */
    private String bizId;// 用户的userid
    /**
     * Set in onItemClick and read in onActivityResult for REQUEST_EDIT_ADDRESS to choose which
     * entry is replaced, so it is only meaningful between those two calls.
     */
    private int position;// 单击条目的position
    // 常量
    public static final int REQUEST_ADD_ADDRESS = 0;// 添加验证地址的选项
    public static final int REQUEST_EDIT_ADDRESS = 1;// 修改验证地址的选项
    public static final int OPTION_THREE = 2;
    public static final int OPTION_FOUR = 3;

    private String url = "http://www.service.example/webservice/" + UrlTools.FileName.SQ_address + ".asmx/"
            + UrlTools.InterfaceSQ_address.address_yz2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_verify_address_new);
        this.bizId = UserSession.getBid(this);
        initView();
    }

    /**
     * 加载控件
     */
    private void initView() {
        title = (TextView) findViewById(R.id.topbar_title);
        backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
        backLayout.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.topbar_back);
        nameEdit = (EditText) findViewById(R.id.c_verify_address_name);
        add = (Button) findViewById(R.id.btn_add);
        commit = (Button) findViewById(R.id.btn_submit);
        listView = (ListView) findViewById(R.id.lv_verify);
        noAddress = (TextView) findViewById(R.id.tv_verify_no);
        // The activity is passed as the adapter's remove listener, so the adapter calls
        // removeAddress with the row index.
        adapter = new AddressAdapter(this, lists, this);
        listView.setAdapter(adapter);
        title.setVisibility(View.VISIBLE);
        title.setText(this.getResources().getString(R.string.yan_zheng_xin_xi));
        listView.setOnItemClickListener(this);
        backLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        add.setOnClickListener(this);
        // 添加验证地址前的布局显示
        listView.setVisibility(View.GONE);
        noAddress.setVisibility(View.VISIBLE);
    }

    /**
     * 按鈕监听回调
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:// 提交按钮
                submit();
                break;
            // Only an exactly empty name is rejected here, so a name of spaces still opens the add
            // screen, while submit trims before its check.
            case R.id.btn_add:// 添加验证地址
                // 判断用户是否填写姓名
                if (nameEdit.getText().toString().equals("")) {
                    ToastUtils.show("请填写您的姓名");
                } else {
                    // The name and bizId travel as extras; the new address comes back in
                    // onActivityResult under REQUEST_ADD_ADDRESS.
                    Intent intent = new Intent(Verify_address_new.this, Verify_Address_Add_new.class);
                    // 传值给添加地址界面
                    intent.putExtra("b_id", bizId);
                    intent.putExtra("name", nameEdit.getText().toString());
                    startActivityForResult(intent, REQUEST_ADD_ADDRESS);
                }
                break;
            case R.id.topbar_back_lay:
            case R.id.topbar_back:
                finish();
                break;
        }
    }

    /**
     * Nothing is sent when the name is blank, when lists is empty or when the network is down;
     * each case shows a toast and returns.
     */
    private void submit() {
        // 判断用户是否填写姓名
        String name = nameEdit.getText().toString();
        if (name == null || name.trim().isEmpty()) {
            ToastUtils.show("请填写您的姓名");
            return;
        }
        String userId = UserSession.getCustomerId(this);
        String key = UserSession.getKey(this);
        StringBuffer stringBuff = new StringBuffer();
        // Each record has nine fixed fields (customer id, bizId, name, key, fid, sid, tid, type
        // and the literal 1), followed by each picture string that is not blank. A record
        // therefore has 9 to 12 fields; with two pictures it has 11.
        for (int i = 0; i < lists.size(); i++) {// 遍历验证地址集合
            VerifyAddress verifyAddress = lists.get(i);
            StringBuffer add = new StringBuffer();
            add.append(userId).append("|").append(bizId).append("|").append(name).append("|").append(key)
                    .append("|").append(verifyAddress.getFid()).append("|").append(verifyAddress.getSid())
                    .append("|").append(verifyAddress.getTid()).append("|").append(verifyAddress.getType())
                    .append("|").append("1");
            String FPicStr = verifyAddress.getFpicStr();
            String SPicStr = verifyAddress.getSpicStr();
            String TPicStr = verifyAddress.getTpicStr();
            if (null != FPicStr && !FPicStr.trim().isEmpty()) {
                add.append("|").append(FPicStr);
            }
            if (null != SPicStr && !SPicStr.trim().isEmpty()) {
                add.append("|").append(SPicStr);
            }
            if (null != TPicStr && !TPicStr.trim().isEmpty()) {
                add.append("|").append(TPicStr);
            }
            stringBuff.append(add.toString());
            stringBuff.append(",");
        }
        String addressInfo = stringBuff.toString();
        // The string is built before this check; when lists is empty it stays "" and is never
        // used, so the substring below runs only when at least one record and its trailing comma
        // exist.
        if (lists.size() == 0) {
            Toast.makeText(this.getApplicationContext(), "请添加验证地址", Toast.LENGTH_SHORT).show();
        } else {
            // Drops the last character, which is the trailing comma; for example "A,B," becomes
            // "A,B".
            String addInfo = addressInfo.substring(0, addressInfo.length() - 1);
            if (AppUtils.isNetworkAvailable()) {// 如果网络正常
                showProgress();
                String userID = UserSession.getCustomerId(this);
                String uId = UserSession.getSqId(this);
				// Sends the joined records as add_s with the customer id as cid and the session's
				// sq id as sq_id; onAfter closes the dialog opened by showProgress.
				OkHttpUtils.post(url).params("add_s", addInfo)
						.params("cid", userID).params("sq_id", uId)
						.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // The body is forwarded as a Message with what 0, so parsing, database
                        // writes and finishing all run in handler.handleMessage.
                        Message message = new Message();
                        message.obj = result;
                        message.what = 0;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        dismissProgress();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // lists is left untouched on error, so the user can submit again without
                        // re-entering addresses.
                        ToastUtils.show("您提交的信息不匹配，请重新输入");
                    }
                });
            } else {
                Toast.makeText(this.getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only what 0 is handled. A body that Gson cannot parse becomes a fresh Sq_main_bean instead
     * of an exception, and the state check then decides what the user sees.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    if (null != result) {
                        Sq_main_bean bean;
                        try {
                            bean = new Gson().fromJson(result, Sq_main_bean.class);
                        } catch (JsonSyntaxException e) {
                            bean = new Sq_main_bean();
                        }
                        if (null != bean) {
                            // State 1 means the submission was accepted: the bean is saved,
                            // message 5 goes to the application handler if one exists, and the
                            // screen closes. Any other state only shows a failure toast and keeps
                            // the screen open with its entries.
                            if (bean.getState() == 1) {
                                // The stored name comes from UserSession.getUserName, not from the
                                // name typed on this screen.
                                bean.setName(UserSession.getUserName(Verify_address_new.this));
                                saveSubmittedInfo(bean);
                                Toast.makeText(Verify_address_new.this, "信息已提交，请等待审核。", Toast.LENGTH_LONG)
                                        .show();
                                Handler mHandler = MyApplication.getInstance().getHandler();
                                if (null != mHandler) {
                                    mHandler.sendEmptyMessage(5);
                                }
                                // Set before finish so the caller's onActivityResult receives 998.
                                setResult(998);
                                finish();
                            } else {
                                Toast.makeText(Verify_address_new.this, "信息提交失败或已验证过地址", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }

                    break;
            }
        }
    };

    /**
     * 点击条目回调监听器
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept so the edited address that comes back can replace this same entry.
        this.position = position;
        Intent intent = new Intent(Verify_address_new.this, Verify_address_detail_new.class);
        // The address goes out as a Serializable extra under "address", the same key
        // onActivityResult reads on return.
        intent.putExtra("address", lists.get(position));
        startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
    }

    @Override
    public void removeAddress(int position) {
        this.lists.remove(position);
        adapter.notifyDataSetChanged();
        fitListHeight(listView, adapter);
        if (lists.isEmpty()) {
            listView.setVisibility(View.GONE);
            noAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode and a non-null data are checked, not resultCode, so any return that
        // carries an Intent adds or replaces an entry.
        if (requestCode == REQUEST_ADD_ADDRESS && data != null) {// 添加验证地址
            lists.add((VerifyAddress) data.getSerializableExtra("address"));
            noAddress.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            fitListHeight(listView, adapter);
        }
        if (requestCode == REQUEST_EDIT_ADDRESS && data != null) {// 修改验证地址
            // Overwrites the entry at the index saved by onItemClick instead of adding a new one.
            lists.set(position, (VerifyAddress) data.getSerializableExtra("address"));
            adapter.notifyDataSetChanged();
            fitListHeight(listView, adapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置listView的高度,根据list的长度
     *
     * @category 该方法要在setAdapter()之后使用
     */
    private void fitListHeight(ListView listView, BaseAdapter adapter) {
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports the height
            // it wants without a parent limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
    }

    // 显示进度条
    private void showProgress() {
        // The dialog is created once and shown again later, so repeated submits reuse one
        // instance.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在提交...");
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // 隐藏进度条
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 保存提交信息到本地数据库
    private void saveSubmittedInfo(Sq_main_bean mainBean) {
        // Each DBManager is fetched and given initDB before use. All three deletes run before any
        // insert, so the rows inserted below are not touched by them.
        if (null != mainBean) {
            // 删除数据库中以前保存的信息
            Data_Sq_main dataSq_main = new Data_Sq_main();
            DBManager db_delete = DBManager.getManager(MyApplication.getInstance());
            db_delete.initDB(MyApplication.getInstance());
            db_delete.deleteAData(dataSq_main);
            // 删除数据库中以前自定义的图片
            Data_Sq_main_self_images dataSq_main_self_images_delete = new Data_Sq_main_self_images();
            DBManager db_delete_self_images = DBManager.getManager(MyApplication.getInstance());
            db_delete_self_images.initDB(MyApplication.getInstance());
            db_delete_self_images.deleteAData(dataSq_main_self_images_delete);
            // 删除数据库中以前自定义小图标
            Data_Sq_main_self_small dataSq_main_self_small_delete = new Data_Sq_main_self_small();
            DBManager db_delete_self_small = DBManager.getManager(MyApplication.getInstance());
            db_delete_self_small.initDB(MyApplication.getInstance());
            db_delete_self_small.deleteAData(dataSq_main_self_small_delete);
            // 本地保存提交信息
            dataSq_main.setBid(mainBean.getBid());
            dataSq_main.setImproveInfo(mainBean.getImproveInfo());
            dataSq_main.setName(mainBean.getName());
            dataSq_main.setSq_id(mainBean.getSq_id());
            dataSq_main.setState(mainBean.getState());
            DBManager db_insert = DBManager.getManager(MyApplication.getInstance());
            db_insert.initDB(MyApplication.getInstance());
            db_insert.insert(dataSq_main);
            // Images and table entries are optional. If the nested bean or either list is null,
            // that part is skipped, but the main row stays inserted.
            Sq_main_self_big_bean mainSelfBigBean = mainBean.getComuntuCustomer();
            if (null != mainSelfBigBean) {
                List<Sq_main_self_images_bean> listSmIsB = mainSelfBigBean.getImages();
                if (null != listSmIsB) {
                    // 本地保存自定义的图片信息
                    for (int i = 0; i < listSmIsB.size(); i++) {
                        Data_Sq_main_self_images dataSq_main_self_images = new Data_Sq_main_self_images();
                        dataSq_main_self_images.setImg(listSmIsB.get(i).getImg());
                        DBManager db_insert_self_images = DBManager.getManager(MyApplication.getInstance());
                        db_insert_self_images.initDB(MyApplication.getInstance());
                        db_insert_self_images.insert(dataSq_main_self_images);
                    }
                }
                // Each table entry copies eight fields into a new row, with one insert per entry
                // in list order.
                List<Sq_main_self_small_bean> listSmSmB = mainSelfBigBean.getTable();
                if (null != listSmSmB) {
                    // 本地保存自定义的小图标信息
                    for (int i = 0; i < listSmSmB.size(); i++) {
                        Data_Sq_main_self_small dataSq_main_self_small = new Data_Sq_main_self_small();
                        dataSq_main_self_small.setImg(listSmSmB.get(i).getImg());
                        dataSq_main_self_small.setMbmd_code(listSmSmB.get(i).getMbmd_code());
                        dataSq_main_self_small.setMbmd_order(listSmSmB.get(i).getMbmd_order());
                        dataSq_main_self_small.setMbmdid(listSmSmB.get(i).getMbmdid());
                        dataSq_main_self_small.setName(listSmSmB.get(i).getName());
                        dataSq_main_self_small.setEnabled(listSmSmB.get(i).getEnabled());
                        dataSq_main_self_small.setMbmd_type(listSmSmB.get(i).getMbmd_type());
                        dataSq_main_self_small.setMbmd_url(listSmSmB.get(i).getMbmd_url());
                        DBManager db_insert_self_small = DBManager.getManager(MyApplication.getInstance());
                        db_insert_self_small.initDB(MyApplication.getInstance());
                        db_insert_self_small.insert(dataSq_main_self_small);
                    }
                }
            }
        }
    }

}
