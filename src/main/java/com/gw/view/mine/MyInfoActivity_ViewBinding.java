/*
 * Fills the nine view fields of a MyInfoActivity by id from a root view and nulls them again on
 * unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if the id is
 * absent or the view has another type, so the layout must contain every listed id. The quoted
 * field names only feed those error messages.
 */
package com.gw.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // MyInfoActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etUrgent = Utils.findRequiredViewAsType(source, R.id.et_urgent, "field 'etUrgent'", EditText.class);
    target.tvBabyBirth = Utils.findRequiredViewAsType(source, R.id.tv_baby_birth, "field 'tvBabyBirth'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.tb_submit, "field 'btSubmit'", Button.class);
    target.tvMc = Utils.findRequiredViewAsType(source, R.id.tv_lmp, "field 'tvMc'", TextView.class);
    // The nation box is found by the tv_nation id, yet it must be an EditText or the type check
    // fails.
    target.etNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'etNation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than act on an already cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvSex = null;
    target.etIdcard = null;
    target.etPhone = null;
    target.etUrgent = null;
    target.tvBabyBirth = null;
    target.btSubmit = null;
    target.tvMc = null;
    target.etNation = null;
  }
}
