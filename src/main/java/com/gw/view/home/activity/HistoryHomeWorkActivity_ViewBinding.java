/*
 * Binds HistoryHomeWorkActivity's calendar, list, title and navigation views by id into the
 * activity's fields and clears them again. The two-argument constructor looks up each required
 * view under the given root and casts it. The one-argument form uses the window's decor view, so
 * setContentView must have run first. unbind nulls every field and the target, and a second call
 * throws.
 */
package com.gw.view.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.calendar.CalendarDateView;

public class HistoryHomeWorkActivity_ViewBinding implements Unbinder {
  private HistoryHomeWorkActivity target;

  public HistoryHomeWorkActivity_ViewBinding(HistoryHomeWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryHomeWorkActivity_ViewBinding(HistoryHomeWorkActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes findRequiredViewAsType throw with the quoted
    // field name in its message.
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.load_listview, "field 'mList'", ListView.class);
    target.titleDay = Utils.findRequiredViewAsType(source, R.id.title_day, "field 'titleDay'", TextView.class);
    target.prevMonth = Utils.findRequiredViewAsType(source, R.id.prevMonth, "field 'prevMonth'", ImageView.class);
    target.nextMonth = Utils.findRequiredViewAsType(source, R.id.nextMonth, "field 'nextMonth'", ImageView.class);
    target.toDay = Utils.findRequiredViewAsType(source, R.id.return_today, "field 'toDay'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryHomeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail at once.
    this.target = null;

    target.mCalendarDateView = null;
    target.mList = null;
    target.titleDay = null;
    target.prevMonth = null;
    target.nextMonth = null;
    target.toDay = null;
    target.tvFinish = null;
  }
}
