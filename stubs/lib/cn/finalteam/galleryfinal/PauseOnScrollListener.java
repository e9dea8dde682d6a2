// Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal), not served: pauses image
// loading while the picker's grid scrolls (the stand-in has no grid, so resume/pause are never called).
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();
}
