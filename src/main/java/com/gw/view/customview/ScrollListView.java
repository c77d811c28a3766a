/*
 * Measures the list at the full height of all its rows, so an outer scrolling container scrolls it
 * while the list itself has nothing to scroll.
 */
package com.gw.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在 ScrollView / RecyclerView 中的 ListView：测量时展开全部行，自身不滚动
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 加一个足够大的高度，ListView 会把所有行的高度加起来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting MAX_VALUE right by 2 keeps the size within the bits a MeasureSpec leaves for
        // size, since its top two bits carry the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
