/*
 * List adapter for doctor rows. Each row shows the doctor's picture, name, job, hospital, region,
 * resume, score and time, plus a follow button and a booking button whose look depends on the
 * row's flags. Row views are reused through a ViewHolder stored in each row's tag. Follow taps are
 * posted as an OrderEvent for a subscriber to handle. Booking taps open either the booking screen
 * for a result or the user's order list.
 */
package com.gw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.ReservationCenterBean;
import com.gw.curedepressivemom.R;
import com.gw.view.arrange.MyOrderActivity;
import com.gw.view.arrange.OrderDoctorActivity;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdvinceRecordAdapter extends BaseAdapter {

    List<ReservationCenterBean.DataDataBean> listdate;
    /**
     * Kept as an Activity rather than a plain Context because booking taps call
     * startActivityForResult on it.
     */
    Activity context;

    public AdvinceRecordAdapter(List<ReservationCenterBean.DataDataBean> listdate, Activity context) {
        this.listdate = listdate;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Rows come straight from the list passed in, which must be non-null.
        return listdate.size();
    }

    @Override
    public Object getItem(int position) {
        return listdate.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A new row view is inflated and its child views looked up once; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {


            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.advice_record_item, null);

            holder.rmHeadPic = convertView.findViewById(R.id.im_headPic);
            holder.tvDoctorName = convertView.findViewById(R.id.tv_DoctorName);
            holder.tvJob = convertView.findViewById(R.id.tv_job);
            holder.tvResume = convertView.findViewById(R.id.tv_resume);
            holder.tvHospitalName = convertView.findViewById(R.id.tv_hospitalName);
            holder.rbScore = convertView.findViewById(R.id.rb_score);
            holder.tvAttention = convertView.findViewById(R.id.tv_attention_des);
            holder.tvRegionInfo = convertView.findViewById(R.id.tv_regionInfo);
            holder.tvOrder = convertView.findViewById(R.id.tv_order);
            holder.tvTime = convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending an empty string turns each value into a String, so a null field shows as the
        // text "null".
        holder.tvResume.setText(listdate.get(position).getResume() + "");
        holder.tvRegionInfo.setText(listdate.get(position).getRegionInfo() + "");
        holder.tvAttention.setText(listdate.get(position).getAttention() + " 关注");
        // The rating bar only displays the score and does not take input.
        holder.rbScore.setClickable(false);
        holder.rbScore.setStar(listdate.get(position).getScore());
        holder.tvHospitalName.setText(listdate.get(position).getHospitalName() + "");

        // Glide loads the head picture asynchronously into the reused image view, tied to the
        // activity's lifecycle.
        Glide.with(context).load(listdate.get(position).getHeadPic()).into(holder.rmHeadPic);

        holder.tvJob.setText(listdate.get(position).getJob() + "");
        holder.tvDoctorName.setText(listdate.get(position).getDoctorName() + "");

        holder.tvTime.setText(listdate.get(position).getTime());

        // 0 shows the blue "预约" booking button and 1 shows the gray "已预约" state; any other value
        // leaves whatever text and colours this recycled row last had.
        int isbespeak = listdate.get(position).getIsBespeak();

       if (isbespeak == 0) {
           holder.tvOrder.setText("预约");
           holder.tvOrder.setBackgroundResource(R.drawable.arrange_blue_shape);
           holder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
       } else if (isbespeak == 1) {
           holder.tvOrder.setText("已预约");
           holder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
           holder.tvOrder.setTextColor(Color.parseColor("#717171"));
       }

       // Only 1 counts as followed; every other value, including 0, gets the blue follow style.
       int isFollow = listdate.get(position).getIsFollow();
       if (isFollow == 1) {
           holder.tvAttention.setText("已关注");
           holder.tvAttention.setBackgroundResource(R.drawable.arrange_gray_shape);
           holder.tvAttention.setTextColor(Color.parseColor("#717171"));
       } else {
           holder.tvAttention.setBackgroundResource(R.drawable.arrange_blue_shape);
           holder.tvAttention.setText("关注");
           holder.tvAttention.setTextColor(context.getResources().getColor(R.color.main_clolr));
       }

        // 关注的功能
        holder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 关注该医生
                OrderEvent orderEvent = new OrderEvent();
                // The listener is rebuilt on every getView, so the captured position matches the
                // row now shown; type 3 marks the event as a follow request.
                orderEvent.setUpdatePositon(position);
                orderEvent.setType(3);
                EventBus.getDefault().post(orderEvent);

            }
        });

        // 预约的功能
        holder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBespeak is read again at click time, so a flag changed in the list after
                // binding still picks the right path.
                if (listdate.get(position).getIsBespeak() == 0) {
                    Intent intent1 = new Intent(context, OrderDoctorActivity.class);
                    intent1.putExtra("DoctorId", listdate.get(position).getDoctorId());
                    // The booking screen receives the doctor id and this row's position, and its
                    // result returns to the hosting activity under request code 5.
                    intent1.putExtra("Position",position);
                    context.startActivityForResult(intent1,5);

                } else {
                    Intent mIntent = new Intent(context, MyOrderActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }
        });


        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        RoundAngleImageView rmHeadPic;
        TextView tvDoctorName;
        TextView tvJob;
        TextView tvResume;
        TextView tvHospitalName;
        RatingBar rbScore;
        TextView tvAttention;
        TextView tvRegionInfo;
        TextView tvOrder;
        TextView tvTime;
    }
}
