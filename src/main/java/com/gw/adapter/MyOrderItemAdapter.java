/*
 * Lists the entries of an order's time axis: each row shows the content, the title with the
 * creation time, and a circle marker whose drawable differs for the first row. Row views are
 * reused through a holder whose fields Butter Knife fills using
 * MyOrderItemAdapter$ViewHolder_ViewBinding.
 */
package com.gw.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gw.bean.MyOrderListBean;
import com.gw.curedepressivemom.R;

import java.util.List;

public class MyOrderItemAdapter extends BaseAdapter {

    Activity context;
    List<MyOrderListBean.DataDataBean.TimeAxisListDataBean> listdate;

    public MyOrderItemAdapter(List<MyOrderListBean.DataDataBean.TimeAxisListDataBean> list, Activity context) {
        this.listdate = list;
        this.context = context;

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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.myorder_item, null);

            // 通过注解捆绑控件
            viewHolder = new ViewHolder(convertView);
            // 将ViewHolder存储在View中（即将控件的引用存储在View中）
            convertView.setTag(viewHolder);
        } else {
            //获得缓存中的View
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvContent.setText(listdate.get(position).getContent());
        // Title and creation time share one view, joined by two spaces.
        viewHolder.tvOrderDesTime.setText(listdate.get(position).getTitle() + "  " + listdate.get(position).getCreateTime());
        // Position 0 gets arrange_blue_solid_shape and every other row gets arrange_blue_shape.
        // Both branches set the background, so a reused row drops the marker of the row it showed
        // before.
        if (position == 0) {
            viewHolder.imCircle.setBackground(context.getResources().getDrawable(R.drawable.arrange_blue_solid_shape));
        } else {
            viewHolder.imCircle.setBackground(context.getResources().getDrawable(R.drawable.arrange_blue_shape));
        }
        return convertView;
    }

    class ViewHolder {

        TextView tvOrderDesTime;
        public View view;
        TextView tvContent;
        ImageView imCircle;

        public ViewHolder(View view) {

            // The binding sets tvOrderDesTime, tvContent and imCircle from the row view; the
            // public view field is not among them.
            ButterKnife.bind(this, view);

        }


    }

}
