/*
 * Binds SubmitPayActivity's annotated fields to views in a layout and connects its click handlers.
 * bind looks up each id as a required view, casts it to the field's type and stores it on the
 * target. The title back view and the submit button both route clicks to target.onClick through
 * ButterKnife's debouncing listener. unbind clears the stored fields so the activity stops holding
 * on to its views.
 */
package com.calderen.partner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class SubmitPayActivity$$ViewBinder<T extends SubmitPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup appears in ButterKnife's error when a required
   * id is missing from the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.submit_pay_orderNo, "field 'submit_pay_orderNo'");
    target.submit_pay_orderNo = finder.castView(view, R.id.submit_pay_orderNo, "field 'submit_pay_orderNo'");
    view = finder.findRequiredView(source, R.id.submit_pay_money, "field 'submit_pay_money'");
    target.submit_pay_money = finder.castView(view, R.id.submit_pay_money, "field 'submit_pay_money'");
    view = finder.findRequiredView(source, R.id.pay_alipay, "field 'pay_alipay'");
    target.pay_alipay = finder.castView(view, R.id.pay_alipay, "field 'pay_alipay'");
    view = finder.findRequiredView(source, R.id.pay_wechat, "field 'pay_wechat'");
    target.pay_wechat = finder.castView(view, R.id.pay_wechat, "field 'pay_wechat'");
    view = finder.findRequiredView(source, R.id.submitPay_status, "field 'submitPay_status'");
    target.submitPay_status = finder.castView(view, R.id.submitPay_status, "field 'submitPay_status'");
    // This view is both stored in a field and given a click listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.submitPay_status_rl, "field 'submitPay_status_rl'");
    target.submitPay_status_rl = finder.castView(view, R.id.submitPay_status_rl, "field 'submitPay_status_rl'");
    // The submit button is looked up only to attach the listener; it is not stored on the target,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit_pay_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only fields are nulled; the listeners stay on the views, which are discarded with the layout.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.submit_pay_orderNo = null;
    target.submit_pay_money = null;
    target.pay_alipay = null;
    target.pay_wechat = null;
    target.submitPay_status = null;
    target.title_back = null;
    target.submitPay_status_rl = null;
  }
}
