/*
 * Hosts MainDoctorFragment in a container below a toolbar whose back arrow closes the screen. The
 * status bar is first made translucent and then given the main color.
 */
package com.gw.view.home.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.gw.curedepressivemom.R;
import com.gw.util.StatusBarUtil;
import com.gw.view.BaseActivity;
import com.gw.view.home.fragment.MainDoctorFragment;

public class AppointmentDoctor extends BaseActivity {
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_doctort_activity);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        // The toolbar is looked up from this screen's layout before its listener is set. Without
        // this lookup the listener would go on whatever the field held before.
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                finish();

            }

        });
        // Runs after the translucent setup, so this color is the one that stays.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        // A recreated screen gets its fragment back from the saved state, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_framLayout,new MainDoctorFragment()).commit();
        }
    }
}
