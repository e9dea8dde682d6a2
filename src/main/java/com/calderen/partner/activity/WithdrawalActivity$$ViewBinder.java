/*
 * Connects a WithdrawalActivity's views to its fields through ButterKnife and sends clicks on four
 * views to the activity's single onClick. bind looks up each view by id in the source, casts the
 * five field views to their declared types, and attaches a DebouncingOnClickListener wherever a
 * click binding exists. unbind clears those five field references again; the click listeners stay
 * on the views.
 */
package com.calderen.partner.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class WithdrawalActivity$$ViewBinder<T extends WithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field or method in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_ljsr, "field 'tv_ljsr'");
    target.tv_ljsr = finder.castView(view, R.id.tv_ljsr, "field 'tv_ljsr'");
    view = finder.findRequiredView(source, R.id.tv_frsr, "field 'tv_frsr'");
    target.tv_frsr = finder.castView(view, R.id.tv_frsr, "field 'tv_frsr'");
    view = finder.findRequiredView(source, R.id.tv_jjsr, "field 'tv_jjsr'");
    target.tv_jjsr = finder.castView(view, R.id.tv_jjsr, "field 'tv_jjsr'");
    // title_right carries both a field and a click binding, so the same lookup feeds the field and
    // the listener.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has settled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // title_back, jjtx_sub and tx_sub are bound for clicks only, with no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.jjtx_sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears exactly the five fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.tv_ljsr = null;
    target.tv_frsr = null;
    target.tv_jjsr = null;
    target.title_right = null;
  }
}
