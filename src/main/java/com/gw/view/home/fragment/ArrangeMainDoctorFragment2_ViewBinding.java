/*
 * ButterKnife view binding for the second tabbed host: the constructor finds the tab strip and
 * pager by id in the inflated view and assigns them to the target's fields. unbind clears those
 * fields and the target reference, and a second unbind throws.
 */
package com.gw.view.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gw.curedepressivemom.R;

public class ArrangeMainDoctorFragment2_ViewBinding implements Unbinder {
  private ArrangeMainDoctorFragment2 target;

  public ArrangeMainDoctorFragment2_ViewBinding(ArrangeMainDoctorFragment2 target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.flTable = Utils.findRequiredViewAsType(source, R.id.fl_table2, "field 'flTable'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp2, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ArrangeMainDoctorFragment2 target = this.target;
    // Target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTable = null;
    target.vp = null;
  }
}
