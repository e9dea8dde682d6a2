/*
 * Connects MyPartner's annotated view fields and its click handler to the inflated layout. bind
 * looks up each required view by id in the source, casts it to the field's declared type and
 * stores it on the target. Five views get a debouncing click listener that forwards to the
 * target's single onClick, and title_back is one of them even though it has no field. unbind later
 * clears the thirteen view fields, so bind has to run first, once the layout has been set.
 */
package com.calderen.partner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;

public class MyPartner$$ViewBinder<T extends MyPartner> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.title_search, "field 'title_search' and method 'onClick'");
    target.title_search = finder.castView(view, R.id.title_search, "field 'title_search'");
    // The debouncing wrapper filters rapid repeat taps. The target's onClick then tells the views
    // apart by id, which is why every listener here can forward the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.partner_hhr, "field 'partner_hhr' and method 'onClick'");
    target.partner_hhr = finder.castView(view, R.id.partner_hhr, "field 'partner_hhr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.partner_status, "field 'partner_status' and method 'onClick'");
    target.partner_status = finder.castView(view, R.id.partner_status, "field 'partner_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.partner_refresh, "field 'partner_refresh'");
    target.partner_refresh = finder.castView(view, R.id.partner_refresh, "field 'partner_refresh'");
    view = finder.findRequiredView(source, R.id.partner_recycle, "field 'partner_recycle'");
    target.partner_recycle = finder.castView(view, R.id.partner_recycle, "field 'partner_recycle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed because the field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.load_fail_tv, "field 'load_fail_tv'");
    target.load_fail_tv = finder.castView(view, R.id.load_fail_tv, "field 'load_fail_tv'");
    view = finder.findRequiredView(source, R.id.load_fail_btn, "field 'load_fail_btn' and method 'onClick'");
    target.load_fail_btn = finder.castView(view, R.id.load_fail_btn, "field 'load_fail_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_no_message, "field 'load_no_message'");
    target.load_no_message = finder.castView(view, R.id.load_no_message, "field 'load_no_message'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.wsm_num, "field 'wsm_num'");
    target.wsm_num = finder.castView(view, R.id.wsm_num, "field 'wsm_num'");
    view = finder.findRequiredView(source, R.id.sm_num, "field 'sm_num'");
    target.sm_num = finder.castView(view, R.id.sm_num, "field 'sm_num'");
    // title_back is looked up only to attach the listener. The target keeps no field for it, so
    // unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here, and nothing removes the listeners already set on the views.
    target.title_name = null;
    target.title_search = null;
    target.partner_hhr = null;
    target.partner_status = null;
    target.partner_refresh = null;
    target.partner_recycle = null;
    target.line = null;
    target.load_fail_tv = null;
    target.load_fail_btn = null;
    target.load_no_message = null;
    target.load_fail_ll = null;
    target.wsm_num = null;
    target.sm_num = null;
  }
}
