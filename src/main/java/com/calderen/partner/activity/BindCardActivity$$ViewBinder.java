/*
 * Looks up each widget of the bind-card screen by resource id, stores it in the matching field of
 * a BindCardActivity, and routes clicks from seven views to the activity's single onClick method.
 * Every lookup is required, so bind must run after the layout has been set. unbind later clears
 * the same thirteen fields that bind filled.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

/**
 * Generic over T, so any subclass of BindCardActivity is bound the same way; it writes the
 * target's fields directly, so those fields must stay visible from this package.
 */
public class BindCardActivity$$ViewBinder<T extends BindCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that ButterKnife puts into its failure message when
   * the view is missing, so a wrong id fails here with the field named rather than as a null
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.bindcard_num, "field 'bindcard_num'");
    target.bindcard_num = finder.castView(view, R.id.bindcard_num, "field 'bindcard_num'");
    // This view gets both a field and a listener; DebouncingOnClickListener drops further clicks
    // until the main thread has handled the first, so a quick double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.bindcard_bank, "field 'bindcard_bank' and method 'onClick'");
    target.bindcard_bank = finder.castView(view, R.id.bindcard_bank, "field 'bindcard_bank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bindcard_zh, "field 'bindcard_zh'");
    target.bindcard_zh = finder.castView(view, R.id.bindcard_zh, "field 'bindcard_zh'");
    view = finder.findRequiredView(source, R.id.bindcard_bind, "field 'bindcard_bind' and method 'onClick'");
    target.bindcard_bind = finder.castView(view, R.id.bindcard_bind, "field 'bindcard_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_positiveCard_id, "field 'tv_positive_id'");
    target.tv_positive_id = finder.castView(view, R.id.tv_positiveCard_id, "field 'tv_positive_id'");
    view = finder.findRequiredView(source, R.id.tv_negativeCard_id, "field 'tv_negative_id'");
    target.tv_negative_id = finder.castView(view, R.id.tv_negativeCard_id, "field 'tv_negative_id'");
    view = finder.findRequiredView(source, R.id.iv_positiveCard_id, "field 'iv_positive_id'");
    target.iv_positive_id = finder.castView(view, R.id.iv_positiveCard_id, "field 'iv_positive_id'");
    view = finder.findRequiredView(source, R.id.iv_negativeCard_id, "field 'iv_negative_id'");
    target.iv_negative_id = finder.castView(view, R.id.iv_negativeCard_id, "field 'iv_negative_id'");
    view = finder.findRequiredView(source, R.id.iv_scCard_id, "field 'iv_sc_id'");
    target.iv_sc_id = finder.castView(view, R.id.iv_scCard_id, "field 'iv_sc_id'");
    view = finder.findRequiredView(source, R.id.tv_scCard_id, "field 'tv_sc_id'");
    target.tv_sc_id = finder.castView(view, R.id.tv_scCard_id, "field 'tv_sc_id'");
    view = finder.findRequiredView(source, R.id.register_getCode, "field 'register_getCode' and method 'onClick'");
    target.register_getCode = finder.castView(view, R.id.register_getCode, "field 'register_getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reg_code, "field 'reg_code'");
    target.reg_code = finder.castView(view, R.id.reg_code, "field 'reg_code'");
    // Views bound only for clicks get no field, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_positiveCard_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_negativeCard_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_scCard_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners attached in bind stay on the views and still refer
   * to the target.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.bindcard_num = null;
    target.bindcard_bank = null;
    target.bindcard_zh = null;
    target.bindcard_bind = null;
    target.tv_positive_id = null;
    target.tv_negative_id = null;
    target.iv_positive_id = null;
    target.iv_negative_id = null;
    target.iv_sc_id = null;
    target.tv_sc_id = null;
    target.register_getCode = null;
    target.reg_code = null;
  }
}
