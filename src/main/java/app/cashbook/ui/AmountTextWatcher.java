/*
 * Watches a currency note row's count field and keeps the row and the calculator totals in step
 * with it. onTextChanged raises the adapter's shared selected flag. afterTextChanged acts only
 * while that flag is up: it lowers the flag, multiplies the count by the note's rate and writes
 * the value to the row. It then stores the count and total in the CurrencyNotesDetail, clears the
 * activity's summary and calls updateTotals. Text that is not a whole number zeroes the row
 * instead.
 */
package app.cashbook.ui;

import android.text.Editable;
import android.text.TextWatcher;

import util.AmountFormatter;

import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.CurrencyNotesDetail;

public final class AmountTextWatcher implements TextWatcher {

    public AmountTextWatcher(CurrencyNotesAdapter adapter, double rate, CurrencyNoteViewHolder holder, CurrencyNotesDetail cng, int adapterPosition) {
        this.owner = adapter;
        this.rate = rate;
        this.holder = holder;
        this.notes = cng;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int count;
        handled: {
            CurrencyNotesDetail cng = this.notes;
            CurrencyNoteViewHolder holder = this.holder;
            CurrencyNotesAdapter adapter = this.owner;

            // The selected flag lives on the adapter, so the watchers of all rows share it; it is
            // lowered before any of the work below.
            if (adapter.selected) {
                adapter.selected = false;

                double totalValue;
                try {
                    // Worked example: rate 50 and text "3" give 150.0. AmountFormatter.formatRate
                    // formats it for valueText, and cng.total keeps the unformatted value.
                    totalValue = rate * Double.parseDouble(s.toString());
                    int index = 0;
                    String formatted = AmountFormatter.formatRate(totalValue, adapter.context);

                    holder.valueText.setText(formatted);
                    cng.total = totalValue;

                    // The loop body runs for each index from 0 up to the holder's absolute
                    // position. For position 2 it runs three times, and each pass stores the
                    // count, clears activity.summary and calls updateTotals. The pass at the
                    // position itself leaves the whole block.
                    while (index <= holder.getAbsoluteAdapterPosition()) {
                        if (index != holder.getAbsoluteAdapterPosition()) {
                            count = Integer.parseInt(s.toString());
                            if (s.toString().isEmpty()) {
                                count = 0;
                            }

                            cng.count = count;
                            CashCalculatorActivity activity = adapter.callbacks.activity;
                            activity.summary = "";
                            activity.updateTotals();
                            ++index;
                        } else {
                            count = Integer.parseInt(s.toString());
                            if (s.toString().isEmpty()) {
                                count = 0;
                            }

                            cng.count = count;
                            adapter.callbacks.activity.summary = "";
                            adapter.callbacks.activity.updateTotals();
                            break handled;
                        }
                    }
                } catch (NumberFormatException e) {
                    // Reached for empty or non-numeric text and also for decimals. "3.5" passes
                    // parseDouble, so valueText is set first, but parseInt then throws and this
                    // branch clears valueText and zeroes both count and total.
                    holder.valueText.setText("");
                    count = 0;

                    while (count <= holder.getAbsoluteAdapterPosition()) {
                        if (count != holder.getAbsoluteAdapterPosition()) {
                            ++count;
                        } else {
                            holder.getAbsoluteAdapterPosition();
                            break;
                        }
                    }

                    cng.count = 0;
                    cng.total = 0.0;
                    adapter.callbacks.activity.summary = "";
                    adapter.callbacks.activity.updateTotals();
                }
            }
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs on every text change, including changes made by setText, so the next
        // afterTextChanged call does its work.
        owner.selected = true;
    }

    /**
     * notes receives the row's count and total; rate is multiplied by the count to give that
     * total.
     */
    public final CurrencyNotesDetail notes;
    public final CurrencyNoteViewHolder holder;
    public final CurrencyNotesAdapter owner;
    public final double rate;
}
