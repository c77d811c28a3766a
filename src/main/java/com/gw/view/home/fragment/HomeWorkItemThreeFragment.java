/*
 * Shows one free-text question and sends every edit of the answer field through EventBus as a
 * HomeWorkEvent with the question's key. A check box fills the field with 无 or clears it. Because
 * that happens through setText, it also fires the text watcher and posts the new value.
 * questionBean must be set before the view is created.
 */
package com.gw.view.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gw.bean.Event.HomeWorkEvent;
import com.gw.bean.QuestionBean;
import com.gw.curedepressivemom.R;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkItemThreeFragment extends Fragment {
    View view;
    QuestionBean  questionBean;
    int index;

    LinearLayout llCheckBox;
    CheckBox checkBox;
    EditText tvContent;

    public HomeWorkItemThreeFragment() {
    }

    /**
     * Also writes index into the arguments, so a recreated fragment gets it back in onCreateView.
     */
    public HomeWorkItemThreeFragment(int index) {
        this.index = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    TextView tvDes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
        view = inflater.inflate(R.layout.fragment_item_list, container, false);
        tvDes = (TextView) view.findViewById(R.id.tv_description);
        llCheckBox = (LinearLayout) view.findViewById(R.id.ll_checkbox);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);

        tvDes.setText(questionBean.getDescription());

        tvContent = (EditText) view.findViewById(R.id.tv_content);
        // Forces the check box row to be visible, whatever the layout's default is.
        llCheckBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The text is changed in code. Unchecking clears the field, which posts an empty
                // answer even if the user had typed something.
                if(isChecked)
                {
                    tvContent.setText("无");
                }else
                {
                    tvContent.setText("");
                }
            }
        });

        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("text",s+"111");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Posts the whole current text after every change; for example, typing ab posts a
                // and then ab, so the last event holds the full answer.
                HomeWorkEvent homeWorkEvent = new HomeWorkEvent();
                homeWorkEvent.setKey(questionBean.getWwcData().getKey());
                homeWorkEvent.setOption(s.toString());
                EventBus.getDefault().post(homeWorkEvent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

}
