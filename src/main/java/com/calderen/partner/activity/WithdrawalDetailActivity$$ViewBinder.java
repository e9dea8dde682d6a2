package com.calderen.partner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

/**
 * Binds the WithdrawalDetailActivity fields and its two click targets; every lookup is required,
 * so a layout lacking any of these ids fails when bind runs.
 */
public class WithdrawalDetailActivity$$ViewBinder<T extends WithdrawalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tx_detail_name, "field 'tx_detail_name'");
    target.tx_detail_name = finder.castView(view, R.id.tx_detail_name, "field 'tx_detail_name'");
    view = finder.findRequiredView(source, R.id.tx_detail_card, "field 'tx_detail_card'");
    target.tx_detail_card = finder.castView(view, R.id.tx_detail_card, "field 'tx_detail_card'");
    view = finder.findRequiredView(source, R.id.tx_detail_bank, "field 'tx_detail_bank'");
    target.tx_detail_bank = finder.castView(view, R.id.tx_detail_bank, "field 'tx_detail_bank'");
    view = finder.findRequiredView(source, R.id.tx_detail_type, "field 'tx_detail_type'");
    target.tx_detail_type = finder.castView(view, R.id.tx_detail_type, "field 'tx_detail_type'");
    view = finder.findRequiredView(source, R.id.tx_detail_money, "field 'tx_detail_money'");
    target.tx_detail_money = finder.castView(view, R.id.tx_detail_money, "field 'tx_detail_money'");
    // The field name tx_price differs from its layout id tx_detail_ed_money; both names must stay
    // as written for the binding to keep working.
    view = finder.findRequiredView(source, R.id.tx_detail_ed_money, "field 'tx_price'");
    target.tx_price = finder.castView(view, R.id.tx_detail_ed_money, "field 'tx_price'");
    view = finder.findRequiredView(source, R.id.tx_detail_tax_money, "field 'tx_detail_tax_money'");
    target.tx_detail_tax_money = finder.castView(view, R.id.tx_detail_tax_money, "field 'tx_detail_tax_money'");
    // tx_sub is both a field, enabled and disabled by the amount watcher, and the submit click
    // target.
    view = finder.findRequiredView(source, R.id.tx_sub, "field 'tx_sub' and method 'onClick'");
    target.tx_sub = finder.castView(view, R.id.tx_sub, "field 'tx_sub'");
    // Debouncing keeps a quick double tap from sending two 10024 submit requests, though a slower
    // repeat tap still can.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // title_back has no field, only a click handler that closes the form.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Views are released, but the TextWatcher on tx_price and the click listeners are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.tx_detail_name = null;
    target.tx_detail_card = null;
    target.tx_detail_bank = null;
    target.tx_detail_type = null;
    target.tx_detail_money = null;
    target.tx_price = null;
    target.tx_detail_tax_money = null;
    target.tx_sub = null;
  }
}
