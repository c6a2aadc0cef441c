/*
 * Turns a click into one of nine actions, picked by the int given at construction and applied to a
 * target object cast to the type that action expects. The actions are: an account row's popup
 * menu, forwarding a row click to a home list listener, an account picker dialog with search,
 * closing a dialog, leaving the language screen, choosing a language, asking for device
 * credentials, and opening an email chooser. Each instance holds one fixed pairing of target and
 * type, so a single class serves many views.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import app.HomeClickListener;
import app.callback.AccountItem;

import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.LanguageActivity;
import cashbook.cashbook.MainActivity;
import cashbook.cashbook.PinPassword;
import cashbook.cashbook.QuestionsActivity;

import java.util.List;

/** Click listener whose action on {@link #target} is chosen by {@link #type}. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values 0 to 8 each have a case, and any other value does
     * nothing because the switch has no default.
     */
    public final int type;

    /**
     * Its runtime class must match what the case for type expects (for example ItemViewHolder2 for
     * 0, AlertDialog for 4), or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns, so no case falls through into the next.
        switch (this.type) {
            case 0:
                ItemViewHolder2 accountsViewHolder = (ItemViewHolder2) this.target;
                AccountItem accountItem = accountsViewHolder.accountsAdapter.listener;
                // With no AccountItem listener attached to the adapter, the click is ignored and
                // no menu appears.
                if (accountItem != null) {
                    int absoluteAdapterPosition = accountsViewHolder.getAbsoluteAdapterPosition();
                    AccountsActivity accountsActivity = (AccountsActivity) accountItem.activity;
                    // The total is read again before the menu is built, so the menu actions work
                    // with the current count instead of a stale one.
                    accountsActivity.total = accountsActivity.cashViewModel.totalCount();
                    PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(accountsActivity, R.style.MyPopupMenu), view);
                    popupMenu.getMenuInflater().inflate(R.menu.account_popup_menu, popupMenu.getMenu());
                    // An account whose count is below 2 (for example 0 or 1) gets the menu without
                    // the record item; a count of 2 or more leaves it visible.
                    if (accountItem.count < 2) {
                        popupMenu.getMenu().findItem(R.id.menu_record).setVisible(false);
                    }
                    // The position is read at click time and handed to AccountMenuListener, so the
                    // menu choice acts on the row that was tapped even if the list shifts later.
                    popupMenu.setOnMenuItemClickListener(new AccountMenuListener(accountItem, absoluteAdapterPosition));
                    popupMenu.show();
                    return;
                }
                return;
            case 1:
                RowViewHolder rowViewHolder = (RowViewHolder) this.target;
                // RecyclerView reports -1 when the holder has no adapter position, for example
                // while its item is being removed; the click is then dropped instead of sending a
                // bad index to the listener.
                if (!(rowViewHolder.adapter.payload == null || rowViewHolder.getAbsoluteAdapterPosition() == -1)) {
                    ((HomeClickListener) rowViewHolder.adapter.payload).onItemClick(rowViewHolder.getAbsoluteAdapterPosition(), view);
                    return;
                }
                return;
            case 2:
                TransactionViewHolder3 transactionViewHolder3 = (TransactionViewHolder3) this.target;
                if (!(transactionViewHolder3.adapter.payload == null || transactionViewHolder3.getAbsoluteAdapterPosition() == -1)) {
                    ((HomeClickListener) transactionViewHolder3.adapter.payload).onItemClick(transactionViewHolder3.getAbsoluteAdapterPosition(), view);
                    return;
                }
                return;
            case 3:
                CashBookActivity cashBookActivity = (CashBookActivity) this.target;
                List names = cashBookActivity.balanceViewModel.accountNames();
                // When the view model returns no name list the dialog is not shown at all.
                if (names != null) {
                    // The same items array is passed to the adapter and to
                    // AdapterItemClickListener, so both see identical entries at identical
                    // positions.
                    String[] items = (String[]) names.toArray(new String[names.size()]);
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(cashBookActivity, R.layout.dropdown_text_item, items);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    View dialogView = cashBookActivity.getLayoutInflater().inflate(R.layout.select_account_dialog, (ViewGroup) null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cashBookActivity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                    alertDialogBuilder.setView(dialogView);
                    alertDialogBuilder.setCancelable(true);
                    ListView listView = (ListView) dialogView.findViewById(R.id.items_list);
                    TextView textView = (TextView) dialogView.findViewById(R.id.account_dialog_add);
                    TextView textView2 = (TextView) dialogView.findViewById(R.id.account_dialog_manage);
                    // The dialog is shown before the listeners are attached because they need the
                    // AlertDialog instance that show() returns in order to close it.
                    AlertDialog dialog = alertDialogBuilder.show();
                    listView.setAdapter(arrayAdapter);
                    textView.setOnClickListener(new ActionDialogListener(cashBookActivity, dialog, 0));
                    textView2.setOnClickListener(new ActionDialogListener(cashBookActivity, dialog, 1));
                    // The search field's text watcher uses the same adapter the list shows, so
                    // typing changes what the list displays.
                    listView.setOnItemClickListener(new AdapterItemClickListener(cashBookActivity, names, arrayAdapter, items, dialog, 0));
                    ((EditText) dialogView.findViewById(R.id.search_input)).addTextChangedListener(new SearchTextWatcher(arrayAdapter, 1));
                    return;
                }
                return;
            // Closes the dialog given as target.
            case 4:
                ((AlertDialog) this.target).dismiss();
                return;
            case 5:
                LanguageActivity languageActivity = (LanguageActivity) this.target;
                languageActivity.startActivity(new Intent(languageActivity, MainActivity.class));
                // Finishing after startActivity takes the language screen off the back stack, so
                // Back from MainActivity does not return to it.
                languageActivity.finish();
                return;
            case 6:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) this.target;
                if (!(languageViewHolder.adapter.listener == null || languageViewHolder.getAbsoluteAdapterPosition() == -1)) {
                    LanguageAdapter adapter = languageViewHolder.adapter;
                    // The listener runs before selectedPosition changes, so during the callback
                    // the adapter still holds the previous selection.
                    adapter.listener.onItemSelected(languageViewHolder.getAbsoluteAdapterPosition(), view);
                    adapter.selectedPosition = languageViewHolder.getAbsoluteAdapterPosition();
                    // Rebinds every row, so both the old and the new selected rows redraw with the
                    // new selectedPosition.
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            // Asks PinPassword to prompt for the device's lock screen credential.
            case 7:
                int initialValue = PinPassword.INITIAL_VALUE;
                ((PinPassword) this.target).requestDeviceCredential();
                return;
            case 8:
                // SENDTO with mailto: data resolves only to email apps; the recipient array holds
                // one address and the subject is the app name.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                QuestionsActivity questionsActivity = (QuestionsActivity) this.target;
                intent.putExtra("android.intent.extra.SUBJECT", questionsActivity.getResources().getString(R.string.app_name));
                intent.setData(Uri.parse("mailto:"));
                questionsActivity.startActivity(Intent.createChooser(intent, questionsActivity.getResources().getString(R.string.send_email)));
                return;
        }
    }
}
