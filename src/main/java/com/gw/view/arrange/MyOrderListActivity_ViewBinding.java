/*
 * Connects MyOrderListActivity's annotated fields to the views in its layout and clears them
 * again. Each field is looked up by id under the given root, or under the decor view when the
 * one-argument constructor is used, and cast to the field's type. unbind nulls the same fields, so
 * both lists must match the activity's annotations.
 */
package com.gw.view.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.RatingBar;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderListActivity_ViewBinding(MyOrderListActivity target, View source) {
    this.target = target;

    target.headPic = Utils.findRequiredViewAsType(source, R.id.im_headPic, "field 'headPic'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_DoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvRegionInfo = Utils.findRequiredViewAsType(source, R.id.tv_regionInfo, "field 'tvRegionInfo'", TextView.class);
    target.tvResume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tvResume'", TextView.class);
    // The list is found under ll_view; the lookup throws if that id is absent or is not a
    // ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'listView'", ListView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    MyOrderListActivity target = this.target;
    // Throws on a second call. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPic = null;
    target.tvDoctorName = null;
    target.tvJob = null;
    target.tvHospitalName = null;
    target.tvAttention = null;
    target.tvRegionInfo = null;
    target.tvResume = null;
    target.listView = null;
    target.ratingBar = null;
  }
}
