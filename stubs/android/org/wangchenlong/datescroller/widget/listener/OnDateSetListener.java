// Stand-in for the date scroller library's (not served by the registry) answer: the start and end chosen, in milliseconds.
package org.wangchenlong.datescroller.widget.listener;

import org.wangchenlong.datescroller.widget.DateScrollerDialog;

public interface OnDateSetListener {
    void onDateSet(DateScrollerDialog dialog, long start, long end);
}
