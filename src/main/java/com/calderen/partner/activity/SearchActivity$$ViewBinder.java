/*
 * Connects a SearchActivity's fields and click handling to the search screen's views. The text
 * box, result list, empty-result notice and refresh layout are found by id, cast and stored on the
 * target. Three other views only get a debouncing click listener that forwards to target.onClick.
 * unbind clears the four stored references.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_msg, "field 'search_msg'");
    target.search_msg = finder.castView(view, R.id.search_msg, "field 'search_msg'");
    view = finder.findRequiredView(source, R.id.search_recyclerview_list, "field 'search_recyclerview_list'");
    target.search_recyclerview_list = finder.castView(view, R.id.search_recyclerview_list, "field 'search_recyclerview_list'");
    view = finder.findRequiredView(source, R.id.search_recyclerview_notice, "field 'search_recyclerview_notice'");
    target.search_recyclerview_notice = finder.castView(view, R.id.search_recyclerview_notice, "field 'search_recyclerview_notice'");
    view = finder.findRequiredView(source, R.id.search_refresh, "field 'search_refresh'");
    target.search_refresh = finder.castView(view, R.id.search_refresh, "field 'search_refresh'");
    // search_back, search_fengexian and search_btn_go are bound only for clicks; no field holds
    // them, so unbind does not touch them.
    view = finder.findRequiredView(source, R.id.search_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_fengexian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn_go, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.search_msg = null;
    target.search_recyclerview_list = null;
    target.search_recyclerview_notice = null;
    target.search_refresh = null;
  }
}
