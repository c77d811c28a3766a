/*
 * Binds a list of doctor appointment-time entries to doctor_time_item rows, each showing an
 * avatar, name, job, hospital, a read-only star score, a follower count and a booking label.
 * getView fills a row from the entry at that position. The booking button's click handler reads
 * that entry again, along with the SPUtils appointment-permission flag, and then either shows a
 * toast or starts OrderTimeDoctorActivity for a result. The time given through setTime travels
 * with that request, so it should be set before the user can tap a row.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gw.bean.AppointMentTimesBean;
import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.OrderTimeDoctorActivity;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

public class ArrangeDoctorTimeAdapter extends BaseAdapter {

    Activity context;
    List<AppointMentTimesBean.DataDataBean> listdate;
    boolean visible = true;
    /**
     * Sent as the "time" extra when booking; it stays null until setTime is called, and then a
     * null extra is sent.
     */
    public String time;


    public ArrangeDoctorTimeAdapter(List<AppointMentTimesBean.DataDataBean> listdate, Activity context, boolean visible) {
        this.listdate = listdate;
        this.context = context;
        this.visible = visible;
    }

    public void  setTime(String time){
        this.time = time;

    }

    @Override
    public int getCount() {
        // The row count follows the caller's list directly, so changes to that list appear once
        // the adapter is told its data changed.
        return listdate.size();
    }

    @Override
    public Object getItem(int i) {
        return listdate.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not follow an entry when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; the holder stored as its tag
        // saves repeated findViewById lookups on later binds.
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

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.tvAttention.setText(listdate.get(position).getAttention() + " 人关注");
        // The star bar is display-only in this list.
        viewHolder.rbScore.setClickable(false);
        viewHolder.rbScore.setStar(listdate.get(position).getScore());
        viewHolder.tvHospitalName.setText("" + listdate.get(position).getHospitalName());
        Glide.with(context).load(listdate.get(position).getHeadPic()).into(viewHolder.rmHeadPic);
        viewHolder.tvJob.setText("" + listdate.get(position).getJob());
        viewHolder.tvDoctorName.setText("" + listdate.get(position).getDoctorName());

        // 0 gives the bookable label and 1 gives the booked label; in practice only the text
        // matters here, because the colour is set again just below.
        int isBespeak = listdate.get(position).getIsBespeak();
        if (isBespeak == 0) {
            viewHolder.tvOrder.setText("预约");
            viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
        } else if (isBespeak == 1) {
            viewHolder.tvOrder.setText("已预约");
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
        }

        // The final text colour depends only on whether appointments are permitted: grey when they
        // are not, the main colour when they are. It replaces the colour chosen from the booking
        // state.
        if (!SPUtils.getOkAppointment(context)) {
            viewHolder.tvOrder.setTextColor(Color.parseColor("#717171"));
        } else {
            viewHolder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
        }

        // The listener reads the entry when tapped, so it acts on the list's state at that moment.
        // Checks run in order: already booked, then outside the service range, and only then does
        // the booking screen open.
        viewHolder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 已经预约不可以重复预约
                 */
                if (listdate.get(position).getIsBespeak() == 1) {
                    Util.showToast("已预约，不可重复预约");
                } else if (!SPUtils.getOkAppointment(context)) {
                    Util.showToast("对不起，您不在服务范围内");
                }
                else {
                    // DoctorId, Position, ordertype 11 and the adapter's time go to the booking
                    // screen as extras; request code 5 brings its result back to the hosting
                    // activity's onActivityResult.
                    Intent intent = new Intent(context, OrderTimeDoctorActivity.class);
                    intent.putExtra("DoctorId", listdate.get(position).getDoctorId());
                    intent.putExtra("Position", position);
                    intent.putExtra("ordertype", 11);
                    intent.putExtra("time", time);
                    context.startActivityForResult(intent, 5);
                }

            }
        });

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
    }
}
