package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh library's loading layout (pull-to-refresh widget, not served):
 * the header or footer that PullToRefreshBase shows while the user pulls. The pull view tells it
 * its state through the four hooks below; subclasses draw that state.
 */
public abstract class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    /** Pulled, but not yet far enough to refresh on release. */
    public abstract void pullToRefresh();

    /** Pulled far enough: releasing now starts the refresh. */
    public abstract void releaseToRefresh();

    /** The refresh runs. */
    public abstract void refreshing();

    /** Back to rest (hidden). */
    public abstract void reset();
}
