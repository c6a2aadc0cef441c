/*
 * Handles the results of three launched screens for the cash book activity, and cancels its
 * progress dialog when a task fails. The mode fixed at construction picks the branch. Mode 0
 * applies an account chosen in the accounts screen. Mode 1 reacts to a finished restore by
 * switching to the first stored account. Any other value recreates the activity after a language
 * change. Both account branches write the chosen name to the static CashBookActivity.accountName
 * and to the "accounts" shared preference before updating the wallet header.
 */
package app.cashbook.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import cashbook.cashbook.CashBookActivity;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;
import java.util.Objects;

public final class ActivityResultCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult>, OnFailureListener {
   public final int mode;
   public final CashBookActivity activity;

   public ActivityResultCallback(CashBookActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      CashBookActivity activity = this.activity;
      switch(this.mode) {
      case 0:
         ActivityResult accountsResult = (ActivityResult)result;
         // -1 is Activity.RESULT_OK; a cancelled or failed screen leaves the account name and
         // header as they were.
         if(accountsResult.getResultCode() == -1) {
            Intent accountsData = accountsResult.getData();
            if(accountsData != null) {
               // Without data the static name keeps its previous value, and that value is shown
               // again below.
               CashBookActivity.accountName = accountsData.getStringExtra("accountsName");
            }

            String accountName = CashBookActivity.accountName;
            // An emptied selection falls back to the first stored account
            if(accountName != null && accountName.equals("")) {
               // Unlike mode 1, this list is used without a null check, so accountNames() must
               // not return null here. If the list is empty, the empty name is shown as it is.
               List accountNames = activity.balanceViewModel.accountNames();
               if(!accountNames.isEmpty()) {
                  CashBookActivity.accountName = (String)accountNames.get(0);
                  // The preference file and the key are both "accounts", opened in private mode
                  // (0); apply() writes in the background.
                  activity.accountPrefsEditor = activity.getSharedPreferences("accounts", 0).edit();
                  activity.accountPrefsEditor.putString("accounts", CashBookActivity.accountName);
                  activity.accountPrefsEditor.apply();
                  activity.refreshTotals();
               }
            }

            // Runs for every OK result, so the header shows the current name even when it was not
            // replaced.
            activity.binding.walletHeader.setText(CashBookActivity.accountName);
         }
         return;
      case 1:
         ActivityResult restoreResult = (ActivityResult)result;
         if(restoreResult.getResultCode() == -1) {
            Intent restoreData = restoreResult.getData();
            // When data is present it must carry a backupOrRestore extra, as equals is called on
            // it directly; any value other than "restore" changes nothing.
            if(restoreData != null && restoreData.getStringExtra("backupOrRestore").equals("restore")) {
               List restoredAccounts = activity.balanceViewModel.accountNames();
               if(restoredAccounts != null && !restoredAccounts.isEmpty()) {
                  CashBookActivity.accountName = (String)restoredAccounts.get(0);
                  activity.accountPrefsEditor = activity.getSharedPreferences("accounts", 0).edit();
                  activity.accountPrefsEditor.putString("accounts", CashBookActivity.accountName);
                  activity.accountPrefsEditor.apply();
                  activity.binding.walletHeader.setText(CashBookActivity.accountName);
                  // Mode 0 calls refreshTotals after switching, while this branch calls
                  // reloadData.
                  activity.reloadData();
               }
            }
         }

         return;
      default:
         ActivityResult languageResult = (ActivityResult)result;
         if(languageResult.getResultCode() == -1) {
            Intent languageData = languageResult.getData();
            // Objects.equals accepts a missing extra, which then counts as no language change.
            if(languageData != null && Objects.equals(languageData.getStringExtra("languageChanged"), "yes")) {
               activity.recreate();
            }
         }
      }
   }

   @Override
   public void onFailure(Exception e) {
      // Runs when a Play services task this object listens to fails, and closes the activity's
      // progress dialog.
      this.activity.progressDialog.cancel();
   }
}
