/*
 * Connects MyPartnerFragment's view fields to the views of an inflated layout and sends clicks on
 * five of them to the fragment's one onClick method. bind looks up each view by resource id
 * through the finder, casts it to the field's type and stores it on the target. unbind clears the
 * same fourteen fields. bind has to run once the layout exists and before any bound field is read.
 */
package com.calderen.partner.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class MyPartnerFragment$$ViewBinder<T extends MyPartnerFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Every lookup is required. If source lacks one of these ids, the finder reports an error
		// whose message includes the description string, so removing an id from the layout breaks
		// binding for the whole fragment.
		View view;
		view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
		target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
		view = finder.findRequiredView(source, R.id.title_search, "field 'title_search' and method 'onClick'");
		target.title_search = finder.castView(view, R.id.title_search, "field 'title_search'");
		// The debouncing listener drops rapid repeat taps, so a double tap does not start two
		// activities or two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// All five listeners call the same method, which tells the views apart by getId,
				// so a new clickable view also needs a case there.
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.partner_hhr, "field 'partner_hhr' and method 'onClick'");
		target.partner_hhr = finder.castView(view, R.id.partner_hhr, "field 'partner_hhr'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.partner_status, "field 'partner_status' and method 'onClick'");
		target.partner_status = finder.castView(view, R.id.partner_status, "field 'partner_status'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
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
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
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
		view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
		target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Only the field references are cleared. The listeners set in bind stay on the views.
	 */
	@Override
	public void unbind(T target) {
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
		target.title_back = null;
	}
}
