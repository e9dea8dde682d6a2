/*
 * Refresh header that also controls pull-down refresh: the load-more flag goes to the superclass,
 * and the pull-down flag is kept until the library hands over its layout.
 */
package com.calderen.partner.view;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 列表的下拉刷新头和上拉加载更多脚（BGA 的普通样式）。
 */
public class RefreshViewHolder extends BGANormalRefreshViewHolder {

    private boolean isRefreshEnabled;

    /**
     * @param isLoadingMoreEnabled 是否上拉加载更多
     * @param isRefreshEnabled     是否下拉刷新
     */
    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled, boolean isRefreshEnabled) {
        super(context, isLoadingMoreEnabled);
        this.isRefreshEnabled = isRefreshEnabled;
    }

    @Override
    public void setRefreshLayout(BGARefreshLayout refreshLayout) {
        // The superclass runs first and the flag is applied after it, so the stored choice is what
        // takes effect.
        super.setRefreshLayout(refreshLayout);
        refreshLayout.setPullDownRefreshEnable(isRefreshEnabled);
    }
}
