package com.calderen.partner.utils;

import com.bumptech.glide.Glide;
import com.calderen.partner.base.AppGlobals;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * GalleryFinal's scroll listener for Glide: pauses image requests while the photo list scrolls
 * (or flings, as the two flags say) and resumes them when it stops.
 */
public class GlideImageLoader extends PauseOnScrollListener {

    public GlideImageLoader(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        // This uses the application-scoped Glide manager, so it pauses and resumes the requests
        // started through that manager, not one Activity's.
        Glide.with(AppGlobals.application).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(AppGlobals.application).pauseRequests();
    }
}
