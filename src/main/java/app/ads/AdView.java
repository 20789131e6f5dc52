/*
 * A view group that sizes and centres one ad child. Measuring uses the first child's measured
 * size, or the stored ad size in pixels when there is no visible child. The result is then raised
 * to the suggested minimum and fitted to the parent's specs. Layout centres that child inside the
 * view's bounds. Listener, size and unit id are stored by the setters and returned by the getters
 * without further logic.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.util.Objects;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.internal.util.AdsLog;

public final class AdView extends ViewGroup
{
    /**
     * Starts as an empty anonymous listener, so getAdListener returns a usable value until
     * setAdListener replaces it.
     */
    private AdListener adListener = new AdListener() {};
    /**
     * Stays null until setAdSize is called; onMeasure then falls back to a 0 by 0 wish.
     */
    private AdSize adSize;
    /**
     * Empty until setAdUnitId is called.
     */
    private String adUnitId = "";

    @RecentlyNonNull
    public AdListener getAdListener() {
        return adListener;
    }

    @RecentlyNullable
    public AdSize getAdSize() {
        return adSize;
    }

    @RecentlyNonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Only the first child is considered; any further children are neither measured nor laid
        // out here.
        final View child = this.getChildAt(0);
        // a missing or gone (visibility 8) child is not laid out
        if (Objects.isNull(child) || child.getVisibility() == 8) {
            return;
        }
        final int measuredWidth = child.getMeasuredWidth();
        final int measuredHeight = child.getMeasuredHeight();
        // Offsets are relative to this view, so left and top are not added. Example: width 320
        // with a 300 wide child gives 10. A 330 wide child gives -5 (integer division truncates
        // toward zero), so it overflows evenly on both sides.
        final int childLeft = (right - left - measuredWidth) / 2;
        final int childTop = (bottom - top - measuredHeight) / 2;
        child.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
    }
    
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final View child = this.getChildAt(0);
        int measuredHeight;
        int measuredWidth;
        // With no visible child, the ad size decides the wish, so the slot keeps its space before
        // content is attached.
        if (Objects.isNull(child) || child.getVisibility() == 8) {
            AdSize adSize = null;
            try {
                adSize = this.getAdSize();
            }
            catch (NullPointerException ex) {
                AdsLog.error("Unable to retrieve ad size.", ex);
            }
            int width;
            if (Objects.nonNull(adSize)) {
                final Context context = this.getContext();
                width = adSize.getWidthInPixels(context);
                measuredHeight = adSize.getHeightInPixels(context);
            }
            else {
                // No ad size means a zero wish, which the suggested minimum below may still raise.
                width = 0;
                measuredHeight = 0;
            }
            measuredWidth = width;
        }
        else {
            // measureChild derives the child's specs from this view's specs minus its padding.
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            measuredWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();
        }
        // The wish is at least the suggested minimum, then resolveSize fits it to the spec.
        // EXACTLY takes the spec size, AT_MOST caps it (wish 320, AT_MOST 300 gives 300) and
        // UNSPECIFIED keeps the wish.
        final int max = Math.max(measuredWidth, this.getSuggestedMinimumWidth());
        final int max2 = Math.max(measuredHeight, this.getSuggestedMinimumHeight());
        final int resolveSize = resolveSize(max, widthMeasureSpec);
        final int resolveSize2 = resolveSize(max2, heightMeasureSpec);
        this.setMeasuredDimension(resolveSize, resolveSize2);
    }
    
    public void setAdListener(@RecentlyNonNull final AdListener adListener) {
        this.adListener = adListener;
    }
    
    public void setAdSize(@RecentlyNonNull final AdSize adSize) {
        this.adSize = adSize;
    }
    
    public void setAdUnitId(@RecentlyNonNull final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdView(Context context) {
        super(context);
    }
}
