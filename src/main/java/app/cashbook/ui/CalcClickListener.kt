/*
 * Runs the amount calculator on EditActivity as one listener class whose action code picks what a
 * click does. Code 7 builds the calculator bottom sheet and attaches new instances with codes 0 to
 * 5 to its backspace, digit, operator, dot, comma and clear keys. Those keys edit amountInput and
 * share three activity flags. canCalculate allows an operator, dot or comma next, pendingUpdate
 * marks a dot already typed in the current number, and hasError makes the next digit replace the
 * text. Code 6 lists account names in a searchable dialog, and any other code starts speech
 * recognition.
 */
package app.cashbook.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import cashbook.cashbook.EditActivity
import cashbook.cashbook.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale
import androidx.lifecycle.ViewModelProvider
import util.AmountFormatter

class CalcClickListener(private val activity: EditActivity, private val action: Int) :
    View.OnClickListener {
    @SuppressLint("InflateParams")
    override fun onClick(v: View) {
        val a = activity
        when (action) {
            // Backspace removes one character and then recalculates through updateResult. If the
            // text becomes empty, the result view is blanked and resultText is reset to zero as
            // formatted by AmountFormatter.
            0 -> {
                val str = a.amountInput.text.toString()
                if (str.isNotEmpty()) {
                    val newstr = str.dropLast(1)
                    a.amountInput.setText(newstr)
                    a.canCalculate = true
                    if (newstr.isNotEmpty()) {
                        val end = newstr.substring(newstr.length - 1)
                        // If the new last character is an operator, it is dropped too, because
                        // endEdit is the original text minus two characters: 12+3 becomes 12+ and
                        // then 12.
                        if (listOf("+", "-", "/", "*").contains(end)) {
                            val endEdit = str.substring(0, newstr.length - 1)
                            a.amountInput.setText(endEdit)
                        }
                        EditActivity.updateResult(a)
                        // Removing a dot clears pendingUpdate so a dot can be typed again in that
                        // number.
                        if (str.endsWith(".")) a.pendingUpdate = false
                    } else {
                        a.resultView?.text = ""
                        a.resultText = AmountFormatter.format(0.0, a)
                    }
                }
            }
            1 -> {
                val btn = v as Button
                // After an error, the digit replaces the whole text instead of being appended, and
                // no recalculation runs for that press.
                if (a.hasError) {
                    a.amountInput.setText(btn.text)
                    a.hasError = false
                } else {
                    a.amountInput.append(btn.text)
                    a.canCalculate = true
                    EditActivity.updateResult(a)
                }
                a.canCalculate = true
            }
            2 -> {
                // An operator is accepted only right after a digit, which blocks two operators in
                // a row. It also ends the current number, so a new dot is allowed.
                if (a.canCalculate && !a.hasError) {
                    val operator = v as Button
                    a.amountInput.append(operator.text)
                    a.canCalculate = false
                    a.pendingUpdate = false
                }
            }
            3 -> {
                // A dot needs a preceding digit and no earlier dot in the number. pendingUpdate
                // stays true until an operator, clear, or removing that dot resets it.
                if (a.canCalculate && !a.hasError && !a.pendingUpdate) {
                    a.amountInput.append(".")
                    a.canCalculate = false
                    a.pendingUpdate = true
                }
            }
            4 -> {
                // The comma uses the same guards as the dot but leaves pendingUpdate unchanged.
                if (a.canCalculate && !a.hasError && !a.pendingUpdate) {
                    a.amountInput.append(",")
                    a.canCalculate = false
                }
            }
            5 -> {
                a.amountInput.setText("")
                a.canCalculate = false
                a.hasError = false
                a.pendingUpdate = false
            }
            6 -> {
                // Nothing is shown when accountNames returns null or an empty list. The search
                // field filters the same adapter the list shows, and the alert is created first so
                // the item listener can be given it.
                val entryVM = ViewModelProvider(a)[EntryViewModel::class.java]
                val statsString = entryVM.accountNames()
                if (!statsString.isNullOrEmpty()) {
                    val adapter = ArrayAdapter(a, R.layout.spinner_layout, statsString)
                    val dialogView = a.layoutInflater.inflate(R.layout.bottom_sheet_log, null)
                    val modelList = dialogView.findViewById<ListView>(R.id.backupList)
                    val input = dialogView.findViewById<EditText>(R.id.titleCashbook)
                    modelList.adapter = adapter
                    val dialogBuilder = MaterialAlertDialogBuilder(a, R.style.ThemeOverlay_App_MaterialAlertDialog)
                    dialogBuilder.setTitle(a.resources.getString(R.string.copy_content))
                    dialogBuilder.setView(dialogView)
                    dialogBuilder.setCancelable(true)
                    dialogBuilder.setNegativeButton(a.resources.getString(R.string.cancel), DialogDismissClickListener(10))
                    val alert = dialogBuilder.create()
                    modelList.onItemClickListener = SpinnerItemClickListener(a, adapter, alert, 1)
                    input.addTextChangedListener(SearchTextWatcher(adapter, 3))
                    alert.show()
                }
            }
            7 -> {
                val content = a.layoutInflater.inflate(R.layout.content_cash_entry, null)
                val bottomSheetDialog = BottomSheetDialog(a, R.style.BottomSheetDialog)
                bottomSheetDialog.setContentView(content)
                bottomSheetDialog.setCancelable(true)
                // The frame is looked up after setContentView places the content in the sheet; the
                // non-null assertion throws if it is not found.
                val model = BottomSheetBehavior.from(bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!)
                // 400 dp is converted to pixels, so at density 2.0 the peek height is 800 px.
                val initialHeightInPx = (400 * a.resources.displayMetrics.density).toInt()
                model.peekHeight = initialHeightInPx
                model.addBottomSheetCallback(BottomSheetStateCallback(bottomSheetDialog, model))
                LayoutInflater.from(a)
                a.amountInput = content.findViewById(R.id.amountInput)
                val backspaceButton = content.findViewById<ImageButton>(R.id.backspaceButton)
                a.resultView = content.findViewById(R.id.resultView)
                // Both flags start false, so a digit must come before any operator, dot or comma
                // is accepted.
                a.canCalculate = false
                a.pendingUpdate = false
                val buttonClick = CalcClickListener(a, 1)
                // All digit buttons share one instance with code 1, and all operator buttons share
                // one with code 2.
                for (button in a.buttonIds) content.findViewById<View>(button).setOnClickListener(buttonClick)
                val operatorClick = CalcClickListener(a, 2)
                for (operator in a.optionIds) content.findViewById<View>(operator).setOnClickListener(operatorClick)
                content.findViewById<View>(R.id.dotButton).setOnClickListener(CalcClickListener(a, 3))
                content.findViewById<View>(R.id.commaButton).setOnClickListener(CalcClickListener(a, 4))
                content.findViewById<View>(R.id.clearButton).setOnClickListener(CalcClickListener(a, 5))
                content.findViewById<TextView>(R.id.submit).setOnClickListener(CashEntryActionListener(a, bottomSheetDialog, 4))
                backspaceButton.setOnClickListener(CalcClickListener(a, 0))
                bottomSheetDialog.show()
            }
            else -> {
                // Uses the free-form language model in the device's default language tag. If no
                // recognizer activity exists, the exception is swallowed and the click does
                // nothing.
                val pdfIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                pdfIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                pdfIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
                try {
                    a.speechLauncher.launch(pdfIntent)
                } catch (_: ActivityNotFoundException) {
                }
            }
        }
    }
}
