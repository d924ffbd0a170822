/*
 * Animates a view's layout height over 300 ms. expand measures the natural height at the parent's
 * width and grows from 0; collapse shrinks from the current height to 0. When the animation ends,
 * the height returns to WRAP_CONTENT and the target visibility is applied, so a collapsed view is
 * GONE rather than zero-high.
 */
package ui.igroup.clashmaps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes a view by animating its height. expand starts from GONE and collapse ends at
 * GONE, which is how AboutUs tells the two states apart.
 */
public class AnimUtils {

    public void expand(View view) {
        View parent = (View) view.getParent();
        // Measuring AT_MOST the parent's width, with unlimited height, gives the wrapped height
        // that the view will open to.
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is zeroed before the view becomes VISIBLE, so the first frame does not flash
        // at full height.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, 0, view.getMeasuredHeight(), View.VISIBLE);
    }

    public void collapse(View view) {
        animate(view, view.getHeight(), 0, View.GONE);
    }

    private void animate(final View view, int from, int to, final int visibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(visibility);
            }
        });
        animator.setDuration(300);
        animator.start();
    }
}
