/*
 * Wires the withdrawal record layout to WithdrawalRecordActivity. Eight views are looked up by id
 * into the activity's fields, and the retry button and the back arrow get debounced click
 * listeners that call onClick. Every lookup is required, so a layout missing any of these ids
 * fails binding with the quoted description. unbind clears the eight fields and leaves the
 * listeners on their views.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

/**
 * The generic bound lets this binder serve any subclass of the activity, since it only touches the
 * fields and the onClick declared there.
 */
public class WithdrawalRecordActivity$$ViewBinder<T extends com.calderen.partner.activity.WithdrawalRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.withdrawal_record_month, "field 'withdrawal_record_month'");
    target.withdrawal_record_month = finder.castView(view, R.id.withdrawal_record_month, "field 'withdrawal_record_month'");
    view = finder.findRequiredView(source, R.id.withdrawal_record_refresh, "field 'withdrawal_record_refresh'");
    target.withdrawal_record_refresh = finder.castView(view, R.id.withdrawal_record_refresh, "field 'withdrawal_record_refresh'");
    view = finder.findRequiredView(source, R.id.withdrawal_record_recycle, "field 'withdrawal_record_recycle'");
    target.withdrawal_record_recycle = finder.castView(view, R.id.withdrawal_record_recycle, "field 'withdrawal_record_recycle'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.load_fail_tv, "field 'load_fail_tv'");
    target.load_fail_tv = finder.castView(view, R.id.load_fail_tv, "field 'load_fail_tv'");
    // The retry button is bound both as a field, so the activity can show or hide it, and for
    // clicks.
    view = finder.findRequiredView(source, R.id.load_fail_btn, "field 'load_fail_btn' and method 'onClick'");
    target.load_fail_btn = finder.castView(view, R.id.load_fail_btn, "field 'load_fail_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.load_no_message, "field 'load_no_message'");
    target.load_no_message = finder.castView(view, R.id.load_no_message, "field 'load_no_message'");
    // The back arrow has no field; it is found only so the click listener can be attached.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_name = null;
    target.withdrawal_record_month = null;
    target.withdrawal_record_refresh = null;
    target.withdrawal_record_recycle = null;
    target.load_fail_ll = null;
    target.load_fail_tv = null;
    target.load_fail_btn = null;
    target.load_no_message = null;
  }
}
