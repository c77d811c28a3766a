/*
 * Hosts three page fragments in a ViewPager under a tab strip, with index 0, 1 and 2 naming the
 * same page in mTitles, mFragments and the tabs. The page fragments are created once with this
 * host object and reused whenever its view is rebuilt. ButterKnife fills flTable and vp before
 * they are used; one listener moves the pager when a tab is tapped and another moves the tab when
 * the page is swiped.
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
import com.gw.view.arrange.fragment.AppointmentTimes;
import com.gw.view.mine.CouViewAdapter;
import com.gw.view.mine.TabEntity;

import java.util.ArrayList;

public class ArrangeMainDoctorFragment extends Fragment {


    View view;
    CommonTabLayout flTable;
    ViewPager vp;
    /**
     * Created with the host object, so a rebuilt view reuses these same instances.
     */
    AppointmentTimes appointmentTimes = new AppointmentTimes();
    ArrangeDoctorFragment arrangeFragment = new ArrangeDoctorFragment();

    WeekArrangeFragment weekArrangeFragment = new WeekArrangeFragment();
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order must match the order pages are added to mFragments, since tab index equals page index.
     */
    private String[] mTitles = {"按周", "按时间", "按医生"};

    public ArrangeMainDoctorFragment() {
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
        view = inflater.inflate(R.layout.fragment_arrange_main_doctor, container, false);
        // Must run before flTable or vp is touched, because the binding is what assigns them.
        ButterKnife.bind(this, view);
        // Both lists are refilled on every view creation, so clearing first keeps them at three
        // entries each instead of growing.
        mTabEntities.clear();
        mFragments.clear();
        mFragments.add(weekArrangeFragment);
        mFragments.add(appointmentTimes);
        mFragments.add(arrangeFragment);

        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        flTable.setTabData(mTabEntities);
        // Tab tap moves the pager to the page at the same index.
        flTable.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The child fragment manager ties the pages to this fragment and its current view.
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
