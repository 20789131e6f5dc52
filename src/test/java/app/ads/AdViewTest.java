/*
 * Uses Robolectric to check that an AdView given an AdSize measures itself to that size in pixels
 * under unspecified specs. It also checks that the view centres a child inside a larger exact box.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdSize;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    @Test
    public void measuresToItsAdSizeAndCentresItsChild() {
        Context context = RuntimeEnvironment.getApplication();
        AdView view = new AdView(context);
        view.setAdSize(new AdSize(320, 50));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        float density = context.getResources().getDisplayMetrics().density;
        // 320 and 50 are density-independent units, so the expected pixels are these values times
        // the density, rounded.
        assertEquals(Math.round(320 * density), view.getMeasuredWidth());
        assertEquals(Math.round(50 * density), view.getMeasuredHeight());

        View child = new View(context);
        view.addView(child, new ViewGroup.LayoutParams(300, 50));
        view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 100);
        // A 300x50 child in a 320x100 box gets left (320-300)/2 = 10 and top (100-50)/2 = 25, so
        // its rectangle is (10, 25, 310, 75).
        assertEquals(new Rect(10, 25, 310, 75),
                new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
    }
}
