/*
 * Checks NestedScrollingChildHelper against a real ScrollView parent: a child at least 1000 px
 * tall inside a 100 x 100 parent leaves 900 px to scroll. Disabled, the helper finds no parent and
 * dispatches nothing; enabled, it hands vertical scroll and fling steps to the ScrollView; after
 * stopNestedScroll or disabling again it stops.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.NestedScrollingChildHelper;
import android.view.View;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollTest {

    @Test
    public void handsEachStepOfAVerticalNestedScrollToTheScrollView() {
        ScrollView parent = new ScrollView(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        content.setMinimumHeight(1000);
        parent.addView(content);
        // Measure and layout fix the parent at 100 px high, so its scroll range, content height
        // minus 100, is known.
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 100);
        NestedScrollingChildHelper helper = new NestedScrollingChildHelper(content);

        assertFalse(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertFalse(helper.dispatchNestedScroll(0, 0, 0, 50, null));

        helper.setNestedScrollingEnabled(true);
        assertTrue(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertTrue(helper.hasNestedScrollingParent());
        int[] consumed = {7, 7};
        // ScrollView consumes nothing before the scroll, so the call returns false and the helper
        // resets the passed 7s to 0.
        assertFalse(helper.dispatchNestedPreScroll(0, 30, consumed, null));
        assertArrayEquals(new int[] {0, 0}, consumed);
        assertTrue(helper.dispatchNestedScroll(0, 0, 0, 50, null));
        // The 50 px stay inside the 900 px range, so the parent scrolls by all of them.
        assertEquals(50, parent.getScrollY());
        assertFalse(helper.dispatchNestedPreFling(0f, 2000f));
        assertTrue(helper.dispatchNestedFling(0f, 2000f, false));

        helper.stopNestedScroll();
        assertFalse(helper.hasNestedScrollingParent());
        assertFalse(helper.dispatchNestedScroll(0, 0, 0, 50, null));

        helper.setNestedScrollingEnabled(false);
        assertFalse(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertFalse(helper.dispatchNestedFling(0f, 2000f, false));
    }
}
