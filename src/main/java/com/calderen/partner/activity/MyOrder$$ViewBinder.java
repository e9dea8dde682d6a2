/*
 * Binds the order screen's views and title-bar clicks onto a MyOrder instance: bind looks up four
 * required views by id, casts each to its field's type and stores it on the target, then routes
 * clicks on the back and search buttons to target.onClick; unbind clears the four view fields
 * again.
 */
package com.calderen.partner.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;
import com.calderen.partner.view.TabCursorView;

public class MyOrder$$ViewBinder<T extends MyOrder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // source, so binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'custom_indicator'");
    target.custom_indicator = finder.castView(view, R.id.custom_indicator, "field 'custom_indicator'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.my_partner_viewpager, "field 'my_partner_viewpager'");
    target.my_partner_viewpager = finder.castView(view, R.id.my_partner_viewpager, "field 'my_partner_viewpager'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap usually
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay attached to their views; only the view fields are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.custom_indicator = null;
    target.tab_layout = null;
    target.my_partner_viewpager = null;
    target.title_name = null;
  }
}
