/*
 * Connects OrderTimeDoctorActivity's ten view fields, from the profile header to the slot list,
 * with layout views by id. The constructor sets every field, and unbind resets each to null. The
 * pair must be used in that order, and only once each.
 */
package com.gw.view.arrange;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.RatingBar;

public class OrderTimeDoctorActivity_ViewBinding implements Unbinder {
  private OrderTimeDoctorActivity target;

  @UiThread
  public OrderTimeDoctorActivity_ViewBinding(OrderTimeDoctorActivity target) {
    // Uses the decor view as the search root, which works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTimeDoctorActivity_ViewBinding(OrderTimeDoctorActivity target, View source) {
    this.target = target;

    target.HeadPic = Utils.findRequiredViewAsType(source, R.id.im_headPic, "field 'HeadPic'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_DoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHospistalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospistalName'", TextView.class);
    // The rating view is looked up as the custom RatingBar type, so a layout using another class
    // fails here.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'ratingBar'", RatingBar.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvRegionInfo = Utils.findRequiredViewAsType(source, R.id.tv_regionInfo, "field 'tvRegionInfo'", TextView.class);
    target.tvResume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tvResume'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_time_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    OrderTimeDoctorActivity target = this.target;
    // A null target means unbind already ran, and a repeat call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, and later access to them
    // fails with a null reference.
    target.HeadPic = null;
    target.tvDoctorName = null;
    target.tvJob = null;
    target.tvHospistalName = null;
    target.ratingBar = null;
    target.tvAttention = null;
    target.tvRegionInfo = null;
    target.tvResume = null;
    target.tvEmpty = null;
    target.listView = null;
  }
}
