/*
 * Binds ForgetPwdActivity's views by id into its fields and sends three clickable views to its one
 * onClick, which tells them apart by view id. bind fills six fields in order, and unbind clears
 * those same six.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, naming the field or method from the quoted
   * text, and any fields after that one stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_username, "field 'reg_username'");
    target.reg_username = finder.castView(view, R.id.reg_username, "field 'reg_username'");
    view = finder.findRequiredView(source, R.id.reg_code, "field 'reg_code'");
    target.reg_code = finder.castView(view, R.id.reg_code, "field 'reg_code'");
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'reg_pwd'");
    target.reg_pwd = finder.castView(view, R.id.reg_pwd, "field 'reg_pwd'");
    view = finder.findRequiredView(source, R.id.reg_comfirmPwd, "field 'reg_comfirmPwd'");
    target.reg_comfirmPwd = finder.castView(view, R.id.reg_comfirmPwd, "field 'reg_comfirmPwd'");
    // reg_sub and register_getCode are each stored as a field and also given the click listener
    // from the same lookup.
    view = finder.findRequiredView(source, R.id.reg_sub, "field 'reg_sub' and method 'onClick'");
    target.reg_sub = finder.castView(view, R.id.reg_sub, "field 'reg_sub'");
    // The debouncing listener ignores clicks that arrive while an earlier one is pending, so a
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.register_getCode, "field 'register_getCode' and method 'onClick'");
    target.register_getCode = finder.castView(view, R.id.register_getCode, "field 'register_getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // forget_back is bound only for clicks; it has no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.forget_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Listeners set in bind are left on their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.reg_username = null;
    target.reg_code = null;
    target.reg_pwd = null;
    target.reg_comfirmPwd = null;
    target.reg_sub = null;
    target.register_getCode = null;
  }
}
