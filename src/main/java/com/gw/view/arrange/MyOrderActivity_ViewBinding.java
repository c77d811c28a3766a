/*
 * Connects MyOrderActivity's annotated view fields to the views in its layout and later releases
 * them. The one-argument constructor searches the window's decor view. The two-argument one
 * searches any given root, looks up each id, checks the view's type and stores it in the matching
 * field. unbind clears the same fields, so a view field added to the activity needs a matching
 * line in both places.
 */
package com.gw.view.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.RatingBar;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.headPic = Utils.findRequiredViewAsType(source, R.id.im_headPic, "field 'headPic'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_DoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvRegionInfo = Utils.findRequiredViewAsType(source, R.id.tv_regionInfo, "field 'tvRegionInfo'", TextView.class);
    target.tvResume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tvResume'", TextView.class);
    target.orderRegionInfo = Utils.findRequiredViewAsType(source, R.id.order_regionInfo, "field 'orderRegionInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvBespeakMsg = Utils.findRequiredViewAsType(source, R.id.tv_bespeakMsg, "field 'tvBespeakMsg'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'ratingBar'", RatingBar.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.cancleOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancleOrder'", TextView.class);
    target.llCancle = Utils.findRequiredViewAsType(source, R.id.ll_cancle, "field 'llCancle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views even while the activity
    // object lives on.
    target.headPic = null;
    target.tvDoctorName = null;
    target.tvJob = null;
    target.tvHospitalName = null;
    target.tvAttention = null;
    target.tvRegionInfo = null;
    target.tvResume = null;
    target.orderRegionInfo = null;
    target.tvTime = null;
    target.tvUserName = null;
    target.tvBespeakMsg = null;
    target.ratingBar = null;
    target.llLayout = null;
    target.cancleOrder = null;
    target.llCancle = null;
  }
}
