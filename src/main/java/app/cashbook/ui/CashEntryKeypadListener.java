/*
 * Handles every key of the cash-entry calculator keypad, and the mode chosen at construction picks
 * the action: delete, digit, operator, decimal point, comma, clear, opening the keypad sheet, or
 * voice input. All modes read and write shared state on the CashEntryActivity: the amountInput
 * text, amountEntered (an operand is open and may take an operator), amountInvalid (the next digit
 * replaces the text) and isPending (the current operand already has a decimal point). Mode 6
 * builds the bottom-sheet keypad and registers new instances of this class on its keys, and those
 * keys then edit the views it installs.
 */
package app.cashbook.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import util.AmountFormatter;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Locale;

public final class CashEntryKeypadListener implements View.OnClickListener{
    public final CashEntryActivity activity;
    /**
     * Selects the branch in onClick; 0 to 6 are the cases below, and any other value starts voice
     * input.
     */
    public final int mode;

    public CashEntryKeypadListener(CashEntryActivity activity, int mode){
        this.activity = activity;
        this.mode = mode;
    }



    @Override
    public void onClick(View v) {
        CashEntryActivity activity = this.activity;

        switch (mode) {

            case 0: {// delete last character
                String currentText = activity.amountInput.getText().toString();
                if (currentText.length() > 0) {

                    // Removes one character; for example "12+3" becomes "12+".
                    String result = StringsKt.dropLast(currentText, 1);

                    activity.amountInput.setText(result);
                    activity.amountEntered = true;
                    if (result.length() > 0) {
                        // Checks the new last character to see whether the deletion has left an
                        // operator at the end.
                        String input = result.substring(result.length() - 1);
                        String[] operators = {"+", "-", "/", "*"};
                        if (Arrays.asList(operators).contains(input)) {
                            // result is currentText minus one character, so this cut also drops
                            // the operator: "12+3" gives "12+", then currentText.substring(0, 2)
                            // gives "12".
                            result = currentText.substring(0, result.length() - 1);
                            activity.amountInput.setText(result);
                        }
                        CashEntryActivity.updateConvertedAmount(activity);
                        // isPending is cleared only when the deleted character was "."; other
                        // deletions leave it as it was.
                        if(currentText.endsWith(".")){
                            activity.isPending = false;
                        }
                    } else {
                        // When the text is empty, the result view is cleared and convertedText is
                        // reset to the formatted value of zero instead of keeping the last result.
                        activity.convertedView.setText("");
                        activity.convertedText = AmountFormatter.formatAmount(0.0, activity);
                    }
                }
                break;
            }


            case 1: {// input numbers
                Button button = (Button) v;
                // After an invalid amount, the digit starts a fresh entry instead of being
                // appended, and the converted amount is not recomputed on this path.
                if (activity.amountInvalid) {
                    activity.amountInput.setText(button.getText());
                    activity.amountInvalid = false;
                } else {
                    activity.amountInput.append(button.getText());
                    activity.amountEntered = true;
                    CashEntryActivity.updateConvertedAmount(activity);
                }
                // Both paths leave an open operand, which lets an operator or a decimal point come
                // next.
                activity.amountEntered = true;
                break;
            }


            case 2: {// input operators
                // An operator needs an open operand, so a leading operator, two operators in a
                // row, or one right after a decimal point is ignored.
                if (activity.amountEntered && !activity.amountInvalid) {
                    Button button = (Button) v;
                    activity.amountInput.append(button.getText());
                    // Closing the operand and clearing isPending lets the next operand take its
                    // own decimal point; after "1.5+" a "." is allowed again.
                    activity.amountEntered = false;
                    activity.isPending = false;
                }
                break;
            }

            case 3: {//decimal button
                // isPending allows one decimal point per operand; in "1.5" a second "." is ignored
                // until an operator is typed.
                if (activity.amountEntered && !activity.amountInvalid && !activity.isPending) {

                    activity.amountInput.append(".");
                    activity.amountEntered = false;
                    activity.isPending = true;
                }
                break;
            }

            case 4: {//comma button
                if (activity.amountEntered && !activity.amountInvalid && !activity.isPending) {

                    activity.amountInput.append(",");
                    // Unlike the decimal point, the comma does not set isPending, so a decimal
                    // point can still follow it in the same operand.
                    activity.amountEntered = false;
                }
                break;
            }

            case 5: {// ac button

                // Resets the text and all three flags, so the keypad acts as it does on a fresh
                // entry; the converted-amount view is not touched here.
                activity.amountInput.setText("");
                activity.amountEntered = false;
                activity.amountInvalid = false;
                activity.isPending = false;
                break;
            }

            case 6: {

                final View view1 = activity.getLayoutInflater().inflate(R.layout.cash_entry_input_view, null);
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
                bottomSheetDialog.setContentView(view1);
                bottomSheetDialog.setCancelable(true);


                LayoutInflater.from(activity);
                // design_bottom_sheet is the container that the Material library puts the content
                // into; its behavior controls the peek height.
                FrameLayout bottomSheetContainer = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
               BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer);


                int peekHeightInDp = 400;
                float density = activity.getResources().getDisplayMetrics().density;
                // Converts dp to pixels; at density 2.75, 400 dp gives 1100 px, and the cast
                // truncates any fraction.
                int peekHeightInPx = (int) (peekHeightInDp * density);
                bottomSheetBehavior.setPeekHeight(peekHeightInPx);

// Set the callback to handle state changes
                bottomSheetBehavior.addBottomSheetCallback(new BottomSheetStateCallback(bottomSheetDialog, bottomSheetBehavior));

                // From here on, every keypad listener edits the sheet's text views, because these
                // activity fields now point at them.
                activity.amountInput = view1.findViewById(R.id.calculator_numbers_textview);
                activity.convertedView = view1.findViewById(R.id.calculator_input_result_textview);
                ImageButton delButton = view1.findViewById(R.id.key_backspace);
                // The new sheet starts with no open operand, so operators and the decimal point
                // wait for a digit.
                activity.amountEntered = false;
                activity.isPending = false;

//input numbers
                CashEntryKeypadListener numberListener = new CashEntryKeypadListener(activity, 1);
                for (int id : activity.inputViewIds) {
                    view1.findViewById(id).setOnClickListener(numberListener);
                }

//input operators
                CashEntryKeypadListener operatorListener = new CashEntryKeypadListener(activity, 2);
                for (int id : activity.buttonIds) {
                    view1.findViewById(id).setOnClickListener(operatorListener);
                }

//input decimal
                view1.findViewById(R.id.key_dot).setOnClickListener(new CashEntryKeypadListener(activity, 3));


//input comma
                view1.findViewById(R.id.key_comma).setOnClickListener(new CashEntryKeypadListener(activity, 4));


//input ac
                view1.findViewById(R.id.key_clear).setOnClickListener(new CashEntryKeypadListener(activity, 5));

//input done
                view1.findViewById(R.id.save).setOnClickListener(new CashEntryActionListener(activity, bottomSheetDialog, 3));

//input del
                delButton.setOnClickListener(new CashEntryKeypadListener(activity, 0));


                // The dialog is shown only after all keys are wired.
                bottomSheetDialog.show();
                break;
            }

            default: {// voice input button
                // model = free_form
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Asks the platform recognizer for free-form speech in the device's default
                // locale.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

                // start speech input dialog
                try {
                    // The recognized text goes to the callback that the launcher was registered
                    // with; if no app can handle the intent, the exception is swallowed and the
                    // tap does nothing.
                    activity.pdfLauncher.launch(intent);

                } catch (ActivityNotFoundException ignored) {

                }

                break;
            }

        }
    }

}
