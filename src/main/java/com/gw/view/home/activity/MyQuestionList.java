/*
 * Switches one frame between two questionnaire fragments using two tab-like labels. onCreate puts
 * WJWanchengFragment in the frame first. If the launching intent carries a "code" extra, it
 * restyles the labels and replaces that fragment with WJWeiWanChengFragment. onClick applies the
 * same styling and replacement for whichever label was tapped. Both fragments are created once and
 * reused, and a replace is skipped when the target fragment is already added.
 */
package com.gw.view.home.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.gw.curedepressivemom.R;
import com.gw.view.BaseActivity;
import com.gw.view.home.fragment.WJWanchengFragment;
import com.gw.view.home.fragment.WJWeiWanChengFragment;

/**
 * 我的问卷列表
 */
public class MyQuestionList extends BaseActivity implements View.OnClickListener {
    WJWanchengFragment wjWanchengFragment;
    WJWeiWanChengFragment wjWeiWanChengFragment;
    /**
     * Kept as a field so onClick can start new transactions on the same manager.
     */
    private FragmentManager fragmentManager;
    TextView tvWacnheng;
    TextView tvWeiWancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_clolr));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvWacnheng = (TextView) findViewById(R.id.tv_wancheng);
        tvWeiWancheng = (TextView) findViewById(R.id.tv_weiwancheng);
        tvWacnheng.setOnClickListener(this);
        tvWeiWancheng.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The null checks matter only within this instance; both fragments are created here once
        // and then reused by onClick.
        if (wjWanchengFragment == null) {
            wjWanchengFragment = new WJWanchengFragment();
        }
        if (!wjWanchengFragment.isAdded()) {
            transaction.replace(R.id.message_framLayout, wjWanchengFragment);
            transaction.commit();

        }
        if (wjWeiWanChengFragment == null) {
            wjWeiWanChengFragment = new WJWeiWanChengFragment();
        }
        // Only the presence of "code" is checked, not its value. Both transactions are committed
        // in order, so the later replace wins and the unfinished list is shown.
        if (getIntent().hasExtra("code")) {
            // The selected label gets the filled background and main_clolr text, and the other
            // gets the "no" background and white text; onClick repeats this pairing.
            tvWeiWancheng.setBackground(getResources().getDrawable(R.drawable.message_right_bg));
            tvWacnheng.setBackground(getResources().getDrawable(R.drawable.message_left_no_bg));
            tvWacnheng.setTextColor(getResources().getColor(R.color.white));
            tvWeiWancheng.setTextColor(getResources().getColor(R.color.main_clolr));
            FragmentTransaction transaction2 = fragmentManager.beginTransaction();
            if (!wjWeiWanChengFragment.isAdded()) {
                transaction2.replace(R.id.message_framLayout, wjWeiWanChengFragment);
                transaction2.commit();

            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wancheng) {
            tvWacnheng.setBackground(getResources().getDrawable(R.drawable.message_left_bg));
            tvWeiWancheng.setBackground(getResources().getDrawable(R.drawable.message_right_no_bg));
            tvWacnheng.setTextColor(getResources().getColor(R.color.main_clolr));
            tvWeiWancheng.setTextColor(getResources().getColor(R.color.white));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // If the tapped label's fragment is already in the frame, only the styling changes. A
            // replace removes the other fragment, so it is no longer added and can be shown again
            // later.
            if (!wjWanchengFragment.isAdded()) {
                transaction.replace(R.id.message_framLayout, wjWanchengFragment);
                transaction.commit();

            }
        } else if (v.getId() == R.id.tv_weiwancheng) {
            tvWeiWancheng.setBackground(getResources().getDrawable(R.drawable.message_right_bg));
            tvWacnheng.setBackground(getResources().getDrawable(R.drawable.message_left_no_bg));
            tvWacnheng.setTextColor(getResources().getColor(R.color.white));
            tvWeiWancheng.setTextColor(getResources().getColor(R.color.main_clolr));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!wjWeiWanChengFragment.isAdded()) {
                transaction.replace(R.id.message_framLayout, wjWeiWanChengFragment);
                transaction.commit();

            }
        }
    }

}
