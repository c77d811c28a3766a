/*
 * Shows a list of homework questions one page at a time in a pager that the user cannot swipe,
 * collects the answers, and posts them to the server. The list comes from the "listdata" intent
 * extra. If that is missing or fails, the list is fetched with request tag 1. Each answer arrives
 * as a HomeWorkEvent and is stored in submitData by question key. upToProgress decides whether the
 * previous/next row or the submit button is shown. Both the submit button and the save-on-back
 * dialog post submitData with tag 2, and only a success reply closes the screen.
 */
package com.gw.view.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gw.adapter.HomeWorkItemAdapter;
import com.gw.bean.BaseBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.Event.HomeWorkEvent;
import com.gw.bean.HomeWorkListBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AnswerHomeWorkActivity extends BaseActivity implements BaseReponseInterface {
    private NoScrollViewPager vp;
    private HomeWorkItemAdapter pagerAdapter;

    Button btLast;
    Button btNext;
    LinearLayout llProgress;
    Button btSubmit;

    TextView tvSize;
    TextView tvCurrentindex;

    /**
     * Static, so a list set by an earlier instance can still be here. responseType1 only parses
     * the reply when this is null.
     */
    public static HomeWorkListBean homeWorkListBean;
    /**
     * Maps a question key to the chosen option. If it is non-empty, leaving the screen asks
     * whether to save. It is posted under "homework".
     */
    Map<String, Object> submitData = new HashMap<>();


    SimpleDateFormat simpleDateFormat;


    Intent intent;


    boolean isCanNext = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_home_work);
        // Registration here is paired with unregister in onDestroy. Without it, HomeWorkEvent
        // answers never reach Event.
        EventBus.getDefault().register(this);

        vp = (NoScrollViewPager) findViewById(R.id.vp);
        btLast = (Button)findViewById(R.id.bt_last);
        btNext = (Button)findViewById(R.id.bt_next);
        tvCurrentindex = (TextView)findViewById(R.id.tv_currentindex);
        llProgress = (LinearLayout)findViewById(R.id.ll_progress);
        tvSize = (TextView)findViewById(R.id.tv_size);
        btSubmit = (Button)findViewById(R.id.tv_submot);

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Bundle bundle = getIntent().getExtras();

        // A null extras bundle, a failed cast or a null data list all throw here. The catch resets
        // the list to null, which sends control to the network fallback below.
        try {
            homeWorkListBean = (HomeWorkListBean) bundle.getSerializable("listdata");
            upToProgress(homeWorkListBean.getData().size());
        } catch (Exception e) {
            e.printStackTrace();
            homeWorkListBean = null;
        }


        // No usable list: the loading dialog is shown, and today's date in yyyy-MM-dd form is sent
        // with tag 1, so the reply lands in responseType1.
        if (homeWorkListBean == null) {
            showMyDialog();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setStr(simpleDateFormat.format(new Date()));
            Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(this), 300004, SPUtils.getAuhorization(this), this, 1);
        } else {

            // The adapter is set only when the list is already known. Otherwise responseType1 sets
            // it once the list arrives.
            pagerAdapter = new HomeWorkItemAdapter(getSupportFragmentManager());
            vp.setAdapter(pagerAdapter);
        }


        setupBackAsUp("家庭作业", getResources().getColor(R.color.main_clolr));



        // The request body is {"time": today as yyyy-MM-dd, "homework": submitData}. Tag 2 routes
        // the reply to responseType2.
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMyDialog();


                JSONObject jsonObject = new JSONObject(submitData);
                Map<String, Object> map = new HashMap<>();
                map.put("time", simpleDateFormat.format(new Date()));
                map.put("homework", submitData);

                try {
                    Util.postJson(JacksonUtil.obj2json(map), SPUtils.getUuid(AnswerHomeWorkActivity.this), 300005, SPUtils.getAuhorization(AnswerHomeWorkActivity.this), AnswerHomeWorkActivity.this, 2);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });


        // Same rule as onBackPressed: close at once when nothing is answered, otherwise offer to
        // save.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submitData.size() != 0){
                    onCustomBackPress();
                }else{
                    finish();
                }


            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ViewPager limits the index to the last page, so pressing next on the last page
                // leaves it there.
                vp.setCurrentItem(vp.getCurrentItem() + 1);

            }
        });

        btLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first page so the index never goes below zero.
                if (vp.getCurrentItem() != 0) {
                    vp.setCurrentItem(vp.getCurrentItem() - 1);
                }
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the highest page index selected so far. Going back does not lower it.
                if (position > savePosition) {
                    savePosition = position;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Runs on every scroll state change, so the counter and the button choice follow
                // each page turn.
                upToProgress(homeWorkListBean.getData().size());


            }
        });



    }

    int savePosition = 0;


    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        // The reply is parsed only when no list is held yet, so a list kept in the static field
        // wins over the fetched one.
        if (homeWorkListBean == null) {
            homeWorkListBean = JacksonUtil.fromJson(response, HomeWorkListBean.class);
        }

        pagerAdapter = new HomeWorkItemAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        upToProgress(homeWorkListBean.getData().size());


    }

    /**
     * Submit reply (request tag 2). Only errCode "0" closes the screen with RESULT_OK; any other
     * code shows the message and stays.
     */
    @Override
    public void responseType2(String response) {
        cancleMyDialog();

        BaseBean baseBean = JacksonUtil.fromJson(response, BaseBean.class);
        Util.showToast(baseBean.getMsg());

        if (baseBean.getErrCode().equals("0")) {
            setResult(RESULT_OK);
            finish();
        }


    }

    @Override
    public void responseType3(String response) {
        cancleMyDialog();

    }

    @Override
    public void responseType4(String response) {

    }

    @Override
    public void responseType5(String response) {

    }

    @Override
    public void responseFail(String response) {
        // A failure of either request dismisses the loading dialog and shows the message.
        cancleMyDialog();
        Util.showToast(response);
    }


    public void upToProgress(int size) {


        // Index is shown one-based. With page 0 of 5 the labels read "1" and "/5".
        tvCurrentindex.setText("" + (vp.getCurrentItem() + 1));
        tvSize.setText("/" + size);

        try {
            // On the last page, submit is shown if that page's first question is already answered,
            // or if it has non-null answer options. Otherwise the previous/next row stays. An
            // empty question list or a null list throws, and the catch leaves the current
            // visibility unchanged.
            if (vp.getCurrentItem() + 1 == size) {
                if (submitData.containsKey(homeWorkListBean.getData().get(vp.getCurrentItem()).getTimu().get(0).getKey())) {
                    btSubmit.setVisibility(View.VISIBLE);
                    llProgress.setVisibility(View.GONE);
                } else {
                    btSubmit.setVisibility(View.GONE);
                    llProgress.setVisibility(View.VISIBLE);
                    if (homeWorkListBean.getData().get(vp.getCurrentItem()).getTimu().get(0).getAnswerOptions() != null) {
                        btSubmit.setVisibility(View.VISIBLE);
                        llProgress.setVisibility(View.GONE);
                    }
                }
            } else {
                btSubmit.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final HomeWorkEvent homeWorkEvent) {

        isCanNext = true;
        // A second answer for the same key only replaces the stored option and leaves the button
        // layout alone.
        if (submitData.containsKey(homeWorkEvent.getKey())) {
            submitData.remove(homeWorkEvent.getKey());
            submitData.put(homeWorkEvent.getKey(), homeWorkEvent.getOption());

        } else {
            // The first answer for a key also updates the layout: submit on the last page, the
            // previous/next row on any other page.
            submitData.put(homeWorkEvent.getKey(), homeWorkEvent.getOption());

            if (vp.getCurrentItem() + 1 == homeWorkListBean.getData().size()) {
                btSubmit.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);
            } else {
                btSubmit.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
            }

        }


    }

    @Override
    public void onBackPressed() {
        if (submitData.size()!=0){
            onCustomBackPress();
        }else{
            super.onBackPressed();
        }

    }

    /**
     * The dialog cannot be dismissed by tapping outside. Confirm posts the same body as the submit
     * button, and the reply decides whether the screen closes. Cancel finishes and drops the
     * answers.
     */
    private void onCustomBackPress() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示：");
        dialog.setMessage("保存已完成部分家庭作业");
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        showMyDialog();


                        JSONObject jsonObject = new JSONObject(submitData);
                        Map<String, Object> map = new HashMap<>();
                        map.put("time", simpleDateFormat.format(new Date()));
                        map.put("homework", submitData);

                        try {
                            Util.postJson(JacksonUtil.obj2json(map), SPUtils.getUuid(AnswerHomeWorkActivity.this), 300005, SPUtils.getAuhorization(AnswerHomeWorkActivity.this), AnswerHomeWorkActivity.this, 2);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.create().show();
    }


}
