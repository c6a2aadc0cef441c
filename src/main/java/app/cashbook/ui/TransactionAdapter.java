/*
 * RecyclerView adapter shared by five screens. Its kind is fixed by the constructor that was
 * called, and every callback uses it to pick the layout, view holder and binding. items is a raw
 * list whose element type depends on kind: ListRow objects (TimestampItem headers and
 * TransactionListItem rows) for all accounts, Amounts for the calendar, CashbookEntry for the
 * plain-context and recycle-bin lists, and AccountRecord for the notebook. Callers replace the
 * whole list through setItems or by assigning items and refreshing. A null list shows zero rows.
 */
package app.cashbook.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CheckRowBinding;
import app.ui.binding.ItemBaseBinding;
import app.ui.binding.ItemTransactionBinding;
import app.ui.binding.LabelBinding;
import app.ui.binding.SummaryBaseBinding;

import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.CalendarActivity;
import cashbook.cashbook.NoteBookActivity;
import cashbook.cashbook.R;
import cashbook.cashbook.RecyclerBinActivity;

import util.AmountFormatter;
import util.BindingAdapters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TransactionAdapter extends RecyclerView.Adapter {
    // Screen served: 0 all accounts, 1 calendar, 2 plain context, 3 notebook, 4 recycle bin
    public final int kind;
    public final LayoutInflater inflater;
    /**
     * The element type must match kind, because a wrong type fails with ClassCastException when a
     * row is bound.
     */
    public List items;
    public Object payload;

    public TransactionAdapter(AllAccountTransactionActivity activity) {
        this.kind = 0;
        this.inflater = LayoutInflater.from(activity);
    }

    public TransactionAdapter(CalendarActivity activity) {
        this.kind = 1;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Java picks overloads by the argument's static type, so an activity passed as a plain Context
     * also gets kind 2.
     */
    public TransactionAdapter(Context context) {
        this.kind = 2;
        this.inflater = LayoutInflater.from(context);
    }

    public TransactionAdapter(NoteBookActivity activity) {
        this.kind = 3;
        this.inflater = LayoutInflater.from(activity);
    }

    public TransactionAdapter(RecyclerBinActivity activity) {
        this.kind = 4;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * No diff is computed; every visible row is rebound.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int dataType) {
        // Every kind except 0 inflates a single layout and ignores dataType.
        switch (kind) {
            case 0:
                // dataType comes from getItemViewType. For kind 0, type 0 is a date header, and
                // every other type is a transaction row.
                if (dataType == 0) {
                    LabelBinding labelBinding =
                            (LabelBinding) DataBindingUtil.inflate(inflater, R.layout.entry_list_date_header, parentView, false);
                    SimpleViewHolder holder = new SimpleViewHolder(labelBinding.getRoot());
                    // The binding is kept on the holder so that onBindViewHolder can set the label
                    // text directly.
                    holder.binding = labelBinding;
                    return holder;
                }
                ItemBaseBinding itemBinding =
                        (ItemBaseBinding) DataBindingUtil.inflate(inflater, R.layout.all_account_trans_single, parentView, false);
                return new TransactionViewHolder(this, itemBinding);
            case 1:
                SummaryBaseBinding summaryBinding =
                        (SummaryBaseBinding) DataBindingUtil.inflate(inflater, R.layout.calendar_single, parentView, false);
                return new RowViewHolder(this, summaryBinding);
            case 2:
                ItemTransactionBinding transactionBinding =
                        (ItemTransactionBinding) DataBindingUtil.inflate(inflater, R.layout.calendar_trans_single, parentView, false);
                return new TransactionViewHolder3(this, transactionBinding);
            case 3:
                CheckRowBinding checkRowBinding =
                        (CheckRowBinding) DataBindingUtil.inflate(inflater, R.layout.notebook_single, parentView, false);
                return new TransactionViewHolder4(this, checkRowBinding);
            default:
                ItemBaseBinding noteBinding =
                        (ItemBaseBinding) DataBindingUtil.inflate(inflater, R.layout.all_account_trans_single, parentView, false);
                // The recycle bin reuses the all-accounts row layout but wraps it in
                // NoteViewHolder.
                return new NoteViewHolder(this, noteBinding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (kind) {
            case 0:
                // Only kind 0 asks its rows for a type. TimestampItem reports 0, which
                // onCreateViewHolder maps to the header layout.
                return ((ListRow) items.get(position)).itemType();
        }
        // Other kinds get RecyclerView's default type, which does no harm because their create
        // path ignores it.
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (kind) {
            case 0:
                // The row type is checked again here so that each item is cast to the class that
                // produced it.
                if (getItemViewType(position) == 0) {
                    TimestampItem timestampItem = (TimestampItem) items.get(position);
                    SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
                    String date =
                            BindingAdapters.formatDate(holder.binding.label.getContext(), timestampItem.timestamp);
                    holder.binding.label.setText(date);
                } else {
                    TransactionListItem listItem = (TransactionListItem) items.get(position);
                    CashbookEntry entry = listItem.transaction;
                    TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
                    // setItem hands the whole entry to the data-bound layout, while the amount
                    // text, its colour and the note marker are set by hand below.
                    holder.binding.setItem(entry);

                    ItemBaseBinding binding = holder.binding;
                    Context icon = binding.totalItem.getContext();
                    double amount = entry.amount;
                    double balance = entry.balance;
                    String total;
                    // A non-zero amount is shown in the debit colour. When amount is exactly 0.0,
                    // the balance is shown instead, in the credit colour. Example: amount 0.0 and
                    // balance 250.0 shows AmountFormatter's text for 250.0 in the credit colour.
                    if (amount != 0.0d) {
                        total = AmountFormatter.format(amount, icon);
                        binding.choiceItem.setTextColor(ContextCompat.getColor(icon, R.color.debit_color));
                    } else {
                        total = AmountFormatter.format(balance, icon);
                        binding.choiceItem.setTextColor(ContextCompat.getColor(icon, R.color.credit_color));
                    }
                    binding.choiceItem.setText(total);
                    // The marker is reset to GONE first because holders are recycled; without the
                    // reset, a row with no note could keep the marker of an earlier row.
                    binding.unitItem.setVisibility(View.GONE);
                    String note = entry.note;
                    // TextUtils.isEmpty also treats null as empty, so the marker appears for any
                    // note with at least one character.
                    if (note != null && !TextUtils.isEmpty(note)) {
                        binding.unitItem.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 1:
                RowViewHolder holder = (RowViewHolder) viewHolder;
                if (items != null) {
                    Amounts amounts = (Amounts) items.get(position);
                    holder.binding.setData(amounts);

                    long timestamp = amounts.timestamp;
                    // Only a non-zero timestamp updates the day label; zero skips the text update.
                    if (timestamp != 0L) {
                        final SimpleDateFormat sdf =
                                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Locale locale = Locale.getDefault();
                        String language = locale.getLanguage();
                        // When the default locale's language is hh, the process-wide default
                        // locale is switched to English before the day is formatted, which also
                        // affects later locale-dependent calls.
                        if (language.equals("hh")) {
                            locale = new Locale("en");
                            Locale.setDefault(locale);
                        }
                        Date date = new Date(timestamp);
                        // Pattern d gives the unpadded day of month in the default time zone; for
                        // example, a timestamp on the 5th shows 5 and one on the 17th shows 17.
                        SimpleDateFormat fmt2 = new SimpleDateFormat("d", Locale.getDefault());
                        String text = fmt2.format(date);
                        holder.binding.tv_subtitle.setText(text);
                    }
                }
                return;
            case 2:
                // Kinds 2 and 3 delegate to the helpers below, which do their own holder casts.
                bindItemRow(viewHolder, position);
                return;
            case 3:
                bindCheckRow(viewHolder, position);
                return;
            default:
                // Recycle-bin rows follow the same amount, colour and note-marker rules as kind 0
                // transaction rows, but the items are CashbookEntry objects directly rather than
                // wrapped in TransactionListItem.
                NoteViewHolder holder2 = (NoteViewHolder) viewHolder;
                if (items != null) {
                    CashbookEntry entry = (CashbookEntry) items.get(position);
                    holder2.binding.setItem(entry);
                    ItemBaseBinding binding = holder2.binding;
                    Context context = binding.totalItem.getContext();
                    double amount = entry.amount;
                    double balance = entry.balance;
                    String formattedAmount;
                    if (amount != 0.0d) {
                        formattedAmount = AmountFormatter.format(amount, context);
                        binding.choiceItem.setTextColor(ContextCompat.getColor(context, R.color.debit_color));
                    } else {
                        formattedAmount = AmountFormatter.format(balance, context);
                        binding.choiceItem.setTextColor(ContextCompat.getColor(context, R.color.credit_color));
                    }
                    binding.choiceItem.setText(formattedAmount);
                    binding.unitItem.setVisibility(View.GONE);
                    boolean empty = entry.note == null || TextUtils.isEmpty(entry.note);
                    if (!empty) {
                        binding.unitItem.setVisibility(View.VISIBLE);
                    }
                }
        }
    }

    @Override
    public final int getItemCount() {
        // Every kind treats a null list as empty; the branches differ only in form.
        switch (kind) {
            case 0:
                return items == null ? 0 : items.size();
            case 1:
                return items != null ? items.size() : 0;
            case 2:
                return items != null ? items.size() : 0;
            case 3:
                return items != null ? items.size() : 0;
            default:
                return items != null ? items.size() : 0;
        }
    }

    /**
     * Plain-context rows need only the data binding through setTransaction, with no views set by
     * hand.
     */
    private void bindItemRow(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder3 viewHolder = (TransactionViewHolder3) holder;
        if (items != null) {
            CashbookEntry entry = (CashbookEntry) items.get(position);
            viewHolder.binding.setTransaction(entry);
        }
    }

    private void bindCheckRow(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder4 viewHolder = (TransactionViewHolder4) holder;
        if (items != null) {
            AccountRecord expense = (AccountRecord) items.get(position);
            viewHolder.binding.setData(expense);

            Context context = viewHolder.binding.dateView.getContext();

            // The checkbox is set both ways, so a recycled holder does not keep an old check. Only
            // a description equal to completed ticks it, and description must not be null here.
            boolean equal2 = expense.description.equals("completed");
            if (equal2) {
                viewHolder.binding.checkBox.setChecked(true);
            } else {
                viewHolder.binding.checkBox.setChecked(false);
            }
        }
    }
}
