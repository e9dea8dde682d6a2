/*
 * Binds the five bottom-tab layouts of MainActivity: bind looks up each view by its resource id in
 * the given source and casts it into the matching field of the target, and unbind clears the same
 * five fields.
 */
package com.calderen.partner.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calderen.partner.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing any of these ids fails here rather than leaving a
   * null field; the description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.re_main, "field 're_main'");
    target.re_main = finder.castView(view, R.id.re_main, "field 're_main'");
    view = finder.findRequiredView(source, R.id.re_entrepreneurship, "field 're_entrepreneurship'");
    target.re_entrepreneurship = finder.castView(view, R.id.re_entrepreneurship, "field 're_entrepreneurship'");
    view = finder.findRequiredView(source, R.id.re_earnings, "field 're_earnings'");
    target.re_earnings = finder.castView(view, R.id.re_earnings, "field 're_earnings'");
    view = finder.findRequiredView(source, R.id.re_me, "field 're_me'");
    target.re_me = finder.castView(view, R.id.re_me, "field 're_me'");
    view = finder.findRequiredView(source, R.id.re_share, "field 're_share'");
    target.re_share = finder.castView(view, R.id.re_share, "field 're_share'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.re_main = null;
    target.re_entrepreneurship = null;
    target.re_earnings = null;
    target.re_me = null;
    target.re_share = null;
  }
}
