/*
 * Supplies the rows of the watch-history list from a list of CourseListBean.CourseBean items.
 * getView inflates home_his_item only when no recycled view is given, keeps a ViewHolder in the
 * view's tag, and fills it from the course at that position. The constructor keeps a reference to
 * the list it is given, so items its owner adds appear after notifyDataSetChanged.
 */
package com.gw.view.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gw.bean.CourseListBean;
import com.gw.curedepressivemom.R;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

public class HisKecAdapter extends BaseAdapter {
    //数据源
    List<CourseListBean.CourseBean> listdate;
    Context context;

    public HisKecAdapter(List<CourseListBean.CourseBean> listdate, Context context) {
        this.listdate = listdate;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listdate.size();
    }

    @Override
    public CourseListBean.CourseBean getItem(int position) {
        return listdate.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        HisKecAdapter.ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, set when the row was first
        // inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_his_item, null);


            holder = new HisKecAdapter.ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (HisKecAdapter.ViewHolder) convertView.getTag();
        }

        CourseListBean.CourseBean course = listdate.get(position);
        holder.tvTime.setText("观看时间： " + course.historyTime);
        holder.tvSche.setText("观看至： " + course.palyProgress);
        // The default cover is set first so a recycled row does not keep the previous course's
        // picture while Glide loads the new one.
        holder.imPic.setImageResource(R.mipmap.home_curriculum_default_item);
        Glide.with(context).load(course.coverPic).into(holder.imPic);
        holder.tvName.setText(course.title);
        // tvDo calls performItemClick on the parent list, using the row's position as both
        // position and id, so the list's own item-click listener runs.
        holder.tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the course, as a tap on the row does.
                ((AdapterView<?>) parent).performItemClick(view, position, position);
            }
        });
        return convertView;

    }

    /**
     * Holds one row's views; the constructor binds them from the row view with ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.im_pic)
        RoundAngleImageView imPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_sche)
        TextView tvSche;
        @BindView(R.id.tv_do)
        TextView tvDo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
