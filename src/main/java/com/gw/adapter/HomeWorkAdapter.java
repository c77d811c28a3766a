/*
 * Shows one day's homework in a ListView. Each row has the homework title, one line per question
 * with its saved answer or 未填写, and a complete or incomplete label counted from those answers.
 * startAchienentMent works only when the adapter was built for today and the list is non-empty. It
 * then wraps the whole day's list in a new HomeWorkListBean and sends it serialized to
 * AnswerHomeWorkActivity, started for a result with REQUEST_ANSWER. That call casts the context to
 * Activity, so this adapter needs an Activity context.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gw.bean.HomeWorkListBean;
import com.gw.curedepressivemom.R;
import com.gw.util.Util;
import com.gw.view.home.activity.AnswerHomeWorkActivity;

import java.util.List;

/**
 * 某一天的作业列表：每项作业的名称与各题已填的答案。isToday 为 true 时可以去完成当天的作业
 */
public class HomeWorkAdapter extends BaseAdapter {

    /**
     * 去完成作业的请求码，页面在 onActivityResult 中据此刷新当天的作业
     */
    public static final int REQUEST_ANSWER = 10;

    Context context;
    List<HomeWorkListBean.DataDataBean> listdate;
    /**
     * Fixed in the constructor; false makes startAchienentMent stop with a toast.
     */
    boolean isToday;

    public HomeWorkAdapter(List<HomeWorkListBean.DataDataBean> list, Context context, boolean isToday) {
        this.listdate = list;
        this.context = context;
        this.isToday = isToday;
    }

    /**
     * 把当天的作业交给答题页，答题页提交成功后以 RESULT_OK 返回
     */
    public void startAchienentMent() {
        if (!isToday) {
            Util.showToast("只能完成当天的作业");
            return;
        }
        // Guards against both a null list and an empty one.
        if (listdate == null || listdate.size() == 0) {
            Util.showToast("今天没有作业");
            return;
        }
        // The adapter's own list is placed in a fresh bean, so the whole day travels as one
        // Serializable extra under the key listdata.
        HomeWorkListBean homeWorkListBean = new HomeWorkListBean();
        homeWorkListBean.setData(listdate);
        Intent intent = new Intent(context, AnswerHomeWorkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listdata", homeWorkListBean);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, REQUEST_ANSWER);
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_work, null);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvState = convertView.findViewById(R.id.tv_state);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeWorkListBean.DataDataBean dataDataBean = listdate.get(position);
        viewHolder.tvTitle.setText(dataDataBean.getTitle());
        // 每题一行：题目 + 答案，未答的题显示“未填写”
        StringBuilder content = new StringBuilder();
        int answered = 0;
        // A null question list counts as zero questions.
        int total = dataDataBean.getTimu() == null ? 0 : dataDataBean.getTimu().size();
        for (int i = 0; i < total; i++) {
            HomeWorkListBean.DataDataBean.TimuDataBean timu = dataDataBean.getTimu().get(i);
            String answer = timu.getAnswerOptions();
            // A null or empty answer counts as unanswered and is shown as 未填写.
            if (answer != null && answer.length() > 0) {
                answered++;
            } else {
                answer = "未填写";
            }
            // Adds a newline only between lines, never before the first one.
            if (i > 0) {
                content.append("\n");
            }
            content.append(timu.getText()).append("：").append(answer);
        }
        viewHolder.tvContent.setText(content.toString());
        // Complete only when every question is answered. For example, 2 of 3 answered gives 未完成.
        // With no questions both counts are 0, so the row shows 已完成.
        viewHolder.tvState.setText(answered == total ? "已完成" : "未完成");
        // Complete rows use gray text and incomplete rows use the main color. Both branches set a
        // color, so recycled rows are always reset.
        viewHolder.tvState.setTextColor(context.getResources().getColor(answered == total ? R.color.text_gray : R.color.main_clolr));
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvState;
        TextView tvContent;
    }
}
