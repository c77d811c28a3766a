/*
 * Links OrderDoctorActivity's view fields to the views in its layout by id. The constructor fills
 * each field, and unbind clears them all. A binding can be unbound only once.
 */
package com.gw.view.arrange;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.calendar.CalendarDateView;

public class OrderDoctorActivity_ViewBinding implements Unbinder {
  private OrderDoctorActivity target;

  @UiThread
  public OrderDoctorActivity_ViewBinding(OrderDoctorActivity target) {
    // With no source view given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDoctorActivity_ViewBinding(OrderDoctorActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view has another type.
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_time_list, "field 'listView'", ListView.class);
    target.titleDay = Utils.findRequiredViewAsType(source, R.id.title_day, "field 'titleDay'", TextView.class);
    target.prevMonth = Utils.findRequiredViewAsType(source, R.id.prevMonth, "field 'prevMonth'", ImageView.class);
    target.nextMonth = Utils.findRequiredViewAsType(source, R.id.nextMonth, "field 'nextMonth'", ImageView.class);
    target.toDay = Utils.findRequiredViewAsType(source, R.id.return_today, "field 'toDay'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDoctorActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarDateView = null;
    target.listView = null;
    target.titleDay = null;
    target.prevMonth = null;
    target.nextMonth = null;
    target.toDay = null;
    target.tvFinish = null;
    target.tvEmpty = null;
  }
}
