/*
 * Connects a RegisterActivity's fields and click handling to the register screen's views. Each
 * required view is looked up by id from the source and cast to its field's type. Four views also
 * get a debouncing click listener that forwards to target.onClick. bind must run before the
 * activity reads any of these fields, and unbind clears the seven field references afterwards. The
 * description strings are used in the error raised when a view is missing or has the wrong type.
 */
package com.calderen.partner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_username, "field 'reg_username'");
    target.reg_username = finder.castView(view, R.id.reg_username, "field 'reg_username'");
    view = finder.findRequiredView(source, R.id.reg_code, "field 'reg_code'");
    target.reg_code = finder.castView(view, R.id.reg_code, "field 'reg_code'");
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'reg_pwd'");
    target.reg_pwd = finder.castView(view, R.id.reg_pwd, "field 'reg_pwd'");
    view = finder.findRequiredView(source, R.id.reg_comfirmPwd, "field 'reg_comfirmPwd'");
    target.reg_comfirmPwd = finder.castView(view, R.id.reg_comfirmPwd, "field 'reg_comfirmPwd'");
    // reg_sub is both a field and a click target, so the same found view is first cast into the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.reg_sub, "field 'reg_sub' and method 'onClick'");
    target.reg_sub = finder.castView(view, R.id.reg_sub, "field 'reg_sub'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_getCode, "field 'register_getCode' and method 'onClick'");
    target.register_getCode = finder.castView(view, R.id.register_getCode, "field 'register_getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reg_check, "field 'reg_check'");
    target.reg_check = finder.castView(view, R.id.reg_check, "field 'reg_check'");
    // register_back and tv_agreement are looked up only for their clicks; no field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.register_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.reg_username = null;
    target.reg_code = null;
    target.reg_pwd = null;
    target.reg_comfirmPwd = null;
    target.reg_sub = null;
    target.register_getCode = null;
    target.reg_check = null;
  }
}
