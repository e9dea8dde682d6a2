/*
 * Wires LoginActivity's five view fields and sends clicks on login_sub, login_forget, log_pwd_rl
 * and login_back to its onClick. unbind nulls the fields.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_username, "field 'login_username'");
    target.login_username = finder.castView(view, R.id.login_username, "field 'login_username'");
    // The R.id.login_pwd view goes into the field named login_psd. The id and field names differ,
    // so renaming either one must keep this pairing.
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'login_psd'");
    target.login_psd = finder.castView(view, R.id.login_pwd, "field 'login_psd'");
    // login_sub is both a field and a click source; taps reach onClick through a debouncing
    // listener.
    view = finder.findRequiredView(source, R.id.login_sub, "field 'login_sub' and method 'onClick'");
    target.login_sub = finder.castView(view, R.id.login_sub, "field 'login_sub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.log_pwd_img, "field 'log_pwd_img'");
    target.log_pwd_img = finder.castView(view, R.id.log_pwd_img, "field 'log_pwd_img'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'main_ll'");
    target.main_ll = finder.castView(view, R.id.main_ll, "field 'main_ll'");
    // login_forget, log_pwd_rl and login_back only get click listeners and have no fields, so
    // unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.log_pwd_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the five fields; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.login_username = null;
    target.login_psd = null;
    target.login_sub = null;
    target.log_pwd_img = null;
    target.main_ll = null;
  }
}
