/*
 * Backs a RecyclerView grid of picked images. Each LocalMedia in the list becomes a picture cell
 * loaded with Glide, and while deletion is allowed and fewer than selectMax items are held, one
 * extra add cell follows them. A tap on the add cell goes to the add-picture listener and a tap on
 * a picture goes to the optional item listener. A tap on a delete mark removes that entry from the
 * list, redraws the grid and resets the submit button's text. setList and setSelectMax do not
 * notify the adapter, so their changes only show after the next refresh.
 */
package com.gw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gw.curedepressivemom.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格：显示已选图片，未满 selectMax 张时末尾是添加格，点添加格回调 onAddPicClick；
 * 可删除时每张图右上角有删除键，删除后按钮恢复为“提交”，需重新提交。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType: the add cell sits at index list.size(), and
     * every lower index is a picture.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list. setList replaces it with the caller's own list object, so deletions
     * made here also change that list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default cap of 9 images; once the list reaches it the add cell is no longer counted.
     */
    private int selectMax = 9;
    private boolean deleteAble = true;
    /**
     * Its text is set back to 提交 after every successful delete.
     */
    private Button btSubmit;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /** 点击添加格 */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /** 点击一张图片 */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, Button btSubmit) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.btSubmit = btSubmit;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /** 审核通过后不可再删除，也不再显示添加格 */
    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    /**
     * The add cell shows only while deletion is allowed and the list is below the cap. For
     * example, selectMax 9 with 9 images gives false, and with 8 images gives true.
     */
    private boolean showAdd() {
        return deleteAble && list.size() < selectMax;
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with the add cell give 4 items, and without it give 3.
        return showAdd() ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() only exists when showAdd is true, so here it always means the add
        // cell.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add cell reuses the picture layout with the add icon and no delete mark. The return
        // skips the picture binding below, which would otherwise read past the end of the list.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImage.setImageResource(R.mipmap.ic_add_image);
            holder.ivDel.setVisibility(View.INVISIBLE);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        // Glide loads the local path into the recycled ImageView, replacing whatever the holder
        // showed before.
        Glide.with(mContext).load(list.get(position).getPath()).into(holder.ivImage);
        // When deletion is off, the mark is hidden, but its click listener is still attached
        // below.
        holder.ivDel.setVisibility(deleteAble ? View.VISIBLE : View.INVISIBLE);
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live position at click time, because earlier deletions can make the
                // bound position stale. NO_POSITION, or an index at or past the list end, means
                // the holder no longer maps to an item, and then nothing happens.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // A full refresh also brings back the add cell once removing an item drops the
                    // list below selectMax.
                    notifyDataSetChanged();
                    btSubmit.setText("提交");
                }
            }
        });
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Passes the live adapter position, which can be NO_POSITION if the item has
                    // just been removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivDel;

        ViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            ivDel = (ImageView) view.findViewById(R.id.iv_del);
        }
    }
}
