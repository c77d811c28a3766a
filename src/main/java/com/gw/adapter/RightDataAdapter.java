/*
 * Shows a list of strings in a ListView, one per row. Rows are recycled, and each row's single
 * TextView is kept in its tag.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gw.curedepressivemom.R;

import java.util.ArrayList;

/**
 * 课后作业一题的正确答案列表
 */
public class RightDataAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> listdate;

    public RightDataAdapter(ArrayList<String> list, Context context) {
        this.listdate = list;
        this.context = context;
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
        TextView tvRight;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_right_data, null);
            tvRight = convertView.findViewById(R.id.tv_right);
            // The row's only view serves as its tag, so no holder class is needed.
            convertView.setTag(tvRight);
        } else {
            tvRight = (TextView) convertView.getTag();
        }
        tvRight.setText(listdate.get(position));
        return convertView;
    }
}
