/*
 * Collects travel details: a date, the number of travellers from 1 to 9, and an age group for each
 * traveller, and it offers a fee detail popup. onCreate loads the age choices from a JSON string
 * resource before wiring the views. Every age field opens the same picker over ageNames and writes
 * the choice into the field that was tapped. The plus and minus buttons first change personCount
 * and then show or hide the single row that matches the new count, so rows 2 to 9 follow the count
 * one step at a time. The next-step button opens Visa_Secure without passing on any collected
 * values.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.assistant.R;
import com.main.assistant.data.model.Visa_ChooseAge;
import com.main.assistant.tools.DatePickerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Visa_Data extends Activity implements View.OnClickListener{

    private LinearLayout backLayout;
    private TextView titleView;
    private TextView dateView;
    private ImageView addNumView,subNumView;
    private TextView handleNumView;
    /**
     * Number of travellers, kept between 1 and 9 by increasePersonCount and decreasePersonCount;
     * row 1 is always present, and rows 2 to 9 follow this count.
     */
    private int personCount = 1;
    /**
     * Name field N, age field N and personRowN belong to traveller N; there is no row field for
     * traveller 1.
     */
    private TextView nameView1,nameView2,nameView3,nameView4,nameView5,nameView6,nameView7,nameView8,nameView9;
    private TextView ageView1,ageView2,ageView3,ageView4,ageView5,ageView6,ageView7,ageView8,ageView9;
    private LinearLayout personRow2,personRow3,personRow4,personRow5,personRow6,personRow7,personRow8,personRow9;
    private TextView nextStepView,feeDetailView,feeTotalView;
    private ListView feeListView;
    /**
     * Age choices in resource order; options1 from the picker indexes straight into this list.
     */
    private ArrayList<String> ageNames = new ArrayList<String>();
    /**
     * The last age picked in any row; each row's own value is held only in its TextView.
     */
    private String selectedAge;
    private PopupWindow feePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_data);
        // Must run before any age picker opens, because the picker is built from ageNames at click
        // time; on a parse error the list stays empty.
        loadAgeOptions();
        initViews();
    }

    private void initViews(){
        backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.topbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("填写出行信息");

        dateView = (TextView) findViewById(R.id.choose_data);
        handleNumView = (TextView) findViewById(R.id.tv_visa_handlenum);
        // Shows the starting count of 1.
        handleNumView.setText(""+personCount);

        nameView1 = (TextView) findViewById(R.id.et_customer_name1);
        nameView2 = (TextView) findViewById(R.id.et_customer_name2);
        nameView3 = (TextView) findViewById(R.id.et_customer_name3);
        nameView4 = (TextView) findViewById(R.id.et_customer_name4);
        nameView5 = (TextView) findViewById(R.id.et_customer_name5);
        nameView6 = (TextView) findViewById(R.id.et_customer_name6);
        nameView7 = (TextView) findViewById(R.id.et_customer_name7);
        nameView8 = (TextView) findViewById(R.id.et_customer_name8);
        nameView9 = (TextView) findViewById(R.id.et_customer_name9);

        ageView1 = (TextView) findViewById(R.id.tv_choose_age1);
        ageView2 = (TextView) findViewById(R.id.tv_choose_age2);
        ageView3 = (TextView) findViewById(R.id.tv_choose_age3);
        ageView4 = (TextView) findViewById(R.id.tv_choose_age4);
        ageView5 = (TextView) findViewById(R.id.tv_choose_age5);
        ageView6 = (TextView) findViewById(R.id.tv_choose_age6);
        ageView7 = (TextView) findViewById(R.id.tv_choose_age7);
        ageView8 = (TextView) findViewById(R.id.tv_choose_age8);
        ageView9 = (TextView) findViewById(R.id.tv_choose_age9);

        personRow2 = (LinearLayout) findViewById(R.id.ll_add2);
        personRow3 = (LinearLayout) findViewById(R.id.ll_add3);
        personRow4 = (LinearLayout) findViewById(R.id.ll_add4);
        personRow5 = (LinearLayout) findViewById(R.id.ll_add5);
        personRow6 = (LinearLayout) findViewById(R.id.ll_add6);
        personRow7 = (LinearLayout) findViewById(R.id.ll_add7);
        personRow8 = (LinearLayout) findViewById(R.id.ll_add8);
        personRow9 = (LinearLayout) findViewById(R.id.ll_add9);

        feeTotalView = (TextView) findViewById(R.id.tv_fee_total);
        feeDetailView = (TextView) findViewById(R.id.tv_fee_detail);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);
        feeListView = (ListView) findViewById(R.id.lv_add_fee);
        addNumView = (ImageView) findViewById(R.id.iv_add_num);
        subNumView = (ImageView) findViewById(R.id.iv_sub_num);

        addNumView.setOnClickListener(this);
        subNumView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        feeDetailView.setOnClickListener(this);
        ageView1.setOnClickListener(this);
        dateView.setOnClickListener(this);
        ageView1.setOnClickListener(this);
        ageView2.setOnClickListener(this);
        ageView3.setOnClickListener(this);
        ageView4.setOnClickListener(this);
        ageView5.setOnClickListener(this);
        ageView6.setOnClickListener(this);
        ageView7.setOnClickListener(this);
        ageView8.setOnClickListener(this);
        ageView9.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_fee_detail:
                showFeeDetail();
                break;
            case R.id.choose_data:
                // The picked date is formatted as year-month-day before it is written to dateView.
                TimePickerView pvTime = DatePickerHelper.createTimePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        dateView.setText(formatDate(date));
                    }
                }).build();
                pvTime.show();
                break;
            // Order matters here: the count is lowered first, and then hidePersonRowForCount hides
            // the row one above the new count, so going from 3 to 2 hides personRow3.
            case R.id.iv_sub_num:
                decreasePersonCount();
                hidePersonRowForCount();
                break;
            // The count is raised first, and then the row equal to the new count is shown, so
            // going from 4 to 5 shows personRow5.
            case R.id.iv_add_num:
                increasePersonCount();
                showPersonRowForCount();
                break;
            case R.id.tv_choose_age1:
                showAgePicker(ageView1);
                break;
            case R.id.tv_choose_age2:
                showAgePicker(ageView2);
                break;
            case R.id.tv_choose_age3:
                showAgePicker(ageView3);
                break;
            case R.id.tv_choose_age4:
                showAgePicker(ageView4);
                break;
            case R.id.tv_choose_age5:
                showAgePicker(ageView5);
                break;
            case R.id.tv_choose_age6:
                showAgePicker(ageView6);
                break;
            case R.id.tv_choose_age7:
                showAgePicker(ageView7);
                break;
            case R.id.tv_choose_age8:
                showAgePicker(ageView8);
                break;
            case R.id.tv_choose_age9:
                showAgePicker(ageView9);
                break;
            case R.id.tv_next_step:
                // Only navigates; the date, count, names and ages are not put into the intent.
                Intent intent = new Intent(this, Visa_Secure.class);
                startActivity(intent);
                break;
            case R.id.topbar_back_lay:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Inflates the fee detail layout into a focusable popup that fills the width and wraps its
     * height, then asks for it at the bottom with no offset. Each call builds a new PopupWindow
     * and replaces the feePopup reference.
     */
    private void showFeeDetail(){
        View view = LayoutInflater.from(this).inflate(R.layout.popu_visa_fee_detail, null);
        feePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        feePopup.setContentView(view);

        Button btn = (Button) view.findViewById(R.id.pop_visa_btn);

        View parent = LayoutInflater.from(this).inflate(R.layout.activity_visa_data, null);
        feePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing at 1, so the count never drops below one traveller. The caller still calls
     * hidePersonRowForCount, whose case 1 hides personRow2 again, with no further effect once it
     * is gone.
     */
    private void decreasePersonCount(){
        if(personCount>1){
            personCount = personCount-1;
            handleNumView.setText(""+personCount);
        }
    }

    /**
     * Does nothing at 9, so the count never goes past the nine rows the fields provide. At 9 the
     * caller's showPersonRowForCount just sets personRow9 visible again.
     */
    private void increasePersonCount(){
        if(personCount<9){
            personCount = personCount+1;
            handleNumView.setText(""+personCount);
        }
    }

    /**
     * Shows only the row whose number equals personCount, so it depends on being called once for
     * each single step up.
     */
    private void showPersonRowForCount(){
        switch (personCount){
            case 2:
                personRow2.setVisibility(View.VISIBLE);
                break;
            case 3:
                personRow3.setVisibility(View.VISIBLE);
                break;
            case 4:
                personRow4.setVisibility(View.VISIBLE);
                break;
            case 5:
                personRow5.setVisibility(View.VISIBLE);
                break;
            case 6:
                personRow6.setVisibility(View.VISIBLE);
                break;
            case 7:
                personRow7.setVisibility(View.VISIBLE);
                break;
            case 8:
                personRow8.setVisibility(View.VISIBLE);
                break;
            case 9:
                personRow9.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }

    /**
     * Hides the row numbered personCount + 1, which is the one just dropped by a single step down.
     * A count of 9 falls to default, because lowering the count can never produce 9.
     */
    private void hidePersonRowForCount(){
        switch (personCount){
            case 1:
                personRow2.setVisibility(View.GONE);
                break;
            case 2:
                personRow3.setVisibility(View.GONE);
                break;
            case 3:
                personRow4.setVisibility(View.GONE);
                break;
            case 4:
                personRow5.setVisibility(View.GONE);
                break;
            case 5:
                personRow6.setVisibility(View.GONE);
                break;
            case 6:
                personRow7.setVisibility(View.GONE);
                break;
            case 7:
                personRow8.setVisibility(View.GONE);
                break;
            case 8:
                personRow9.setVisibility(View.GONE);
                break;
            default:break;
        }
    }

    /**
     * Reads the chooseAge string resource as a JSON object, takes its "age" array and maps it
     * through Gson to AgeBean items, keeping each name in order. A JSONException is only logged,
     * which leaves ageNames empty.
     */
    private void loadAgeOptions(){
        Gson gson = new Gson();
        String string = getResources().getString(R.string.chooseAge);
        try{
            JSONObject jo = new JSONObject(string);
            String allAges = jo.getJSONArray("age").toString();

            ArrayList<Visa_ChooseAge.AgeBean> ages = gson.fromJson(allAges, new TypeToken<ArrayList<Visa_ChooseAge.AgeBean>>() {}.getType());
            for(int i=0;i<ages.size();i++){
                String name = ages.get(i).getName();
                ageNames.add(name);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The parameter is final so the anonymous listener can write into the same field that opened
     * the picker; this is how one method serves all nine age fields.
     */
    public void showAgePicker(final TextView ageView){
        OptionsPickerView optionsPickerView = DatePickerHelper.createOptionsPickerBuilder(this, "请选择银行", new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                selectedAge = ageNames.get(options1);
                ageView.setText(selectedAge);
            }
        }).build();

        // The picker has a single column over ageNames, so only options1 is used.
        optionsPickerView.setPicker(ageNames);
        optionsPickerView.show();
    }

    /**
     * The pattern yyyy-MM-dd gives a four-digit year and a two-digit month and day joined by
     * hyphens, using the default locale and time zone.
     */
    private String formatDate(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
