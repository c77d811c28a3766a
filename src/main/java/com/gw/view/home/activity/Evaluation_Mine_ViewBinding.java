/*
 * Fills Evaluation_Mine's flTable and vp from the views with ids fl_table and vp, failing when a
 * view is missing or of the wrong type. unbind clears both fields and the stored target, and a
 * second unbind throws.
 */
package com.gw.view.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gw.curedepressivemom.R;

public class Evaluation_Mine_ViewBinding implements Unbinder {
    private Evaluation_Mine target;

    @UiThread
    public Evaluation_Mine_ViewBinding(Evaluation_Mine target) {
        // Without an explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Evaluation_Mine_ViewBinding(Evaluation_Mine target, View source) {
        this.target = target;

        target.flTable = Utils.findRequiredViewAsType(source, R.id.fl_table, "field 'flTable'", CommonTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Evaluation_Mine target = this.target;
        // The target is cleared below, so a repeated unbind finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTable = null;
        target.vp = null;
    }
}
