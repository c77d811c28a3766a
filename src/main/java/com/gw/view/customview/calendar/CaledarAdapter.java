/*
 * Supplies one calendar cell's view; returning convertView keeps the existing cell, and any other
 * view replaces it.
 */
package com.gw.view.customview.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * 生成日历中每一天的 View；convertView 为这一格上次的 View（首次为 null），可复用
 */
public interface CaledarAdapter {
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
