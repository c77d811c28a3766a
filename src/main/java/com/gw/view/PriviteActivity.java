/*
 * Shows the static user-agreement and privacy-policy layout under a toolbar whose back arrow
 * closes the page.
 */
package com.gw.view;

import android.os.Bundle;

import com.gw.curedepressivemom.R;

/**
 * 用户协议及隐私政策
 */
public class PriviteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privite);
        setupBackAsUp("用户协议及隐私政策", getResources().getColor(R.color.main_clolr));
    }
}
