/*
 * Opens the cash entry screen from a calendar bottom sheet for one chosen day. The constructor
 * fixes the activity, the day's time value, the sheet and a type. Each click builds an intent for
 * CashEntryActivity carrying that day and the activity's current account, starts it, then cancels
 * the sheet.
 */
package app.cashbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cashbook.cashbook.CalendarActivity;
import cashbook.cashbook.CashEntryActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CalendarEntryClickListener implements View.OnClickListener {
    public final CalendarActivity activity;

    public final BottomSheetDialog dialog;
    public final int type;

    public final long date;

    public CalendarEntryClickListener(CalendarActivity calendarActivity, long j, BottomSheetDialog bottomSheetDialog, int i) {
        this.type = i;
        this.activity = calendarActivity;
        this.date = j;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 sends "credit" and every other type sends "debit". Otherwise the two branches put
        // the same extras: Class set to "Calendar", the date as a long, and the account name,
        // which is read at click time rather than at construction.
        switch (this.type) {
            case 0:
                Intent intent = new Intent(this.activity, (Class<?>) CashEntryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("creditOrDebit", "credit");
                bundle.putString("Class", "Calendar");
                bundle.putLong("date", this.date);
                bundle.putString("account", this.activity.accountName);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                // Cancelling after startActivity closes the sheet, so it is no longer showing when
                // the user returns from the entry screen.
                this.dialog.cancel();
                return;
            default:
                Intent intent2 = new Intent(this.activity, (Class<?>) CashEntryActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("creditOrDebit", "debit");
                bundle2.putString("Class", "Calendar");
                bundle2.putLong("date", this.date);
                bundle2.putString("account", this.activity.accountName);
                intent2.putExtras(bundle2);
                this.activity.startActivity(intent2);
                this.dialog.cancel();
                return;
        }
    }
}
