/*
 * Walks a course's questions one page at a time and requires each to be answered before moving on.
 * The questions come from the kcdata intent extra or from a server reply. They are stored in the
 * static kcWorkListBean before any pager adapter is created. A QuestionEvent marks the current
 * page in answered, the next and answer buttons check that set, and the page listener keeps the
 * counter and next-button label in step.
 */
package com.gw.view.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gw.adapter.KcHomeWorkAdapter;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.Event.QuestionEvent;
import com.gw.bean.KcHomeBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.Set;

/**
 * 课程视频的课后作业：一题一页（KcItemFragment），作答后可以查看本题的正确答案。
 * 作业取自 intent 的 "kcdata"；没有时按 "videoId"（可无）向服务器请求。
 */
public class KcHomeWorkActivity extends BaseActivity implements BaseReponseInterface {
    /**
     * 请求课后作业的接口
     */
    public static final int CODE_VIDEO_HOMEWORK = 300006;

    /**
     * 静态，KcHomeWorkAdapter 与 KcItemFragment 从这里取题目
     */
    public static KcHomeBean kcWorkListBean;

    NoScrollViewPager vp;
    KcHomeWorkAdapter pagerAdapter;
    Button btLast, btNext, btAnswer;
    TextView tvCurrentindex, tvSize, tvEmpty;
    LinearLayout llProgress;
    // 已作答的题（页号）
    Set<Integer> answered = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kc_home_work);
        EventBus.getDefault().register(this);
        setupBackAsUp("课程作业", getResources().getColor(R.color.main_clolr));
        vp = (NoScrollViewPager) findViewById(R.id.vp);
        btLast = (Button) findViewById(R.id.bt_last);
        btNext = (Button) findViewById(R.id.bt_next);
        btAnswer = (Button) findViewById(R.id.bt_answer);
        tvCurrentindex = (TextView) findViewById(R.id.tv_currentindex);
        tvSize = (TextView) findViewById(R.id.tv_size);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        llProgress = (LinearLayout) findViewById(R.id.ll_progress);

        btLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back needs no answer check; on the first page the tap does nothing.
                if (vp.getCurrentItem() != 0) {
                    vp.setCurrentItem(vp.getCurrentItem() - 1);
                }
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current page must be answered first; on the last page the same tap finishes
                // the activity.
                if (!answered.contains(vp.getCurrentItem())) {
                    Util.showToast("请完成本题再进行下一题");
                } else if (vp.getCurrentItem() + 1 < pagerAdapter.getCount()) {
                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                } else {
                    Util.showToast("课程作业已完成");
                    finish();
                }
            }
        });
        btAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!answered.contains(vp.getCurrentItem())) {
                    Util.showToast("请先作答");
                    return;
                }
                // 当前页的 fragment 已由 adapter 建好，这里只是取出它
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(vp, vp.getCurrentItem());
                // The ll_right block is revealed only when the fragment's view already exists.
                if (fragment.getView() != null) {
                    fragment.getView().findViewById(R.id.ll_right).setVisibility(View.VISIBLE);
                }
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages change only through the buttons, since NoScrollViewPager ignores swipes.
                upToProgress();
            }
        });

        KcHomeBean passed = null;
        try {
            // An extra of the wrong type is caught and treated as absent, so the code falls back
            // to the request.
            passed = (KcHomeBean) getIntent().getSerializableExtra("kcdata");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (passed != null) {
            kcWorkListBean = passed;
            setAdapter();
        } else {
            // The field is cleared first, so questions left by an earlier screen are not shown if
            // this request fails.
            kcWorkListBean = null;
            showMyDialog();
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            // Without videoId the request goes out with no id set.
            if (getIntent().hasExtra("videoId")) {
                baseRequestBean.setId(getIntent().getStringExtra("videoId"));
            }
            Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), CODE_VIDEO_HOMEWORK, SPUtils.getAuhorization(this), this, 1);
        }
    }

    private void setAdapter() {
        answered.clear();
        // A missing level of the reply, or an empty question list, shows the empty hint and
        // returns before any adapter is made.
        boolean empty = kcWorkListBean == null || kcWorkListBean.getData() == null
                || kcWorkListBean.getData().getVideoHomework() == null
                || kcWorkListBean.getData().getVideoHomework().size() == 0;
        if (empty) {
            tvEmpty.setVisibility(View.VISIBLE);
            llProgress.setVisibility(View.GONE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        pagerAdapter = new KcHomeWorkAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        // Sets the first counter text, since onPageSelected does not fire for the initial page.
        upToProgress();
    }

    private void upToProgress() {
        // Runs only once pagerAdapter exists. On index 2 of 5 it shows 3 and /5, and on index 4
        // the next button switches to its finish label.
        int size = pagerAdapter.getCount();
        tvCurrentindex.setText("" + (vp.getCurrentItem() + 1));
        tvSize.setText("/" + size);
        btNext.setText(vp.getCurrentItem() + 1 == size ? "完成" : "下一题");
    }

    /**
     * KcItemFragment 在选项被点击时发出，当前页即算作答
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(QuestionEvent questionEvent) {
        // Events that arrive before the pager exists are ignored; otherwise the page showing now
        // is marked answered.
        if (pagerAdapter != null) {
            answered.add(vp.getCurrentItem());
        }
    }

    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        KcHomeBean bean = JacksonUtil.fromJson(response, KcHomeBean.class);
        // Only error code "0" replaces the stored questions. An error reply shows its message, and
        // setAdapter then finds the field cleared in onCreate and shows the empty hint.
        if (bean != null && "0".equals(bean.getErrCode())) {
            kcWorkListBean = bean;
        } else if (bean != null) {
            Util.showToast(bean.getMsg());
        }
        setAdapter();
    }

    @Override
    public void responseFail(String response) {
        cancleMyDialog();
        Util.showToast(response);
        // setAdapter still runs after a failure, so the empty hint replaces the loading state.
        setAdapter();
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

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
