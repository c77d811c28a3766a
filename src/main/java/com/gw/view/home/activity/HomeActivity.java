/*
 * Hosts the four main fragments in one container and switches tabs by hiding all but the chosen
 * one, so each fragment keeps its state while hidden. A CommonTabLayout drives the switching, and
 * an EventBus subscription updates the unread badge on the message tab. A dialog shows the push
 * message carried by the launching intent.
 */
package com.gw.view.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gw.bean.Event.RedDotEvent;
import com.gw.curedepressivemom.R;
import com.gw.view.home.fragment.ArrangeFragment;
import com.gw.view.home.fragment.HomeFragment;
import com.gw.view.home.fragment.MessageFragment;
import com.gw.view.mine.MineFragment;
import com.gw.view.mine.TabEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 主界面：底部标签栏切换主页、医生、消息中心、我的，消息中心标签显示未读数
 */
public class HomeActivity extends AppCompatActivity {
    private static final String[] TITLES = {"主页", "医生", "消息中心", "我的"};
    private static final int MESSAGE_TAB = 2;
    /**
     * Index i matches both TITLES[i] and the tab position passed to onTabSelect.
     */
    private final Fragment[] fragments = {new HomeFragment(), new ArrangeFragment(), new MessageFragment(), new MineFragment()};
    CommonTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TITLES.length; i++) {
            tabs.add(new TabEntity(TITLES[i], 0, 0));
            // All four fragments are added hidden in one transaction, then the first is shown, so
            // the Home tab is visible at start.
            transaction.add(R.id.fl_content, fragments[i]).hide(fragments[i]);
        }
        transaction.show(fragments[0]).commit();
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    // Hiding every fragment before showing one keeps exactly one visible, whatever
                    // was shown before.
                    transaction.hide(fragment);
                }
                transaction.show(fragments[position]).commit();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Paired with unregister in onDestroy, so the bus no longer calls into a destroyed
        // activity.
        EventBus.getDefault().register(this);
        showPush(getIntent());
    }

    /** 推送 20008 打开主页时提示其内容 */
    private void showPush(Intent intent) {
        if (intent.hasExtra("pushcode")) {
            // Only the content extra is shown; the pushcode value itself is not checked.
            new AlertDialog.Builder(this).setTitle("提示：").setMessage(intent.getStringExtra("content"))
                    .setPositiveButton("确定", null).create().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RedDotEvent redDotEvent) {
        // Only dot type 100 affects the badge: a positive count is shown on the message tab, and 0
        // or less hides it.
        if (redDotEvent.getDotType() == 100) {
            if (redDotEvent.getNoReadSize() > 0) {
                tabLayout.showMsg(MESSAGE_TAB, redDotEvent.getNoReadSize());
            } else {
                tabLayout.hideMsg(MESSAGE_TAB);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
