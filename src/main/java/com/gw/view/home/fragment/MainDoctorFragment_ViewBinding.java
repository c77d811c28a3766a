package com.gw.view.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gw.curedepressivemom.R;

/**
 * Binds fl_table and vp into the fragment; a missing or wrong-typed view throws while binding.
 */
public class MainDoctorFragment_ViewBinding implements Unbinder {
  private MainDoctorFragment target;

  public MainDoctorFragment_ViewBinding(MainDoctorFragment target, View source) {
    this.target = target;

    target.flTable = Utils.findRequiredViewAsType(source, R.id.fl_table, "field 'flTable'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainDoctorFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTable = null;
    target.vp = null;
  }
}
