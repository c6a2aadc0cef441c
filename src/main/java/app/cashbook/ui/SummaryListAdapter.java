/*
 * RecyclerView adapter with four row kinds, chosen by the constructor. Modes 0 to 2 keep a
 * LayoutInflater in source and show a list supplied later through setItems. Mode 0 shows
 * per-period cash in, cash out and balance rows; mode 1 shows data-bound detail rows; mode 2 shows
 * data-bound total rows coloured by balance. Mode 3 keeps a fixed ArrayList of entries in source,
 * ignores items, and gives each row a delete button. getItemCount, onCreateViewHolder and
 * onBindViewHolder all branch on the same mode, so each holder is bound by the branch that created
 * it.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DetailBinding;
import app.ui.binding.ItemBinding;
import app.ui.binding.ReportBinding;

import cashbook.cashbook.AccountSummaryActivity;
import cashbook.cashbook.SummaryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.AmountFormatter;
import util.BindingAdapters;

public final class SummaryListAdapter extends RecyclerView.Adapter {
   public final int mode;
   /**
    * A LayoutInflater in modes 0 to 2, or the entry ArrayList in mode 3.
    */
   public final Object source;
   /**
    * Null until setItems is called; until then modes 0 to 2 report zero rows.
    */
   public Object items;

   public SummaryListAdapter(AccountSummaryActivity activity) {
      this.mode = 0;
      this.source = LayoutInflater.from(activity);
   }

   public SummaryListAdapter(Context context) {
      this.mode = 1;
      this.source = LayoutInflater.from(context);
   }

   public SummaryListAdapter(SummaryActivity activity) {
      this.mode = 2;
      this.source = LayoutInflater.from(activity);
   }

   /**
    * The list reference is kept as given, so entries added to it later appear only after the
    * adapter is notified.
    */
   public SummaryListAdapter(ArrayList entries) {
      this.mode = 3;
      this.source = entries;
   }

   private void bindTotalRow(RecyclerView.ViewHolder viewHolder, int position) {
      ItemViewHolder holder = (ItemViewHolder) viewHolder;
      List list = (List) this.items;
      if (list != null) {
         Summary summary = (Summary) list.get(position);
         // Assigning the variable, then raising dirty flag bit 1 under the binding's lock and
         // calling notifyChange and requestRebind, makes the layout pick up the new summary on its
         // next rebind.
         ReportBinding binding = (ReportBinding) holder.binding;
         binding.summary = summary;
         synchronized (binding) {
            binding.mDirtyFlags |= 1L;
         }
         binding.notifyChange();
         binding.requestRebind();
         Context context = holder.binding.nameView.getContext();
         // A positive balance is green and a negative one red; for example, 120.5 is green and -3
         // is red.
         double balance = summary.balance;
         // A zero balance takes the same neutral colour as mode 0 rows.
         if (balance > 0.0) {
            holder.binding.balanceView.setTextColor(ContextCompat.getColor(context, R.color.income_green));
         } else if (balance < 0.0) {
            holder.binding.balanceView.setTextColor(ContextCompat.getColor(context, R.color.expense_red));
         } else {
            holder.binding.balanceView.setTextColor(ContextCompat.getColor(context, R.color.neutral_balance));
         }

         // Column labels follow the income/expense or payable/receivable preference
         String labelMode = context.getSharedPreferences("inexOrPaRe", 0).getString("inexOrPaRe", "paRe");
         if (labelMode != null) {
            String firstLabel;
            String secondLabel;
            if (labelMode.equals("paRe")) {
               firstLabel = context.getResources().getString(R.string.total_received);
               secondLabel = context.getResources().getString(R.string.total_paid);
               holder.binding.firstLabel.setText(firstLabel);
               holder.binding.secondLabel.setText(secondLabel);
            } else {
               firstLabel = context.getResources().getString(R.string.total_in);
               secondLabel = context.getResources().getString(R.string.total_out);
               holder.binding.firstLabel.setText(firstLabel);
               holder.binding.secondLabel.setText(secondLabel);
            }
         }
      }
   }

   @Override
   public final int getItemCount() {
      // Modes 0 to 2 count items and return 0 while it is null; mode 3 counts the fixed entries
      // instead.
      int currentMode = this.mode;
      int count = 0;
      List list;
      if (currentMode != 0) {
         if (currentMode != 1) {
            if (currentMode != 2) {
               ArrayList entries = (ArrayList) this.source;
               return entries.size();
            } else {
               list = (List) this.items;
               if (list != null) {
                  count = list.size();
               }

               return count;
            }
         } else {
            list = (List) this.items;
            if (list != null) {
               count = list.size();
            }

            return count;
         }
      } else {
         list = (List) this.items;
         if (list != null) {
            count = list.size();
         }

         return count;
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      int currentMode = this.mode;
      if (currentMode != 0) {
         if (currentMode != 1) {
            if (currentMode != 2) {
               TransactionViewHolder2 holder = (TransactionViewHolder2) viewHolder;
               // The text joins quantity, unit, rate and amount with " @ " and " = ", so 2 kg at
               // 50 reads like "2 kg @ 50 = 100", with each number formatted by AmountFormatter.
               EntryRow row = (EntryRow) ((ArrayList) this.source).get(position);
               holder.titleView.setText(row.title);
               Context context = holder.titleView.getContext();
               String rateText = AmountFormatter.formatRate(row.rate, context);
               String amountText = AmountFormatter.format(row.amount, context);
               StringBuilder builder = new StringBuilder(AmountFormatter.formatAmountPlain(row.quantity, context)).append(" ");
               AppUtils.INSTANCE.appendAll(builder, row.unit, " @ ", rateText, " = ");
               builder.append(amountText);
               String text = builder.toString();
               holder.amountView.setText(text);
               // A new listener, tied to this adapter and the holder, is made on each bind and
               // replaces the one left on the recycled button.
               ItemDeleteClickListener listener =
                     new ItemDeleteClickListener(2, this, holder);
               holder.deleteButton.setOnClickListener(listener);
            } else {
               this.bindTotalRow(viewHolder, position);
            }
         } else {
            SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
            List list = (List) this.items;
            if (list != null) {
               // When items is null, the recycled row keeps its previous binding.
               CategoryTotal accountCount = (CategoryTotal) list.get(position);
               DetailBinding binding = holder.binding;
               binding.data = accountCount;
               synchronized (binding) {
                  binding.mDirtyFlags |= 1L;
               }
               binding.notifyChange();
               binding.requestRebind();
            }
         }
      } else {
         SummaryViewHolder holder = (SummaryViewHolder) viewHolder;
         List list = (List) this.items;
         if (list != null) {
            // A null element leaves the row unchanged, old texts included.
            Amounts summary = (Amounts) list.get(position);
            if (summary != null) {
               // amount is read as cash in and balance as cash out, and the local balance is their
               // difference; 500 in and 200 out give 300, shown green.
               double cashIn = summary.amount;
               double cashOut = summary.balance;
               double balance = cashIn - cashOut;
               Context context = holder.nameView.getContext();
               if (balance > 0.0) {
                  holder.noteView.setTextColor(ContextCompat.getColor(context, R.color.income_green));
               } else if (balance < 0.0) {
                  holder.noteView.setTextColor(ContextCompat.getColor(context, R.color.expense_red));
               } else {
                  holder.noteView.setTextColor(ContextCompat.getColor(context, R.color.neutral_balance));
               }

               String cashInText = AmountFormatter.format(cashIn, context);
               String cashOutText = AmountFormatter.format(cashOut, context);
               String balanceText = AmountFormatter.format(balance, context);
               // timestamp is used as epoch milliseconds.
               Date date = new Date(summary.timestamp);
               // The default "all" shows the year alone, "yearly" shows month and year, and any
               // other value passes a yyyy-MM-dd string to BindingAdapters.formatDate.
               String period = context.getSharedPreferences("summaryPeriod", 0).getString("summaryPeriod", "all");
               String label;
               if (period.equals("yearly")) {
                  label = (new SimpleDateFormat("MMM yyyy", Locale.getDefault())).format(date);
               } else if (period.equals("all")) {
                  label = (new SimpleDateFormat("yyyy", Locale.getDefault())).format(date);
               } else {
                  label = BindingAdapters.formatDate(context,
                        (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(date));
               }

               // The holder names differ from what they show: nameView gets the period label,
               // dateView cash in, amountView cash out and noteView the balance.
               holder.nameView.setText(label);
               holder.dateView.setText(cashInText);
               holder.amountView.setText(cashOutText);
               holder.noteView.setText(balanceText);
            }
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      RecyclerView.ViewHolder holder;
      // Each case builds the holder type that onBindViewHolder casts to for the same mode.
      switch (this.mode) {
         case 0: {
            View view = ((LayoutInflater) this.source).inflate(R.layout.summary_row, group, false);
            SummaryViewHolder summaryHolder = new SummaryViewHolder(view);
            summaryHolder.nameView = (TextView) view.findViewById(R.id.title_label);
            summaryHolder.dateView = (TextView) view.findViewById(R.id.summary_row_date);
            summaryHolder.amountView = (TextView) view.findViewById(R.id.summary_row_amount);
            summaryHolder.noteView = (TextView) view.findViewById(R.id.summary_row_note);
            holder = summaryHolder;
            break;
         }
         case 1: {
            DetailBinding binding = DataBindingUtil.inflate((LayoutInflater) this.source, R.layout.name_trans_single, group, false);
            SettingsViewHolder settingsHolder = new SettingsViewHolder(binding.getRoot());
            settingsHolder.binding = binding;
            holder = settingsHolder;
            break;
         }
         case 2: {
            ItemBinding binding = DataBindingUtil.inflate((LayoutInflater) this.source, R.layout.summary_single, group, false);
            ItemViewHolder itemHolder = new ItemViewHolder(binding.getRoot());
            itemHolder.binding = binding;
            holder = itemHolder;
            break;
         }
         default: {
            // Inflates from the parent's context because in mode 3 source holds the entry list,
            // not an inflater.
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_entry_row, group, false);
            TransactionViewHolder2 entryHolder = new TransactionViewHolder2(view);
            entryHolder.titleView = (TextView) view.findViewById(R.id.entry_row_title);
            entryHolder.amountView = (TextView) view.findViewById(R.id.entry_row_amount);
            entryHolder.deleteButton = (ImageButton) view.findViewById(R.id.entry_row_delete);
            holder = entryHolder;
            break;
         }
      }

      return holder;
   }

   /**
    * Replaces the reference and redraws every row, with no item diffing.
    */
   public void setItems(List items) {
      this.items = items;
      this.notifyDataSetChanged();
   }
}
