/*
 * Binds the list view of ByOrderTimeDoctorActivity and later releases it. The one-argument
 * constructor searches the activity's decor view and the other searches a given root.
 * findRequiredViewAsType fails when lv_time_list is missing or has the wrong type. unbind clears
 * the stored target before nulling the field, so calling it twice throws IllegalStateException.
 */
package com.gw.view.arrange;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class ByOrderTimeDoctorActivity_ViewBinding implements Unbinder {
  private ByOrderTimeDoctorActivity target;

  @UiThread
  public ByOrderTimeDoctorActivity_ViewBinding(ByOrderTimeDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ByOrderTimeDoctorActivity_ViewBinding(ByOrderTimeDoctorActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_time_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ByOrderTimeDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
