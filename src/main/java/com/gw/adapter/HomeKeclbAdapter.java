/*
 * Lists courses, each with a cover, a title, a duration and a description that starts with a black
 * label. Items are plain beans read through public fields. Tapping tvDo forwards to the parent
 * list's item click handling, so the host's OnItemClickListener receives the same position either
 * way.
 */
package com.gw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

public class HomeKeclbAdapter extends BaseAdapter {
    Context context;
    List<CourseListBean.CourseBean> listdate;

    public HomeKeclbAdapter(List<CourseListBean.CourseBean> listdate, Context context) {
        this.listdate = listdate;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listdate.size();
    }

    @Override
    public CourseListBean.CourseBean getItem(int i) {
        return listdate.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = View.inflate(context, R.layout.home_keclb_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CourseListBean.CourseBean data = listdate.get(i);
        // duration is a numeric string, so 125 gives 2 minutes and 5 seconds; a null or
        // non-numeric value makes parseInt throw NumberFormatException.
        int min = Integer.parseInt(data.duration) / 60;
        int seconds = Integer.parseInt(data.duration) % 60;
        holder.tvTime.setText("总共： " + min + "分钟" + seconds + "秒");
        // The default image is set first so a recycled row does not show the previous cover while
        // Glide loads the new one.
        holder.imPic.setImageResource(R.mipmap.home_curriculum_default_item);
        Glide.with(context).load(data.coverPic).into(holder.imPic);
        holder.tvName.setText(data.title);
        // The label is five characters followed by two spaces, and the span from 0 to 5 colours
        // only the label black. Because the span is exclusive at its end, the appended msg keeps
        // the view's own text colour.
        SpannableStringBuilder spannableString=new SpannableStringBuilder("视频简介:  ");
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(data.msg);
        holder.tvDescription.setText(spannableString);

        // performItemClick passes i as both position and id, matching getItemId. It needs the
        // parent to be an AdapterView, otherwise the cast throws ClassCastException.
        holder.tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the course, as a tap on the row does.
                ((AdapterView<?>) viewGroup).performItemClick(view, i, i);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.im_pic)
        RoundAngleImageView imPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_do)
        TextView tvDo;
        @BindView(R.id.tv_description)
        TextView tvDescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
