/*
 * Shows a course list in which items of type 10 are section titles and all others are course
 * entries with a cover, a title and a duration. getView recycles a ButterKnife-bound holder. For
 * each item it switches between the title block and the content block of one shared layout.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gw.bean.CourseBeanNew;
import com.gw.curedepressivemom.R;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

public class HomeCurriculumAdapter extends BaseAdapter {
    Context context;
    List<CourseBeanNew.DataDataBean.RsBeanDataBean> listdate;

    public HomeCurriculumAdapter(List<CourseBeanNew.DataDataBean.RsBeanDataBean> listdate, Context context) {
        this.listdate = listdate;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listdate.size();
    }

    @Override
    public CourseBeanNew.DataDataBean.RsBeanDataBean getItem(int i) {
        // Returns the bean type instead of Object so callers need no cast.
        return listdate.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = View.inflate(context, R.layout.home_curriculum_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CourseBeanNew.DataDataBean.RsBeanDataBean data = listdate.get(i);

            // Type 10 shows only msg in the title block; the content views keep their old values
            // but stay hidden.
            if (data.getType() == 10) {
                holder.itemTitle.setText(data.getMsg());
                holder.llTitle.setVisibility(View.VISIBLE);
                holder.llContent.setVisibility(View.GONE);
            } else {
                holder.llContent.setVisibility(View.VISIBLE);
                holder.llTitle.setVisibility(View.GONE);
                // Duration is split into whole minutes and remaining seconds, so 125 shows as 2
                // minutes and 5 seconds.
                int min = data.getDuration() / 60;
                int seconds = data.getDuration() % 60;
                holder.tvTime.setText("总共： " + min + "分钟" + seconds + "秒");
                // The default image is set first so a recycled row does not show the previous
                // cover while Glide loads the new one.
                holder.imPic.setImageResource(R.mipmap.home_curriculum_default_item);
                Glide.with(context).load(data.getCoverPic()).into(holder.imPic);
                holder.tvName.setText(data.getTitle());
            }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.im_pic)
        RoundAngleImageView imPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.item_name)
        TextView itemTitle;
        @BindView(R.id.ll_title_name)
        LinearLayout llTitle;
        @BindView(R.id.ll_content)
        LinearLayout llContent;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
