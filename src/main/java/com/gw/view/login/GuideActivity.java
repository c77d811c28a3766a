/*
 * Shows the layouts in PAGES as swipeable pages of a ViewPager. Only the last page's start button
 * leads anywhere: it opens LoginActivity in a cleared task.
 */
package com.gw.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.gw.curedepressivemom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次打开的引导页，最后一页进入登录
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * The order here is the swipe order, and the last layout must contain bt_start, since that
     * button is looked up only on the last page.
     */
    private static final int[] PAGES = {R.layout.guide_page_one, R.layout.guide_page_two, R.layout.guide_page_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        List<View> views = new ArrayList<>();
        for (int page : PAGES) {
            views.add(LayoutInflater.from(this).inflate(page, null));
        }
        // With three layouts this is index 2, the third page.
        views.get(PAGES.length - 1).findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this guide and anything beneath it, so
                // Back from the login screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        });
        ((ViewPager) findViewById(R.id.vp_guide)).setAdapter(new GuidePageAdapter(views));
    }
}
