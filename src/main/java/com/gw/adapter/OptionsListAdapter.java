/*
 * Shows one question's options as rows of names. Every getView recomputes the highlight from the
 * given ListView's checked positions, so recycled rows never keep an old color. With no ListView,
 * all rows stay unhighlighted. The three-argument constructor is the four-argument one with index
 * 0.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.bean.QuestionOptionBean;
import com.gw.curedepressivemom.R;

import java.util.List;

/**
 * 题目选项列表：选中与否取自所在 ListView 的选择状态，点击后 notifyDataSetChanged 刷新高亮
 */
public class OptionsListAdapter extends BaseAdapter {

    Context context;
    List<QuestionOptionBean> list;
    ListView listView;
    // 题目在问卷或作业中的序号
    int index;

    public OptionsListAdapter(Context context, List<QuestionOptionBean> list, ListView listView) {
        this(context, list, listView, 0);
    }

    public OptionsListAdapter(Context context, List<QuestionOptionBean> list, ListView listView, int index) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.index = index;
    }

    @Override
    public int getCount() {
        // 没有选项的题目（如填空）为空列表
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions here, so declaring them stable lets the ListView keep its checked
        // ids matched to positions.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row and finds its text view once; recycled rows take the holder back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_question_option, null);
            viewHolder.tvName = convertView.findViewById(R.id.tv_option_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(list.get(position).getName());
        // 选中的选项用主色底白字
        if (listView != null && listView.isItemChecked(position)) {
            viewHolder.tvName.setBackgroundColor(context.getResources().getColor(R.color.main_clolr));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Unchecked rows get the gray background and main text color. Both colors are always
            // set, so a recycled row that was highlighted is reset.
            viewHolder.tvName.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.text_main));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
    }
}
