/*
 * Binds one AccountRecord to a row that holds a check box and two text views, and turns the
 * record's timestamp into a date string laid out according to saved preferences. setData stores
 * the record, sets dirty bit 0x1 and asks for a rebind. The data-binding framework later calls
 * executeBindings, which takes and clears the dirty bits under the object lock. It then reads the
 * language, date-format, show-time and time-format preferences, picks one of eighteen patterns and
 * writes the results into the views. hasPendingBindings reports whether any bit is still set.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cashbook.ui.AccountRecord;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CheckDateBinding extends CheckRowBinding {
    /**
     * Maps view ids to binding slots for views that carry an id instead of a binding tag; only the
     * check box is found this way, and it lands in slot 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means the record changed and bit 0x2 is the initial full-pass mark set by the
     * constructor; executeBindings renders when either bit is set.
     */
    public long mDirtyFlags = -1L;

    static {
        CheckDateBinding.sViewsWithIds.put(R.id.check_box, 3);
    }

    public CheckDateBinding(final View root) {
        // mapBindings walks the inflated hierarchy into four slots: 0 is the root LinearLayout, 1
        // and 2 are text views, and 3 is the check box.
        this(root, ViewDataBinding.mapBindings(root, 4, CheckDateBinding.sViewsWithIds));
    }

    private CheckDateBinding(final View root, final Object[] bindings) {
        // Slot 2 becomes titleView and slot 1 becomes dateView, following the CheckRowBinding
        // parameter order rather than slot order.
        super(root, (CheckBox)bindings[3], (TextView)bindings[2], (TextView)bindings[1]);
        (this.titleView).setTag(null);
        ((LinearLayout)bindings[0]).setTag(null);
        (this.dateView).setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // Setting 0x2 makes the first executeBindings pass the 0x3 test, so the views are
            // filled even before any record is set.
            this.mDirtyFlags = 2L;
        }
        this.invalidateAll();
    }

    @Override
    public final void setData(AccountRecord value) {
        // The field is written before the flag is raised, so the scheduled pass reads the new
        // record.
        this.data = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked block means a setData that arrives
            // during binding sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        long timestamp = 0;
        String accountName = null;
        String dateText = null;
        final AccountRecord data = this.data;
        // With a null record the name stays null and the timestamp stays 0, so the date shown is
        // the epoch instant in the device time zone.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            if (data != null) {
                accountName = data.accountName;
            }
            if (data != null) {
                timestamp = data.timestamp;
            }
            final Context context = getRoot().getContext();
            final Date date = new Date(timestamp);
            final SharedPreferences sharedPreferences = context.getSharedPreferences("language", 0);
            // Mode 0 is Context.MODE_PRIVATE; when no language is saved, the device's default
            // language code is used instead.
            String localeCode = sharedPreferences.getString("language", Locale.getDefault().getLanguage());

            // The "hh" language setting switches the default locale to English
            if (localeCode.equals("hh")) {
                // Locale.setDefault changes the process-wide default, so every later
                // Locale.getDefault() call, here and in any other code, yields English.
                Locale.setDefault(new Locale("en"));
            }

            // Determine date format type based on language
            int dateFormatType = 0;
            // Chinese, Japanese and Korean fall back to format 5 (year first) when none is saved,
            // and every other language falls back to 0. Example: a saved language of "ja" with no
            // date_Format, showTime or timeFormat entries gives 5, 1 and "12 hour", which selects
            // the pattern "EE, yyyy MMM dd hh:mm.a".
            if (localeCode.equals("zh") || localeCode.equals("ja") || localeCode.equals("ko")) {
                dateFormatType = context.getSharedPreferences("dateFormat", 0).getInt("date_Format", 5);
            } else {
                dateFormatType = context.getSharedPreferences("dateFormat", 0).getInt("date_Format", 0);
            }

            // Get show time preference and time format
            int showTimeSetting = context.getSharedPreferences("showTime", 0).getInt("showTime", 1);
            String timeFormatPreference = context.getSharedPreferences("timeFormat", 0).getString("timeFormat", "12 hour");

            // A dateFormatType outside 0 to 5 matches no branch below and leaves this empty string
            // as the shown date.
            String formattedDateString = "";

            // Only the value 1 shows the time and any other saved value drops it; inside the time
            // branch, any format other than the exact string "12 hour" uses the 24-hour HH
            // patterns.
            if (showTimeSetting == 1) {
                if (timeFormatPreference.equals("12 hour")) {
                    if (dateFormatType == 0) {
                        formattedDateString = new SimpleDateFormat("EE, dd MMM yyyy hh:mm.a ", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 1) {
                        formattedDateString = new SimpleDateFormat("EE, dd MM yyyy hh:mm.a", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 2) {
                        formattedDateString = new SimpleDateFormat("EE, dd MM yy hh:mm.a", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 3) {
                        formattedDateString = new SimpleDateFormat("EE, MM dd yyyy hh:mm.a", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 4) {
                        formattedDateString = new SimpleDateFormat("EE, MMM dd yyyy hh:mm.a", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 5) {
                        formattedDateString = new SimpleDateFormat("EE, yyyy MMM dd hh:mm.a", Locale.getDefault()).format(date);
                    }
                } else {
                    // 24 hour format
                    if (dateFormatType == 0) {
                        formattedDateString = new SimpleDateFormat("EE, dd MMM yyyy HH:mm", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 1) {
                        formattedDateString = new SimpleDateFormat("EE, dd MM yyyy HH:mm", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 2) {
                        formattedDateString = new SimpleDateFormat("EE, dd MM yy HH:mm", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 3) {
                        formattedDateString = new SimpleDateFormat("EE, MM dd yyyy HH:mm", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 4) {
                        formattedDateString = new SimpleDateFormat("EE, MMM dd yyyy HH:mm", Locale.getDefault()).format(date);
                    } else if (dateFormatType == 5) {
                        formattedDateString = new SimpleDateFormat("EE, yyyy MMM dd HH:mm", Locale.getDefault()).format(date);
                    }
                }
            } else {
                // No time display
                if (dateFormatType == 0) {
                    formattedDateString = new SimpleDateFormat("EE, dd MMM yyyy", Locale.getDefault()).format(date);
                } else if (dateFormatType == 1) {
                    formattedDateString = new SimpleDateFormat("EE, dd MM yyyy", Locale.getDefault()).format(date);
                } else if (dateFormatType == 2) {
                    formattedDateString = new SimpleDateFormat("EE, dd MM yy", Locale.getDefault()).format(date);
                } else if (dateFormatType == 3) {
                    formattedDateString = new SimpleDateFormat("EE, MM dd yyyy", Locale.getDefault()).format(date);
                } else if (dateFormatType == 4) {
                    formattedDateString = new SimpleDateFormat("EE, MMM dd yyyy", Locale.getDefault()).format(date);
                } else if (dateFormatType == 5) {
                    formattedDateString = new SimpleDateFormat("EE, yyyy MMM dd", Locale.getDefault()).format(date);
                }
            }

            dateText = formattedDateString;
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // The formatted date is written to titleView and the account name to dateView.
            TextViewBindingAdapter.setText(this.titleView, dateText);
            TextViewBindingAdapter.setText(this.dateView, accountName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
