/*
 * Renders one choice question and reports the user's answer through EventBus as a HomeWorkEvent
 * carrying the question's key and the chosen option text. questionBean must be set before the view
 * is created, because onCreateView reads its description, options, type and wwcData. Type 1 builds
 * a single-choice list that posts the option at the tapped position. Type 2 builds a multi-choice
 * list that toggles positions in dataMap and posts every picked option joined by 、, plus a submit
 * button that toasts the checked names. Any other type shows only the plain description and has no
 * click handling.
 */
package com.gw.view.home.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gw.adapter.OptionsListAdapter;
import com.gw.bean.Event.HomeWorkEvent;
import com.gw.bean.QuestionBean;
import com.gw.bean.QuestionOptionBean;
import com.gw.curedepressivemom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkItemOneFragment extends Fragment {
    /**
     * Must be assigned before onCreateView runs, because that method dereferences it.
     */
    QuestionBean questionBean;

    /**
     * The list of this fragment's own view.
     */
    public ListView lv;
    private OptionsListAdapter adapter;

    /**
     * Reused buffer for the submit toast; it is emptied after each use.
     */
    private StringBuffer sb;
    int  index;

    public HomeWorkItemOneFragment() {
    }

    /**
     * Also stores index in the arguments, so a recreated fragment reads it back in onCreateView.
     */
    public HomeWorkItemOneFragment(int index) {
        this.index = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    ArrayList<String> list = new ArrayList<>();

    /**
     * Multi-choice selection, mapping each tapped position to its option text; a position is
     * present exactly while this fragment's own toggling has it selected.
     */
    Map<Integer, String> dataMap = new HashMap<>();
    LocalBroadcastManager mLocalBroadcastManager;
    String optionValue = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        View view = inflater.inflate(R.layout.pager_item, container, false);
        lv = (ListView) view.findViewById(R.id.lv_options);
        TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);

        adapter = new OptionsListAdapter(getActivity(), questionBean.getQuestionOptions(), lv, index);
        lv.setAdapter(adapter);

//      设置标题
        tvDescription.setText(questionBean.getDescription());

//      设置单选或多选
        final int questionType = questionBean.getQuestionType();
        sb = new StringBuffer();
        if (questionType == 1) {   //单选
            // The span range 0 to 5 covers exactly the five characters of （单选题）. The description
            // is appended after it, so this text replaces the plain setText above.
            SpannableStringBuilder builder = new SpannableStringBuilder("（单选题）");
//        ForegroundColorSpan 为文本字符设置前景色，而这里的前景色即指的是文本颜色。
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#0f80f8"));
//        给 builder 设置颜色
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(questionBean.getDescription());
            tvDescription.setText(builder);

            // Single choice mode lets the ListView keep only the last tapped row checked.
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            //            实现ItemClick
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.notifyDataSetChanged();


                    HomeWorkEvent homeWorkEvent = new HomeWorkEvent();
                    homeWorkEvent.setKey(questionBean.getWwcData().getKey());
                    // The option text comes from wwcData.getOptions() at the same position, so
                    // that list must line up with the displayed options.
                    homeWorkEvent.setOption(questionBean.getWwcData().getOptions().get(position));
                    // Each tap posts a new event, so the latest event for this key carries the
                    // current choice.
                    EventBus.getDefault().post(homeWorkEvent);

                }
            });

        } else if (questionType == 2) {  // 多选
            SpannableStringBuilder builder = new SpannableStringBuilder("（多选题）");
//        ForegroundColorSpan 为文本字符设置前景色，而这里的前景色即指的是文本颜色。
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLUE);

//        给 builder 设置颜色
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(questionBean.getDescription());
            tvDescription.setText(builder);

            lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

//            实现ItemClick
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.notifyDataSetChanged();
                    // Toggle: a second tap on the same row removes it. For example, tapping 0,
                    // then 2, then 0 leaves only position 2.
                    if(dataMap.containsKey(position))
                    {
                        dataMap.remove(position);
                    }else
                    {
                        dataMap.put(position,questionBean.getWwcData().getOptions().get(position));
                    }

                    Set set2=dataMap.entrySet();
                    Iterator iterator2=set2.iterator();
                    String optionValue = "";
                    // Joins the values in the map's iteration order, then drops the trailing 、.
                    // For example, A and C iterated in that order give A、C; an empty map gives an
                    // empty string.
                    while(iterator2.hasNext()){
                        Map.Entry mapentry2 = (Map.Entry)iterator2.next();
                        optionValue += mapentry2.getValue()+"、";
                    }
                    //去在最后一个、
                    if(optionValue.length()>0)
                    {
                        optionValue = optionValue.substring(0,optionValue.length()-1);
                    }

                    // Posted even when nothing is selected, in which case the option string is
                    // empty.
                    HomeWorkEvent homeWorkEvent = new HomeWorkEvent();
                    homeWorkEvent.setKey(questionBean.getWwcData().getKey());
                    homeWorkEvent.setOption(optionValue);
                    EventBus.getDefault().post(homeWorkEvent);
                    Log.e("selectdata","----"+lv.getSelectedItem());
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取选中的条目ID（注意这里返回的是，position）
                    long[] positions = lv.getCheckedItemIds();
                    // Each checked id is cast to int and used as an index into getQuestionOptions,
                    // so the names match only if the adapter's ids equal positions.
                    for (int i = 0; i < positions.length; i++) {
                        //根据ID拿到值：
                        QuestionOptionBean optionBean = questionBean.getQuestionOptions().get((int) positions[i]);
                        sb.append(optionBean.getName() + " ");

                    }
                    Toast.makeText(getActivity(), "选中的选项为" + sb.toString(), Toast.LENGTH_SHORT).show();
                    //记得在提交后将sb清空，否则多次提交后将重复累加
                    sb.setLength(0);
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
