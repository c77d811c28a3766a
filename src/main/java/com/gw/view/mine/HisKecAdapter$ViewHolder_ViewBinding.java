/*
 * Looks up the five views of a history row inside a given row view and stores them in a
 * HisKecAdapter.ViewHolder: the cover image, name, watch time, progress and action text. unbind
 * nulls them all. There is only a two-argument form, so the row view to search must always be
 * passed in.
 */
package com.gw.view.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.RoundAngleImageView;

public class HisKecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HisKecAdapter.ViewHolder target;

  @UiThread
  public HisKecAdapter$ViewHolder_ViewBinding(HisKecAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", RoundAngleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSche = Utils.findRequiredViewAsType(source, R.id.tv_sche, "field 'tvSche'", TextView.class);
    target.tvDo = Utils.findRequiredViewAsType(source, R.id.tv_do, "field 'tvDo'", TextView.class);
  }

  @Override
  public void unbind() {
    HisKecAdapter.ViewHolder target = this.target;
    // A second unbind throws, as target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvSche = null;
    target.tvDo = null;
  }
}
