/*
 * Binds the six views of CalendarChoose by id and later releases them. The one-argument
 * constructor looks them up under the activity's decor view, and the other under a given root.
 * findRequiredViewAsType fails at the first id that is missing or of the wrong type, naming that
 * field in its message. unbind takes the target and clears the stored reference before nulling the
 * fields, so a second call throws IllegalStateException.
 */
package com.gw.view.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;
import com.gw.view.customview.calendar.CalendarDateView;

public class CalendarChoose_ViewBinding implements Unbinder {
  private CalendarChoose target;

  @UiThread
  public CalendarChoose_ViewBinding(CalendarChoose target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarChoose_ViewBinding(CalendarChoose target, View source) {
    this.target = target;

    // ButterKnife.bind in CalendarChoose.onCreate runs this constructor, so all six fields are set
    // before the click listeners there are attached. calendarDateView is checked against the
    // project's CalendarDateView class rather than a platform widget.
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.titleDay = Utils.findRequiredViewAsType(source, R.id.title_day, "field 'titleDay'", TextView.class);
    target.prevMonth = Utils.findRequiredViewAsType(source, R.id.prevMonth, "field 'prevMonth'", ImageView.class);
    target.nextMonth = Utils.findRequiredViewAsType(source, R.id.nextMonth, "field 'nextMonth'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarChoose target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, every view field of the activity is null again, in the same order the
    // fields were bound.
    target.mCalendarDateView = null;
    target.titleDay = null;
    target.prevMonth = null;
    target.nextMonth = null;
    target.tvFinish = null;
    target.tvOk = null;
  }
}
