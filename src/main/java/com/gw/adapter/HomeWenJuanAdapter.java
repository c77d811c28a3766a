/*
 * Fills a ListView of questionnaires. Each row shows the title, the time and a status label mapped
 * from a string state code. Questionnaires in state 0 or 1 also get a fill button that opens
 * WenjdcActivity with the item's code and screeningId. When the context is an Activity, that
 * screen is started for a result with QuestionList.STARTCODE, so the activity's onActivityResult
 * hears back; any other context starts it in a new task with no result. Rows are recycled through
 * a ViewHolder stored in each view's tag.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gw.bean.QuestionListBean;
import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.QuestionList;
import com.gw.view.home.activity.WenjdcActivity;

import java.util.ArrayList;

/**
 * 问卷列表：名称、时间、状态；未填写或填写中的问卷可以去填写
 */
public class HomeWenJuanAdapter extends BaseAdapter {

    Context context;
    ArrayList<QuestionListBean.data> listdate;

    public HomeWenJuanAdapter(ArrayList<QuestionListBean.data> list, Context context) {
        this.listdate = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as no rows instead of throwing.
        return listdate == null ? 0 : listdate.size();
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
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; recycled rows take the holder
        // back from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_wenjuan, null);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.tvState = convertView.findViewById(R.id.tv_state);
            viewHolder.tvFill = convertView.findViewById(R.id.tv_fill);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures this row's item and not a later one.
        final QuestionListBean.data item = listdate.get(position);
        viewHolder.tvTitle.setText(item.getTitle());
        viewHolder.tvTime.setText(item.getTime());
        String state = item.getState();
        // State codes are strings: 0 not filled, 1 filling, 2 under review and 3 reviewed. Any
        // other value, including null, clears the label so a recycled row shows no stale status.
        if ("0".equals(state)) {
            viewHolder.tvState.setText("未填写");
        } else if ("1".equals(state)) {
            viewHolder.tvState.setText("填写中");
        } else if ("2".equals(state)) {
            viewHolder.tvState.setText("审核中");
        } else if ("3".equals(state)) {
            viewHolder.tvState.setText("已审核");
        } else {
            viewHolder.tvState.setText("");
        }
        // 未填完的问卷用编码打开答题页，提交成功后列表页刷新
        if ("0".equals(state) || "1".equals(state)) {
            viewHolder.tvFill.setVisibility(View.VISIBLE);
            viewHolder.tvFill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WenjdcActivity.class);
                    intent.putExtra("code", item.getCode());
                    intent.putExtra("screeningId", item.getScreeningId());
                    // startActivityForResult exists only on Activity. A plain Context needs
                    // FLAG_ACTIVITY_NEW_TASK to start an activity, and it receives no result back.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, QuestionList.STARTCODE);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Hides the button and drops its listener, so a row recycled from a fillable
            // questionnaire cannot open this one.
            viewHolder.tvFill.setVisibility(View.GONE);
            viewHolder.tvFill.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvState;
        TextView tvFill;
    }
}
