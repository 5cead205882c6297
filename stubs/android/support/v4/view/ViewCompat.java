package android.support.v4.view;

import android.view.View;

/** Stand-in for the support library's ViewCompat, which no registry here serves. */
public class ViewCompat {

    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }
}
