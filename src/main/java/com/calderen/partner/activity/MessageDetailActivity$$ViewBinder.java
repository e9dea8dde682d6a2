package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.message_detail_title, "field 'message_detail_title'");
    target.message_detail_title = finder.castView(view, R.id.message_detail_title, "field 'message_detail_title'");
    view = finder.findRequiredView(source, R.id.message_detail_time, "field 'message_detail_time'");
    target.message_detail_time = finder.castView(view, R.id.message_detail_time, "field 'message_detail_time'");
    view = finder.findRequiredView(source, R.id.message_detail_content, "field 'message_detail_content'");
    target.message_detail_content = finder.castView(view, R.id.message_detail_content, "field 'message_detail_content'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * The click listener on title_back is not removed here. Only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.message_detail_title = null;
    target.message_detail_time = null;
    target.message_detail_content = null;
  }
}
