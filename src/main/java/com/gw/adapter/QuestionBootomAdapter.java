/*
 * Lists the options of a follow-up question in a bottom dialog and marks at most one chosen row.
 * The choice is held only in selected, which is -1 until changeSelected is called. getView paints
 * that one position in the main color and every other position gray.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gw.bean.QuestionTypeFiveSixBean;
import com.gw.curedepressivemom.R;

import java.util.ArrayList;

/**
 * 底部弹窗里补充问题的选项，changeSelected 标出点中的一行
 */
public class QuestionBootomAdapter extends BaseAdapter {

    Context context;
    ArrayList<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> listdate;
    // -1 表示还没有选中
    int selected = -1;

    public QuestionBootomAdapter(ArrayList<QuestionTypeFiveSixBean.DataDataBean.ItemsDataBean> list, Context context) {
        this.listdate = list;
        this.context = context;
    }

    /**
     * Refreshes only when the choice changes, so tapping the chosen row again does nothing.
     * Passing -1 matches no row and clears the mark.
     */
    public void changeSelected(int position) {
        if (position != selected) {
            selected = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The list is read directly and must not be null.
        return listdate.size();
    }

    @Override
    public Object getItem(int position) {
        return listdate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_question_option, null);
            tvName = convertView.findViewById(R.id.tv_option_name);
            // The TextView itself is stored as the tag instead of a holder, since it is the only
            // view bound.
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }
        tvName.setText(listdate.get(position).getName());
        if (position == selected) {
            tvName.setBackgroundColor(context.getResources().getColor(R.color.main_clolr));
            tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Both colors are reset on unselected rows, so a recycled row that was selected loses
            // its highlight.
            tvName.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            tvName.setTextColor(context.getResources().getColor(R.color.text_main));
        }
        return convertView;
    }
}
