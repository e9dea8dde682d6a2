/*
 * Connects each view field of MyMerchants to its view in the layout by resource id, and routes
 * clicks on four views to the activity's single onClick method. bind must run before the activity
 * touches any bound field; unbind clears the same fields afterwards. findRequiredView fails with
 * the quoted description if an id is missing from the source, so any layout used with this
 * activity needs every id below.
 */
package com.calderen.partner.activity;

import android.view.View;

import com.calderen.partner.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class MyMerchants$$ViewBinder<T extends com.calderen.partner.activity.MyMerchants> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up a view, stores it in the target's field after a cast to that field's type,
   * and for click targets attaches a listener that forwards the tapped view to target.onClick,
   * where its id chooses the action.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // partner_hhr is needed as a field, for its label and arrow icon, and as a click target, which
    // is why the lookup description names both.
    view = finder.findRequiredView(source, R.id.partner_hhr, "field 'partner_hhr' and method 'onClick'");
    target.partner_hhr = finder.castView(view, R.id.partner_hhr, "field 'partner_hhr'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap does not open and then close a menu at once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.partner_status, "field 'partner_status' and method 'onClick'");
    target.partner_status = finder.castView(view, R.id.partner_status, "field 'partner_status'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.partner_refresh, "field 'partner_refresh'");
    target.partner_refresh = finder.castView(view, R.id.partner_refresh, "field 'partner_refresh'");
    view = finder.findRequiredView(source, R.id.partner_recycle, "field 'partner_recycle'");
    target.partner_recycle = finder.castView(view, R.id.partner_recycle, "field 'partner_recycle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so no cast is needed.
    target.line = view;
    view = finder.findRequiredView(source, R.id.load_fail_tv, "field 'load_fail_tv'");
    target.load_fail_tv = finder.castView(view, R.id.load_fail_tv, "field 'load_fail_tv'");
    view = finder.findRequiredView(source, R.id.load_fail_btn, "field 'load_fail_btn' and method 'onClick'");
    target.load_fail_btn = finder.castView(view, R.id.load_fail_btn, "field 'load_fail_btn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.load_no_message, "field 'load_no_message'");
    target.load_no_message = finder.castView(view, R.id.load_no_message, "field 'load_no_message'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.merchants_num, "field 'merchants_num'");
    target.merchants_num = finder.castView(view, R.id.merchants_num, "field 'merchants_num'");
    view = finder.findRequiredView(source, R.id.partner_head, "field 'partner_head'");
    target.partner_head = finder.castView(view, R.id.partner_head, "field 'partner_head'");
    view = finder.findRequiredView(source, R.id.merchants_head, "field 'merchants_head'");
    target.merchants_head = finder.castView(view, R.id.merchants_head, "field 'merchants_head'");
    // title_back is only a click target with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all thirteen fields that bind assigned; the click listeners stay set on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.partner_hhr = null;
    target.partner_status = null;
    target.partner_refresh = null;
    target.partner_recycle = null;
    target.line = null;
    target.load_fail_tv = null;
    target.load_fail_btn = null;
    target.load_no_message = null;
    target.load_fail_ll = null;
    target.merchants_num = null;
    target.partner_head = null;
    target.merchants_head = null;
  }
}
