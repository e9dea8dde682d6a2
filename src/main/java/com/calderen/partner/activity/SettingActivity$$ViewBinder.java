/*
 * Looks up the title text and the avatar image of the settings layout into SettingActivity's
 * fields. It gives the back arrow, avatar and logout views a debounced click listener that calls
 * onClick; unbind clears only the two fields.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

/**
 * Binds the title and avatar views of SettingActivity and routes its three clickable views to
 * onClick.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.setting_face, "field 'setting_face'");
    target.setting_face = finder.castView(view, R.id.setting_face, "field 'setting_face'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // Each listener passes the clicked view on unchanged, and onClick tells the three apart by id.
    // A repeat click that arrives before the debounce re-enables the listener is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The click listeners stay on their views; only the two field references are released.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.setting_face = null;
  }
}
