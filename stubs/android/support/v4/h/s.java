package android.support.v4.h;

import android.view.View;

/** Stand-in for the support library's ViewCompat, which no registry here serves. */
public class s {

    /** Stops the view's nested scroll. */
    public static void u(View view) {
        view.stopNestedScroll();
    }
}
