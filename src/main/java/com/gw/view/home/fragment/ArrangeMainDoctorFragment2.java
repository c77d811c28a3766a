/*
 * Hosts three page fragments in a ViewPager under a tab strip, using index 0, 1 and 2 for the same
 * page in mTitles, mFragments and the tabs. ButterKnife binds flTable and vp, after which fresh
 * page fragments are built, the lists are refilled and the adapter is set. A tab listener drives
 * the pager and a page listener drives the tab, so either input leaves both showing the same
 * index.
 */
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
import com.gw.view.arrange.fragment.AppointmentTimes2;
import com.gw.view.mine.CouViewAdapter;
import com.gw.view.mine.TabEntity;

import java.util.ArrayList;

public class ArrangeMainDoctorFragment2 extends Fragment {


    View view;
    CommonTabLayout flTable;
    ViewPager vp;

    /**
     * Null until onCreateView assigns them.
     */
    AppointmentTimes2 appointmentTimes;
    ArrangeDoctorFragment2 arrangeFragment;

    WeekArrangeFragment2 weekArrangeFragment;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order must match the order pages are added to mFragments, since tab index equals page index.
     */
    private String[] mTitles = {"按周", "按时间", "按医生"};

    public ArrangeMainDoctorFragment2() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_arrange_main_doctor2, container, false);
        // Must run before flTable or vp is touched, because the binding is what assigns them.
        ButterKnife.bind(this, view);
        // New page instances every time the view is built, so the new page list holds only pages
        // made for this view.
        appointmentTimes = new AppointmentTimes2();
        arrangeFragment = new ArrangeDoctorFragment2();
        weekArrangeFragment = new WeekArrangeFragment2();
        // the view may be recreated; avoid duplicated tabs and pages
        mTabEntities.clear();
        mFragments.clear();
        mFragments.add(weekArrangeFragment);
        mFragments.add(appointmentTimes);
        mFragments.add(arrangeFragment);

        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        flTable.setTabData(mTabEntities);
        flTable.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab tap moves the pager to the page at the same index.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The pages are attached through this fragment's child fragment manager.
        vp.setAdapter(new CouViewAdapter(getChildFragmentManager(), mFragments, mTitles));

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page selects the matching tab, keeping the two in step.
                flTable.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the first tab's page.
        vp.setCurrentItem(0);
        return view;
    }


}
