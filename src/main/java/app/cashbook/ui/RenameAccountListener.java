/*
 * Applies the name typed into a rename dialog. Once the name is confirmed non-empty and unused,
 * the entry update runs as a task on CashBookRoomDatabase.ioExecutor, and then a second task gets
 * the old and new names. The calling thread waits for each task. Only when the entry update
 * reports a changed row does it update the stored current account (if that account was the renamed
 * one) and finish the accounts screen.
 */
package app.cashbook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import app.callback.AccountRepository;
import app.work.DaoTask;
import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashBookRoomDatabase;
import cashbook.cashbook.R;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class RenameAccountListener implements DialogInterface.OnClickListener {

    public final AccountsActivity accountsActivity;
    public final EditText nameInput;
    public final List accountNames;
    public final AccountsViewModel listHolder;
    public final LabelHolder accountEntry;
    public final EntryViewModel accountHolder;
    public final String oldName;

    public RenameAccountListener(AccountsActivity accountsActivity, EditText nameInput, List accountNames,
                                 LabelHolder accountEntry, EntryViewModel accountHolder,
                                 String oldName, AccountsViewModel listHolder) {
        this.accountsActivity = accountsActivity;
        this.nameInput = nameInput;
        this.accountNames = accountNames;
        this.accountEntry = accountEntry;
        this.accountHolder = accountHolder;
        this.oldName = oldName;
        this.listHolder = listHolder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Surrounding spaces are trimmed, so "  Cash " is checked and saved as "Cash".
        String newName = nameInput.getText().toString().trim();
        if (newName.isEmpty()) {
            Toast.makeText(accountsActivity, accountsActivity.getResources().getString(R.string.enter_account_name), Toast.LENGTH_SHORT).show();
            return;
        }
        // Matching uses List.contains, so for String names it is exact and case-sensitive; the
        // field is cleared so the user types again.
        if (accountNames.contains(newName)) {
            Toast.makeText(accountsActivity, accountsActivity.getResources().getString(R.string.enter_unique_account_name_error), Toast.LENGTH_SHORT).show();
            nameInput.setText("");
            return;
        }

        // The label changes on the passed entry object before the write, so it stays changed in
        // memory even if the update fails.
        accountEntry.label = newName;
        LabelHolder[] entries = {accountEntry};
        DriveHolder entryRepository = accountHolder.repository;
        // DaoTask mode 2 updates this entry, and get() blocks the dialog's thread until the
        // executor finishes it.
        Future updateFuture = CashBookRoomDatabase.ioExecutor.submit(new DaoTask(2, entryRepository, entries));
        int rowsUpdated;
        // An interrupted or failed update counts as 0 rows, which skips the preference change and
        // finish below.
        try {
            rowsUpdated = (Integer) updateFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            rowsUpdated = 0;
        } catch (ExecutionException e) {
            e.printStackTrace();
            rowsUpdated = 0;
        }

        // moves the entries of the old account name over to the new one
        String[] args = new String[]{oldName, newName};
        AccountRepository repo = listHolder.accountRepository;
        repo.getClass();
        // PairQueryCallable mode 4 gets the old name first and the new name second; its result
        // only forces the wait, and failures are printed but not acted on.
        Future future = CashBookRoomDatabase.ioExecutor.submit(new PairQueryCallable(repo, args[0], args[1], 4));
        try {
            ((Integer) future.get()).getClass();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // With zero rows the dialog is just dismissed and the accounts screen stays open.
        if (rowsUpdated != 0) {
            // A missing key defaults to the static accountName, so with nothing stored the
            // comparison is against the name held in memory.
            if (accountsActivity.getSharedPreferences("accounts", Context.MODE_PRIVATE).getString("accounts", CashBookActivity.accountName).equals(oldName)) {
                CashBookActivity.accountName = newName;
                accountsActivity.prefsEditor = accountsActivity.getSharedPreferences("accounts", Context.MODE_PRIVATE).edit();
                accountsActivity.prefsEditor.putString("accounts", newName);
                accountsActivity.prefsEditor.apply();
                // RESULT_OK with accountsName is set only when the renamed account was the current
                // one.
                Intent result = new Intent();
                result.putExtra("accountsName", newName);
                accountsActivity.setResult(Activity.RESULT_OK, result);
            }
            accountsActivity.finish();
        }
        dialogInterface.dismiss();
    }
}
