/*
 * Binds CyDetailActivity's views by id into its fields and routes five clickable views to its
 * single onClick, which tells them apart by view id. bind walks the ids in a fixed order, and each
 * required view is looked up once and then cast to the field's declared type. unbind clears the
 * eight view fields so the activity no longer holds them after its layout is gone.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class CyDetailActivity$$ViewBinder<T extends CyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source; the quoted description names the
   * field or method in that error. A missing view fails the whole bind at that point, so later
   * fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // cy_item_tv is both stored and made clickable, so one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.cy_item_tv, "field 'cy_item_tv' and method 'onClick'");
    target.cy_item_tv = finder.castView(view, R.id.cy_item_tv, "field 'cy_item_tv'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cy_recyclew, "field 'cy_recyclew'");
    target.cy_recyclew = finder.castView(view, R.id.cy_recyclew, "field 'cy_recyclew'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.cy_price, "field 'cy_price'");
    target.cy_price = finder.castView(view, R.id.cy_price, "field 'cy_price'");
    view = finder.findRequiredView(source, R.id.cy_pay, "field 'cy_pay' and method 'onClick'");
    target.cy_pay = finder.castView(view, R.id.cy_pay, "field 'cy_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cy_detail_ll, "field 'cy_detail_ll'");
    target.cy_detail_ll = finder.castView(view, R.id.cy_detail_ll, "field 'cy_detail_ll'");
    view = finder.findRequiredView(source, R.id.cy_detail_tip, "field 'cy_detail_tip'");
    target.cy_detail_tip = finder.castView(view, R.id.cy_detail_tip, "field 'cy_detail_tip'");
    // load_fail_btn, cy_address and title_back get a click listener but no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.load_fail_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cy_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only fields are nulled; the listeners set in bind stay on their views and still hold target.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.cy_item_tv = null;
    target.cy_recyclew = null;
    target.load_fail_ll = null;
    target.cy_price = null;
    target.cy_pay = null;
    target.cy_detail_ll = null;
    target.cy_detail_tip = null;
  }
}
