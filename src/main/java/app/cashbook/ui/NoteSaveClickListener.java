/*
 * Click handler for the note edit screen. Branch 0 saves the entered name with the chosen date and
 * time, updating the loaded record or inserting a new one. Any other branch shows a confirmation
 * dialog whose yes button is handled by a CashBookDialogListener. Saving reads the activity's
 * selectedDateTime, editMode, entry and viewModel, so these must be set before the click.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.view.View;


import cashbook.cashbook.CashBookRoomDatabase;
import cashbook.cashbook.EditNoteBookActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class NoteSaveClickListener implements View.OnClickListener
{
    public final EditNoteBookActivity activity;

    public final int method;

    public NoteSaveClickListener(EditNoteBookActivity activity, int n)
    {
        method = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        final EditNoteBookActivity activity = this.activity;
        switch (method)
        {
            case 0:
                String name = activity.binding.amountInput.getText().toString().trim();
                // A blank or whitespace-only name does nothing: nothing is saved, no message is
                // shown, and the screen stays open.
                if (!name.isEmpty())
                {
                    Date date = null;
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try
                    {
                        // selectedDateTime must match the yyyy-MM-dd HH:mm:ss pattern; on a
                        // ParseException the error is only logged and date stays null.
                        date = formatter.parse(activity.selectedDateTime);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    // A date-time that cannot be parsed is therefore saved as timestamp 0 rather
                    // than stopping the save.
                    long timeStamp = date != null ? date.getTime() : 0;
                    // editMode 1 changes the loaded entry in place; any other value creates a new
                    // record.
                    if (activity.editMode == 1)
                    {
                        AccountRecord entry = activity.entry;
                        entry.timestamp = timeStamp;
                        entry.accountName = name;
                        long result = activity.viewModel.update(entry);
                        // A result of -1 counts as failure: the screen stays open and editMode
                        // stays 1.
                        if (result != -1)
                        {
                            activity.editMode = 0;
                            activity.finish();
                        }
                    }
                    else
                    {
                        // Every new record gets the literal pending as its second constructor
                        // argument.
                        AccountRecord record = new AccountRecord(name, "pending", timeStamp);
                        DriveHolder holder = activity.viewModel.driveHolder;
                        DatabaseCountCallable task = new DatabaseCountCallable(holder, record, 1);
                        // The insert runs on the shared ioExecutor while this click handler waits
                        // for it.
                        Future future = CashBookRoomDatabase.ioExecutor.submit(task);
                        try
                        {
                            // Waits for the insert to finish before the screen closes. A failed
                            // insert is logged and keeps the screen open.
                            future.get();
                        }
                        catch (InterruptedException e)
                        {
                            // After an interrupt the code falls through to finish.
                            e.printStackTrace();
                        }
                        catch (ExecutionException e)
                        {
                            e.printStackTrace();
                            return;
                        }
                        activity.finish();
                    }
                }
                break;

            default:
                // Yes runs CashBookDialogListener with mode 4 on this activity, and cancel uses
                // DialogDismissClickListener with mode 20.
                new MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert)
                    .setTitle(activity.getResources().getString(R.string.are_you_sure))
                    .setCancelable(true)
                    .setPositiveButton(activity.getResources().getString(R.string.dialog_yes), new CashBookDialogListener(activity, 4))
                    .setNegativeButton(activity.getResources().getString(R.string.dialog_cancel), new DialogDismissClickListener(20))
                    .show();
                break;
        }
    }

}
