/*
 * Wires an AddressActivity to its layout for Butter Knife. bind looks up the title view and the
 * three edit fields by id and stores them in the activity's fields. It then puts debouncing click
 * listeners on the back and submit views, which forward to the activity's onClick. unbind clears
 * only the four field references; the listeners stay on the views.
 */
package com.calderen.partner.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when an id is missing from the source, so a layout without
    // one of these views stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.address_people, "field 'address_people'");
    target.address_people = finder.castView(view, R.id.address_people, "field 'address_people'");
    view = finder.findRequiredView(source, R.id.address_tel, "field 'address_tel'");
    target.address_tel = finder.castView(view, R.id.address_tel, "field 'address_tel'");
    view = finder.findRequiredView(source, R.id.address_add, "field 'address_add'");
    target.address_add = finder.castView(view, R.id.address_add, "field 'address_add'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.address_people = null;
    target.address_tel = null;
    target.address_add = null;
  }
}
