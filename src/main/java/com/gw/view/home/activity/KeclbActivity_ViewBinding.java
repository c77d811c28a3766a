/*
 * Looks up the two views of a KeclbActivity by id, stores them in its fields, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. unbind
 * works once: after it, target is null and a second call throws.
 */
package com.gw.view.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gw.curedepressivemom.R;

public class KeclbActivity_ViewBinding implements Unbinder {
  private KeclbActivity target;

  @UiThread
  public KeclbActivity_ViewBinding(KeclbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeclbActivity_ViewBinding(KeclbActivity target, View source) {
    this.target = target;

    // A required lookup fails immediately when the id is missing or the view is of another type,
    // and the message names the field.
    target.flTable = Utils.findRequiredViewAsType(source, R.id.fl_table, "field 'flTable'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeclbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTable = null;
    target.vp = null;
  }
}
