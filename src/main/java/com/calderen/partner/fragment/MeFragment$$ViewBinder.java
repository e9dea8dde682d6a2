/*
 * Wires the views of MeFragment through ButterKnife. bind looks up nine required views in source
 * and stores each in the fragment field of the same name. It then gives twelve more views a
 * debounced click listener, and every one of them forwards to the fragment's single onClick, which
 * tells them apart by view id. unbind clears the nine fields again, so bind must run before the
 * fragment touches any of them.
 */
package com.calderen.partner.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

/**
 * The type parameter lets the same binder serve MeFragment or any subclass of it, since it only
 * touches fields and onClick declared on MeFragment.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves each id against source, the inflated layout root handed to ButterKnife.bind.
   * The quoted descriptions only name the field or method in the error raised when a required id
   * is absent from that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The click targets need a listener but no stored reference, so this one local is reused for
    // each of them in turn.
    View view;
    // castView converts the found view to the declared type of the target field, so a layout
    // widget of the wrong type fails here at bind time rather than on first use.
    target.me_face = finder.castView(finder.findRequiredView(source, R.id.me_face, "field 'me_face'"), R.id.me_face, "field 'me_face'");
    target.me_name = finder.castView(finder.findRequiredView(source, R.id.me_name, "field 'me_name'"), R.id.me_name, "field 'me_name'");
    target.me_tjr = finder.castView(finder.findRequiredView(source, R.id.me_tjr, "field 'me_tjr'"), R.id.me_tjr, "field 'me_tjr'");
    target.me_xxtz = finder.castView(finder.findRequiredView(source, R.id.me_xxtz, "field 'me_xxtz'"), R.id.me_xxtz, "field 'me_xxtz'");
    target.me_rl_tjr_name = finder.castView(finder.findRequiredView(source, R.id.me_rl_tjr_name, "field 'me_rl_tjr_name'"), R.id.me_rl_tjr_name, "field 'me_rl_tjr_name'");
    target.me_about_tv = finder.castView(finder.findRequiredView(source, R.id.me_about_tv, "field 'me_about_tv'"), R.id.me_about_tv, "field 'me_about_tv'");
    target.auth_status = finder.castView(finder.findRequiredView(source, R.id.auth_status, "field 'auth_status'"), R.id.auth_status, "field 'auth_status'");
    target.xt_msgCount = finder.castView(finder.findRequiredView(source, R.id.xt_msgCount, "field 'xt_msgCount'"), R.id.xt_msgCount, "field 'xt_msgCount'");
    target.me_about_tv1 = finder.castView(finder.findRequiredView(source, R.id.me_about_tv1, "field 'me_about_tv1'"), R.id.me_about_tv1, "field 'me_about_tv1'");
    view = finder.findRequiredView(source, R.id.me_hhr, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives before the reset posted by the previous
    // click has run. That state is shared by all such listeners, so rapid taps on two rows start
    // only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All twelve listeners call the same target method, so adding a row here also needs a
        // matching case in MeFragment.onClick.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_kf, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_jj, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_sh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_dd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_txjl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_rl_tjr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_changeCard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_authentication, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_changePwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the nine bound fields are cleared, so the fragment stops holding views after they are
   * torn down. The click listeners stay on their views and go away with them. Any later callback
   * that reads these fields will see null.
   */
  @Override public void unbind(T target) {
    target.me_face = null;
    target.me_name = null;
    target.me_tjr = null;
    target.me_xxtz = null;
    target.me_rl_tjr_name = null;
    target.me_about_tv = null;
    target.auth_status = null;
    target.xt_msgCount = null;
    target.me_about_tv1 = null;
  }
}
