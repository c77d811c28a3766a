/*
 * Fills a ListView of articles. Each row shows one entry's cover loaded with Glide, its title and
 * its creation time.
 */
package com.gw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gw.bean.WenZhangResponseBean;
import com.gw.curedepressivemom.R;

import java.util.List;

/**
 * 主页文章列表：封面、标题与发布时间
 */
public class HomePageWenZhangAdapter extends BaseAdapter {
    List<WenZhangResponseBean.DataDataBean> listdate;
    Context context;

    public HomePageWenZhangAdapter(List<WenZhangResponseBean.DataDataBean> listdate, Context context) {
        this.listdate = listdate;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read directly and must not be null.
        return listdate.size();
    }

    @Override
    public WenZhangResponseBean.DataDataBean getItem(int i) {
        return listdate.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the passed row when there is one and inflates a new row otherwise. Child views
        // are looked up again on every call because no holder is kept.
        if (view == null) {
            view = View.inflate(context, R.layout.home_wenzhang_item, null);
        }
        WenZhangResponseBean.DataDataBean data = listdate.get(i);
        ImageView imPic = (ImageView) view.findViewById(R.id.im_pic);
        // Sets the default picture first, so a recycled row does not show the previous article's
        // cover while Glide loads the new one.
        imPic.setImageResource(R.mipmap.home_curriculum_default_item);
        Glide.with(context).load(data.getCoverPic()).into(imPic);
        ((TextView) view.findViewById(R.id.tv_name)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(data.getCreateTime());
        return view;
    }
}
