/*
 * Menu screen for the user's own details: it binds two rows with ButterKnife, sets itself as their
 * click listener, and opens MyInfoActivity when ll_info is tapped.
 */
package com.gw.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.curedepressivemom.R;
import com.gw.view.BaseActivity;

public class MaterialActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_ques)
    LinearLayout llQues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        // Binding must come before initListener, which sets listeners on the bound rows.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
        setupBackAsUp("我的资料",getResources().getColor(R.color.main_color));
    }

    private void initListener() {
        llInfo.setOnClickListener(this);
        llQues.setOnClickListener(this);
    }

    private void initData() {

    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        // Both rows share this one listener, so the clicked view's id decides what happens.
        switch (v.getId()) {
            case R.id.ll_info:
                startActivity(new Intent(this, MyInfoActivity.class));
                break;
        }
    }
}
