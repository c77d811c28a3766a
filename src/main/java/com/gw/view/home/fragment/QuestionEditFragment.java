/*
 * Builds one fill-in question page of the survey from WenjdcActivity.questionlist at a given
 * index. The index comes in through the constructor and is also stored in the arguments, so
 * onCreate can look the question up again when the fragment is rebuilt with the empty constructor.
 * onCreateView shows the order number, a coloured type label and the description. After each edit
 * that leaves non-blank text, it posts a QuestionEvent on EventBus.
 */
package com.gw.view.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gw.bean.Event.QuestionEvent;
import com.gw.bean.QuestionAnswer;
import com.gw.bean.QuestionAnswerBean;
import com.gw.bean.QuestionBean;
import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.WenjdcActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 问卷的填空题（类型 3）：输入的内容作为这道题的答案，每次修改都发出类型 3 的事件
 */
public class QuestionEditFragment extends Fragment {
    /**
     * Set by the index constructor, or by onCreate when the fragment was rebuilt without it.
     */
    QuestionBean questionBean;
    int index;
    EditText etContent;

    public QuestionEditFragment() {
    }

    /**
     * questionlist must already hold an entry at index, because List.get throws for an index
     * outside the list.
     */
    public QuestionEditFragment(int index) {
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
            // Relies on the arguments set by the index constructor; a page made only with the
            // empty constructor has none to read.
            index = getArguments().getInt("index");
            questionBean = WenjdcActivity.questionlist.get(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_description);
        etContent = (EditText) view.findViewById(R.id.tv_content);
        // 问卷的填空题没有“无”的勾选框
        view.findViewById(R.id.ll_checkbox).setVisibility(View.GONE);

        final QuestionAnswerBean.DataDataBean dataDataBean = questionBean.getOptionsDataBeanValue();
        // For order number 4 the text is "4、（填空题）"; the span runs from the full-width opening
        // bracket to one past the closing one, so only "（填空题）" is coloured and the number is not.
        String string = dataDataBean.getOrderNum() + "、（填空题）";
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0f80f8")), string.indexOf("（"), string.indexOf("）") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after an exclusive span, so the description keeps the default colour.
        style.append(questionBean.getDescription());
        tvDes.setText(style);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清空内容时不发出答案，已填的答案保留到下一次输入
                if (s.toString().trim().length() == 0) {
                    return;
                }
                // Each non-blank edit builds a new answer from the question id and the whole
                // current text, untrimmed; typing "ab" posts one event for "a" and another for
                // "ab".
                QuestionAnswer.AnswerListDataBean questionAnswer = new QuestionAnswer.AnswerListDataBean();
                questionAnswer.setQuestionsId(dataDataBean.getId() + "");
                questionAnswer.setContent(s.toString());
                QuestionEvent questionEvent = new QuestionEvent(questionAnswer);
                // Any non-blank text counts as an answer, so moving on is allowed at once.
                questionEvent.setCanNext(true);
                questionEvent.setType(3);
                EventBus.getDefault().post(questionEvent);
            }
        });
        return view;
    }
}
