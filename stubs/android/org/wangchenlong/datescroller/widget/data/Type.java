// Stand-in for the date scroller library's (not served by the registry) picker types: which parts of a date are picked.
package org.wangchenlong.datescroller.widget.data;

public enum Type {
    /** Year, month and day. */
    YEAR_MONTH_DAY
}
