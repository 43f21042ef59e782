/*
 * Form activity for one VerifyAddress. onCreate reads the "address" extra and uses it to choose
 * the add or edit title and fill the fields; without it, the form starts from a new object.
 * Confirm writes the fields back into that same object and returns it with RESULT_OK. When
 * editing, the picture strings it already held are carried along untouched, since the form never
 * sets them.
 */
package com.main.assistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chate.activity.BaseActivity;
import com.main.assistant.R;
import com.main.assistant.data.model.VerifyAddress;

/**
 * (社区)填写一个验证地址: building, unit, room and type; confirming returns it as extra "address".
 * Started with extra "address" (Verify_address_detail_new) it shows that address for editing.
 */
public class Verify_Address_Add_new extends BaseActivity {

    private EditText fidEdit;
    private EditText sidEdit;
    private EditText tidEdit;
    private RadioGroup typeGroup;
    private VerifyAddress address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_verify_address_form);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fidEdit = (EditText) findViewById(R.id.et_fid);
        sidEdit = (EditText) findViewById(R.id.et_sid);
        tidEdit = (EditText) findViewById(R.id.et_tid);
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        // Null means add mode; a present value means edit mode, and that object is the one updated
        // on confirm.
        address = (VerifyAddress) getIntent().getSerializableExtra("address");
        ((TextView) findViewById(R.id.topbar_title)).setText(address == null ? R.string.address_add : R.string.address_edit);
        if (address == null) {
            address = new VerifyAddress();
        } else {
            fidEdit.setText(address.getFid());
            sidEdit.setText(address.getSid());
            tidEdit.setText(address.getTid());
            // Type "1" checks tenant; any other value, null included, checks owner.
            typeGroup.check("1".equals(address.getType()) ? R.id.rb_tenant : R.id.rb_owner);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.setFid(fidEdit.getText().toString());
                address.setSid(sidEdit.getText().toString());
                address.setTid(tidEdit.getText().toString());
                // Tenant gives "1" and owner gives "0", so an edited address keeps the encoding
                // read above.
                address.setType(typeGroup.getCheckedRadioButtonId() == R.id.rb_tenant ? "1" : "0");
                // Empty fields are returned as "" without any check, and the caller receives the
                // whole object under "address".
                setResult(RESULT_OK, new Intent().putExtra("address", address));
                finish();
            }
        });
    }
}
