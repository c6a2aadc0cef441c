/*
 * Holds the backup and restore screen's view references, each set once in the constructor, plus
 * the mutable RestoreCallbacks that the subclass's executeBindings hands to every click listener.
 * Subclasses must pass the views in this constructor's parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import app.cashbook.ui.RestoreCallbacks;

import androidx.databinding.ViewDataBinding;

public abstract class BackupRestoreBindingBase extends ViewDataBinding {
    public final LinearLayout backup;
    public final TextView backupDataTitle;
    public static final int DEFAULT_FLAG = 0;
    public final LinearLayout options;
    public final LinearLayout restore;
    public RestoreCallbacks activity;
    public final MaterialToolbar toolbar;

    public BackupRestoreBindingBase(View view, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, LinearLayout linearLayout3, MaterialToolbar materialToolbar) {
        // No observable fields are tracked and no binding component is supplied.
        super(view, 0, null);
        this.backup = linearLayout;
        this.backupDataTitle = textView;
        this.options = linearLayout2;
        this.restore = linearLayout3;
        this.toolbar = materialToolbar;
    }
}
