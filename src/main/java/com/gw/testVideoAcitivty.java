/*
 * Activity that only inflates its layout in onCreate and adds no further behavior.
 */
package com.gw;

import android.os.Bundle;

import com.gw.curedepressivemom.R;
import com.gw.view.BaseActivity;

public class testVideoAcitivty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_video_acitivty);
    }
}
