/*
 * Shows a notice screen whose body is a column of text rows built in code. initViews fills items
 * with four maps that all hold the same "name" value. It then adds one TextView per item to
 * rowContainer and gives each row the item's index as its view id. Tapping a row shows a toast
 * with that id.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Visa_Datum extends Activity implements View.OnClickListener {

    private TextView titleView;
    private LinearLayout backLayout;
    private LinearLayout rowContainer;

    /**
     * Each map holds the text for one row under the key "name".
     */
    private List<Map<String,String>> items = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_datum);

        initViews();
    }

    private void initViews(){
        backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.topbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("办理须知");

        rowContainer = (LinearLayout) findViewById(R.id.ll_addtextview);

        for (int i = 0; i < 4; i++)
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", "Android");
            items.add(map);
        }

        for(int i=0;i<items.size();i++){

            TextView tView = new TextView(this);
            tView.setPadding(40, 20, 20, 20);
            tView.setText(items.get(i).get("name"));
            tView.setTextSize(18);
            tView.setOnClickListener(this);

            // The id is the list index, 0 to 3 here, so the toast for the third row reads "2".
            tView.setId(i);
            rowContainer.addView(tView);

            // This listener replaces the one set just above, so row taps come here and not to the
            // activity's onClick.
            tView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(""+v.getId());
                }
            });


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.topbar_back_lay:
                finish();
            default:break;
        }
    }
}
