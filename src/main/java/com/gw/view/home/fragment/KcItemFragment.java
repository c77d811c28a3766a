package com.gw.view.home.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.adapter.OptionsListAdapter;
import com.gw.adapter.RightDataAdapter;
import com.gw.bean.Event.QuestionEvent;
import com.gw.bean.KcHomeBean;
import com.gw.bean.QuestionAnswer;
import com.gw.bean.QuestionOptionBean;
import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.KcHomeWorkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of the video homework: lists a question's options and, separately, its right answers
 * (options with correct == 1).
 */
public class KcItemFragment extends Fragment {
    ArrayList<String> list = new ArrayList<>();
    /**
     * Static, so every instance shares these two: each onCreateView overwrites them, and they hold
     * the views of the page created last.
     */
    public static ListView lv;
    public static LinearLayout llRight;
    Map<String, QuestionAnswer.AnswerListDataBean> dataMap = new HashMap<>();
    ArrayList<String> rightData = new ArrayList<>();
    RightDataAdapter rightDataAdapter;
    ListView rightList;
    private OptionsListAdapter adapter;
    int index;
    KcHomeBean.DataDataBean.VideoHomeworkDataBean kcHomeBean;
    List<QuestionOptionBean> optionsList;
    private StringBuffer sb;

    /**
     * Used when the system recreates the fragment; kcHomeBean stays null and onCreateView reads it
     * back from the arguments.
     */
    public KcItemFragment() {
        optionsList=new ArrayList<>();
    }

    // The question is also kept in the arguments, so a fragment the system recreates (before the
    // activity has its homework again) reads it back.
    public KcItemFragment( int i) {
        index=i;
        // i must be a valid index into the activity's homework list, or this throws before any
        // arguments are set.
        kcHomeBean = KcHomeWorkActivity.kcWorkListBean.getData().getVideoHomework().get(i);
        optionsList=new ArrayList<>();
        Bundle args = new Bundle();
        args.putInt("index", i);
        args.putSerializable("kcHomeBean", kcHomeBean);
        setArguments(args);
    }
     LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null only after the no-argument constructor; the arguments then hold index and question.
        if (kcHomeBean == null) {
            index = getArguments().getInt("index");
            kcHomeBean = (KcHomeBean.DataDataBean.VideoHomeworkDataBean) getArguments().getSerializable("kcHomeBean");
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        View view = inflater.inflate(R.layout.pager_item, container, false);


        lv = (ListView) view.findViewById(R.id.lv_options);
        llRight = (LinearLayout) view.findViewById(R.id.ll_right);

        rightList = (ListView) view.findViewById(R.id.ll_list);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_description);

        // Cleared because onCreateView can run again on the same instance; without this, options
        // and right answers would be listed twice.
        optionsList.clear();
        rightData.clear();
        for (int i = 0; i < kcHomeBean.getOptionList().size(); i++) {
            QuestionOptionBean optionBean =
                    new QuestionOptionBean("",kcHomeBean.getOptionList().get(i).getMsg());

            optionsList.add(optionBean);
            if (kcHomeBean.getOptionList().get(i).getCorrect() == 1) {
                rightData.add(kcHomeBean.getOptionList().get(i).getMsg());
            }
        }//给ListView关联的item数据源赋值
        // rightData keeps option order, so several right answers in a multiple-choice question
        // appear as they appear in the options.
        rightDataAdapter = new RightDataAdapter(rightData, getContext());
        rightList.setAdapter(rightDataAdapter);

        adapter = new OptionsListAdapter(getActivity(), optionsList, lv, index);
        //给ListView关联适配器
        lv.setAdapter(adapter);
        tvTitle.setText(kcHomeBean.getContent());

        // Type 1 is single choice and 2 multiple choice; any other type keeps the plain content
        // title and gets no click listener.
        int type = kcHomeBean.getType();
        sb = new StringBuffer();
        if (type == 1) {
            String temp = kcHomeBean.getOrderNum() + "、（单选题）";
            SpannableStringBuilder builder = new SpannableStringBuilder(temp);
            // The span runs from the opening to the closing full-width bracket, both included,
            // since the end index is exclusive. For example, "3、（单选题）" colours indexes 2 to 6.
            builder.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#0f80f8")),
                    temp.indexOf("（"),
                    temp.indexOf("）") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(kcHomeBean.getContent());
            tvTitle.setText(builder);
            //设置ListView的选择模式，单选
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            //监听选择的是哪一个item
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Redraw so the adapter shows the new checked state, then post a QuestionEvent
                    // with no payload to report a change.
                    adapter.notifyDataSetChanged();
                    QuestionEvent questionEvent=new QuestionEvent(null);

                    EventBus.getDefault().post(questionEvent);
                }
            });

        } else if (type == 2) {
            String temp = kcHomeBean.getOrderNum() + "、（多选题）";
            SpannableStringBuilder builder = new SpannableStringBuilder(temp);
            builder.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#0f80f8")),
                    temp.indexOf("（"),
                    temp.indexOf("）") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(kcHomeBean.getContent());

            tvTitle.setText(builder);
            lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            //监听选择的是哪一个item
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.notifyDataSetChanged();
                    QuestionEvent questionEvent=new QuestionEvent(null);

                    EventBus.getDefault().post(questionEvent);
                }
            });
        }
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
