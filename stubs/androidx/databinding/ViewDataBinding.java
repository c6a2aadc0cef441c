// Stand-in for androidx.databinding:databinding-runtime (not served): ViewDataBinding, the base of
// every generated binding of this app. Members are those the app's bindings and their callers use:
// mapping the inflated views by tag and id, tagging the root, and running pending bindings on the
// main looper after requestRebind.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    /** View tag key of the binding on its root: the app's id/dataBinding (pinned in public.xml). */
    private static final int BINDING_TAG_KEY = 2131362147;

    private static final String BINDING_TAG_PREFIX = "binding_";

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;

    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(View root, int localFieldCount, Object bindingComponent) {
        mRoot = root;
    }

    /**
     * Returns the views of a layout in numBindings slots: the root tagged "layout/NAME_K" goes to slot
     * K, a view tagged "binding_K" to slot K, any other view whose id is a key of viewsWithIds to the
     * slot it maps to. The tree is walked depth first; a slot keeps the first view found for it.
     */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout/")) {
                index = slotOf(text, text.lastIndexOf('_') + 1);
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = slotOf(text, BINDING_TAG_PREFIX.length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** The number at the end of a tag, from start on; -1 when there is none. */
    private static int slotOf(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(tag.substring(start));
    }

    /** Stores this binding on its root view. */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /** The outermost view of the layout. */
    public View getRoot() {
        return mRoot;
    }

    /** Schedules executePendingBindings on the main looper; repeated requests before it runs share one pass. */
    public void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        UI_HANDLER.post(mRebindRunnable);
    }

    /** Marks the whole layout for a new pass (the bindings set their dirty flags first). */
    public void invalidateAll() {
        requestRebind();
    }

    /** Writes every pending change into the views now, on the calling thread. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Observable.notifyChange: tells the registered property callbacks that the bound values changed.
     * This app registers none, so there is nobody to tell; the views follow through requestRebind.
     */
    public void notifyChange() {
    }

    /** Writes the pending values into the views and clears the dirty flags. */
    protected abstract void executeBindings();

    /** True while some value has changed since the last executeBindings. */
    public abstract boolean hasPendingBindings();
}
