/*
 * Butter Knife binding for MyOrderItemAdapter.ViewHolder: the constructor looks up three views by
 * id in the source view and stores them in the holder's fields, and unbind clears them again.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.gw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class MyOrderItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyOrderItemAdapter.ViewHolder target;

  public MyOrderItemAdapter$ViewHolder_ViewBinding(MyOrderItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderDesTime = Utils.findRequiredViewAsType(source, R.id.tv_des_time, "field 'tvOrderDesTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imCircle = Utils.findRequiredViewAsType(source, R.id.im_circle, "field 'imCircle'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyOrderItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderDesTime = null;
    target.tvContent = null;
    target.imCircle = null;
  }
}
