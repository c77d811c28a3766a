/*
 * Fills a CouponAdapter.ViewHolder's six view fields from a coupon row and releases them again;
 * ButterKnife.bind in the holder's constructor reaches this class. The constructor needs a view
 * that contains every listed id, and unbind succeeds only once.
 */
package com.gw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, and the
    // quoted field name appears in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvQcode = Utils.findRequiredViewAsType(source, R.id.tv_qcode, "field 'tvQcode'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llUserTime = Utils.findRequiredViewAsType(source, R.id.ll_usetTime, "field 'llUserTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and then each field lets the row views be collected while the holder
    // object itself may live on.
    this.target = null;

    target.tvName = null;
    target.ivCode = null;
    target.tvQcode = null;
    target.tvTime = null;
    target.rlBack = null;
    target.llUserTime = null;
  }
}
