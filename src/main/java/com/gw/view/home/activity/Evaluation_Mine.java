/*
 * Lists the user's evaluations in three tabs (all, rated, unrated), each a fragment in a ViewPager
 * kept in step with a CommonTabLayout in both directions. On create it posts page 0 with request
 * tag 1 and hands the three lists in the reply to the matching fragments. The same request runs
 * again when a result for request code 555 comes back as RESULT_OK. The two views are filled in by
 * the ButterKnife binding.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gw.bean.EvaluationBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.home.fragment.AllEvaluationFragmrnt;
import com.gw.view.home.fragment.AlreadyEvaluationFragmrnt;
import com.gw.view.home.fragment.NoEvaluationFragment;
import com.gw.view.mine.CouViewAdapter;
import com.gw.view.mine.TabEntity;

import java.util.ArrayList;

public class Evaluation_Mine extends BaseActivity implements BaseReponseInterface {


    CommonTabLayout flTable;
    ViewPager vp;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order must match mFragments: tab i shows fragment i.
     */
    private String[] mTitles = {"全部", "已评价", "未评价"};




    /**
     * Held as fields so responseType1 fills the same instances the pager displays.
     */
    AllEvaluationFragmrnt allEvaluationFragmrnt = new AllEvaluationFragmrnt();
    AlreadyEvaluationFragmrnt alreadyEvaluationFragmrnt = new AlreadyEvaluationFragmrnt();
    NoEvaluationFragment noEvaluationFragment = new NoEvaluationFragment();

    /**
     * Carries the page number sent as the request body.
     */
    class PageCode {
        int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluation__mine);
        // flTable and vp are null until this bind, so it must come before they are used below.
        ButterKnife.bind(this);

        setupBackAsUp("我的评价", getResources().getColor(R.color.main_color));



        showMyDialog();

        PageCode pageCode = new PageCode();
        pageCode.setPage(0);

        Util.postJson(JacksonUtil.beanToJsonString(pageCode), SPUtils.getUuid(this), 400006, SPUtils.getAuhorization(this), this, 1);



        mFragments.add(allEvaluationFragmrnt);
        mFragments.add(alreadyEvaluationFragmrnt);
        mFragments.add(noEvaluationFragment);


        for (String tab : mTitles) {
            mTabEntities.add(new TabEntity(tab,0,0));
        }


        flTable.setTabData(mTabEntities);
        // Tab taps move the pager, and onPageSelected below moves the tab, so either control keeps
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

        vp.setAdapter(new CouViewAdapter(getSupportFragmentManager(), mFragments, mTitles));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a result for request code 555 with RESULT_OK reloads page 0. Any other result is
        // ignored here.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            showMyDialog();

            PageCode pageCode = new PageCode();
            pageCode.setPage(0);

            Util.postJson(JacksonUtil.beanToJsonString(pageCode), SPUtils.getUuid(this), 400006, SPUtils.getAuhorization(this), this, 1);



        }

        // Runs for every result, which lets the support library pass results on to fragments that
        // started them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void responseFail(String response) {
        // A failure only dismisses the loading dialog. No message is shown and the tabs keep their
        // previous lists.
        cancleMyDialog();
    }

    @Override
    public void responseType1(String response) {
        cancleMyDialog();

        EvaluationBean evaluationBean = JacksonUtil.fromJson(response, EvaluationBean.class);

        // On errCode "0" the "yes" list goes to the rated tab and the "no" list to the unrated
        // tab. Any other code shows the server message and leaves the fragments unchanged.
        if (evaluationBean.getErrCode().equals("0")) {
            allEvaluationFragmrnt.setAdapter(evaluationBean.getData().getAllCommentsList());
            noEvaluationFragment.setAdapter(evaluationBean.getData().getNoCommentsList());
            alreadyEvaluationFragmrnt.setAdapter(evaluationBean.getData().getYesCommentsList());
        } else {
            Util.showToast(evaluationBean.getMsg());
        }

    }

    @Override
    public void responseType2(String response) {

    }

    @Override
    public void responseType3(String response) {

    }

    @Override
    public void responseType4(String response) {

    }

    @Override
    public void responseType5(String response) {

    }

}
