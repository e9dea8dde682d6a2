/*
 * Fills CyActivity's list, failure panel, refresh layout and title fields from the inflated
 * layout, and sends clicks on the back view and the retry button to its onClick. Each lookup is
 * required, so a layout lacking any of these ids makes bind throw with the quoted description.
 * unbind clears the five fields only.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class CyActivity$$ViewBinder<T extends CyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named cy_recyclew while the layout id is cy_recycle, so renaming either side
    // means changing this binding too.
    view = finder.findRequiredView(source, R.id.cy_recycle, "field 'cy_recyclew'");
    target.cy_recyclew = finder.castView(view, R.id.cy_recycle, "field 'cy_recyclew'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.cy_refresh, "field 'cy_refresh'");
    target.cy_refresh = finder.castView(view, R.id.cy_refresh, "field 'cy_refresh'");
    // title_back is both stored as a field and given a click listener, hence the combined
    // description.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.load_fail_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.cy_recyclew = null;
    target.load_fail_ll = null;
    target.cy_refresh = null;
    target.title_back = null;
    target.title_name = null;
  }
}
