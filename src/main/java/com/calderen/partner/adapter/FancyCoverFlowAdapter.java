/*
 * Adapter base for FancyCoverFlow. Its getView is final and passes the position, recycled view and
 * parent unchanged to getCoverFlowItem, which a subclass writes instead of getView.
 */
package com.calderen.partner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的适配器：子类在 getCoverFlowItem 里给出每一项的 View。
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int i, View reusableView, ViewGroup viewGroup) {
        return getCoverFlowItem(i, reusableView, viewGroup);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
