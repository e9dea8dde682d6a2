/*
 * Connects OurClassroomActivity's view fields and click handler to its layout. bind finds each
 * required view by id, casts it to the field type and stores it on the target. It also wires
 * load_fail_btn and title_back to the target's onClick through debouncing listeners. unbind nulls
 * the six view fields after bind has filled them.
 */
package com.calderen.partner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;

public class OurClassroomActivity$$ViewBinder<T extends OurClassroomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing from the source layout.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.our_classroom_refresh, "field 'our_classroom_refresh'");
    target.our_classroom_refresh = finder.castView(view, R.id.our_classroom_refresh, "field 'our_classroom_refresh'");
    view = finder.findRequiredView(source, R.id.our_classroom_recycle, "field 'our_classroom_recycle'");
    target.our_classroom_recycle = finder.castView(view, R.id.our_classroom_recycle, "field 'our_classroom_recycle'");
    view = finder.findRequiredView(source, R.id.load_fail_ll, "field 'load_fail_ll'");
    target.load_fail_ll = finder.castView(view, R.id.load_fail_ll, "field 'load_fail_ll'");
    view = finder.findRequiredView(source, R.id.load_fail_tv, "field 'load_fail_tv'");
    target.load_fail_tv = finder.castView(view, R.id.load_fail_tv, "field 'load_fail_tv'");
    view = finder.findRequiredView(source, R.id.load_fail_btn, "field 'load_fail_btn' and method 'onClick'");
    target.load_fail_btn = finder.castView(view, R.id.load_fail_btn, "field 'load_fail_btn'");
    // Both listeners forward to the same onClick, which separates retry from back by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field exists for title_back; only its listener is attached.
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
    // Only the fields are cleared; nothing removes the listeners set on the views.
    target.title_name = null;
    target.our_classroom_refresh = null;
    target.our_classroom_recycle = null;
    target.load_fail_ll = null;
    target.load_fail_tv = null;
    target.load_fail_btn = null;
  }
}
