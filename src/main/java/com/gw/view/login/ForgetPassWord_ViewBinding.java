/*
 * ButterKnife view binding for ForgetPassWord. It looks up the six views by id, assigns them to
 * the activity's fields and clears them again on unbind.
 */
package com.gw.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class ForgetPassWord_ViewBinding implements Unbinder {
  private ForgetPassWord target;

  public ForgetPassWord_ViewBinding(ForgetPassWord target) {
    // Uses the window's decor view as the root of the search, so every view in the activity can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassWord_ViewBinding(ForgetPassWord target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etPass1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'etPass1'", EditText.class);
    target.etPass2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'etPass2'", EditText.class);
    target.tvSendcode = Utils.findRequiredViewAsType(source, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
    target.btModify = Utils.findRequiredViewAsType(source, R.id.bt_modify, "field 'btModify'", Button.class);
  }

  @Override
  public void unbind() {
    ForgetPassWord target = this.target;
    // A second unbind throws, because the target reference is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etVerificationCode = null;
    target.etPass1 = null;
    target.etPass2 = null;
    target.tvSendcode = null;
    target.btModify = null;
  }
}
