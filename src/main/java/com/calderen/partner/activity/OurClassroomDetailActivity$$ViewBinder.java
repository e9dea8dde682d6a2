/*
 * Binds the activity's views into its fields and wires its two click handlers, then clears those
 * fields again on unbind. bind finds each required view by id through the Finder and casts it to
 * the field's type. For load_fail_btn and title_back it attaches a debouncing listener that
 * forwards to the target's onClick. unbind nulls the six bound fields so the activity stops
 * holding its views.
 */
package com.calderen.partner.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderen.partner.R;

public class OurClassroomDetailActivity$$ViewBinder<T extends OurClassroomDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each findRequiredView fails with its description
        // string when the id is absent from the layout.
        View view;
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
        // The description names both the field and the method, since this one view feeds the field
        // and the click handler.
        view = finder.findRequiredView(source, R.id.load_fail_btn, "field 'load_fail_btn' and method 'onClick'");
        target.load_fail_btn = finder.castView(view, R.id.load_fail_btn, "field 'load_fail_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // title_back has no field, so the view is looked up only to attach its click listener and
        // is not cleared in unbind.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title_name = null;
        target.our_classroom_refresh = null;
        target.our_classroom_recycle = null;
        target.load_fail_ll = null;
        target.load_fail_tv = null;
        target.load_fail_btn = null;
    }
}
