package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

/**
 * Keeps nested-scroll state for mView: an enabled flag and at most one parent per type, with
 * type 0 (touch) in mNestedScrollingParentTouch and type 1 (non-touch) in
 * mNestedScrollingParentNonTouch.
 */
public class NestedScrollingChildHelper {
    private ViewParent mNestedScrollingParentTouch;
    private ViewParent mNestedScrollingParentNonTouch;
    private boolean mIsNestedScrollingEnabled;
    /**
     * The child that every call reports to its parents as the target; it never changes after
     * construction.
     */
    private final View mView;
    /**
     * Stays null until dispatchNestedPreScroll gets a null consumed array, then is kept for the
     * helper's lifetime.
     */
    private int[] mTempNestedScrollConsumed;

    public NestedScrollingChildHelper(View view) {
        this.mView = view;
    }

    // Stores the scrolling parent for the given type
    private void setNestedScrollingParentForType(int type, ViewParent parent) {
        switch (type) {
            case 0:
                this.mNestedScrollingParentTouch = parent;
                return;
            case 1:
                this.mNestedScrollingParentNonTouch = parent;
                return;
            // Types other than 0 and 1 are dropped. getNestedScrollingParentForType then returns
            // null for them, so hasNestedScrollingParent(type) reports false.
            default:
                return;
        }
    }

    // Returns the scrolling parent stored for the given type
    private ViewParent getNestedScrollingParentForType(int type) {
        switch (type) {
            case 0:
                return this.mNestedScrollingParentTouch;
            case 1:
                return this.mNestedScrollingParentNonTouch;
            default:
                return null;
        }
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // ViewCompat.stopNestedScroll runs whenever the flag was already set, before it changes,
        // even when true is set again.
        if (this.mIsNestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(this.mView);
        }
        this.mIsNestedScrollingEnabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return this.mIsNestedScrollingEnabled;
    }

    /**
     * A parent stored for type 1 is never asked about a fling.
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        boolean consumed = false;
        if (isNestedScrollingEnabled()) {
            // Flings always go to the type-0 parent. Without one, or when disabled, the result is
            // false.
            ViewParent parent = getNestedScrollingParentForType(0);
            if (parent != null) {
                consumed = ViewParentCompat.onNestedPreFling(parent, this.mView, velocityX, velocityY);
            }
        }
        return consumed;
    }

    /**
     * Only the type-0 parent is asked. consumed is forwarded unchanged, and the result is the
     * parent's answer, or false when disabled or without a parent.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        boolean dispatched = false;
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParentForType(0);
            if (parent != null) {
                dispatched = ViewParentCompat.onNestedFling(parent, this.mView, velocityX, velocityY, consumed);
            }
        }
        return dispatched;
    }

    public boolean hasNestedScrollingParent(int type) {
        return getNestedScrollingParentForType(type) != null;
    }

    /**
     * Returns false without walking the tree when disabled and no parent is stored for type. A
     * stored parent still counts after disabling.
     */
    public boolean startNestedScroll(int axes, int type) {
        boolean started;
        // A parent already stored for this type counts as started, and the tree is not walked
        // again.
        if (hasNestedScrollingParent(type)) {
            started = true;
        } else {
            if (isNestedScrollingEnabled()) {
                View child = this.mView;
                // Walks up the ancestors. child tracks the nearest View at or below the current
                // parent, while mView stays the target.
                for (ViewParent parent = this.mView.getParent(); parent != null; parent = parent.getParent()) {
                    if (ViewParentCompat.onStartNestedScroll(parent, child, this.mView, axes, type)) {
                        // The walk stops at the first ancestor that takes the nested scroll, and
                        // that parent is stored before onNestedScrollAccepted is called.
                        setNestedScrollingParentForType(type, parent);
                        ViewParentCompat.onNestedScrollAccepted(parent, child, this.mView, axes, type);
                        return true;
                    }
                    // Parents that are not Views leave child as it was, so the next ancestor is
                    // offered the last View passed.
                    if (parent instanceof View) {
                        child = (View) parent;
                    }
                }
            }
            started = false;
        }
        return started;
    }

    /**
     * The enabled flag is not checked, so a parent stored while enabled still receives
     * onStopNestedScroll.
     */
    public void stopNestedScroll(int type) {
        ViewParent parent = getNestedScrollingParentForType(type);
        if (parent != null) {
            ViewParentCompat.onStopNestedScroll(parent, this.mView, type);
            // Cleared only after onStopNestedScroll returns. With no stored parent this does
            // nothing.
            setNestedScrollingParentForType(type, null);
        }
    }

    /**
     * Shortcut for type 0.
     */
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    /**
     * When disabled or with no parent stored for type, this returns false and leaves
     * offsetInWindow as the caller passed it.
     */
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParentForType(type);
            if (parent == null) {
                return false;
            }
            // All-zero deltas skip the dispatch and return false, and the offset is zeroed.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                // The caller's array also holds the start position, so its earlier contents are
                // overwritten.
                if (offsetInWindow != null) {
                    this.mView.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                ViewParentCompat.onNestedScroll(parent, this.mView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                // offsetInWindow needs at least two slots and ends up holding how far mView moved
                // during dispatch. For example, y 300 before and 280 after gives -20.
                if (offsetInWindow != null) {
                    this.mView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                // True whenever there was a delta to send, whatever the parent did with it.
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Shortcut for type 0.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    /**
     * When disabled or with no parent stored for type, this returns false and touches neither
     * consumed nor offsetInWindow.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParentForType(type);
            if (parent == null) {
                return false;
            }
            // Zero dx and dy return false without asking the parent. consumed is then left as
            // passed, but offsetInWindow is zeroed.
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.mView.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                if (consumed == null) {
                    // A null consumed falls back to one reused two-slot array, so its contents
                    // last only until the next call.
                    if (this.mTempNestedScrollConsumed == null) {
                        this.mTempNestedScrollConsumed = new int[2];
                    }
                    consumed = this.mTempNestedScrollConsumed;
                }
                // Reset first so the return reflects only what this parent reports.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentCompat.onNestedPreScroll(parent, this.mView, dx, dy, consumed, type);
                // This is the same before-and-after difference as in dispatchNestedScroll. A
                // parent that scrolls mView up 15 pixels leaves -15 in slot 1.
                if (offsetInWindow != null) {
                    this.mView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                // True only if the parent left a non-zero value in either slot.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * hasNestedScrollingParent(), startNestedScroll(int) and stopNestedScroll() are shortcuts for
     * type 0.
     */
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(0);
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, 0);
    }

    public void stopNestedScroll() {
        stopNestedScroll(0);
    }
}
