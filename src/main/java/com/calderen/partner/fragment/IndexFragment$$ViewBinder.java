/*
 * Binds IndexFragment's list and failure panel by id onto its fields and sends load_fail_btn
 * clicks through ButterKnife's debouncing listener to target.onClick; unbind nulls both fields.
 */
package com.calderen.partner.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_all_recycle, "field 'index_all_recycle'");
    target.index_all_recycle = finder.castView(view, R.id.index_all_recycle, "field 'index_all_recycle'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    // load_fail_btn is found only to attach the listener and is not stored.
    view = finder.findRequiredView(source, R.id.load_fail_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.index_all_recycle = null;
    target.load_fail_ll = null;
  }
}
