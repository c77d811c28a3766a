/*
 * Looks up LoginActivity's two text fields, login button and two frame layouts by id and assigns
 * them to its fields. On unbind it sets those five fields back to null.
 */
package com.gw.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'tvLogin'", Button.class);
    target.flRegis = Utils.findRequiredViewAsType(source, R.id.fl_regis, "field 'flRegis'", FrameLayout.class);
    target.flForget = Utils.findRequiredViewAsType(source, R.id.fl_forget, "field 'flForget'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPass = null;
    target.tvLogin = null;
    target.flRegis = null;
    target.flForget = null;
  }
}
