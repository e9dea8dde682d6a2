/*
 * Connects Promote2Fragment's layout to its fields and click handler. bind looks up each required
 * view by id in source and casts it into the matching target field; a missing view fails with the
 * quoted description. It routes clicks on promote_down and promote_share to target.onClick. unbind
 * clears the same fields so the fragment stops holding its old views.
 */
package com.calderen.partner.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class Promote2Fragment$$ViewBinder<T extends Promote2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.dotLayout, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.dotLayout, "field 'dotLayout'");
    // promote_down is both a bound field and a click source, so one lookup serves both and its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.promote_down, "field 'promote_down' and method 'onClick'");
    target.promote_down = finder.castView(view, R.id.promote_down, "field 'promote_down'");
    // DebouncingOnClickListener filters rapid repeat clicks before target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // promote_share only gets a listener; the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.promote_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.title_right = null;
    target.title_back = null;
    target.viewPager = null;
    target.dotLayout = null;
    target.promote_down = null;
  }
}
