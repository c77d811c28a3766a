/*
 * Shows the user's coupons in three tabs (all, unused and used), each backed by a fragment kept as
 * a field. A CommonTabLayout and a ViewPager are linked both ways, so moving either one moves the
 * other. onCreate posts three requests with code 400014 that differ only in state. Each reply type
 * is routed to the matching fragment's setAdapter. One progress dialog covers all three requests.
 */
package com.gw.view.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.ElectronicBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.mine.fragment.CouAllFragment;
import com.gw.view.mine.fragment.CouUnusedFragment;
import com.gw.view.mine.fragment.CouUsedFragment;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity implements BaseReponseInterface{
    @BindView(R.id.fl_table)
    CommonTabLayout flTable;
    @BindView(R.id.vp)
    ViewPager vp;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles in page order; the loop below makes one tab entity per title, so they must line
     * up with the order in which fragments are added to mFragments.
     */
    private String[] mTitles = {"全部", "未使用", "已使用"};

    /**
     * Held as fields so the response callbacks can hand data straight to a specific tab.
     */
    CouAllFragment couAllFragment = new CouAllFragment();
    CouUnusedFragment couUnusedFragment = new CouUnusedFragment();
    CouUsedFragment couUsedFragment = new CouUsedFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        setupBackAsUp("我的电子券", getResources().getColor(R.color.main_color));
        mFragments.add(couAllFragment);
        mFragments.add(couUnusedFragment);
        mFragments.add(couUsedFragment);

        // With three pages, a limit of 3 keeps all three fragments retained while the user
        // switches tabs.
        vp.setOffscreenPageLimit(3);
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }
        flTable.setTabData(mTabEntities);
        vp.setAdapter(new CouViewAdapter(getSupportFragmentManager(), mFragments, mTitles));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes between pages.
                flTable.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //设置tablayout点击事件
        flTable.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager when a tab is tapped; together with the page listener above,
                // this keeps both views in step.
                vp.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // One bean is reused: each postJson serializes it before the next setState, so the three
        // requests carry state "1", then null, then "0".
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setState("1");
        // Type 3 carries state "1" and fills the used tab; type 1, with a null state, fills the
        // all tab; type 2, with state "0", fills the unused tab.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), 400014, SPUtils.getAuhorization(this), this, 3);
        baseRequestBean.setState(null);
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), 400014, SPUtils.getAuhorization(this), this, 1);
        baseRequestBean.setState("0");
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), 400014, SPUtils.getAuhorization(this), this, 2);
        // A single dialog is shown after the three posts; each reply and each failure calls
        // cancleMyDialog.
        showMyDialog();
    }

    @Override
    public void responseFail(String responseMsg) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String jsonData) {

        cancleMyDialog();
        ElectronicBean electronicBean = JacksonUtil.fromJson(jsonData, ElectronicBean.class);
        // A null or empty list leaves the fragment without a setAdapter call.
        if(electronicBean.getData()!=null&&electronicBean.getData().size()>0){
            couAllFragment.setAdapter(electronicBean.getData());
        }
    }

    @Override
    public void responseType2(String jsonData) {
        cancleMyDialog();
        ElectronicBean electronicBean1 = JacksonUtil.fromJson(jsonData, ElectronicBean.class);
        if(electronicBean1.getData()!=null&&electronicBean1.getData().size()>0){
            couUnusedFragment.setAdapter(electronicBean1.getData());
        }
    }

    @Override
    public void responseType3(String jsonData) {
        cancleMyDialog();
        cancleMyDialog();
        ElectronicBean electronicBean2 = JacksonUtil.fromJson(jsonData, ElectronicBean.class);
        if(electronicBean2.getData()!=null&&electronicBean2.getData().size()>0){
            couUsedFragment.setAdapter(electronicBean2.getData());
        }
    }

    @Override
    public void responseType4(String jsonData) {

    }

    @Override
    public void responseType5(String jsonData) {

    }
}
