/*
 * Handles taps on a quantity field's plus and minus buttons. Mode 0 adds one to the number in the
 * holder's countEdit and treats an empty field as 0. Any other mode subtracts one, but only when
 * the field is neither empty nor "0".
 */
package app.cashbook.ui;

import android.view.View;

public final class AmountStepperListener implements View.OnClickListener {

    public AmountStepperListener(CurrencyNoteViewHolder holder, int mode) {
        this.mode = mode;
        this.quantityHolder = holder;
    }

    @Override
    public final void onClick(View v) {
        CurrencyNoteViewHolder holder;
        switch (mode) {
            case 0:
                holder = quantityHolder;
                String text = holder.countEdit.getText().toString();
                if (!text.isEmpty()) {
                    int i = Integer.parseInt(text) + 1;
                    holder.countEdit.setText("" + i);
                } else {
                    holder.countEdit.setText(new StringBuilder("").append(1).toString());
                }
                break;

            default:
                holder = quantityHolder;
                String current = holder.countEdit.getText().toString();
                // The count stops at zero: "1" becomes "0", and a further tap leaves "0" as it is.
                if (!current.isEmpty() && !current.equals("0")) {
                    int j = Integer.parseInt(current) - 1;
                    holder.countEdit.setText("" + j);
                }
                break;
        }

    }

    public final CurrencyNoteViewHolder quantityHolder;

    public final int mode;
}
