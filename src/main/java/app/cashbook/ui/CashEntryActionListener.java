/*
 * Picks the host screen by kind, copies the calculator sheet's last result into that screen's
 * field, and then closes the sheet whether or not anything was copied.
 */
package app.cashbook.ui;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;

/**
 * "Done" key of the calculator sheet: copies the calculated result into the screen's amount field
 * and closes the sheet. Kind 3 serves CashEntryActivity, kind 4 EditActivity.
 */
public final class CashEntryActionListener implements View.OnClickListener {
    public final Object activity;
    public final BottomSheetDialog dialog;
    public final int kind;

    public CashEntryActionListener(Object activity, BottomSheetDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 3 takes the CashEntryActivity branch; every other kind, not just 4, is cast to
        // EditActivity, so a kind that does not match the activity's class throws
        // ClassCastException.
        switch (kind) {
            case 3: {
                CashEntryActivity entry = (CashEntryActivity) activity;
                // A null or empty result leaves the field as it is, so closing the sheet never
                // clears an amount already typed.
                if (!TextUtils.isEmpty(entry.convertedText)) {
                    entry.binding.inputText.setText(entry.convertedText);
                }
                break;
            }
            default: {
                EditActivity edit = (EditActivity) activity;
                if (!TextUtils.isEmpty(edit.resultText)) {
                    edit.binding.descriptionEdit.setText(edit.resultText);
                }
                break;
            }
        }
        dialog.dismiss();
    }
}
