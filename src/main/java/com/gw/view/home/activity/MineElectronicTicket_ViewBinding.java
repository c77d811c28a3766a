/*
 * Fills the four view fields of MineElectronicTicket from its layout and sets them back to null on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type fails at bind time
 * with the field named in the message. The one-argument constructor searches the activity's decor
 * view. unbind throws if the bindings were already cleared.
 */
package com.gw.view.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class MineElectronicTicket_ViewBinding implements Unbinder {
  private MineElectronicTicket target;

  @UiThread
  public MineElectronicTicket_ViewBinding(MineElectronicTicket target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineElectronicTicket_ViewBinding(MineElectronicTicket target, View source) {
    this.target = target;

    target.imQrScan = Utils.findRequiredViewAsType(source, R.id.im_qrscan, "field 'imQrScan'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.imCard = Utils.findRequiredViewAsType(source, R.id.im_card, "field 'imCard'", ImageView.class);
    // tvList is bound to the question_note id, matching the activity's own field declaration, and
    // not to any list view.
    target.tvList = Utils.findRequiredViewAsType(source, R.id.question_note, "field 'tvList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind hit the
    // IllegalStateException below.
    MineElectronicTicket target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imQrScan = null;
    target.tvNumber = null;
    target.imCard = null;
    target.tvList = null;
  }
}
