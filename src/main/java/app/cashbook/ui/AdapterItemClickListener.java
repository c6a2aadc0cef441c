/*
 * Item click handler for an account list dialog: it resolves the clicked entry to an account
 * label, then acts on it by kind. Kind 0 makes that label the cash book's current account,
 * persists it and refreshes the totals. Any other kind reopens the entry editor for the current
 * transaction under the chosen account and finishes the edit screen. The kind must match the
 * activity type, because each branch casts to CashBookActivity or EditActivity.
 */
package app.cashbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

public final class AdapterItemClickListener implements AdapterView.OnItemClickListener {

    public final BaseActivity activity;
    public final List items;
    public final ArrayAdapter adapter;
    public final String[] labels;
    public final AlertDialog dialog;
    public final int kind;

    public AdapterItemClickListener(BaseActivity baseActivity, List list, ArrayAdapter arrayAdapter, String[] strings, AlertDialog alertDialog, int n) {
        kind = n;
        activity = baseActivity;
        items = list;
        adapter = arrayAdapter;
        labels = strings;
        dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        switch (this.kind) {
            case 0: {
                Object item = this.adapter.getItem(i);
                // The click position refers to the adapter, so it is mapped back through items to
                // the matching label. Items and labels must be parallel; an item missing from
                // items gives -1, and the label lookup then throws.
                int actPos = this.items.indexOf(item);
                // accountName is static, so the choice is shared across CashBookActivity
                // instances. It is saved under the key accounts in the private accounts
                // preferences before the header and totals refresh.
                CashBookActivity.accountName = Arrays.asList(this.labels).get(actPos);
                CashBookActivity activity1 = ((CashBookActivity) this.activity);
                activity1.accountPrefsEditor = activity1.getSharedPreferences("accounts", 0).edit();
                activity1.accountPrefsEditor.putString("accounts", CashBookActivity.accountName);
                activity1.accountPrefsEditor.apply();
                activity1.binding.walletHeader.setText(CashBookActivity.accountName);
                activity1.refreshTotals();
                this.dialog.dismiss();
                break;
            }
            default: {
                Object item = this.adapter.getItem(i);
                int actPos = this.items.indexOf(item);
                String account = Arrays.asList(this.labels).get(actPos);
                EditActivity activity2 = ((EditActivity) this.activity);
                Intent intent = new Intent(activity2, CashEntryActivity.class);
                // The extras tell CashEntryActivity it came from EditActivity and carry the
                // transaction id and the chosen account; the edit screen then finishes.
                Bundle bundle1 = AppUtils.INSTANCE.makeBundle("Class", "EditActivity");
                bundle1.putInt("mCurrentTransId", activity2.transactionId);
                bundle1.putString("account", account);
                intent.putExtras(bundle1);
                activity2.startActivity(intent);
                activity2.finish();
                this.dialog.dismiss();
                break;
            }
        }
    }

}
