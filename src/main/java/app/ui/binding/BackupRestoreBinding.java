/*
 * Binds the backup and restore screen's views and wires five click targets to listeners that share
 * the screen's RestoreCallbacks. The public constructor maps the inflated layout into an
 * eleven-slot array, hands five views to BackupRestoreBindingBase, keeps three more as mboundView
 * fields, and schedules a first rebind. executeBindings then reads the activity field from the
 * base and attaches one BackupRestoreClickListener per target, each chosen by its action id.
 * dirtyFlags is shared by these methods and is only touched inside synchronized(this).
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import app.cashbook.ui.RestoreCallbacks;

import androidx.databinding.ViewDataBinding;

public final class BackupRestoreBinding extends BackupRestoreBindingBase {
    // Maps layout view ids to their index in the bound views array
    public static final SparseIntArray VIEW_IDS;
    /**
     * Listeners are cached across binding passes so each target keeps one instance; only their
     * activity field is refreshed on each pass.
     */
    public BackupRestoreClickListener backupListener;
    /**
     * Pending rebind bits: bit 1 is in the mask executeBindings tests and bit 2 is set by the
     * constructor for the first pass.
     */
    public long dirtyFlags;
    public final LinearLayout mboundView1;
    public final LinearLayout mboundView2;
    public final LinearLayout mboundView5;
    public BackupRestoreClickListener restoreListener;
    public BackupRestoreClickListener mboundView5Listener;
    public BackupRestoreClickListener mboundView2Listener;
    public BackupRestoreClickListener mboundView1Listener;

    static {
        // Slots 6 to 10 are found by view id; slots 0 to 5 are filled by mapBindings from the
        // views' binding tags, which the constructor clears after mapping.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.coordinator_layout, 6);
        sparseIntArray.put(R.id.app_bar_layout, 7);
        sparseIntArray.put(R.id.toolbar, 8);
        sparseIntArray.put(R.id.backup_content, 9);
        sparseIntArray.put(R.id.backup_title, 10);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public BackupRestoreBinding(View view) {
        // Eleven slots cover the highest index used, 10 for backup_title.
        this(view, ViewDataBinding.mapBindings(view, 11, VIEW_IDS));
    }

    private BackupRestoreBinding(View view, Object[] objArr) {
        // Slot 0 is the root and becomes options; slots 3 and 4 are the backup and restore rows,
        // 10 the title and 8 the toolbar, while slots 6, 7 and 9 are mapped but not kept.
        super(view, (LinearLayout) objArr[3], (TextView) objArr[10], (LinearLayout) objArr[0], (LinearLayout) objArr[4], (MaterialToolbar) objArr[8]);
        this.dirtyFlags = -1L;
        this.backup.setTag(null);
        this.options.setTag(null);
        LinearLayout linearLayout = (LinearLayout) objArr[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) objArr[2];
        this.mboundView2 = linearLayout2;
        linearLayout2.setTag(null);
        LinearLayout linearLayout3 = (LinearLayout) objArr[5];
        this.mboundView5 = linearLayout3;
        linearLayout3.setTag(null);
        this.restore.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 2 alone guarantees that the first executeBindings sees a change (2 & 3 = 2) and
            // sets the click listeners, even before any activity is assigned.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        BackupRestoreClickListener restoreListener;
        BackupRestoreClickListener mboundView5Listener;
        BackupRestoreClickListener backupListener;
        BackupRestoreClickListener mboundView2Listener;
        BackupRestoreClickListener mboundView1Listener;
        long flags;
        // Flags are read and cleared in one locked step, so a bit set during this pass stays
        // pending for the next one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RestoreCallbacks restoreCallbacks = this.activity;
        long changed = flags & 3;
        // Example: the constructor's flags of 2 give changed = 2; with activity still null, every
        // listener local becomes null, so the five views get null click listeners.
        if (changed != 0 && restoreCallbacks != null) {
            restoreListener = this.restoreListener;
            if (restoreListener == null) {
                // Action id 4 falls to the listener's default branch, which resets the attempt
                // counter before confirming.
                restoreListener = new BackupRestoreClickListener(4);
                this.restoreListener = restoreListener;
            }
            restoreListener.activity = restoreCallbacks;
            mboundView5Listener = this.mboundView5Listener;
            if (mboundView5Listener == null) {
                mboundView5Listener = new BackupRestoreClickListener(0);
                this.mboundView5Listener = mboundView5Listener;
            }
            mboundView5Listener.activity = restoreCallbacks;
            backupListener = this.backupListener;
            if (backupListener == null) {
                backupListener = new BackupRestoreClickListener(1);
                this.backupListener = backupListener;
            }
            backupListener.activity = restoreCallbacks;
            mboundView2Listener = this.mboundView2Listener;
            if (mboundView2Listener == null) {
                mboundView2Listener = new BackupRestoreClickListener(2);
                this.mboundView2Listener = mboundView2Listener;
            }
            mboundView2Listener.activity = restoreCallbacks;
            mboundView1Listener = this.mboundView1Listener;
            if (mboundView1Listener == null) {
                mboundView1Listener = new BackupRestoreClickListener(3);
                this.mboundView1Listener = mboundView1Listener;
            }
            mboundView1Listener.activity = restoreCallbacks;
        } else {
            restoreListener = null;
            mboundView5Listener = null;
            backupListener = null;
            mboundView2Listener = null;
            mboundView1Listener = null;
        }
        // Listeners are replaced only when a watched bit changed; otherwise the views keep what
        // they already had.
        if (changed != 0) {
            this.backup.setOnClickListener(backupListener);
            this.mboundView1.setOnClickListener(mboundView1Listener);
            this.mboundView2.setOnClickListener(mboundView2Listener);
            this.mboundView5.setOnClickListener(mboundView5Listener);
            this.restore.setOnClickListener(restoreListener);
        }
    }
}
