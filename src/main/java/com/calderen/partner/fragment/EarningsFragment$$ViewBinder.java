/*
 * Binds EarningsFragment's layout to its fields and click handler. Each required view is found by
 * id in the source, cast to the field's type and stored on the target, and four views get a
 * debouncing listener that forwards to target.onClick. bind has to run after the layout is
 * inflated and before the fragment reads any of these fields; unbind nulls the nine fields again.
 */
package com.calderen.partner.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class EarningsFragment$$ViewBinder<T extends EarningsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so every id looked
    // up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_ljsr, "field 'tv_ljsr'");
    target.tv_ljsr = finder.castView(view, R.id.tv_ljsr, "field 'tv_ljsr'");
    view = finder.findRequiredView(source, R.id.sy_zhye, "field 'sy_zhye'");
    target.sy_zhye = finder.castView(view, R.id.sy_zhye, "field 'sy_zhye'");
    view = finder.findRequiredView(source, R.id.sy_zs, "field 'sy_zs'");
    target.sy_zs = finder.castView(view, R.id.sy_zs, "field 'sy_zs'");
    view = finder.findRequiredView(source, R.id.sy_hhr, "field 'sy_hhr'");
    target.sy_hhr = finder.castView(view, R.id.sy_hhr, "field 'sy_hhr'");
    view = finder.findRequiredView(source, R.id.sy_recyclew, "field 'sy_recyclew'");
    target.sy_recyclew = finder.castView(view, R.id.sy_recyclew, "field 'sy_recyclew'");
    // platform_tv is both a field and a click source, so this one lookup serves both, and its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.platform_tv, "field 'platform_tv' and method 'onClick'");
    target.platform_tv = finder.castView(view, R.id.platform_tv, "field 'platform_tv'");
    // ButterKnife's DebouncingOnClickListener drops a click that follows too closely on an
    // accepted one, so a double tap acts once; all four listeners call the same target.onClick,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    // sy_tx, title_right and load_fail_btn have no field; each is looked up only to attach its
    // listener.
    view = finder.findRequiredView(source, R.id.sy_tx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.load_fail_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the views keep their listeners, which still hold the target.
   */
  @Override public void unbind(T target) {
    target.title_back = null;
    target.title_name = null;
    target.tv_ljsr = null;
    target.sy_zhye = null;
    target.sy_zs = null;
    target.sy_hhr = null;
    target.sy_recyclew = null;
    target.platform_tv = null;
    target.load_fail_ll = null;
  }
}
