/*
 * Shows a list of electronic coupons. Each row has a name, a ticket number, a barcode of that
 * number, an optional use time and a background chosen by state. Rows are recycled through a
 * ButterKnife-bound ViewHolder kept in the view's tag, and every field is rewritten on each bind.
 */
package com.gw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gw.bean.ElectronicBean;
import com.gw.curedepressivemom.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    Context mContext;
    List<ElectronicBean.DataDataBean> listdate;

    public CouponAdapter(List<ElectronicBean.DataDataBean> listdate, Context mContext) {
        this.listdate = listdate;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return listdate.size();
    }

    @Override
    public Object getItem(int i) {
        return listdate.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false keeps the row's own layout
            // parameters and leaves attaching the row to the ListView.
            view = LayoutInflater.from(mContext).inflate(R.layout.coupon_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(listdate.get(i).getElectronicTicketName());
        holder.tvQcode.setText(listdate.get(i).getTicketNumber());
        // Appending an empty string turns a null use time into the text null, but in that case the
        // containing layout is hidden just below.
        holder.tvTime.setText(listdate.get(i).getUseTime() + "");
        // A new barcode bitmap is built from the ticket number on every bind, sized from 180 by 60
        // dp converted to pixels for the screen's density.
        Bitmap bitmap = CodeUtils.creatBarcode(listdate.get(i).getTicketNumber(), CodeUtils.dip2px(mContext,180), CodeUtils.dip2px(mContext,60));
        holder.ivCode.setImageBitmap(bitmap);
        if(listdate.get(i).getUseTime()==null){
           holder.llUserTime.setVisibility(View.GONE);
        } else {
           holder.llUserTime.setVisibility(View.VISIBLE);
        }
        // State 0 selects the coupon_used_back image and any other state selects
        // coupon_unused_back; setting it in both branches resets recycled rows.
        if (listdate.get(i).getState() == 0) {
            holder.rlBack.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_used_back));
        } else {
            holder.rlBack.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_unused_back));
        }
        return view;
    }

    /**
     * Static so it holds no reference to the adapter; its annotated fields are filled by the
     * matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_code)
        ImageView ivCode;
        @BindView(R.id.tv_qcode)
        TextView tvQcode;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_back)
        RelativeLayout rlBack;
        @BindView(R.id.ll_usetTime)
        LinearLayout llUserTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
