/*
 * Shows message notifications in a list view, where each row shows the title, content and push
 * time of its item, plus a red dot driven by the read flag. Rows are reused through a ViewHolder
 * stored as the view's tag, and the item id is simply the position.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gw.bean.MessageBean;
import com.gw.curedepressivemom.R;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseAdapter {

    Context context;
    ArrayList<MessageBean.DataDataBean> listdate;

    public MessageCenterAdapter(ArrayList<MessageBean.DataDataBean> list, Context context) {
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
        // A new row is inflated and its views are looked up once. A reused row takes its holder
        // from the tag, so every value below must be set on each call, not only for new rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.message_notification_item, null);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.redDot = convertView.findViewById(R.id.red_dot);

            convertView.setTag(viewHolder);
        } else// 获得缓存中的View
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(listdate.get(position).getTitle());
        viewHolder.tvContent.setText(listdate.get(position).getContent());
        viewHolder.tvTime.setText(listdate.get(position).getPushTime());
        // A read flag of 0 hides the dot and any other value shows it; both branches set
        // visibility, so a reused row never keeps the previous message's dot.
        if (listdate.get(position).getIsread() == 0) {
            viewHolder.redDot.setVisibility(View.GONE);
        } else {
            viewHolder.redDot.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {

        TextView tvTitle;

        TextView tvContent;
        TextView tvTime;
        ImageView redDot;

    }

}
