/*
 * Builds a three-tab screen in which a tab strip and a swipeable pager stay in step, each page
 * showing one of three fragments. onCreate binds the views, fills the fragment list and the tab
 * entries in the same order, and wires tab taps to the pager and page changes back to the tab
 * strip. It then selects the first page. Every response callback here is empty, so no response
 * changes this screen.
 */
package com.gw.view.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gw.bean.BaseIndexBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.view.BaseActivity;
import com.gw.view.home.fragment.GeneralFragment;
import com.gw.view.home.fragment.PostpartumFragment;
import com.gw.view.home.fragment.PregnancyFragment;
import com.gw.view.mine.CouViewAdapter;
import com.gw.view.mine.TabEntity;

import java.util.ArrayList;

/**
 * @描述 课程列表
 */
public class KeclbActivity extends BaseActivity implements BaseReponseInterface {
    @BindView(R.id.fl_table)
    CommonTabLayout flTable;
    @BindView(R.id.vp)
    ViewPager vp;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Titles are matched to mFragments by index, so adding a tab means adding a title and a
     * fragment at the same position.
     */
    private String[] mTitles = {"总论", "产前", "产后"};
    BaseIndexBean baseIndexBean;

    GeneralFragment generalFragment = new GeneralFragment();
    PregnancyFragment pregnancyFragment = new PregnancyFragment();
    PostpartumFragment postpartumFragment = new PostpartumFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kenclb);
        setupBackAsUp("思维健康",getResources().getColor(R.color.main_clolr));
        // Binding must follow setContentView, because it looks up flTable and vp in the inflated
        // layout; before this line both fields are null.
        ButterKnife.bind(this);
        mFragments.add(generalFragment);
        mFragments.add(pregnancyFragment);
        mFragments.add(postpartumFragment);
        for (String title : mTitles) {
            // One tab entry per title, in title order, so tab index i always corresponds to pager
            // page i.
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        flTable.setTabData(mTabEntities);
        flTable.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and onPageSelected below moves the tab strip back, so
                // a swipe and a tap both leave the two showing the same index.
                vp.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });

        vp.setAdapter(new CouViewAdapter(getSupportFragmentManager(), mFragments,mTitles));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                flTable.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(0);
    }


    @Override
    public void responseType1(String s) {

    }

    @Override
    public void responseType2(String s) {

    }

    @Override
    public void responseType3(String s) {

    }

    @Override
    public void responseType4(String s) {

    }

    @Override
    public void responseType5(String s) {

    }

    @Override
    public void responseFail(String inputString) {
    }
}
