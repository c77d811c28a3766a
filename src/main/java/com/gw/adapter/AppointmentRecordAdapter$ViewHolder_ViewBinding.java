/*
 * Fills and clears the view fields of an AppointmentRecordAdapter.ViewHolder. The constructor
 * finds each id inside the given row view and stores the view in the matching holder field. unbind
 * then sets those fields back to null, so the holder no longer refers to the views. A binding can
 * be unbound only once.
 */
package com.gw.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.RoundAngleImageView;

public class AppointmentRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, which is how a second unbind call is
   * detected.
   */
  private AppointmentRecordAdapter.ViewHolder target;

  public AppointmentRecordAdapter$ViewHolder_ViewBinding(AppointmentRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not in source or the view is not of the requested class. The
    // quoted field name is what that error message reports.
    target.imHeadPic = Utils.findRequiredViewAsType(source, R.id.im_headPic, "field 'imHeadPic'", RoundAngleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_DoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention_des, "field 'tvAttention'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentRecordAdapter.ViewHolder target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imHeadPic = null;
    target.tvDoctorName = null;
    target.tvJob = null;
    target.tvHospitalName = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvOrder = null;
    target.tvAttention = null;
  }
}
