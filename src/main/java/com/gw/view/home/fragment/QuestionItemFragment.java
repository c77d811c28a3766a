/*
 * Builds a choice question page from WenjdcActivity.questionlist at a given index and turns taps
 * on its options into QuestionEvents posted on EventBus. As with the fill-in page, the index is
 * kept in the arguments so onCreate can restore the question after the fragment is rebuilt.
 * onCreateView picks the behaviour from the question type: type 1 is single choice, and any other
 * value takes the multiple-choice path with its confirm button. answerOf builds the answer that
 * both tap handlers send. The confirm button moves forward by clicking the host activity's next
 * button.
 */
package com.gw.view.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.adapter.OptionsListAdapter;
import com.gw.bean.Event.QuestionEvent;
import com.gw.bean.QuestionAnswer;
import com.gw.bean.QuestionAnswerBean;
import com.gw.bean.QuestionBean;
import com.gw.curedepressivemom.R;
import com.gw.util.Util;
import com.gw.view.home.activity.WenjdcActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 问卷的单选题（类型 1）与多选题（类型 2）。单选每次点击发出类型 1 的答案；多选每次点击发出类型 2 的事件，
 * 同一选项再点一次即取消，选好后点“确定”进入下一题
 */
public class QuestionItemFragment extends Fragment {
    QuestionBean questionBean;
    ListView lv;
    /**
     * Kept as a field so the click listeners can redraw the rows after each tap.
     */
    private OptionsListAdapter adapter;
    int index;

    public QuestionItemFragment() {
    }

    /**
     * questionlist must be filled up to index before the page is made; the index is also saved in
     * the arguments for when the page is rebuilt.
     */
    public QuestionItemFragment(int index) {
        this.index = index;
        questionBean = WenjdcActivity.questionlist.get(index);
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that the system recreates reads its question back by the index in its arguments.
        if (questionBean == null) {
            index = getArguments().getInt("index");
            questionBean = WenjdcActivity.questionlist.get(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_item, container, false);
        lv = (ListView) view.findViewById(R.id.lv_options);
        TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);

        adapter = new OptionsListAdapter(getActivity(), questionBean.getQuestionOptions(), lv, index);
        lv.setAdapter(adapter);

        final QuestionAnswerBean.DataDataBean dataDataBean = questionBean.getOptionsDataBeanValue();
        final int questionType = questionBean.getQuestionType();
        // Any type other than 1 is labelled as multiple choice; for order number 5 of type 2 the
        // text is "5、（多选题）", and only the bracketed part is coloured.
        String string = dataDataBean.getOrderNum() + (questionType == 1 ? "、（单选题）" : "、（多选题）");
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0f80f8")), string.indexOf("（"), string.indexOf("）") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(questionBean.getDescription());
        tvDescription.setText(style);

        // The choice mode lets the ListView track checked rows itself; the multiple-choice branch
        // reads that state through getCheckedItemCount.
        if (questionType == 1) {
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The ListView has already updated its checked rows when this listener runs,
                    // so redrawing here shows the new state.
                    adapter.notifyDataSetChanged();
                    QuestionEvent questionEvent = new QuestionEvent(answerOf(dataDataBean, position));
                    // The answer id is the tapped option's id, the same value that answerOf puts
                    // in optionId and answerId.
                    questionEvent.setAnswerId(dataDataBean.getOptions().get(position).getId());
                    // A single choice is complete after one tap, so canNext is set without any
                    // further check.
                    questionEvent.setCanNext(true);
                    questionEvent.setType(1);
                    EventBus.getDefault().post(questionEvent);
                }
            });
        } else {
            lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.notifyDataSetChanged();
                    // 问卷页按 answerId 开关这个选项：第一次加入，第二次移除
                    QuestionEvent questionEvent = new QuestionEvent(answerOf(dataDataBean, position));
                    questionEvent.setAnswerId(dataDataBean.getOptions().get(position).getId());
                    // Counted after the ListView has toggled the tapped row; checking the first
                    // option gives 1 and true, while unchecking the only checked option gives 0
                    // and false.
                    questionEvent.setCanNext(lv.getCheckedItemCount() > 0);
                    questionEvent.setType(2);
                    EventBus.getDefault().post(questionEvent);
                }
            });
            // The confirm button is made visible only in this branch.
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the ListView's own count, so an empty selection stops here with a
                    // toast and no move.
                    if (lv.getCheckedItemCount() == 0) {
                        Util.showToast("请至少选择一项");
                    } else {
                        // 与“下一题”同一道关：进入下一题后须先作答才能再往后
                        getActivity().findViewById(R.id.bt_next).performClick();
                    }
                }
            });
        }
        return view;
    }

    /**
     * 第 position 个选项作为这道题的答案
     */
    private QuestionAnswer.AnswerListDataBean answerOf(QuestionAnswerBean.DataDataBean dataDataBean, int position) {
        // position is the row index and maps straight onto the options list, so rows and options
        // must stay in the same order.
        QuestionAnswerBean.DataDataBean.OptionsDataBean option = dataDataBean.getOptions().get(position);
        QuestionAnswer.AnswerListDataBean questionAnswer = new QuestionAnswer.AnswerListDataBean();
        questionAnswer.setQuestionsId(dataDataBean.getId() + "");
        questionAnswer.setOptionId(option.getId() + "");
        // optionId and answerId both carry the option id, and content is left empty because a
        // choice has no typed text.
        questionAnswer.setAnswerId(option.getId() + "");
        // Sent as text, so an option with score 2 sends "2".
        questionAnswer.setScore(option.getScore() + "");
        questionAnswer.setContent("");
        return questionAnswer;
    }
}
