/*
 * Connects MentorAllowanceActivity's view fields to its inflated layout and wires two click
 * targets. bind looks up each id through the finder, casts the view to the field's type and stores
 * it, so it must run after the layout is set. unbind later clears those same fields.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class MentorAllowanceActivity$$ViewBinder<T extends com.calderen.partner.activity.MentorAllowanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.mentor_allowance_refresh, "field 'mentor_allowance_refresh'");
    target.mentor_allowance_refresh = finder.castView(view, R.id.mentor_allowance_refresh, "field 'mentor_allowance_refresh'");
    view = finder.findRequiredView(source, R.id.mentor_allowance_recycle, "field 'mentor_allowance_recycle'");
    target.mentor_allowance_recycle = finder.castView(view, R.id.mentor_allowance_recycle, "field 'mentor_allowance_recycle'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.mentor_allowance_content, "field 'mentor_allowance_content'");
    target.mentor_allowance_content = finder.castView(view, R.id.mentor_allowance_content, "field 'mentor_allowance_content'");
    view = finder.findRequiredView(source, R.id.load_fail_tv, "field 'load_fail_tv'");
    target.load_fail_tv = finder.castView(view, R.id.load_fail_tv, "field 'load_fail_tv'");
    view = finder.findRequiredView(source, R.id.load_fail_btn, "field 'load_fail_btn' and method 'onClick'");
    target.load_fail_btn = finder.castView(view, R.id.load_fail_btn, "field 'load_fail_btn'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, then forwards
    // to the activity's onClick, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.load_no_message, "field 'load_no_message'");
    target.load_no_message = finder.castView(view, R.id.load_no_message, "field 'load_no_message'");
    // The back view gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored view references are cleared; the click listeners set in bind stay on their
    // views.
    target.title_name = null;
    target.mentor_allowance_refresh = null;
    target.mentor_allowance_recycle = null;
    target.load_fail_ll = null;
    target.mentor_allowance_content = null;
    target.load_fail_tv = null;
    target.load_fail_btn = null;
    target.load_no_message = null;
  }
}
