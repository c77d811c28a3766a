/*
 * Binds the four views of a TransferHelpActivity by id from a root view and nulls them on unbind.
 * A missing id or wrong view type makes findRequiredViewAsType throw during binding, so the layout
 * must hold all four ids.
 */
package com.gw.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uuzuche.lib_zxing.R;

public class TransferHelpActivity_ViewBinding implements Unbinder {
  private TransferHelpActivity target;

  @UiThread
  public TransferHelpActivity_ViewBinding(TransferHelpActivity target) {
    // Searches the window's decor view, so the content view must be set first, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferHelpActivity_ViewBinding(TransferHelpActivity target, View source) {
    this.target = target;

    // This id resolves through the imported R of the lib_zxing package, while the other three use
    // the app's own R by full name.
    target.helpExplain = Utils.findRequiredViewAsType(source, R.id.question_note, "field 'helpExplain'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.gw.curedepressivemom.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.btSave = Utils.findRequiredViewAsType(source, com.gw.curedepressivemom.R.id.bt_modify, "field 'btSave'", Button.class);
    target.tvFailReson = Utils.findRequiredViewAsType(source, com.gw.curedepressivemom.R.id.tv_fail_reson, "field 'tvFailReson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferHelpActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpExplain = null;
    target.recyclerView = null;
    target.btSave = null;
    target.tvFailReson = null;
  }
}
