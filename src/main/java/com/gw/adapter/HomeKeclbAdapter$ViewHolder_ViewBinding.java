/*
 * Fills a HomeKeclbAdapter.ViewHolder's five view fields from a course row and releases them on
 * unbind; ButterKnife.bind in the holder constructor reaches this class. The row layout must
 * contain each listed id with the matching view type.
 */
package com.gw.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.RoundAngleImageView;

public class HomeKeclbAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeKeclbAdapter.ViewHolder target;

  public HomeKeclbAdapter$ViewHolder_ViewBinding(HomeKeclbAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is absent or of another type, naming the field in the error.
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", RoundAngleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDo = Utils.findRequiredViewAsType(source, R.id.tv_do, "field 'tvDo'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeKeclbAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDo = null;
    target.tvDescription = null;
  }
}
