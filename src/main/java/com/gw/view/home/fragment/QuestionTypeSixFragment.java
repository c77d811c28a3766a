/*
 * Shows one single-choice question from WenjdcActivity.questionlist and reports its answer to the
 * rest of the questionnaire by posting QuestionEvent objects on EventBus. On creation it asks the
 * server for the question's two follow-up lists, and responseType1 stores them in questionOne and
 * questionTwo with their ids idOne and idTwo. Picking the option whose text is "无" answers the
 * question at once. Picking any other option reveals two rows, and each row opens a bottom picker
 * over one follow-up list. Confirmed picks collect in mapData, and only when both rows hold a pick
 * are the two answers posted with canNext true.
 */
package com.gw.view.home.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gw.adapter.OptionsListAdapter;
import com.gw.adapter.QuestionBootomAdapter;
import com.gw.bean.Event.QuestionEvent;
import com.gw.bean.QuestionAnswer;
import com.gw.bean.QuestionAnswerBean;
import com.gw.bean.QuestionBean;
import com.gw.bean.QuestionTypeFiveSixBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.home.activity.WenjdcActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:选择题
 */
public class QuestionTypeSixFragment extends Fragment implements BaseReponseInterface {
    private StringBuffer sb;

    /**
     * The question shown on this page. Its option data supplies the options listed and the ids
     * written into every answer posted from this page.
     */
    QuestionBean questionBean;
    public static ListView lv;

    private OptionsListAdapter adapter;

    QuestionTypeFiveSixBean baseBean;

    /**
     * Current follow-up picks, keyed by the sub-question id as a string, so a second pick in the
     * same row replaces that row's entry instead of adding one. A size of 2 is the signal that
     * both rows are answered. It is cleared whenever a main option is clicked.
     */
    Map<String, QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> mapData = new HashMap<>();

    /**
     * Items offered by the first and the second bottom picker. responseType1 fills them, and they
     * stay empty until that reply is parsed.
     */
    ArrayList<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> questionOne = new ArrayList<>();
    ArrayList<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> questionTwo = new ArrayList<>();
    int index;
    /**
     * Id of the question's option data, copied in onCreate. It becomes the eventId of each picker
     * answer and the mapId of each completed event.
     */
    int eventID;

    int idOne;//问题1 id
    int idTwo;//问题2 id

    /**
     * The text views show the name picked in each row. llOne and llTwo are the rows themselves,
     * hidden for the "无" option and shown for any other.
     */
    TextView tvAnswerOne, tvAnswerTwo;
    LinearLayout llOne,llTwo;
    public QuestionTypeSixFragment() {
    }

