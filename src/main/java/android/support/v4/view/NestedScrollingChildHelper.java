package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

/**
 * Keeps nested-scroll state for view c: an enabled flag and at most one parent per type, with type
 * 0 in a and type 1 in b.
 */
public class NestedScrollingChildHelper {
    private ViewParent a;
    private ViewParent b;
    private boolean d;
    private final View c;
    private int[] e;

    public NestedScrollingChildHelper(View view) {
        this.c = view;
    }

    // Stores the scrolling parent for the given type
    private void a(int type, ViewParent param) {
        switch (type) {
            case 0:
                this.a = param;
                return;
            case 1:
                this.b = param;
                return;
            // Types other than 0 and 1 are dropped. d then returns null for them, so a(type)
            // reports false.
            default:
                return;
        }
    }

    // Returns the scrolling parent stored for the given type
    private ViewParent d(int type) {
        switch (type) {
            case 0:
                return this.a;
            case 1:
                return this.b;
            default:
                return null;
        }
    }

    public void a(boolean enabled) {
        // s.u runs whenever the flag was already set, before it changes, even when true is set
        // again.
        if (this.d) {
            ViewCompat.u(this.c);
        }
        this.d = enabled;
    }

    public boolean a() {
        return this.d;
    }

    public boolean a(float velocityX, float velocityY) {
        boolean consumed = false;
        if (a()) {
            // Flings always go to the type-0 parent. Without one, or when disabled, the result is
            // false.
            ViewParent parent = d(0);
            if (parent != null) {
                consumed = ViewParentCompat.a(parent, this.c, velocityX, velocityY);
            }
        }
        return consumed;
    }

    public boolean a(float velocityX, float velocityY, boolean consumed) {
        boolean dispatched = false;
        if (a()) {
            ViewParent parent = d(0);
            if (parent != null) {
                dispatched = ViewParentCompat.a(parent, this.c, velocityX, velocityY, consumed);
            }
        }
        return dispatched;
    }

    public boolean a(int type) {
        return d(type) != null;
    }

    public boolean a(int axes, int type) {
        boolean started;
        // A parent already stored for this type counts as started, and the tree is not walked
        // again.
        if (a(type)) {
            started = true;
        } else {
            if (a()) {
                View child = this.c;
                // Walks up the ancestors. child tracks the nearest View at or below the current
                // parent, while c stays the target.
                for (ViewParent parent = this.c.getParent(); parent != null; parent = parent.getParent()) {
                    if (ViewParentCompat.a(parent, child, this.c, axes, type)) {
                        // The walk stops at the first ancestor for which u.a returns true, and
                        // that parent is stored before u.b is called.
                        a(type, parent);
                        ViewParentCompat.b(parent, child, this.c, axes, type);
                        return true;
                    }
                    if (parent instanceof View) {
                        child = (View) parent;
                    }
                }
            }
            started = false;
        }
        return started;
    }

    public void c(int type) {
        ViewParent parent = d(type);
        if (parent != null) {
            ViewParentCompat.a(parent, this.c, type);
            // Cleared only after u.a returns. With no stored parent this does nothing.
            a(type, null);
        }
    }

    public boolean a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return a(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    public boolean a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        if (a()) {
            ViewParent parent = d(type);
            if (parent == null) {
                return false;
            }
            // All-zero deltas skip the dispatch and return false, and the offset is zeroed.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.c.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                ViewParentCompat.a(parent, this.c, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                // offsetInWindow needs at least two slots and ends up holding how far c moved
                // during dispatch. For example, y 300 before and 280 after gives -20.
                if (offsetInWindow != null) {
                    this.c.getLocationInWindow(offsetInWindow);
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

    public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return a(dx, dy, consumed, offsetInWindow, 0);
    }

    public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (a()) {
            ViewParent parent = d(type);
            if (parent == null) {
                return false;
            }
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.c.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                if (consumed == null) {
                    // A null consumed falls back to one reused two-slot array, so its contents
                    // last only until the next call.
                    if (this.e == null) {
                        this.e = new int[2];
                    }
                    consumed = this.e;
                }
                // Reset first so the return reflects only what this parent reports.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentCompat.a(parent, this.c, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    this.c.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                // True only if the parent left a non-zero value in either slot.
                return (consumed[0] == 0 && consumed[1] == 0) ? false : true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * b(), b(int) and c() are shortcuts for type 0.
     */
    public boolean b() {
        return a(0);
    }

    public boolean b(int axes) {
        return a(axes, 0);
    }

    public void c() {
        c(0);
    }
}
