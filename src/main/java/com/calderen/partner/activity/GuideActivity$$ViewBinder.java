/*
 * Binds the start_tv view from the layout into GuideActivity's start_tv field when bind runs, and
 * clears that field again in unbind.
 */
package com.calderen.partner.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderen.partner.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_tv, "field 'start_tv'");
    target.start_tv = finder.castView(view, R.id.start_tv, "field 'start_tv'");
  }

  @Override public void unbind(T target) {
    target.start_tv = null;
  }
}
