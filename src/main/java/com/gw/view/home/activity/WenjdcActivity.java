/*
 * Runs a paged questionnaire. It loads the question list from the server and shows one question
 * per page in a ViewPager. Answers arrive as EventBus QuestionEvents and are collected into
 * per-type maps and lists. On submit, all of them are posted together in one BaseAnswer. Moving
 * forward is gated by two flags that Event sets: isCanNext on the furthest page reached
 * (savePosition) and isEventNext on pages behind it. On the last page the progress row is swapped
 * for the submit button once the answer is complete.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gw.adapter.ItemAdapter;
import com.gw.bean.BaseAnswer;
import com.gw.bean.BaseBean;
import com.gw.bean.Event.QuestionEvent;
import com.gw.bean.QuestionAnswer;
import com.gw.bean.QuestionAnswerBean;
import com.gw.bean.QuestionBean;
import com.gw.bean.QuestionOptionBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WenjdcActivity extends BaseActivity implements BaseReponseInterface {

    TextView tvHeadTitle;
    TextView tvHeadMessage;
    /**
     * Static, so it outlives this activity. onCreate clears it before each load, and setAdapter
     * appends one QuestionBean per accepted server item. Its size is the page count used by
     * navigation and progress.
     */
    public static List<QuestionBean> questionlist = new ArrayList<QuestionBean>();
    List<View> list = new ArrayList();
    /**
     * Hold the question and option last built in setAdapter; each loop iteration overwrites them.
     */
    public static QuestionBean question;
    public static QuestionOptionBean option;
    /**
     * Reassigned to a fresh list for each question in setAdapter, so every QuestionBean gets its
     * own option list instead of sharing one.
     */
    public List<QuestionOptionBean> options1 = new ArrayList<QuestionOptionBean>();
    private ItemAdapter pagerAdapter;
    String code;
    String url;
    String userId = null;
    private int lastValue = -1;
    private boolean isLeft = true;
    private NoScrollViewPager vp;

    Intent intent;
    Button btSubmit, btLast, btNext;
    TextView tvCurrentindex;
    TextView tvSize;
    ProgressBar pbGroessbar;
    LinearLayout llProgress;
    List<QuestionAnswer.AnswerListDataBean> allData = new ArrayList<>();
    List<QuestionAnswer.EventAnswerListBean> eventData = new ArrayList<>();
    /**
     * Answer stores filled by Event and drained on submit. twoSelect is keyed by answer id and
     * toggles. oneSelect and threeType are keyed by question id, so a new choice replaces the old
     * one.
     */
    Map<String, QuestionAnswer.AnswerListDataBean> twoSelect = new HashMap<>();
    Map<String, QuestionAnswer.AnswerListDataBean> oneSelect = new HashMap<>();
    Map<String, QuestionAnswer.AnswerListDataBean> threeType = new HashMap<>();
    Map<String, QuestionAnswer.AnswerListDataBean> fourType = new HashMap<>();
    /**
     * Replaced wholesale by each complete type 5 event rather than merged.
     */
    List<QuestionAnswer.AnswerListDataBean> fiveType = new ArrayList<>();
    /**
     * Type 6 answer lists keyed by the event's map id; submit flattens them into eventData.
     */
    Map<String, List<QuestionAnswer.EventAnswerListBean>> sixType = new HashMap<>();
    int screeningId;

    /**
     * Highest page index the user has reached. Only the page listener installed in Event raises
     * it, and comparing it with the current page decides which flag gates the Next button.
     */
    int savePosition = 0;
    /**
     * Whether the furthest-reached page has been answered; Event sets it, and each forward step
     * from that page resets it to false.
     */
    boolean isCanNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenjdc);
        EventBus.getDefault().register(this);
        intent = getIntent();
        // The list is static, so without this clear a second visit would append its questions
        // after those of the previous one.
        questionlist.clear();
        code = intent.getStringExtra("code");
        userId = intent.getStringExtra("userId ");
        // Defaults to 0 when the extra is absent; it is sent back unchanged in the submitted
        // BaseAnswer.
        screeningId = intent.getIntExtra("screeningId", 0);
        url = intent.getStringExtra("url");
        setupBackAsUp("", getResources().getColor(R.color.main_clolr));
        tvHeadMessage = (TextView) findViewById(R.id.tv_headMsg);
        tvHeadTitle = (TextView) findViewById(R.id.tv_headTitle);
        toolbarTitle.setText("问卷调查");
        vp = (NoScrollViewPager) findViewById(R.id.vp);
        llProgress = (LinearLayout) findViewById(R.id.ll_progress);
        btSubmit = (Button) findViewById(R.id.tv_submot);
        btLast = (Button) findViewById(R.id.bt_last);
        btNext = (Button) findViewById(R.id.bt_next);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override


            public void onClick(View v) {

                //首先把所有的数据全部整合
                allData.clear();
                // Both lists are cleared first so a second tap, for example after a failed
                // request, does not send every answer twice.
                eventData.clear();
                showMyDialog();
                for (Map.Entry<String, QuestionAnswer.AnswerListDataBean> stringStringEntry : oneSelect.entrySet()) {
                    allData.add(stringStringEntry.getValue());
                }
                for (Map.Entry<String, QuestionAnswer.AnswerListDataBean> stringStringEntry : twoSelect.entrySet()) {
                    allData.add(stringStringEntry.getValue());
                }
                for (Map.Entry<String, QuestionAnswer.AnswerListDataBean> stringStringEntry : threeType.entrySet()) {
                    allData.add(stringStringEntry.getValue());
                }

                for (Map.Entry<String, List<QuestionAnswer.EventAnswerListBean>> stringStringEntry : sixType.entrySet()) {
                    eventData.addAll(stringStringEntry.getValue());
                }

                // Type 5 answers are already a flat list and are appended after the map-based
                // ones, whose order follows HashMap iteration.
                allData.addAll(fiveType);

                BaseAnswer baseAnswer = new BaseAnswer();
                baseAnswer.setAnswerList(allData);
                baseAnswer.setEventAnswerList(eventData);
                baseAnswer.setCode(code);
                baseAnswer.setSaveType(2);
                baseAnswer.setScreeningId(screeningId);

                // The user id is set only when the intent supplied one; otherwise BaseAnswer keeps
                // its own default.
                if (userId != null) {
                    baseAnswer.setUserId(userId);
                }
                // Posted with request code 300003 and tag 2. responseType2 below parses the
                // BaseBean reply and closes the screen on errCode "0".
                Util.postJson(JacksonUtil.beanToJsonString(baseAnswer), SPUtils.getUuid(WenjdcActivity.this), 300003, SPUtils.getAuhorization(WenjdcActivity.this), WenjdcActivity.this, 2);

            }
        });


        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("position", savePosition + "----saveposition");
                Log.e("position", isCanNext + "----canNext");
                Log.e("position", isEventNext + "---eventNext");
                Log.e("position", vp.getCurrentItem() + "----currenitem");

                // Nothing happens on the last page; from there only the submit button moves on.
                if (vp.getCurrentItem() + 1 != questionlist.size()) {
                    // On a page behind the furthest one, the answer already exists, so only
                    // isEventNext can block the move. Example: with savePosition 3 and the current
                    // page 1, Next goes to page 2 unless the last event reported an unfinished
                    // type 5 or 6 answer.
                    if (savePosition > vp.getCurrentItem()) {
                        if (isEventNext) {
                            vp.setCurrentItem(vp.getCurrentItem() + 1);
                        } else {
                            Util.showToast("请完成答案在进行下一题操作");
                        }

                    } else if (savePosition == vp.getCurrentItem()) {

                        // On the furthest page a fresh answer is needed, and the flag is consumed
                        // so the next page starts locked. If the current page were past
                        // savePosition, neither branch would run.
                        if (isCanNext) {
                            vp.setCurrentItem(vp.getCurrentItem() + 1);
                            isCanNext = false;
                        } else {
                            Util.showToast("请完成答案在进行下一题操作");
                        }
                    }

                }
            }
        });

        btLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back is allowed from every page except the first.
                if (vp.getCurrentItem() != 0) {
                    vp.setCurrentItem(vp.getCurrentItem() - 1);
                }

            }
        });


        vp.setCurrentItem(0);
        tvQuestionNote.setVisibility(View.GONE);
        tvCurrentindex = (TextView) findViewById(R.id.tv_currentindex);
        tvSize = (TextView) findViewById(R.id.tv_size);
        pbGroessbar = (ProgressBar) findViewById(R.id.pb_progress);
        pbGroessbar.incrementProgressBy(0);
        // The inner code class wraps the code so the request body is a JSON object holding it.
        code nameCode = new code();
        nameCode.setCode(code);
        showMyDialog();

        // With a code, the questions are fetched by posting it under request code 300002. Without
        // one, an empty body is posted to the intent's URL instead. Both requests use tag 1, and
        // responseType1 builds the pages from the reply.
        if (!TextUtils.isEmpty(code)) {
            Util.postJson(JacksonUtil.beanToJsonString(nameCode), SPUtils.getUuid(WenjdcActivity.this), 300002, SPUtils.getAuhorization(WenjdcActivity.this), this, 1);

        } else {
            Util.postUrlJson(url, "", SPUtils.getUuid(WenjdcActivity.this), 300002, SPUtils.getAuhorization(WenjdcActivity.this), this, 1);
        }
    }


    /**
     * Request body holder for the question load; only its code value is ever set.
     */
    class code {
        String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * On failure only the loading dialog is dismissed, so a failed question load leaves no pages.
     */
    @Override
    public void responseFail(String response) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        setAdapter(response);
    }

    /**
     * On errCode "0" the server message is shown, RESULT_OK is returned to the caller and the
     * activity closes. Any other code only dismisses the dialog and keeps the answers for another
     * try.
     */
    @Override
    public void responseType2(String response) {
        cancleMyDialog();
        BaseBean baseBean1 = JacksonUtil.fromJson(response, BaseBean.class);
        if (baseBean1.getErrCode().equals("0")) {
            Util.showToast(baseBean1.getMsg());
            setResult(RESULT_OK);
            finish();
        }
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

    /**
     * Moves one page forward without the answer checks the Next button applies, then refreshes the
     * progress display. ViewPager clamps the index, so on the last page it stays put.
     */
    public void jumpToNext() {
        int index = vp.getCurrentItem();
        vp.setCurrentItem(index + 1);
        upToProgress(questionlist.size());
    }

    /**
     * Backward counterpart of jumpToNext, likewise unchecked; on page 0 the clamp keeps the pager
     * there.
     */
    public void jumpToLaxt() {
        int index = vp.getCurrentItem();
        vp.setCurrentItem(index - 1);
        upToProgress(questionlist.size());
    }

    public void jumpToPage(int values) {
        vp.setCurrentItem(values);
    }

    /**
     * Shows the 1-based page number against size. Example: at page index 2 of 10 questions the bar
     * is at 3 of 10 and the texts read "3" and "/10".
     */
    public void upToProgress(final int size) {
        pbGroessbar.setProgress(vp.getCurrentItem() + 1);
        pbGroessbar.setMax(size);
        tvCurrentindex.setText((vp.getCurrentItem() + 1) + "");
        tvSize.setText("/" + size);
    }

    /**
     * Last parsed question response, kept so onPageSelected can read each page's header from it.
     */
    QuestionAnswerBean baseBean = null;


    private void setAdapter(String response) {
        baseBean = null;
        baseBean = JacksonUtil.fromJson(response, QuestionAnswerBean.class);
        if (baseBean.getErrCode().equals("0")) {
            // The header comes from the first item; the catch covers an empty data list and leaves
            // the header unchanged.
            try {
                tvHeadTitle.setText(baseBean.getData().get(0).getHeadTitle());
                tvHeadMessage.setText(baseBean.getData().get(0).getHeadMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<QuestionAnswerBean.DataDataBean> datas = baseBean.getData();
            for (int i = 0; i < datas.size(); i++) {
                options1 = new ArrayList<>();
                QuestionAnswerBean.DataDataBean dataDataBean = datas.get(i);
                List<QuestionAnswerBean.DataDataBean.OptionsDataBean> options = datas.get(i).getOptions();

                // Only types 1 through 6 become pages. Any other type is skipped, so page
                // positions match baseBean data indices only when every item has one of these
                // types.
                if (dataDataBean.getType() == 1
                        || dataDataBean.getType() == 2
                        || dataDataBean.getType() == 3
                        || dataDataBean.getType() == 5
                        || dataDataBean.getType() == 6
                        || dataDataBean.getType() == 4
                        ) {

                    // Each option keeps only its message text, with an empty first argument; a
                    // question without options gets a null option list.
                    if (options != null) {
                        for (int j = 0; j < options.size(); j++) {
                            option = new QuestionOptionBean("", options.get(j).getMsg());
                            options1.add(option);
                        }
                        question = new QuestionBean(datas.get(i).getHeadTitle(), datas.get(i).getContent(),
                                datas.get(i).getType(), datas.get(i).getHeadTitle(), "001", options1, dataDataBean);
                        questionlist.add(question);
                    } else {
                        question = new QuestionBean(datas.get(i).getHeadTitle(), datas.get(i).getContent(),
                                datas.get(i).getType(), datas.get(i).getHeadTitle(), "001", null, dataDataBean);
                        questionlist.add(question);
                    }
                }
            }
            pagerAdapter = new ItemAdapter(getSupportFragmentManager());
            vp.setAdapter(pagerAdapter);
            // Added with addOnPageChangeListener, so it stays active alongside the listener Event
            // installs with setOnPageChangeListener.
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int savePosition) {
                    if (baseBean != null) {
                        tvHeadTitle.setText(baseBean.getData().get(savePosition).getHeadTitle());
                        tvHeadMessage.setText(baseBean.getData().get(savePosition).getHeadMsg());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Refreshing on every scroll state change keeps the counter in step with
                    // swipes as well as button moves.
                    upToProgress(questionlist.size());

                }
            });
            upToProgress(questionlist.size());
        } else {
            Util.showToast(baseBean.getMsg());
        }

    }

    /**
     * Whether moving forward from a page behind savePosition is allowed. Every event resets it to
     * true, and only incomplete type 5 or 6 events copy a value from the event.
     */
    public boolean isEventNext = true;

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(QuestionEvent questionEvent) {
        isEventNext = true;

        if (questionEvent.getType() == 2) {
            // Type 2 toggles by answer id: the first event adds the answer and a second with the
            // same id removes it. Next unlocks only when the event says the selection suffices and
            // the user is on the furthest page.
            if (twoSelect.containsKey(questionEvent.getAnswerId() + "")) {
                twoSelect.remove(questionEvent.getAnswerId() + "");
            } else {
                twoSelect.put(questionEvent.getAnswerId() + "", questionEvent.getAnswerListDataBean());
            }
            isCanNext = questionEvent.isCanNext() && savePosition == vp.getCurrentItem();
        } else if (questionEvent.getType() == 1) {
            // Any single choice completes a type 1 question, but it unlocks Next only on the
            // furthest page; elsewhere isEventNext governs the move.
            if (savePosition == vp.getCurrentItem()) {
                isCanNext = true;
            } else {
                isCanNext = false;
            }
            // Keyed by question id, so a later choice for the same question replaces the earlier
            // one.
            oneSelect.put(questionEvent.getAnswerListDataBean().getQuestionsId()+"", questionEvent.getAnswerListDataBean());
        } else if (questionEvent.getType() == 3) {
            if (savePosition == vp.getCurrentItem()) {
                isCanNext = true;
            } else {
                isCanNext = false;
            }
            // Same replace-by-question rule as type 1, with the question id used as the key
            // directly.
            threeType.put(questionEvent.getAnswerListDataBean().getQuestionsId(), questionEvent.getAnswerListDataBean());
        } else if (questionEvent.getType() == 6) {
            // A complete type 6 answer replaces the list stored under its map id. An incomplete
            // one locks Next on the furthest page and takes isEventNext from the event.
            if (questionEvent.isCanNext()) {
                sixType.put(questionEvent.getMapId() + "", questionEvent.getEventAnswerListBeans());
                Log.e("mapsize", questionEvent.getEventAnswerListBeans().size() + "---");
                isCanNext = true;
            } else {
                isCanNext = false;
                isEventNext = questionEvent.isEventNext;
            }
        } else if (questionEvent.getType() == 5) {

            if (questionEvent.isCanNext()) {
                // The whole type 5 list is replaced by the event's, so it holds only the latest
                // complete answer set.
                fiveType.clear();
                questionEvent.getAnswerListDataBeans();
                fiveType.addAll(questionEvent.getAnswerListDataBeans());
                isCanNext = true;
                isEventNext = true;
            } else {
                isEventNext = questionEvent.isEventNext;
                isCanNext = false;
            }
        }
        allData.clear();
        // Installed anew on every event, replacing the previous listener set this way. It raises
        // savePosition to the highest page selected. Example: going 0, 1, 2 and back to 1 leaves
        // savePosition at 2.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.e("pagechange", i + "----position");
                if (i > savePosition) {
                    savePosition = i;
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // On the last page the submit button replaces the progress row once the answer is
        // complete, and is hidden again if a later event makes it incomplete.
        if (vp.getCurrentItem() + 1 == questionlist.size()) {
            if (isCanNext) {
                btSubmit.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);
            } else {
                btSubmit.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
