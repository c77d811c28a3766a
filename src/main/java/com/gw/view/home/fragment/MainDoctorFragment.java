package com.gw.view.home.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gw.curedepressivemom.R;
import com.gw.util.StatusBarUtil;
import com.gw.view.mine.CouViewAdapter;
import com.gw.view.mine.TabEntity;

import java.util.ArrayList;

/**
 * Doctor tab: three sub-pages (by week, by doctor, by time) under a tab bar that stays in step
 * with the pager.
 */
public class MainDoctorFragment extends BaseFragment {

    CommonTabLayout flTable;
    ViewPager vp;
    /**
     * 将获得的碎片数据保存起来，以便使用
     */
    WeekArrangeFragment2 weekArrangeFragment2 = new WeekArrangeFragment2();
    BytimeFragment appointmentTimes = new BytimeFragment();
    ByDactorFragment arrangeFragment = new ByDactorFragment();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order must match mFragments: week, doctor, time. Tab index and page index are used
     * interchangeably.
     */
    private String[] mTitles = {"按周", "按医生", "按时间"};
    private FragmentManager fragmentManager;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view may be recreated; cleared so tabs and pages are not added twice.
        mTabEntities.clear();
        mFragments.clear();
        mFragments.add(weekArrangeFragment2);
        mFragments.add(arrangeFragment);
        mFragments.add(appointmentTimes);

        view = inflater.inflate(R.layout.main_doctor_fragment, container, false);
        // flTable and vp are null until bound here.
        ButterKnife.bind(this, view);
        setCenterToolBar(false, "医生", view, getResources().getColor(R.color.main_color));
        View rootView = view.findViewById(R.id.fake_status_bar);
        StatusBarUtil.setStatusBarHeight(mActivity, rootView);
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        flTable.setTabData(mTabEntities);
        // Tab selection moves the pager, and page selection moves the tab, so either control keeps
        // the other in step.
        flTable.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Child fragment manager, because the pages are nested inside this fragment.
        CouViewAdapter couViewAdapter = new CouViewAdapter(getChildFragmentManager(), mFragments, mTitles);
        vp.setAdapter(couViewAdapter);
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


        return this.view;
    }

}
