/*
 * Binds doctor rows for booking from a shared list of ReservationCenterBean records into the
 * arrange_doctor_item layout. It reuses rows through a holder stored in each view's tag. The
 * visible flag, set once, picks a full row with follow button, resume and region, or a compact row
 * without them. Tapping follow posts an OrderEvent carrying the row position and the adapter's
 * type. Tapping order checks SPUtils.getOkAppointment, then opens either the booking screen, with
 * ordertype 7, or the order list. The same check greys the order button when a row is drawn.
 */
package com.gw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.ReservationCenterBean;
import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.MyOrderActivity;
import com.gw.view.arrange.OrderDoctorActivity;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArrangeDoctorAdapter extends BaseAdapter {
    List<ReservationCenterBean.DataDataBean> listdate;
    Activity context;
    /**
     * Fixed for the adapter's life. When false, the follow, resume and region views are hidden on
     * every row.
     */
    boolean visible = true;
    /**
     * Copied into the follow event only when it is 3, 4 or 5.
     */
    int type = 0;

    public ArrangeDoctorAdapter(List<ReservationCenterBean.DataDataBean> listdate, Activity context, boolean visible, int type) {
        this.listdate = listdate;
        this.context = context;
        this.visible = visible;
        this.type = type;
    }

    @Override
    public int getCount() {
        return listdate.size();
    }

    @Override
    public Object getItem(int position) {
        return listdate.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The views are looked up once per inflated row and then reused through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.arrange_doctor_item, null);
            holder.rmHeadPic = convertView.findViewById(R.id.im_headPic);
            holder.tvDoctorName = convertView.findViewById(R.id.tv_DoctorName);
            holder.tvJob = convertView.findViewById(R.id.tv_job);
            holder.tvResume = convertView.findViewById(R.id.tv_resume);
            holder.tvHospitalName = convertView.findViewById(R.id.tv_hospitalName);
            holder.rbScore = convertView.findViewById(R.id.rb_score);
            holder.tvAttention = convertView.findViewById(R.id.tv_attention_des);
            holder.tvRegionInfo = convertView.findViewById(R.id.tv_regionInfo);
            holder.tvOrder = convertView.findViewById(R.id.tv_order);
            holder.llRegisinfo = convertView.findViewById(R.id.ll_regisinfo);
            holder.attensitinSize = convertView.findViewById(R.id.tv_attention);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null resume sets no text, so the view keeps whatever text it last had.
        if (listdate.get(position).getResume() != null){
            holder.tvResume.setText("" + listdate.get(position).getResume());
        }

        // The count is followed by a fixed suffix, so a count of 5 shows "5 人关注".
        holder.attensitinSize.setText(listdate.get(position).getAttention() + " 人关注");
        // The bar only shows the score; disabling clicks stops a tap from changing it.
        holder.rbScore.setClickable(false);
        holder.rbScore.setStar(listdate.get(position).getScore());
        // A null hospital name becomes empty text.
        holder.tvHospitalName.setText(listdate.get(position).getHospitalName() == null ? "" : listdate.get(position).getHospitalName());

        RequestOptions options = new RequestOptions();
        // This adapter's placeholder image, shown while the photo loads.
        options.placeholder(R.mipmap.iv_head);
        Glide.with(context)
                .load(listdate.get(position).getHeadPic())
                .apply(options)
                .into(holder.rmHeadPic);
        holder.tvJob.setText("" + listdate.get(position).getJob());
        holder.tvDoctorName.setText("" + listdate.get(position).getDoctorName());
        //0 预约 1已预约

        int isBesp = listdate.get(position).getIsBespeak();
        // isBespeak 0 gets the blue bookable style and 1 the grey booked style. Other values match
        // no case and change nothing on the button.
        switch (isBesp) {
            case 0:
                holder.tvOrder.setText("预约");
                holder.tvOrder.setBackgroundResource(R.drawable.arrange_blue_shape);
                holder.tvOrder.setTextColor(context.getResources().getColor(R.color.main_clolr));
                break;
            case 1:
                holder.tvOrder.setText("已预约");
                holder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
                holder.tvOrder.setTextColor(Color.parseColor("#717171"));
                break;
        }


        // visible never changes for an adapter, so every reused row was built the same way and
        // nothing needs to be made visible again in the compact branch.
        if (visible){
            // A null region sets no text, so the view keeps its previous text.
            if (listdate.get(position).getRegionInfo() != null){
                holder.tvRegionInfo.setText("" + listdate.get(position).getRegionInfo());
            }
            // isFollow 1 draws the followed style; any other value draws the follow prompt.
            if (listdate.get(position).getIsFollow() == 1) {
                holder.tvAttention.setText("已关注");
                holder.tvAttention.setBackgroundResource(R.drawable.arrange_gray_shape);
                holder.tvAttention.setTextColor(Color.parseColor("#717171"));
            } else {
                holder.tvAttention.setBackgroundResource(R.drawable.arrange_blue_shape);
                holder.tvAttention.setText("关注");
                holder.tvAttention.setTextColor(context.getResources().getColor(R.color.main_clolr));
            }
            holder.tvResume.setVisibility(View.VISIBLE);
        }else {
            holder.tvAttention.setVisibility(View.GONE);
            holder.tvResume.setVisibility(View.GONE);
            holder.llRegisinfo.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a reused row reports its current position.
        holder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.setUpdatePositon(position);
                // For a type outside 3 to 5, the event is posted without this adapter setting its
                // type.
                if (type == 3) {
                    orderEvent.setType(3);
                } else if (type == 4) {
                    orderEvent.setType(4);
                } else if (type == 5) {
                    orderEvent.setType(5);
                }
                EventBus.getDefault().post(orderEvent);
            }
        });


        holder.tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The permission is read again on the tap, so it reflects the current setting
            	// rather than the one in force when the row was drawn.
            	if(SPUtils.getOkAppointment(context)){
            		if (listdate.get(position).getIsBespeak() == 0) {
                        Intent intent = new Intent(context, OrderDoctorActivity.class);
                        intent.putExtra("DoctorId", listdate.get(position).getDoctorId());
                        intent.putExtra("Position", position);
                        // This adapter sends ordertype 7, where ArrangeAdapter sends 20. Request
                        // code 5 and the position let the returned result be matched to the row.
                        intent.putExtra("ordertype", 7);
                        context.startActivityForResult(intent, 5);
                    } else {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
            	}else{
            	    Util.showToast("对不起，您不在服务范围内");
            	}
            }
        });

        // This runs after the switch, so with no permission a booked row also shows the grey "预约"
        // style, and tapping it gives the toast instead of opening a screen.
        if (!SPUtils.getOkAppointment(context)) {
            holder.tvOrder.setText("预约");
            holder.tvOrder.setBackgroundResource(R.drawable.arrange_gray_shape);
            holder.tvOrder.setTextColor(Color.parseColor("#717171"));
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }


    /**
     * Filled by hand in getView and kept in the row's tag.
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
        LinearLayout llRegisinfo;
        TextView attensitinSize;
    }
    
}
