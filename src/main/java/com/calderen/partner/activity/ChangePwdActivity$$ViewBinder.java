/*
 * Connects ChangePwdActivity to its inflated layout. bind looks up each view by id in the given
 * source, casts the three text inputs and the title label into the activity's fields, and routes
 * clicks on the back and submit views to the activity's single onClick. unbind clears only those
 * four fields, so it must follow bind on the same target.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message if the layout lacks
    // this id, so a missing view stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.change_pwd_oldPwd, "field 'change_pwd_oldPwd'");
    target.change_pwd_oldPwd = finder.castView(view, R.id.change_pwd_oldPwd, "field 'change_pwd_oldPwd'");
    view = finder.findRequiredView(source, R.id.change_pwd_newPwd, "field 'change_pwd_newPwd'");
    target.change_pwd_newPwd = finder.castView(view, R.id.change_pwd_newPwd, "field 'change_pwd_newPwd'");
    view = finder.findRequiredView(source, R.id.change_pwd_renewPwd, "field 'change_pwd_renewPwd'");
    target.change_pwd_renewPwd = finder.castView(view, R.id.change_pwd_renewPwd, "field 'change_pwd_renewPwd'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // fast double tap on submit cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.change_pwd_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.change_pwd_oldPwd = null;
    target.change_pwd_newPwd = null;
    target.change_pwd_renewPwd = null;
    target.title_name = null;
  }
}
