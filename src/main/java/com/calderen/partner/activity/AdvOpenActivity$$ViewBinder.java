/*
 * Connects the AdvOpenActivity layout to the activity. It looks up the title text and the web view
 * by id into the activity's fields and hooks the back arrow to onClick; unbind clears both fields
 * again.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

/**
 * Also serves WebOpenActivity, which has no binder of its own and uses the same layout.
 */
public class AdvOpenActivity$$ViewBinder<T extends AdvOpenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.adv_webview, "field 'adv_webview'");
    target.adv_webview = finder.castView(view, R.id.adv_webview, "field 'adv_webview'");
    // The back arrow is bound only for clicks, so no field holds it and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.adv_webview = null;
  }
}
