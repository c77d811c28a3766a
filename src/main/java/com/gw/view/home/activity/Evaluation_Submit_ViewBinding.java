/*
 * Binds Evaluation_Submit's view fields to layout views by id and clears them again. The
 * two-argument constructor looks up each required view under the given root, casts it to the
 * field's type and writes it straight into the activity's package-private fields. The one-argument
 * form uses the window's decor view as the root. unbind nulls every field and the stored target,
 * so a second call throws.
 */
package com.gw.view.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class Evaluation_Submit_ViewBinding implements Unbinder {
  private Evaluation_Submit target;

  public Evaluation_Submit_ViewBinding(Evaluation_Submit target) {
    // getDecorView holds the activity's layout only after setContentView has run, which onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public Evaluation_Submit_ViewBinding(Evaluation_Submit target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or names a view of another type, and
    // uses the quoted field name in its message.
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvDocterName = Utils.findRequiredViewAsType(source, R.id.tv_DoctorName, "field 'tvDocterName'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreatTime'", TextView.class);
    target.rbEfficiency = Utils.findRequiredViewAsType(source, R.id.rb_efficiency, "field 'rbEfficiency'", RatingBar.class);
    target.rbAttitude = Utils.findRequiredViewAsType(source, R.id.rb_attitude, "field 'rbAttitude'", RatingBar.class);
    target.rbListenAttentively = Utils.findRequiredViewAsType(source, R.id.rb_listenAttentively, "field 'rbListenAttentively'", RatingBar.class);
    target.rbAbility = Utils.findRequiredViewAsType(source, R.id.tb_ability, "field 'rbAbility'", RatingBar.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", EditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.tv_Submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    Evaluation_Submit target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospitalName = null;
    target.tvDocterName = null;
    target.tvCreatTime = null;
    target.rbEfficiency = null;
    target.rbAttitude = null;
    target.rbListenAttentively = null;
    target.rbAbility = null;
    target.tvComment = null;
    target.btSubmit = null;
  }
}
