/*
 * Wires HandleCardStrategyActivity's seven view fields from the layout and routes clicks on
 * load_fail_btn and title_back to the activity's onClick. unbind clears the fields.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class HandleCardStrategyActivity$$ViewBinder<T extends HandleCardStrategyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is missing from the source view, so every id bound
    // here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.bk_refresh, "field 'bk_refresh'");
    target.bk_refresh = finder.castView(view, R.id.bk_refresh, "field 'bk_refresh'");
    view = finder.findRequiredView(source, R.id.bk_recycle, "field 'bk_recycle'");
    target.bk_recycle = finder.castView(view, R.id.bk_recycle, "field 'bk_recycle'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.load_fail_tv, "field 'load_fail_tv'");
    target.load_fail_tv = finder.castView(view, R.id.load_fail_tv, "field 'load_fail_tv'");
    // load_fail_btn is bound both as a field and as a click source. The debouncing listener
    // ignores repeated taps before forwarding to onClick.
    view = finder.findRequiredView(source, R.id.load_fail_btn, "field 'load_fail_btn' and method 'onClick'");
    target.load_fail_btn = finder.castView(view, R.id.load_fail_btn, "field 'load_fail_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Bk_img, "field 'Bk_img'");
    target.Bk_img = finder.castView(view, R.id.Bk_img, "field 'Bk_img'");
    // title_back gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the seven view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.bk_refresh = null;
    target.bk_recycle = null;
    target.load_fail_ll = null;
    target.load_fail_tv = null;
    target.load_fail_btn = null;
    target.Bk_img = null;
  }
}
