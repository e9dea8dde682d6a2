/*
 * Connects MerchantsOpenActivity to the views of its inflated layout through ButterKnife's
 * ViewBinder contract. bind looks up each required view id in source, casts it into a matching
 * field on the target, and attaches debouncing click listeners to eleven clickable views. Every
 * listener forwards to the one target.onClick method. unbind later clears the same fields, so bind
 * must run after the layout exists and before the fields are read.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

/**
 * The type bound lets bind write the activity's view fields directly, which requires those fields
 * to be visible from this package rather than private.
 */
public class MerchantsOpenActivity$$ViewBinder<T extends com.calderen.partner.activity.MerchantsOpenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every view that both takes a listener and may be stored in a field, so it is
    // looked up only once; the plain field bindings never touch it.
    View view = null;
    // findRequiredView fails rather than returning null when the id is absent from source.
    // castView fails when the found view is not the field's type. Both put the quoted description
    // into their error, which names the field at fault.
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field \'title_name\'"), R.id.title_name, "field \'title_name\'");
    target.tv_tv1_id = finder.castView(finder.findRequiredView(source, R.id.tv_tv1_id, "field \'tv_tv1_id\'"), R.id.tv_tv1_id, "field \'tv_tv1_id\'");
    target.tv_tv2_id = finder.castView(finder.findRequiredView(source, R.id.tv_tv2_id, "field \'tv_tv2_id\'"), R.id.tv_tv2_id, "field \'tv_tv2_id\'");
    target.iv_img1_id = finder.castView(finder.findRequiredView(source, R.id.iv_img1_id, "field \'iv_img1_id\'"), R.id.iv_img1_id, "field \'iv_img1_id\'");
    target.iv_img2_id = finder.castView(finder.findRequiredView(source, R.id.iv_img2_id, "field \'iv_img2_id\'"), R.id.iv_img2_id, "field \'iv_img2_id\'");
    target.iv_img3_id = finder.castView(finder.findRequiredView(source, R.id.iv_img3_id, "field \'iv_img3_id\'"), R.id.iv_img3_id, "field \'iv_img3_id\'");
    target.tv_tv3_id = finder.castView(finder.findRequiredView(source, R.id.tv_tv3_id, "field \'tv_tv3_id\'"), R.id.tv_tv3_id, "field \'tv_tv3_id\'");
    target.tv_tv4_id = finder.castView(finder.findRequiredView(source, R.id.tv_tv4_id, "field \'tv_tv4_id\'"), R.id.tv_tv4_id, "field \'tv_tv4_id\'");
    target.tv_tv5_id = finder.castView(finder.findRequiredView(source, R.id.tv_tv5_id, "field \'tv_tv5_id\'"), R.id.tv_tv5_id, "field \'tv_tv5_id\'");
    target.iv_img4_id = finder.castView(finder.findRequiredView(source, R.id.iv_img4_id, "field \'iv_img4_id\'"), R.id.iv_img4_id, "field \'iv_img4_id\'");
    target.iv_img5_id = finder.castView(finder.findRequiredView(source, R.id.iv_img5_id, "field \'iv_img5_id\'"), R.id.iv_img5_id, "field \'iv_img5_id\'");
    target.iv_img6_id = finder.castView(finder.findRequiredView(source, R.id.iv_img6_id, "field \'iv_img6_id\'"), R.id.iv_img6_id, "field \'iv_img6_id\'");
    target.tv_tv6_id = finder.castView(finder.findRequiredView(source, R.id.tv_tv6_id, "field \'tv_tv6_id\'"), R.id.tv_tv6_id, "field \'tv_tv6_id\'");
    target.tv_tv7_id = finder.castView(finder.findRequiredView(source, R.id.tv_tv7_id, "field \'tv_tv7_id\'"), R.id.tv_tv7_id, "field \'tv_tv7_id\'");
    target.tv_tv8_id = finder.castView(finder.findRequiredView(source, R.id.tv_tv8_id, "field \'tv_tv8_id\'"), R.id.tv_tv8_id, "field \'tv_tv8_id\'");
    target.iv_img7_id = finder.castView(finder.findRequiredView(source, R.id.iv_img7_id, "field \'iv_img7_id\'"), R.id.iv_img7_id, "field \'iv_img7_id\'");
    target.iv_img8_id = finder.castView(finder.findRequiredView(source, R.id.iv_img8_id, "field \'iv_img8_id\'"), R.id.iv_img8_id, "field \'iv_img8_id\'");
    // This is the only view that is both kept in a field and given a click handler, so its
    // description names both the field and onClick.
    view = finder.findRequiredView(source, R.id.merchants_open_platform, "field \'merchants_open_platform\' and method \'onClick\'");
    target.merchants_open_platform = finder.castView(view, R.id.merchants_open_platform, "field \'merchants_open_platform\'");
    // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable runs on
    // the main thread. This suppresses a rapid double tap, including a second tap on a different
    // view bound the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view v unchanged, so the one shared onClick receives
        // the source view of every click.
        target.onClick(v);
      }
    });
    // These six fields are bound without listeners; a missing id here stops bind partway, leaving
    // the earlier fields set and the later ones unset.
    target.merchants_open_models = finder.castView(finder.findRequiredView(source, R.id.merchants_open_models, "field \'merchants_open_models\'"), R.id.merchants_open_models, "field \'merchants_open_models\'");
    target.merchants_open_machineNum = finder.castView(finder.findRequiredView(source, R.id.merchants_open_machineNum, "field \'merchants_open_machineNum\'"), R.id.merchants_open_machineNum, "field \'merchants_open_machineNum\'");
    target.merchants_open_merchantName = finder.castView(finder.findRequiredView(source, R.id.merchants_open_merchantName, "field \'merchants_open_merchantName\'"), R.id.merchants_open_merchantName, "field \'merchants_open_merchantName\'");
    target.merchants_open_telNum = finder.castView(finder.findRequiredView(source, R.id.merchants_open_telNum, "field \'merchants_open_telNum\'"), R.id.merchants_open_telNum, "field \'merchants_open_telNum\'");
    target.merchants_open_khh = finder.castView(finder.findRequiredView(source, R.id.merchants_open_khh, "field \'merchants_open_khh\'"), R.id.merchants_open_khh, "field \'merchants_open_khh\'");
    target.merchants_open_address = finder.castView(finder.findRequiredView(source, R.id.merchants_open_address, "field \'merchants_open_address\'"), R.id.merchants_open_address, "field \'merchants_open_address\'");
    // title_back gets a listener but no field, so the activity holds no reference to it after bind
    // returns.
    view = finder.findRequiredView(source, R.id.title_back, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit view, like title_back, is found only to attach the shared onClick handler.
    view = finder.findRequiredView(source, R.id.merchants_open_submit, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_img1_id through rl_img8_id each get their own listener, but none is stored on the target;
    // their clicks reach onClick just like the other clickable views.
    view = finder.findRequiredView(source, R.id.rl_img1_id, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_img2_id, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_img3_id, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_img4_id, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_img5_id, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_img6_id, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_img7_id, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_img8_id, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The last of the eleven listeners; the order of attachment has no effect, since each view
        // has exactly one listener.
        target.onClick(v);
      }
    });
  }

  /**
   * unbind sets to null exactly the 24 fields that bind assigned, in the same order. It leaves the
   * click listeners attached to their views.
   */
  @Override
  public void unbind(T target) {
    // Clearing these references lets the target drop its hold on the view tree. Any use of the
    // fields after unbind sees null until bind runs again.
    target.title_name = null;
    target.tv_tv1_id = null;
    target.tv_tv2_id = null;
    target.iv_img1_id = null;
    target.iv_img2_id = null;
    target.iv_img3_id = null;
    target.tv_tv3_id = null;
    target.tv_tv4_id = null;
    target.tv_tv5_id = null;
    target.iv_img4_id = null;
    target.iv_img5_id = null;
    target.iv_img6_id = null;
    target.tv_tv6_id = null;
    target.tv_tv7_id = null;
    target.tv_tv8_id = null;
    target.iv_img7_id = null;
    target.iv_img8_id = null;
    target.merchants_open_platform = null;
    target.merchants_open_models = null;
    target.merchants_open_machineNum = null;
    target.merchants_open_merchantName = null;
    target.merchants_open_telNum = null;
    target.merchants_open_khh = null;
    target.merchants_open_address = null;
  }
}
