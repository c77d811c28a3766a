/*
 * Renders a list of homework questions in a RecyclerView and picks one of three row kinds from
 * each question's type. Single-choice and multi-choice rows show the options in a list view inside
 * the row, and every other type gets a free-text row with a check box. Each change the user makes
 * is written back into the question object in listTimu through setAnswerOptions and is also posted
 * on the default EventBus as a HomeWorkEvent carrying the question's key. On bind, the stored
 * answer is read back to restore the checked items or the text, which is how answers survive row
 * recycling. getItemViewType and onCreateViewHolder must agree, since onBindViewHolder casts the
 * holder by its view type.
 */
package com.gw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.bean.Event.HomeWorkEvent;
import com.gw.bean.HomeWorkListBean;
import com.gw.bean.QuestionBean;
import com.gw.bean.QuestionOptionBean;
import com.gw.curedepressivemom.R;
import com.gw.view.customview.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkRecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Row view types returned by getItemViewType: TYPEONE for question type 1, TYPETWO for type 2,
     * and TYPETHREE for every other type value.
     */
    public static final int TYPEONE = 1;
    public static final int TYPETWO = 2;
    public static final int TYPETHREE = 3;

    /**
     * The caller's list is stored as is, not copied, so answers written here through
     * setAnswerOptions are visible to anyone holding the same list.
     */
    private List<HomeWorkListBean.DataDataBean.TimuDataBean> listTimu;

    public HomeWorkRecycleAdapter(List<HomeWorkListBean.DataDataBean.TimuDataBean> listTimu, Context context) {
        this.listTimu = listTimu;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types one and two inflate the same layout and look up the same ids; their holders differ
        // only in the declared class of the option list field.
        if (viewType == TYPEONE) {
            //单选布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.pager_item, parent, false);
            return new HomeTypeOneViewHolder(inflate);
        } else if (viewType == TYPETWO) {
            //多选布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.pager_item, parent, false);
            return new HomeTypeTwoViewHolder(inflate);
        } else {
            //填空布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_item_list, parent, false);
            return new HomeTypeThreeViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each cast below relies on this holder having been created by onCreateViewHolder for the
        // same view type.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case TYPEONE:
                //单选布局
                List<String> options = listTimu.get(position).getOptions();
                // Each option string becomes a QuestionOptionBean with an empty first argument; a
                // null option list gives an empty list, so the row shows no choices.
                final List<QuestionOptionBean> listBean = new ArrayList<>();
                if (options != null) {
                    for (int i = 0; i < options.size(); i++) {
                        listBean.add(new QuestionOptionBean("", options.get(i)));
                    }
                }
                final QuestionBean questionBean = new QuestionBean(listTimu.get(position).getKey(), listTimu.get(position).getText(), listTimu.get(position).getType(), listTimu.get(position).getText(), "001", listBean, listTimu.get(position));
                final OptionsListAdapter adapter1 = new OptionsListAdapter(context, questionBean.getQuestionOptions(), ((HomeTypeOneViewHolder) holder).lv);
                ((HomeTypeOneViewHolder) holder).lv.setAdapter(adapter1);
                ((HomeTypeOneViewHolder) holder).lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                ((HomeTypeOneViewHolder) holder).tvDes.setText("（单选题） " + listTimu.get(position).getText());
                ((HomeTypeOneViewHolder) holder).lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        adapter1.notifyDataSetChanged();
                        HomeWorkEvent homeWorkEvent = new HomeWorkEvent();
                        homeWorkEvent.setKey(listTimu.get(position).getKey());
                        homeWorkEvent.setOption(listTimu.get(position).getOptions().get(position1));
                        EventBus.getDefault().post(homeWorkEvent);
                        listTimu.get(position).setAnswerOptions(listTimu.get(position).getOptions().get(position1));
                    }
                });
                // Restores the stored answer by matching option text. In single-choice mode each
                // setItemChecked(b, true) replaces the previous check, so if two options share the
                // same text the later one ends up checked.
                if (listTimu.get(position).getAnswerOptions() != null) {
                    String answerOptions = listTimu.get(position).getAnswerOptions();
                    for (int b = 0; b < listTimu.get(position).getOptions().size(); b++) {
                        if (answerOptions.equals(listTimu.get(position).getOptions().get(b))) {
                            ((HomeTypeOneViewHolder) holder).lv.setItemChecked(b, true);

                        }
                    }
                }


                break;
            case TYPETWO:
                //多选布局
                final Map<Integer, String> map2 = new HashMap<>();
                // optionValue is a field shared by every multi-choice row; it is reset here and
                // again on each click before being rebuilt.
                optionValue = "";
                List<String> options1 = listTimu.get(position).getOptions();
                final List<QuestionOptionBean> listBean1 = new ArrayList<>();
                if (options1 != null) {
                    for (int i = 0; i < options1.size(); i++) {
                        listBean1.add(new QuestionOptionBean("", options1.get(i)));
                    }
                }
                final QuestionBean questionBean1 = new QuestionBean(listTimu.get(position).getKey(), listTimu.get(position).getText(), listTimu.get(position).getType(), listTimu.get(position).getText(), "001", listBean1, listTimu.get(position));
                ((HomeTypeTwoViewHolder) holder).tvDes.setText("（多选题） " + listTimu.get(position).getText());
                final OptionsListAdapter adapter = new OptionsListAdapter(context, questionBean1.getQuestionOptions(), ((HomeTypeTwoViewHolder) holder).lv);
                ((HomeTypeTwoViewHolder) holder).lv.setAdapter(adapter);
                ((HomeTypeTwoViewHolder) holder).lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                if (listTimu.get(position).getAnswerOptions() != null) {
                    // A stored multi-choice answer is option texts joined by "、". For example,
                    // "A、C" splits to ["A","C"], which checks items 0 and 2 of ["A","B","C"] and
                    // seeds map2 with {0:"A", 2:"C"}.
                    String[] split = listTimu.get(position).getAnswerOptions().split("、");
                    Log.e("size", split.length + "");

                    for (int b = 0; b < listTimu.get(position).getOptions().size(); b++) {
                        for (int c = 0; c < split.length; c++) {
                            if (split[c].equals(listTimu.get(position).getOptions().get(b))) {
                                ((HomeTypeTwoViewHolder) holder).lv.setItemChecked(b, true);
                                map2.put(b, listTimu.get(position).getOptions().get(b));
                            }
                        }
                    }
                }

                ((HomeTypeTwoViewHolder) holder).lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position1, long id) {
                        adapter.notifyDataSetChanged();
                        if (map2.containsKey(position1)) {
                            map2.remove(position1);
                        } else {
                            map2.put(position1, listTimu.get(position).getOptions().get(position1));
                        }
                        optionValue = "";
                        // Entries are joined in the HashMap's iteration order, which is not tied
                        // to the order of the taps.
                        for (Map.Entry entry : map2.entrySet()) {
                            optionValue += entry.getValue() + "、";
                        }

                        // Drops the trailing separator, so {0:"A", 2:"C"} gives "A、C、" and then
                        // "A、C". When nothing is checked the string stays empty, and an empty
                        // answer is posted and stored.
                        if (optionValue.length() > 0) {
                            optionValue = optionValue.substring(0, optionValue.length() - 1);

                        }


                        HomeWorkEvent homeWorkEvent = new HomeWorkEvent();
                        homeWorkEvent.setKey(listTimu.get(position).getKey());
                        homeWorkEvent.setOption(optionValue);
                        EventBus.getDefault().post(homeWorkEvent);
                        listTimu.get(position).setAnswerOptions(optionValue);


                    }
                });
                break;
            case TYPETHREE:
                ((HomeTypeThreeViewHolder) holder).tvDes.setText("（填空题） " + listTimu.get(position).getText());
                ((HomeTypeThreeViewHolder) holder).etContent.clearFocus();
                // A recycled row drops the listeners of the question it showed before, so setting
                // this question's text and box writes nothing into that question.
                ((HomeTypeThreeViewHolder) holder).etContent.removeTextChangedListener(((HomeTypeThreeViewHolder) holder).watcher);
                ((HomeTypeThreeViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
                ((HomeTypeThreeViewHolder) holder).checkBox.setChecked("无".equals(listTimu.get(position).getAnswerOptions()));
                // A null answer empties the text the recycled EditText already had.
                if (listTimu.get(position).getAnswerOptions() != null) {
                    ((HomeTypeThreeViewHolder) holder).etContent.setText(listTimu.get(position).getAnswerOptions());
                } else {
                    ((HomeTypeThreeViewHolder) holder).etContent.setText("");
                }
                ((HomeTypeThreeViewHolder) holder).etContent.addTextChangedListener(((HomeTypeThreeViewHolder) holder).watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.e("text", s + "111");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        HomeWorkEvent homeWorkEvent = new HomeWorkEvent();
                        homeWorkEvent.setKey(listTimu.get(position).getKey());
                        homeWorkEvent.setOption(s.toString());
                        EventBus.getDefault().post(homeWorkEvent);
                        listTimu.get(position).setAnswerOptions(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                ((HomeTypeThreeViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ((HomeTypeThreeViewHolder) holder).etContent.setText("无");
                        } else {
                            ((HomeTypeThreeViewHolder) holder).etContent.setText("");
                        }

                    }
                });
                break;
        }

    }

    /**
     * Holds the multi-choice answer built in the last click handler; it is shared by all
     * multi-choice rows and is read only right after being rebuilt.
     */
    String optionValue = "";

    @Override
    public int getItemViewType(int position) {
        if (listTimu.get(position).getType() == 1) {
            return TYPEONE;
        } else if (listTimu.get(position).getType() == 2) {
            return TYPETWO;
        } else {
            return TYPETHREE;
        }
    }

    @Override
    public int getItemCount() {
        return listTimu.size();
    }


    /**
     * Holder for single-choice rows, with the option list found by lv_options as a ScrollListView.
     */
    private class HomeTypeOneViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        TextView tvDes;
        ScrollListView lv;

        public HomeTypeOneViewHolder(View view) {
            super(view);
            tvDes = view.findViewById(R.id.tv_description);
            lv = view.findViewById(R.id.lv_options);
        }
    }

    /**
     * Holder for multi-choice rows; it uses the same layout ids as the single-choice holder, with
     * the list typed as a plain ListView.
     */
    private class HomeTypeTwoViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        TextView tvDes;
        ListView lv;

        public HomeTypeTwoViewHolder(View view) {
            super(view);
            tvDes = view.findViewById(R.id.tv_description);
            lv = view.findViewById(R.id.lv_options);
        }
    }

    /**
     * Holder for fill-in rows. watcher holds the TextWatcher attached in the last bind so that a
     * rebind can detach it, and it is null until the first bind.
     */
    private class HomeTypeThreeViewHolder extends RecyclerView.ViewHolder {
        TextView tvDes;
        EditText etContent;
        CheckBox checkBox;
        TextWatcher watcher;

        public HomeTypeThreeViewHolder(View view) {
            super(view);

            tvDes = view.findViewById(R.id.tv_description);
            etContent = view.findViewById(R.id.tv_content);
            checkBox = view.findViewById(R.id.cb_checkbox);

        }
    }
}
