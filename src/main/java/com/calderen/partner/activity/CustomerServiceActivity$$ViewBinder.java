/*
 * Binds CustomerServiceActivity's title label and two info labels by id, and routes clicks on the
 * back view and the zxkf view to its onClick through debouncing listeners. bind must run on the
 * inflated layout before the activity reads the label fields. unbind nulls those three fields but
 * leaves the listeners in place.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the quoted field, when the id is absent from source.
    view = finder.findRequiredView(source, R.id.kf_tv1, "field 'kf_tv1'");
    target.kf_tv1 = finder.castView(view, R.id.kf_tv1, "field 'kf_tv1'");
    view = finder.findRequiredView(source, R.id.kf_wxNum, "field 'kf_wxNum'");
    target.kf_wxNum = finder.castView(view, R.id.kf_wxNum, "field 'kf_wxNum'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zxkf, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.kf_tv1 = null;
    target.kf_wxNum = null;
    target.title_name = null;
  }
}
