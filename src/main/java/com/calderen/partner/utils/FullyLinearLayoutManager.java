/*
 * Both constructors switch on auto-measure right after the superclass constructor, so either one
 * gives the same measuring behaviour.
 */
package com.calderen.partner.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 量出全部行高的 LinearLayoutManager，嵌套在可滚动布局里的 RecyclerView 用它显示全部内容。
 * support 25 的 RecyclerView 自动测量（auto-measure）时按全部子项量出 wrap_content 的高度。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Orientation and reverseLayout are passed to LinearLayoutManager unchanged.
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
