package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Stand-in for the pull-to-refresh library's base view (pull-to-refresh widget, not served): a
 * vertical LinearLayout holding a header loading layout, the refreshable view and a footer loading
 * layout. Pulling down at the top of the content shows the header and, when released far enough,
 * calls {@link OnRefreshListener2#onPullDownToRefresh}; pulling up at the end shows the footer and
 * calls {@link OnRefreshListener2#onPullUpToRefresh}. {@link #onRefreshComplete()} hides them again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull distance (dp) that a release must reach to start a refresh. */
    private static final int REFRESH_DISTANCE_DP = 60;
    /** The finger moves twice as far as the loading layout grows. */
    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private final int mTouchSlop;
    private final int mRefreshDistance;
    private float mInitialY;
    private int mState = STATE_RESET;
    private boolean mReleaseReady;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Creates the scrolling view this layout wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its top, so a downward pull refreshes. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its end, so an upward pull loads more. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Sets the layout shown above the content while pulling down. */
    public void setHeaderLayout(LoadingLayout header) {
        if (mHeaderLayout != null) {
            removeView(mHeaderLayout);
        }
        mHeaderLayout = header;
        header.reset();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Sets the layout shown below the content while pulling up. */
    public void setFooterLayout(LoadingLayout footer) {
        if (mFooterLayout != null) {
            removeView(mFooterLayout);
        }
        mFooterLayout = footer;
        footer.reset();
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /** Ends a refresh or load: hides the header and footer and accepts new pulls. */
    public void onRefreshComplete() {
        mState = STATE_RESET;
        mReleaseReady = false;
        showLoading(mHeaderLayout, 0);
        showLoading(mFooterLayout, 0);
        if (mHeaderLayout != null) {
            mHeaderLayout.reset();
        }
        if (mFooterLayout != null) {
            mFooterLayout.reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mState = STATE_RESET;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mState = STATE_PULL_DOWN;
                    return true;
                } else if (dy < -mTouchSlop && isReadyForPullEnd()) {
                    mState = STATE_PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty list).
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mInitialY;
                if (mState == STATE_RESET) {
                    if (dy > mTouchSlop && isReadyForPullStart()) {
                        mState = STATE_PULL_DOWN;
                    } else if (dy < -mTouchSlop && isReadyForPullEnd()) {
                        mState = STATE_PULL_UP;
                    }
                }
                if (mState == STATE_PULL_DOWN) {
                    onPull(mHeaderLayout, Math.max(0f, dy));
                } else if (mState == STATE_PULL_UP) {
                    onPull(mFooterLayout, Math.max(0f, -dy));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease(event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void onPull(LoadingLayout layout, float distance) {
        int size = (int) (distance / FRICTION);
        showLoading(layout, size);
        boolean ready = size >= mRefreshDistance;
        if (layout != null) {
            if (ready) {
                layout.releaseToRefresh();
            } else {
                layout.pullToRefresh();
            }
        }
        mReleaseReady = ready;
    }

    private void onRelease(boolean released) {
        int pulled = mState;
        if (released && mReleaseReady && (pulled == STATE_PULL_DOWN || pulled == STATE_PULL_UP)) {
            mState = STATE_REFRESHING;
            mReleaseReady = false;
            LoadingLayout layout = pulled == STATE_PULL_DOWN ? mHeaderLayout : mFooterLayout;
            showLoading(layout, mRefreshDistance);
            if (layout != null) {
                layout.refreshing();
            }
            if (mOnRefreshListener2 != null) {
                if (pulled == STATE_PULL_DOWN) {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                }
            }
        } else {
            onRefreshComplete();
        }
    }

    private void showLoading(LoadingLayout layout, int height) {
        if (layout == null) {
            return;
        }
        LayoutParams params = (LayoutParams) layout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            layout.setLayoutParams(params);
        }
    }

    /**
     * Called at the end of a pull far enough in either direction.
     */
    public interface OnRefreshListener2<V extends View> {

        /** The user pulled down at the top and let go. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The user pulled up at the end and let go. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