    /**
     * Used when a page is built directly: the question is read at once, and the index is also kept
     * in the arguments, because the system recreates a fragment through the no-argument
     * constructor.
     */
    public QuestionTypeSixFragment(int index) {
        this.index = index;
        questionBean = WenjdcActivity.questionlist.get(index);
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    /**
     * Request body for the follow-up lookup. JacksonUtil writes it as JSON carrying the question's
     * data id, with str set to "6", the same number this fragment checks as its question type.
     */
    class Id {
        int id;
        String str;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A page that the system recreates reads its question back by the index in its arguments.
        if (questionBean == null) {
            index = getArguments().getInt("index");
            questionBean = WenjdcActivity.questionlist.get(index);
        }
        // Builds the request for this question's two follow-up lists, sent with tag 1 to pair with
        // responseType1. Until that reply is parsed, both pickers have nothing to show.
        Id id = new Id();
        // The id is turned into a string and parsed back, so it must be a whole number that fits
        // in an int.
        id.setId(Integer.parseInt(questionBean.getOptionsDataBeanValue().getId() + ""));
        id.setStr("6");
        eventID = questionBean.getOptionsDataBeanValue().getId();
        Util.postJson(JacksonUtil.beanToJsonString(id), SPUtils.getUuid(getContext()), 300010, SPUtils.getAuhorization(getContext()), this, 1);
        super.onCreate(savedInstanceState);
    }

    View popWindowView;
    PopupWindow BootomPopwindow;
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Row picked in the open bottom picker, or -1 when nothing is picked yet. It is reset to -1
     * whenever a picker opens, so a later picker does not inherit a stale row.
     */
    int selectPosition = -1;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        View rootView = inflater.inflate(
                R.layout.question_type_six, container, false);

        lv = (ListView) rootView.findViewById(R.id.lv_options);
        tvAnswerOne = (TextView) rootView.findViewById(R.id.tv_answwr_one);
        tvAnswerTwo = (TextView) rootView.findViewById(R.id.tv_answwr_two);
        llOne = (LinearLayout) rootView.findViewById(R.id.ll_one);
        llTwo = (LinearLayout) rootView.findViewById(R.id.ll_two);

        TextView tvDescription = (TextView) rootView
                .findViewById(R.id.tv_description);
        adapter = new OptionsListAdapter(getActivity(),
                questionBean.getQuestionOptions(), lv, index);
        Log.e("optionsvalue", questionBean.getQuestionOptions() + "");
        lv.setAdapter(adapter);
        // Plain description as a fallback. For type 6 it is replaced below by the numbered title
        // with its coloured label.
        tvDescription.setText(questionBean.getDescription());
        int questionType = questionBean.getQuestionType();
        sb = new StringBuffer();
        if (questionType == 6) {
            // For order number 3 this gives "3、（选择题）". The span runs from the full-width opening
            // bracket to one past the closing one, so only the bracketed label turns blue, and the
            // description appended after it keeps the default colour.
            String str = (questionBean.getOptionsDataBeanValue().getOrderNum() + "") + "、" + "（选择题）";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0f80f8")),
                    str.indexOf("（"), str.indexOf("）") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(questionBean.getDescription());
            tvDescription.setText(spannableString);
            // Only type 6 gets single choice mode and a click handler. For any other type the
            // options are listed, but clicks post nothing.
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.notifyDataSetChanged();

                    QuestionAnswerBean.DataDataBean baseAnswewrBean = questionBean.getOptionsDataBeanValue();
                    QuestionAnswer.EventAnswerListBean listBean = new QuestionAnswer.EventAnswerListBean();
                    // The option whose text is exactly "无" is a full answer by itself: earlier
                    // follow-up picks are dropped, and one answer carrying that option's id and
                    // score is posted with canNext true.
                    if (baseAnswewrBean.getOptions().get(position).getMsg().equals("无")) {
                        mapData.clear();
                        tvAnswerOne.setText("");
                        tvAnswerTwo.setText("");
                        listBean.setOptionId(baseAnswewrBean.getOptions().get(position).getId() + "");
                        listBean.setScore(baseAnswewrBean.getOptions().get(position).getScore() + "");
                        listBean.setEventId(baseAnswewrBean.getId() + "");
                        listBean.setContent("");
                        List<QuestionAnswer.EventAnswerListBean> listBeanList = new ArrayList<>();
                        listBeanList.add(listBean);
                        QuestionEvent questionEvent = new QuestionEvent(null, listBeanList);
                        questionEvent.setCanNext(true);
                        questionEvent.setType(6);
                        questionEvent.setMapId(eventID);
                        EventBus.getDefault().post(questionEvent);
                        llOne.setVisibility(View.GONE);
                        llTwo.setVisibility(View.GONE);
                    } else {
                        // Any other option starts the follow-ups over. Earlier picks and their
                        // labels are cleared, both rows appear, and canNext false with eventNext
                        // false is posted until both rows are filled again.
                        mapData.clear();
                        tvAnswerOne.setText("");
                        tvAnswerTwo.setText("");
                        llOne.setVisibility(View.VISIBLE);
                        llTwo.setVisibility(View.VISIBLE);
                        QuestionEvent questionEvent = new QuestionEvent(null, null);
                        questionEvent.setCanNext(false);
                        questionEvent.setType(6);
                        questionEvent.setEventNext(false);
                        EventBus.getDefault().post(questionEvent);

                        // The row listeners are set again on every click of such an option. Each
                        // opens a fresh picker over the current follow-up list.
                        llOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                iniPopWindowView(questionOne, 1);
                            }
                        });
                        llTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                iniPopWindowView(questionTwo, 2);
                            }
                        });
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Opens a bottom picker over mDataList, where type 1 or 2 names the row the confirmed pick
     * belongs to. Tapping a row only records selectPosition; nothing is stored until the OK button
     * is pressed.
     */
    public void iniPopWindowView(final ArrayList<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> mDataList,final int type) {
        selectPosition = -1;
        popWindowView = LayoutInflater.from(getContext()).inflate(R.layout.quesion_bootom, null);
        ListView listView = ((ListView) popWindowView.findViewById(R.id.list_view));

        final QuestionBootomAdapter commonAdapter = new QuestionBootomAdapter(mDataList, getActivity());

        listView.setAdapter(commonAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //更新
                commonAdapter.changeSelected(i);
                selectPosition = i;
            }
        });
        popWindowView.findViewById(R.id.tv_qs_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing OK with no row tapped shows a toast and leaves the picker open.
                if (selectPosition== -1 ){
                    Util.showToast("请选择答案再确定");
                }else{
                    //确认选择项目之后
                    if (type==1){
                        tvAnswerOne.setText(mDataList.get(selectPosition).getName());
                        // Example: if row two already holds a pick, this put makes the size 2 and
                        // both answers are posted. If row two is empty, the size is 1 and canNext
                        // false is posted instead.
                        mapData.put("" + idOne, mDataList.get(selectPosition));
                        List<QuestionAnswer.EventAnswerListBean> listBeanList = new ArrayList<>();
                        if (mapData.size() == 2) {
                            // Builds one answer per map entry, in HashMap order rather than row
                            // order. Each answer is tied to eventID and carries the picked item's
                            // score and id.
                            Iterator iterator = mapData.entrySet().iterator();
                            while (iterator.hasNext()) {
                                QuestionAnswer.EventAnswerListBean listBean = new QuestionAnswer.EventAnswerListBean();
                                Map.Entry entry = (Map.Entry) iterator.next();
                                listBean.setContent("");
                                listBean.setScore(((QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean) entry.getValue()).getScore() + "");
                                listBean.setEventId(eventID + "");
                                listBean.setOptionId(((QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean) entry.getValue()).getId() + "");
                                listBeanList.add(listBean);
                            }
                            QuestionEvent questionEvent = new QuestionEvent(null, listBeanList);
                            questionEvent.setCanNext(true);
                            questionEvent.setType(6);
                            questionEvent.setMapId(eventID);
                            EventBus.getDefault().post(questionEvent);
                        } else {
                            QuestionEvent questionEvent = new QuestionEvent(null, null);
                            questionEvent.setCanNext(false);
                            questionEvent.setType(6);
                            EventBus.getDefault().post(questionEvent);
                        }
                    }else if (type==2){
                        tvAnswerTwo.setText(questionTwo.get(selectPosition).getName());
                        // Same as the type 1 branch, but the entry is stored under idTwo.
                        mapData.put("" + idTwo, mDataList.get(selectPosition));
                        List<QuestionAnswer.EventAnswerListBean> listBeanList = new ArrayList<>();
                        if (mapData.size() == 2) {
                            Iterator iterator = mapData.entrySet().iterator();
                            while (iterator.hasNext()) {
                                QuestionAnswer.EventAnswerListBean listBean = new QuestionAnswer.EventAnswerListBean();
                                Map.Entry entry = (Map.Entry) iterator.next();
                                listBean.setContent("");
                                listBean.setEventId(eventID + "");
                                listBean.setScore(((QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean) entry.getValue()).getScore() + "");
                                listBean.setOptionId(((QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean) entry.getValue()).getId() + "");
                                listBeanList.add(listBean);
                            }
                            QuestionEvent questionEvent = new QuestionEvent(null, listBeanList);
                            questionEvent.setCanNext(true);
                            questionEvent.setType(6);
                            questionEvent.setMapId(eventID);
                            EventBus.getDefault().post(questionEvent);
                        } else {
                            QuestionEvent questionEvent = new QuestionEvent(null, null);
                            questionEvent.setCanNext(false);
                            questionEvent.setType(6);
                            EventBus.getDefault().post(questionEvent);
                        }
                    }


                    // Cleared before dismissing so the next picker starts with nothing selected,
                    // matching the reset at the top of this method.
                    selectPosition = -1;
                    BootomPopwindow.dismiss();
                }


            }
        });
        // A tap on the picker's own background closes it without saving the tapped row.
        popWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BootomPopwindow.dismiss();
                selectPosition=-1;
            }
        });


        // The picker spans the full screen width and is as tall as its content. The true argument
        // makes it focusable, which the call below sets again.
        BootomPopwindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置动画效果
        BootomPopwindow.setAnimationStyle(R.style.BootomSelectAnimationSHow);
        //设置弹出popupwindow必须点击popupWindow之外的区域或者返回键 才能取消此pop,否则点击其他控件不起作用
        BootomPopwindow.setFocusable(true);
        // Mostly opaque white background, with alpha 0xDD out of 0xFF.
        ColorDrawable dw = new ColorDrawable(0xDDFFFFFF);
        BootomPopwindow.setBackgroundDrawable(dw);

        //显示到屏幕底部
        BootomPopwindow.showAtLocation(LayoutInflater.from(getContext()).inflate(R.layout.question_type_five, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void responseType1(String response) {

        try {
            // Parses the follow-up lists. The first two data entries become row one and row two;
            // any entries after them are ignored.
            baseBean = JacksonUtil.fromJson(response, QuestionTypeFiveSixBean.class);
            List<QuestionTypeFiveSixBean.DataDataBean> items=baseBean.getData();
            idOne=items.get(0).getId();
            idTwo=items.get(1).getId();

            List<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> listOne=items.get(0).getItems();

            // The lists are cleared before filling, so a repeated reply replaces the items rather
            // than appending to them.
            questionOne.clear();
            questionTwo.clear();

            for (int i=0;i<listOne.size();i++){
                questionOne.add(listOne.get(i));
            }
            List<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> listTwo=items.get(1).getItems();
            for (int j=0;j<listTwo.size();j++){
                questionTwo.add(listTwo.get(j));
            }
        } catch (Exception e) {
            // Any parse or index error is printed and dropped. With a single data entry, the
            // failure comes before the clear, so both lists keep what they held; a later failure
            // can leave only row one filled.
            e.printStackTrace();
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

    /**
     * Does nothing, so a failed reply leaves questionOne and questionTwo as they were, which is
     * empty unless an earlier reply filled them.
     */
    @Override
    public void responseFail(String response) {
    }
}
