/*
 * Binds the nine views of DoctorDetail by id and later releases them. The one-argument constructor
 * searches the activity's decor view, and the other searches a given root. findRequiredViewAsType
 * fails at the first id that is missing or of the wrong type, naming the field in its message.
 * unbind clears the stored target before nulling the fields, so a second call throws
 * IllegalStateException instead of repeating the work.
 */
package com.gw.view.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.RatingBar;

public class DoctorDetail_ViewBinding implements Unbinder {
  private DoctorDetail target;

  @UiThread
  public DoctorDetail_ViewBinding(DoctorDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetail_ViewBinding(DoctorDetail target, View source) {
    this.target = target;

    target.HeadPic = Utils.findRequiredViewAsType(source, R.id.im_headPic, "field 'HeadPic'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_DoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHospistalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospistalName'", TextView.class);
    // rb_score is checked against the project's RatingBar rather than the platform widget, because
    // the field has that type and responseType5 calls setStar on it.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'ratingBar'", RatingBar.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvRegionInfo = Utils.findRequiredViewAsType(source, R.id.tv_regionInfo, "field 'tvRegionInfo'", TextView.class);
    target.tvResume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tvResume'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, in the same order, so none keeps a
    // reference to a view after unbinding.
    target.HeadPic = null;
    target.tvDoctorName = null;
    target.tvJob = null;
    target.tvHospistalName = null;
    target.ratingBar = null;
    target.tvAttention = null;
    target.tvRegionInfo = null;
    target.tvResume = null;
    target.tvOrder = null;
  }
}
