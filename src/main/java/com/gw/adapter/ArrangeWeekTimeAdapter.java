/*
 * Feeds a week schedule to a list in which each entry is either a date header or a doctor row,
 * both built from the doctor_time_item layout. getView binds the doctor fields and picks the
 * booking label from the entry's state. It then shows either the header text or the doctor block,
 * depending on the entry's type. Tapping the booking label checks the entry and the SPUtils
 * permission flag again, then shows a toast or starts OrderTimeDoctorActivity for a result,
 * passing the entry's own time.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gw.bean.ArrangeWeekBean;
import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.OrderTimeDoctorActivity;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.util.ArrayList;

public class ArrangeWeekTimeAdapter extends BaseAdapter {

    Activity context;
    /**
     * Entries for the whole week in display order, header entries included; getCount and getItem
     * index into it directly.
     */
    ArrayList<ArrangeWeekBean.DataDataBean.ValueDataBean> valueDataBeans;
    boolean visible = true;
    public String time;


    public ArrangeWeekTimeAdapter(ArrayList<ArrangeWeekBean.DataDataBean.ValueDataBean> valueDataBeans, Activity context, boolean visible) {
        this.valueDataBeans = valueDataBeans;
        this.context = context;
        this.visible = visible;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getCount() {
        return valueDataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return valueDataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only without a recycled view; the holder, which also keeps the header
        // text and the doctor container, is stored as the view's tag for reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.doctor_time_item, null);
            viewHolder.rmHeadPic = (RoundAngleImageView) view.findViewById(R.id.im_headPic);
            viewHolder.tvDoctorName = (TextView) view.findViewById(R.id.tv_DoctorName);
            viewHolder.tvJob = (TextView) view.findViewById(R.id.tv_job);
            viewHolder.tvHospitalName = (TextView) view.findViewById(R.id.tv_hospitalName);
            viewHolder.rbScore = (RatingBar) view.findViewById(R.id.rb_score);
            viewHolder.tvAttention = (TextView) view.findViewById(R.id.tv_attention);
            viewHolder.tvOrder = (TextView) view.findViewById(R.id.tv_order);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_title_time);
            viewHolder.flItem = (FrameLayout) view.findViewById(R.id.fl_item);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.tvAttention.setText(valueDataBeans.get(position).getAttention() + " 人关注");
        viewHolder.rbScore.setClickable(false);
        viewHolder.rbScore.setStar(valueDataBeans.get(position).getScore());
        // A null hospital name is shown as empty text, not the word "null" that string
        // concatenation would produce as on the next lines.
        viewHolder.tvHospitalName.setText(valueDataBeans.get(position).getHospitalName() == null ? "" : valueDataBeans.get(position).getHospitalName());
        Glide.with(context).load(valueDataBeans.get(position).getHeadPic()).into(viewHolder.rmHeadPic);
        viewHolder.tvJob.setText("" + valueDataBeans.get(position).getJob());
        viewHolder.tvDoctorName.setText("" + valueDataBeans.get(position).getDoctorName());


        // Both 0 and -2 are drawn as bookable and 1 as booked. The colour set in each case is
        // replaced by the permission check that follows, so only the label text comes from here.
        switch (valueDataBeans.get(position).getIsBespeak()) {

            case 0:
                viewHolder.tvOrder.setText("预约");
                viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
                break;
            case -2:
                viewHolder.tvOrder.setText("预约");
                viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
                break;
            case 1:
                viewHolder.tvOrder.setText("已预约");
                viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
                break;

        }

        // The final colour depends only on whether appointments are permitted: grey when they are
        // not, the main colour when they are.
        if (!SPUtils.getOkAppointment(context)) {
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
        } else {
            viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
        }


        // The entry is read at tap time. Checks run in order: already booked, then outside the
        // service range; only after both pass does the booking screen open.
        viewHolder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 已经预约不可以重复预约
                 */
                if (valueDataBeans.get(position).getIsBespeak() == 1) {
                    Util.showToast("已预约，不可重复预约");
                } else if (!SPUtils.getOkAppointment(context)) {
                    Util.showToast("对不起，您不在服务范围内");
                }
                else {
                    Intent intent = new Intent(context, OrderTimeDoctorActivity.class);
                    intent.putExtra("DoctorId", valueDataBeans.get(position).getDoctorId());
                    intent.putExtra("Position", position);
                    // The time comes from the tapped entry, so each row books its own slot.
                    // ordertype 12 and Position are extras for the booking screen, and request
                    // code 5 returns its result to the hosting activity.
                    intent.putExtra("time", valueDataBeans.get(position).getTime());

                    intent.putExtra("ordertype", 12);
                    context.startActivityForResult(intent, 5);
                }


            }
        });

        // Type 100 marks a header entry: only its time text shows and the doctor block is hidden.
        // Both branches set both visibilities, so a recycled view that switches between a header
        // and a doctor row always displays the right part.
        if (valueDataBeans.get(position).getType() == 100) {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(valueDataBeans.get(position).getTime());
            viewHolder.flItem.setVisibility(View.GONE);

        } else {
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.flItem.setVisibility(View.VISIBLE);
        }


        return view;

    }


    //一个条目的所有控件
    class ViewHolder {
        //头像
        public RoundAngleImageView rmHeadPic;
        //医生姓名
        public TextView tvDoctorName;
        //医生职位
        public TextView tvJob;
        //医院名字
        public TextView tvHospitalName;
        public RatingBar rbScore;
        //关注人数
        public TextView tvAttention;
        public TextView tvOrder;

        /**
         * Header text, visible only for type 100 entries.
         */
        public TextView tvTime;
        /**
         * Container of the doctor fields, hidden for header entries.
         */
        public FrameLayout flItem;
    }
}
