/*
 * List adapter for doctor rows the user has already reviewed. Each row shows the doctor's picture,
 * name, job, hospital, review time, optional review text and overall star rating. Child views are
 * cached in a ViewHolder kept in the row's tag, and the evaluate label is hidden on every row.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gw.bean.EvaluationBean;
import com.gw.curedepressivemom.R;
import com.gw.view.customview.RatingBar;
import com.gw.view.customview.RoundAngleImageView;

import java.util.List;

public class AleardyEvaluationDoctorAdapter extends BaseAdapter {

    List<EvaluationBean.DataDataBean.YesCommentsListDataBean> listdate;
    Context context;

    public AleardyEvaluationDoctorAdapter(List<EvaluationBean.DataDataBean.YesCommentsListDataBean> listdate, Context context) {
        this.listdate = listdate;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows; getItem still needs a real
        // list.
        if (listdate == null) {
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {


            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.evaluation_doctor_item, null);

            holder.headPic = convertView.findViewById(R.id.im_pic);
            holder.tvName = convertView.findViewById(R.id.tv_DoctorName);
            holder.tvJob = convertView.findViewById(R.id.tv_job);
            holder.tvHospitalName = convertView.findViewById(R.id.tv_hospitalName);
            holder.tvAttention = convertView.findViewById(R.id.tv_attention);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.LlContent = convertView.findViewById(R.id.ll_content);
            holder.tvEvaluation = convertView.findViewById(R.id.tv_evaluation);
            holder.tvTime = convertView.findViewById(R.id.tv_time);

            holder.ratingBar = convertView.findViewById(R.id.rb_score);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RequestOptions requestOptions = new RequestOptions();
        // The default doctor image shows while the picture loads.
        requestOptions.placeholder(R.mipmap.arrange_default_doctor);
        Glide.with(context).load(listdate.get(position).getHeadPic()).apply(requestOptions).into(holder.headPic);

        holder.tvHospitalName.setText(listdate.get(position).getHospitalName() + "");

        holder.tvJob.setText(listdate.get(position).getJob());
        holder.tvName.setText(listdate.get(position).getDoctorName());

        holder.tvEvaluation.setVisibility(View.GONE);

        holder.tvTime.setText(listdate.get(position).getCreateTime());

        // Only a null comment hides the text block; an empty string still shows the block with
        // empty text.
        if (listdate.get(position).getContent() == null) {
            holder.LlContent.setVisibility(View.GONE);
        } else {
            holder.LlContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(listdate.get(position).getContent());
        }

        // If setStar throws, the error is printed and the bar keeps whatever rating this recycled
        // row showed before.
        try {
            holder.ratingBar.setStar(listdate.get(position).getTotalityLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Child views cached for each row view.
     */
    class ViewHolder {
        RoundAngleImageView headPic;
        TextView tvName;
        TextView tvJob;
        TextView tvHospitalName;
        TextView tvAttention;
        TextView tvContent;
        LinearLayout LlContent;
        TextView tvEvaluation;
        TextView tvTime;
        RatingBar ratingBar;
    }
}
