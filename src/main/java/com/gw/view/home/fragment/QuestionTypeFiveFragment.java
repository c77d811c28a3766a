/*
 * Shows a type 5 choice question that has two follow-up questions, and reports the answers on the
 * default EventBus. onCreate sends a request with the question id. responseType1 parses the reply
 * into the two follow-up ids (idOne, idTwo) and their item lists. Picking the option "从不" clears
 * and hides the follow-ups and posts a finished answer at once. Picking any other option posts a
 * blocking event and shows two rows, each opening a bottom popup over its item list. Popup
 * confirmations collect into mapData, and the two answers are posted together only once both
 * exist.
 */
package com.gw.view.home.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuestionTypeFiveFragment extends Fragment implements BaseReponseInterface {
    /**
     * Holds the most recently opened popup. The confirm and root-click handlers dismiss whichever
     * popup is current.
     */
    PopupWindow BootomPopwindow;
    /**
     * Static, so every instance shares one reference, and each onCreateView overwrites it with its
     * own list.
     */
    public static ListView lv;
    View popWindowView;
    private OptionsListAdapter adapter;
    private StringBuffer sb;
    int index = 0;
    QuestionBean questionBean;
    LinearLayout llOne, llTwo;
    TextView tvAnswerOne, tvAnswerTwo;
    /**
     * -1 means no row is chosen in the bottom popup yet. It is reset whenever a popup opens.
     */
    int selectPosition = -1;
    LocalBroadcastManager mLocalBroadcastManager;
    QuestionTypeFiveSixBean baseBean;
    /**
     * Follow-up question ids from the reply. They stay 0 until responseType1 sets them, and their
     * string forms are the keys in mapData.
     */
    int idOne, idTwo;
    /**
     * String form of the main question's id. It is sent as questionsId when the skip option is
     * chosen.
     */
    String questionId;
    /**
     * These list objects are kept and refilled in place by responseType1. A popup shows whatever
     * they hold when it opens, which is nothing if the reply has not arrived yet.
     */
    ArrayList<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> questionOne = new ArrayList<>();
    ArrayList<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> questionTwo = new ArrayList<>();
    /**
     * Holds the follow-up answers under their question ids (idOne, idTwo). An answer is counted as
     * complete only when both keys are present.
     */
    Map<String, QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> mapData = new HashMap<>();

    public QuestionTypeFiveFragment() {
    }

    /**
     * Reads the question at once, so index must be valid for WenjdcActivity.questionlist. It is
     * also stored in the arguments so that onCreate can recover it after recreation.
     */
    public QuestionTypeFiveFragment(int index) {
        this.index = index;
        questionBean = WenjdcActivity.questionlist.get(index);
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The request goes out before super.onCreate. Its reply fills idOne, idTwo and the two
        // item lists that the popups show. A page that the system recreates first reads its
        // question back by the index in its arguments.
        if (questionBean == null) {
            index = getArguments().getInt("index");
            questionBean = WenjdcActivity.questionlist.get(index);
        }
        Id id = new Id();
        // The id is turned into a string and parsed back into an int: 42 becomes "42" and then 42.
        // A value that is not an integer string would make parseInt throw a NumberFormatException.
        id.setId(Integer.parseInt(questionBean.getOptionsDataBeanValue().getId() + ""));
        id.setStr("5");
        questionId = questionBean.getOptionsDataBeanValue().getId() + "";
        // The JSON body holds this id and the marker "5". The request code 300010, the stored uuid
        // and the authorization value come alongside it, with this fragment passed as the
        // callback.
        Util.postJson(JacksonUtil.beanToJsonString(id), SPUtils.getUuid(getContext()), 300010,
                SPUtils.getAuhorization(getContext()), QuestionTypeFiveFragment.this, 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        View view = inflater.inflate(R.layout.question_type_five, container, false);
        tvAnswerOne = view.findViewById(R.id.tv_answwr_one);
        tvAnswerTwo = view.findViewById(R.id.tv_answwr_two);
        lv = (ListView) view.findViewById(R.id.lv_options);
        llOne = view.findViewById(R.id.ll_one);
        llTwo = view.findViewById(R.id.ll_two);
        TextView tvDes = view.findViewById(R.id.tv_description);
        // The adapter receives the ListView and the index as well as the options, so it can draw
        // the list for this question.
        adapter = new OptionsListAdapter(getActivity(), questionBean.getQuestionOptions(), lv, index);
        lv.setAdapter(adapter);
        Log.e("optionsvalue", questionBean.getQuestionOptions() + "");
        tvDes.setText(questionBean.getDescription());
        int ty = questionBean.getQuestionType();
        sb = new StringBuffer();
        // The single-choice mode, the coloured header and the click handling are set only for type
        // 5. For any other type the list just shows the options and the header is the plain
        // description.
        if (ty == 5) {
            String string = questionBean.getOptionsDataBeanValue().getOrderNum() + "、（选择题）";
            SpannableStringBuilder style = new SpannableStringBuilder(string);
            //设置文字的前景色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#0f80f8")), string.indexOf("（"), string.indexOf("）") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(questionBean.getDescription());
            tvDes.setText(style);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Redraws the rows so that the adapter can reflect the newly checked option.
                    adapter.notifyDataSetChanged();
                    QuestionAnswerBean.DataDataBean dataDataBean = questionBean.getOptionsDataBeanValue();
                    QuestionAnswer.AnswerListDataBean questionAnswer = new QuestionAnswer.AnswerListDataBean();
                    // The option text "从不" is the skip answer. The option id is used as both
                    // optionId and answerId, and the event also carries it as its answerId, with
                    // canNext true.
                    if (dataDataBean.getOptions().get(position).getMsg().equals("从不")) {
                        mapData.clear();
                        tvAnswerOne.setText("");
                        tvAnswerTwo.setText("");
                        questionAnswer.setOptionId(dataDataBean.getOptions().get(position).getId() + "");
                        questionAnswer.setScore(dataDataBean.getOptions().get(position).getScore() + "");
                        questionAnswer.setQuestionsId(questionId);
                        questionAnswer.setAnswerId(dataDataBean.getOptions().get(position).getId() + "");

                        List<QuestionAnswer.AnswerListDataBean> listQuestion = new ArrayList<>();
                        listQuestion.add(questionAnswer);
                        QuestionEvent questionEvent = new QuestionEvent(listQuestion, null);
                        questionEvent.setAnswerId(dataDataBean.getOptions().get(position).getId());
                        questionEvent.setCanNext(true);
                        questionEvent.setType(5);
                        EventBus.getDefault().post(questionEvent);
                        llOne.setVisibility(View.GONE);
                        llTwo.setVisibility(View.GONE);
                    } else {
                        // Clearing here means that switching between options always throws away
                        // any follow-up answers given earlier.
                        mapData.clear();
                        tvAnswerOne.setText("");
                        tvAnswerTwo.setText("");
                        // A non-skip choice blocks moving on until both follow-ups complete
                        // mapData anew.
                        QuestionEvent questionEvent = new QuestionEvent(null, null);
                        questionEvent.setCanNext(false);
                        questionEvent.setType(5);
                        questionEvent.setEventNext(false);
                        EventBus.getDefault().post(questionEvent);
                        llOne.setVisibility(View.VISIBLE);
                        llTwo.setVisibility(View.VISIBLE);
                        // The row listeners are set again on every non-skip pick, replacing the
                        // previous ones. Each row opens the popup for its own item list and its
                        // type number.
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
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The parameter questionOne hides the field of the same name. The type 2 branch reads the
     * field questionTwo directly, which is the same list that llTwo passes in. The local lv and
     * adapter likewise hide the fields.
     */
    public void iniPopWindowView(final ArrayList<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> questionOne, final int type) {
        selectPosition = -1;
        popWindowView = LayoutInflater.from(getContext()).inflate(R.layout.quesion_bootom, null);
        ListView lv = (ListView) popWindowView.findViewById(R.id.list_view);
        final QuestionBootomAdapter adapter = new QuestionBootomAdapter(questionOne, getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records the tapped row; nothing is stored in mapData until the confirm
                // button is pressed.
                adapter.changeSelected(i);
                selectPosition = i;
            }
        });
        popWindowView.findViewById(R.id.tv_qs_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPosition == -1) {
                    Util.showToast("请选择答案再确定");
                } else {
                    // When only the first follow-up is answered, this branch posts no event, so
                    // the blocking event from the option click still stands.
                    if (type == 1) {
                        List<QuestionAnswer.AnswerListDataBean> listQuestion = new ArrayList<>();
                        tvAnswerOne.setText(questionOne.get(selectPosition).getName());
                        mapData.put(idOne + "", questionOne.get(selectPosition));
                        // Posts only once both follow-ups hold an answer. Each answer carries the
                        // question id, option id and score of its own map entry.
                        if (mapData.size() == 2) {
                            // HashMap iteration order is unspecified, so the two answers can
                            // appear in either order in the list.
                            for (Map.Entry<String, QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> entry : mapData.entrySet()) {
                                QuestionAnswer.AnswerListDataBean questionAnswer = new QuestionAnswer.AnswerListDataBean();
                                questionAnswer.setContent("");
                                questionAnswer.setScore(entry.getValue().getScore() + "");
                                questionAnswer.setQuestionsId(entry.getKey());
                                questionAnswer.setOptionId(entry.getValue().getId() + "");
                                listQuestion.add(questionAnswer);
                            }
                            QuestionEvent questionEvent = new QuestionEvent(listQuestion, null);
                            questionEvent.setCanNext(true);
                            questionEvent.setType(5);
                            EventBus.getDefault().post(questionEvent);
                        }
                    } else if (type == 2) {
                        // Choosing the second follow-up after the first leaves mapData with the
                        // keys idOne and idTwo, so its size is 2 and the pair is posted with
                        // canNext true.
                        tvAnswerTwo.setText(questionTwo.get(selectPosition).getName());
                        mapData.put(idTwo + "", questionTwo.get(selectPosition));
                        List<QuestionAnswer.AnswerListDataBean> listQuestion = new ArrayList<>();
                        if (mapData.size() == 2) {
                            for (Map.Entry<String, QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> entry : mapData.entrySet()) {
                                QuestionAnswer.AnswerListDataBean questionAnswer = new QuestionAnswer.AnswerListDataBean();
                                questionAnswer.setContent("");
                                questionAnswer.setScore(entry.getValue().getScore() + "");
                                questionAnswer.setQuestionsId(entry.getKey());
                                questionAnswer.setOptionId(entry.getValue().getId() + "");
                                listQuestion.add(questionAnswer);
                            }
                            QuestionEvent questionEvent = new QuestionEvent(listQuestion, null);
                            questionEvent.setCanNext(true);
                            questionEvent.setType(5);
                            EventBus.getDefault().post(questionEvent);
                        } else {
                            // If the second follow-up is answered before the first, this posts
                            // canNext false so that moving on stays blocked.
                            QuestionEvent questionEvent = new QuestionEvent(null, null);
                            questionEvent.setCanNext(false);
                            questionEvent.setType(5);
                            EventBus.getDefault().post(questionEvent);
                        }
                    }
                    // Reset after each confirm so that the next popup cannot reuse a stale row
                    // index.
                    selectPosition = -1;
                    BootomPopwindow.dismiss();
                }
            }
        });
        // A tap on the popup's root view closes it without recording anything.
        popWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BootomPopwindow.dismiss();
                selectPosition = -1;
            }
        });
        // The popup takes the full width and wraps its height, and it is focusable.
        BootomPopwindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        BootomPopwindow.setAnimationStyle(R.style.BootomSelectAnimationSHow);
        BootomPopwindow.setFocusable(true);
        // ARGB colour: white with alpha 0xdd, which gives a mostly opaque backdrop.
        ColorDrawable dw = new ColorDrawable(0xddFFFFFF);
        BootomPopwindow.setBackgroundDrawable(dw);
        // Placed at the bottom centre with no offset.
        BootomPopwindow.showAtLocation(LayoutInflater.from(getContext()).inflate(R.layout.question_type_five, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Expects at least two data entries: the first fills idOne and questionOne, the second fills
     * idTwo and questionTwo. Any exception is printed and swallowed. With a single entry, idOne is
     * set but get(1) throws before the lists are cleared, so idTwo and both lists keep their
     * earlier contents.
     */
    @Override
    public void responseType1(String data) {
        try {
            baseBean = JacksonUtil.fromJson(data, QuestionTypeFiveSixBean.class);
            List<QuestionTypeFiveSixBean.DataDataBean> dataList = baseBean.getData();
            idOne = dataList.get(0).getId();
            idTwo = dataList.get(1).getId();
            questionOne.clear();
            questionTwo.clear();
            List<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> listOne = dataList.get(0).getItems();
            for (int i = 0; i < listOne.size(); i++) {
                questionOne.add(listOne.get(i));
            }
            List<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> listTwo = dataList.get(1).getItems();

            for (int j = 0; j < listTwo.size(); j++) {
                questionTwo.add(listTwo.get(j));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseType2(String data) {

    }

    @Override
    public void responseType3(String data) {

    }

    @Override
    public void responseType4(String data) {

    }

    @Override
    public void responseType5(String data) {

    }

    /**
     * Does nothing, so a failed request leaves the follow-up ids and lists as they were, which is
     * 0 and empty on the first load.
     */
    @Override
    public void responseFail(String data) {

    }

    /**
     * Request body for onCreate, carrying the question id and a string marker, and serialised by
     * JacksonUtil.beanToJsonString.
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
}
