/*
 * Shows the settings layout under a back-as-up title bar in the main colour; it binds no views and
 * makes no requests.
 */
package com.gw.view.mine;

import android.os.Bundle;

import com.gw.curedepressivemom.R;
import com.gw.view.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupBackAsUp("设置", getResources().getColor(R.color.main_color));
    }
}
