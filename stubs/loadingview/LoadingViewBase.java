// Stand-in for the loading-view library's base view (not served): a view that runs a repeating 0..1
// animation and hands each value to onAnimValue.
package loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public abstract class LoadingViewBase extends View {
    private ValueAnimator animator;

    public LoadingViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Density-independent pixels to pixels. */
    public float dipToPixels(float dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> onAnimValue((float) animation.getAnimatedValue()));
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    protected void onAnimValue(float value) {
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }
}
