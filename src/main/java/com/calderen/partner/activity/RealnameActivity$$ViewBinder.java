/*
 * Binds the real-name verification screen's views to the fields of a RealnameActivity and routes
 * its clicks to that activity. bind() looks up each view by id and stores it in the matching
 * target field. It also attaches debouncing click listeners, each of which forwards to the
 * target's single onClick(View). unbind() clears the stored view references after the screen is
 * done with them. Because every lookup is a required lookup, the layout must contain every listed
 * id, or binding stops at the first id that is absent.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

/**
 * Typed on T extends RealnameActivity, so it can write the package-visible fields of the activity
 * or of a subclass and call its onClick without a cast.
 */
public class RealnameActivity$$ViewBinder<T extends RealnameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order against the source (the activity itself when bound with
   * ButterKnife.bind(this)), and reuses one local view variable for every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: if the id is not found, ButterKnife fails and uses this description string
    // to say which field the missing view was meant for.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_positive_id, "field 'tv_positive_id'");
    target.tv_positive_id = finder.castView(view, R.id.tv_positive_id, "field 'tv_positive_id'");
    view = finder.findRequiredView(source, R.id.tv_negative_id, "field 'tv_negative_id'");
    target.tv_negative_id = finder.castView(view, R.id.tv_negative_id, "field 'tv_negative_id'");
    view = finder.findRequiredView(source, R.id.iv_positive_id, "field 'iv_positive_id'");
    target.iv_positive_id = finder.castView(view, R.id.iv_positive_id, "field 'iv_positive_id'");
    view = finder.findRequiredView(source, R.id.iv_negative_id, "field 'iv_negative_id'");
    target.iv_negative_id = finder.castView(view, R.id.iv_negative_id, "field 'iv_negative_id'");
    view = finder.findRequiredView(source, R.id.iv_sc_id, "field 'iv_sc_id'");
    target.iv_sc_id = finder.castView(view, R.id.iv_sc_id, "field 'iv_sc_id'");
    view = finder.findRequiredView(source, R.id.tv_sc_id, "field 'tv_sc_id'");
    target.tv_sc_id = finder.castView(view, R.id.tv_sc_id, "field 'tv_sc_id'");
    // The description covers both the field and the click method, because this one view is stored
    // in target.real_name_submit and also gets a listener.
    view = finder.findRequiredView(source, R.id.real_name_submit, "field 'real_name_submit' and method 'onClick'");
    target.real_name_submit = finder.castView(view, R.id.real_name_submit, "field 'real_name_submit'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.real_name_name, "field 'real_name_name'");
    target.real_name_name = finder.castView(view, R.id.real_name_name, "field 'real_name_name'");
    view = finder.findRequiredView(source, R.id.real_name_num, "field 'real_name_num'");
    target.real_name_num = finder.castView(view, R.id.real_name_num, "field 'real_name_num'");
    view = finder.findRequiredView(source, R.id.certification_status, "field 'certification_status'");
    target.certification_status = finder.castView(view, R.id.certification_status, "field 'certification_status'");
    view = finder.findRequiredView(source, R.id.auth_status_img, "field 'auth_status_img'");
    target.auth_status_img = finder.castView(view, R.id.auth_status_img, "field 'auth_status_img'");
    view = finder.findRequiredView(source, R.id.auth_status_tv, "field 'auth_status_tv'");
    target.auth_status_tv = finder.castView(view, R.id.auth_status_tv, "field 'auth_status_tv'");
    view = finder.findRequiredView(source, R.id.auth_name, "field 'auth_name'");
    target.auth_name = finder.castView(view, R.id.auth_name, "field 'auth_name'");
    view = finder.findRequiredView(source, R.id.auth_id, "field 'auth_id'");
    target.auth_id = finder.castView(view, R.id.auth_id, "field 'auth_id'");
    view = finder.findRequiredView(source, R.id.mentor_allowance_content, "field 'mentor_allowance_content'");
    target.mentor_allowance_content = finder.castView(view, R.id.mentor_allowance_content, "field 'mentor_allowance_content'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    // title_back, rl_positive_id, rl_negative_id, rl_sc_id and load_fail_btn are never stored in
    // fields; they are looked up only to attach listeners that call the same target.onClick.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_positive_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_negative_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sc_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_fail_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets all 17 fields that bind() filled back to null. The six click listeners stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.tv_positive_id = null;
    target.tv_negative_id = null;
    target.iv_positive_id = null;
    target.iv_negative_id = null;
    target.iv_sc_id = null;
    target.tv_sc_id = null;
    target.real_name_submit = null;
    target.real_name_name = null;
    target.real_name_num = null;
    target.certification_status = null;
    target.auth_status_img = null;
    target.auth_status_tv = null;
    target.auth_name = null;
    target.auth_id = null;
    target.mentor_allowance_content = null;
    target.load_fail_ll = null;
  }
}
