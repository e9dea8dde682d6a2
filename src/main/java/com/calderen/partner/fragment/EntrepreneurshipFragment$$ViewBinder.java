/*
 * Binds EntrepreneurshipFragment's five views by id onto its fields and sends load_fail_btn clicks
 * through ButterKnife's debouncing listener to target.onClick; unbind nulls the fields but leaves
 * that listener on the button.
 */
package com.calderen.partner.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class EntrepreneurshipFragment$$ViewBinder<T extends EntrepreneurshipFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted text when an id is absent; here the layout id is
    // cy_recycle while the field and text use cy_recyclew.
    view = finder.findRequiredView(source, R.id.cy_recycle, "field 'cy_recyclew'");
    target.cy_recyclew = finder.castView(view, R.id.cy_recycle, "field 'cy_recyclew'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.cy_refresh, "field 'cy_refresh'");
    target.cy_refresh = finder.castView(view, R.id.cy_refresh, "field 'cy_refresh'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // load_fail_btn is found only to attach the listener and is not stored.
    view = finder.findRequiredView(source, R.id.load_fail_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing happens in the same order the fields were bound.
   */
  @Override public void unbind(T target) {
    target.cy_recyclew = null;
    target.load_fail_ll = null;
    target.cy_refresh = null;
    target.title_back = null;
    target.title_name = null;
  }
}
