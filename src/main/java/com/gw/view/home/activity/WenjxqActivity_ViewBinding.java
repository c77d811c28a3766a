/*
 * Looks up WenjxqActivity's five detail TextViews by resource id, assigns them to its fields, and
 * clears those fields in unbind.
 */
package com.gw.view.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gw.curedepressivemom.R;

public class WenjxqActivity_ViewBinding implements Unbinder {
    private WenjxqActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public WenjxqActivity_ViewBinding(WenjxqActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WenjxqActivity_ViewBinding(WenjxqActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the quoted text
        // names the field in that error.
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    }

    @Override
    public void unbind() {
        WenjxqActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProject = null;
        target.tvState = null;
        target.tvTime = null;
        target.tvResult = null;
        target.tvDes = null;
    }
}
