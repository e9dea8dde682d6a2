/*
 * Wires the register and login views of ChooseLoginOrRegister to its onClick through debouncing
 * listeners that drop rapid repeat clicks. The activity has no bound fields, so unbind has nothing
 * to clear.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class ChooseLoginOrRegister$$ViewBinder<T extends ChooseLoginOrRegister> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.to_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.to_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Listeners set in bind remain on the views; unbinding removes nothing.
   */
  @Override public void unbind(T target) {
  }
}
