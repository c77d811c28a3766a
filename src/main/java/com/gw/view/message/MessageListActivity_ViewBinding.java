/*
 * Fills MessageListActivity's list view and empty-state image from load_listview and im_nomessage,
 * and nulls both in unbind. The one-argument constructor searches the activity window's decor view
 * for them.
 */
package com.gw.view.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.loadListView = Utils.findRequiredViewAsType(source, R.id.load_listview, "field 'loadListView'", ListView.class);
    target.noMessage = Utils.findRequiredViewAsType(source, R.id.im_nomessage, "field 'noMessage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // Unbinding twice throws IllegalStateException, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadListView = null;
    target.noMessage = null;
  }
}
