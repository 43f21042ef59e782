/*
 * Lets the user pick a usual place of residence from a fixed city list and then move on to the
 * product screen. onCreate reads the country name and picture URL from the launching intent, fills
 * cityNames from a JSON string resource, and then wires the views. Both the address row and the
 * address text open the same single-column picker, and its choice is written into usaAddressView.
 * The next-step button reads that text back and goes on only when it is non-empty, passing it
 * along with the country name.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.assistant.R;
import com.main.assistant.data.model.VisaCityName;
import com.main.assistant.tools.DatePickerHelper;
import com.main.assistant.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Visa_ChooseAddress extends Activity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleView,usaAddressView,nextStepView;
    private LinearLayout usuallyAddressLayout;
    /**
     * Both values come from the launching intent and are null if the extras are absent;
     * countryName is only passed on, and picUrl is only shown in nationImageView.
     */
    private String countryName,picUrl;
    /**
     * Shows one drawable while the image loads and another if loading fails, and caches on disk
     * but not in memory.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Picker entries, filled once by loadCityNames in resource order; the list stays empty if the
     * resource JSON fails to parse.
     */
    private ArrayList<String> cityNames = new ArrayList<String>();
    private ImageView nationImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_chooseaddress);

        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ggwing)
                .showImageOnFail(R.drawable.zan_wu)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        countryName = getIntent().getStringExtra("country_name");
        picUrl = getIntent().getStringExtra("pic_url");

        // The list is read only when a picker opens, so it must be filled before the first click,
        // not before the views exist.
        loadCityNames();
        initViews();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.topbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("更多国家");

        backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        usuallyAddressLayout = (LinearLayout) findViewById(R.id.ll_usually_address);
        usuallyAddressLayout.setOnClickListener(this);

        usaAddressView = (TextView) findViewById(R.id.tv_usa_address);
        usaAddressView.setOnClickListener(this);

        nextStepView = (TextView) findViewById(R.id.tv_nextstep);
        nextStepView.setOnClickListener(this);

        nationImageView = (ImageView) findViewById(R.id.iv_nation_pic);
        ImageLoader.getInstance().displayImage(picUrl, nationImageView, imageOptions);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_usually_address:
                showAddressPicker();
                break;
            case R.id.tv_usa_address://选择往来美国常住地址
                showAddressPicker();
                break;
            case R.id.tv_nextstep:
                // The address text stays empty until a picker choice is made, so this check forces
                // a selection before leaving the screen.
                if(!TextUtils.isEmpty(usaAddressView.getText().toString())){
                    Intent intent = new Intent();
                    intent.putExtra("usa_address", usaAddressView.getText().toString());
                    intent.putExtra("country_name", countryName);
                    intent.setClass(this, Visa_Product.class);
                    startActivity(intent);
                }else {
                    ToastUtils.show("请您选择常住地");
                }
                break;
            case R.id.topbar_back_lay:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Parses the cityName string resource as an object, takes its "cityname" array, turns it back
     * into text and lets Gson map it to CitynameBean items, keeping only each name. A missing key
     * or bad JSON throws JSONException, which is only logged, so the list is left as it was.
     */
    private void loadCityNames(){
        Gson gson = new Gson();
        String string = getResources().getString(R.string.cityName);
        try{
            JSONObject jo = new JSONObject(string);
            String allCityName = jo.getJSONArray("cityname").toString();

            ArrayList<VisaCityName.CitynameBean> visaCityNames = gson.fromJson(allCityName, new TypeToken<ArrayList<VisaCityName.CitynameBean>>() {}.getType());
            for(int i=0;i<visaCityNames.size();i++){
                String cityName = visaCityNames.get(i).getName();
                cityNames.add(cityName);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void showAddressPicker(){
        OptionsPickerView optionsPickerView = DatePickerHelper.createOptionsPickerBuilder(this, "请选择银行", new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // Index options1 points straight into cityNames, the same list given to setPicker,
                // so the two stay aligned.
                usaAddressView.setText(cityNames.get(options1));
            }
        }).build();

        // The picker has a single column built from cityNames, so only options1 carries meaning in
        // the callback.
        optionsPickerView.setPicker(cityNames);
        optionsPickerView.show();
    }

}
