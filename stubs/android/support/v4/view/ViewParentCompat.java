package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

/**
 * Stand-in for the support library's ViewParentCompat, which no registry here serves: each call
 * hands on to the platform's nested-scroll method of the parent. The platform knows one type of
 * nested scroll, so type is not passed on.
 */
public class ViewParentCompat {

    /** Asks parent to take the nested scroll of target; returns its answer. */
    public static boolean onStartNestedScroll(ViewParent parent, View child, View target, int axes, int type) {
        // Every type reaches the parent here; the support library gives non-touch types only to
        // parents supporting them.
        return parent.onStartNestedScroll(child, target, axes);
    }

    public static void onNestedScrollAccepted(ViewParent parent, View child, View target, int axes, int type) {
        parent.onNestedScrollAccepted(child, target, axes);
    }

    public static void onStopNestedScroll(ViewParent parent, View target, int type) {
        parent.onStopNestedScroll(target);
    }

    public static void onNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int type) {
        parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /** The parent writes what it consumed into consumed. */
    public static void onNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed, int type) {
        parent.onNestedPreScroll(target, dx, dy, consumed);
    }

    public static boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }

    public static boolean onNestedFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        return parent.onNestedFling(target, velocityX, velocityY, consumed);
    }
}
