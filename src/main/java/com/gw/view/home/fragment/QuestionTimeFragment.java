/*
 * Shows one date question from a questionnaire and reports the date the user picks. The question
 * is taken from WenjdcActivity.questionlist by index, either in the indexed constructor or from
 * the arguments after the system recreates the page. The header is the order number, a blue
 * "（日期选择）" label and the description. Tapping the row opens a dialog with a date picker.
 * Confirming writes the date into the row and posts a type 3 QuestionEvent on the default
 * EventBus; cancelling posts nothing.
 */
package com.gw.view.home.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gw.bean.Event.QuestionEvent;
import com.gw.bean.QuestionAnswer;
import com.gw.bean.QuestionAnswerBean;
import com.gw.bean.QuestionBean;
import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.WenjdcActivity;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class QuestionTimeFragment extends Fragment {
    View view;
    QuestionBean questionBean;
    TextView tvDes;
    TextView time;
    int index;
    private Calendar calendar;

    public QuestionTimeFragment() {
    }

    /**
     * Reads the question at once, so index must already be valid for WenjdcActivity.questionlist
     * when the page is built. The index is also saved in the arguments because the no-argument
     * constructor leaves questionBean null.
     */
    public QuestionTimeFragment(int index) {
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
        // Serves only as scratch space: setDate resets it to the current time before each use.
        calendar = Calendar.getInstance();
        view = inflater.inflate(R.layout.fragment_question_time, container, false);
        tvDes = view.findViewById(R.id.tv_description);
        // For order number 3 this gives "3、（日期选择）". The span runs from "（" to "）" inclusive,
        // because the end index is exclusive and needs the +1. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
        // appended description from taking on the colour.
        String string = questionBean.getOptionsDataBeanValue().getOrderNum() + "、（日期选择）";
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        //设置文字的前景色
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0f80f8")), string.indexOf("（"), string.indexOf("）") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(questionBean.getDescription());
        tvDes.setText(style);
        time = view.findViewById(R.id.tv_lmp);
        View ll_lmp = view.findViewById(R.id.ll_lmp);
        ll_lmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(time);
            }
        });
        return view;
    }

    /**
     * Builds a new dialog on each tap. Its confirm handler both updates the given TextView and
     * reports the answer, so both happen together or not at all.
     */
    private void setDate(final TextView text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LinearLayout timepicver = (LinearLayout) getLayoutInflater(null).inflate(R.layout.data_picker, null);
        final DatePicker datePicker = (DatePicker) timepicver.findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);
        // The picker always opens on today's date, not on a date chosen earlier.
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        builder.setView(timepicver);
        builder.setTitle("设置日期信息");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months count from 0, hence the +1. Month 0 with day 5 is written as
                // "-01-05" after the year.
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),

                        datePicker.getMonth() + 1,

                        datePicker.getDayOfMonth()));
                text.setText(sb);
                dialog.cancel();
                QuestionAnswerBean.DataDataBean dataDataBean = questionBean.getOptionsDataBeanValue();
                QuestionAnswer.AnswerListDataBean questionAnswer = new QuestionAnswer.AnswerListDataBean();
                questionAnswer.setQuestionsId(dataDataBean.getId() + "");
                // The content is read back from the TextView that was just set, so it equals the
                // formatted date string.
                questionAnswer.setContent(time.getText().toString());
                QuestionEvent questionEvent = new QuestionEvent(questionAnswer);
                questionEvent.setCanNext(true);
                // Type 3 marks a single-answer date event. The type 5 events in this package carry
                // a list of answers instead.
                questionEvent.setType(3);
                EventBus.getDefault().post(questionEvent);
            }
        });
        builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }
}
