/*
 * Binds GeneralFragment's loadListView to the view with id load_listview when constructed, and
 * clears that field again in unbind.
 */
package com.gw.view.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class GeneralFragment_ViewBinding implements Unbinder {
    private GeneralFragment target;

    @UiThread
    public GeneralFragment_ViewBinding(GeneralFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks that id or the view found is not a ListView.
        target.loadListView = Utils.findRequiredViewAsType(source, R.id.load_listview, "field 'loadListView'", ListView.class);
    }

    @Override
    public void unbind() {
        GeneralFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadListView = null;
    }
}
