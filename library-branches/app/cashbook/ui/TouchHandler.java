// Branches taken out of app/cashbook/ui/TouchHandler.java: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 11-14 ----
import com.futuremind.recyclerviewfastscroll.FastScroller;

import scroller.HandleViewProvider;

// ---- first commit lines 42-76 ----
                // Dragging the fast-scroll handle moves the scroller to the touched position
                FastScroller fastScroller = (FastScroller) this.target;
                /**
                 * The result stays true for down, move and up events and turns false only for any
                 * other action code, so those events are reported as not handled.
                 */
                boolean z = true;
                /**
                 * Asks every ancestor view not to intercept the rest of this gesture, so a
                 * scrolling parent cannot take the touch stream away while dragging continues.
                 */
                fastScroller.requestDisallowInterceptTouchEvent(true);
                /**
                 * Action codes 0, 1 and 2 are MotionEvent down, up and move; down and move go to
                 * the else branch below, while up and every other code come here.
                 */
                if (motionEvent.getAction() != 0 && motionEvent.getAction() != 2) {
                    if (motionEvent.getAction() == 1) {
                        fastScroller.l = false;
                        if (fastScroller.n != null) {
                            HandleViewProvider handleViewProvider = fastScroller.m;
                            // getClass() throws NullPointerException when m is null, before
                            // getBehavior() is reached.
                            handleViewProvider.getClass();
                            if (handleViewProvider.getBehavior() != null) {
                                OnItemActionListener onItemActionListener = (OnItemActionListener) fastScroller.m.getBehavior().animations;
                                onItemActionListener.updatePivot();
                                ((AnimatorSet) onItemActionListener.hideAnimator).start();
                            }
                        }
                    } else {
                        z = false;
                    }
                } else {
                    // Move events also enter this branch but skip the show logic; only a down
                    // event with n set cancels any running hide animation.
                    if (fastScroller.n != null && motionEvent.getAction() == 0) {
                        HandleViewProvider handleViewProvider2 = fastScroller.m;
                        handleViewProvider2.getClass();
                        if (handleViewProvider2.getBehavior() != null) {
                            OnItemActionListener onItemActionListener2 = (OnItemActionListener) fastScroller.m.getBehavior().animations;
                            ((AnimatorSet) onItemActionListener2.hideAnimator).cancel();
                            // Visibility 4 is View.INVISIBLE: only an invisible target is set to
                            // VISIBLE (0) and animated in, while one already visible just has its
                            // hide cancelled.
                            if (((View) onItemActionListener2.targetView).getVisibility() == 4) {
                                ((View) onItemActionListener2.targetView).setVisibility(0);
                                onItemActionListener2.updatePivot();
                                ((AnimatorSet) onItemActionListener2.showAnimator).start();
// ---- first commit lines 80-105 ----
                    fastScroller.l = true;
                    if (fastScroller.c()) {
                        // The fraction is the raw Y minus the top of d's parent in the window,
                        // divided by the travel left after d's height. For example, rawY 600, a
                        // parent top of 100, a height of 1100 and a d height of 100 give 500 /
                        // 1000 = 0.5. Equal heights give float infinity or NaN, not an exception.
                        float rawY = motionEvent.getRawY();
                        int[] iArr = new int[2];
                        iArr[0] = 0;
                        iArr[1] = (int) fastScroller.d.getY();
                        ((View) fastScroller.d.getParent()).getLocationInWindow(iArr);
                        fastScroller.setScrollerPosition((rawY - iArr[1]) / (fastScroller.getHeight() - fastScroller.d.getHeight()));
                        FastScroller.a(fastScroller, (rawY - iArr[1]) / (fastScroller.getHeight() - fastScroller.d.getHeight()));
                    } else {
                        // When c() is false, the same calculation runs along X, using the parent's
                        // window left and the two widths.
                        float rawX = motionEvent.getRawX();
                        int[] iArr2 = new int[2];
                        iArr2[0] = (int) fastScroller.d.getX();
                        iArr2[1] = 0;
                        ((View) fastScroller.d.getParent()).getLocationInWindow(iArr2);
                        fastScroller.setScrollerPosition((rawX - iArr2[0]) / (fastScroller.getWidth() - fastScroller.d.getWidth()));
                        FastScroller.a(fastScroller, (rawX - iArr2[0]) / (fastScroller.getWidth() - fastScroller.d.getWidth()));
                    }
                }
                return z;
        }
    }
}
