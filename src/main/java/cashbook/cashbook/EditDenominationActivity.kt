/*
 * Lists the stored denominations for the saved country code and lets the user add new ones through
 * a numeric input dialog. onCreate sets up the window, toolbar and back handling, then calls
 * loadDenominations. That method runs query mode 0 on the shared I/O executor and blocks for the
 * result before building the DenominationAdapter. Both Back and Up set RESULT_OK with an empty
 * Intent, so the launching screen receives a result on every exit. The add dialog hands its
 * EditText to DialogActionListener with mode 4.
 */
package cashbook.cashbook

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.cashbook.ui.TransactionQueryCallable
import app.cashbook.ui.CashBookViewModel
import app.cashbook.ui.DenominationAdapter
import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.DialogDismissClickListener
import app.cashbook.ui.DialogActionListener
import app.cashbook.ui.DenominationEntry

import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.ExecutionException

class EditDenominationActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var viewModel: CashBookViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var denominationAdapter: DenominationAdapter
    /**
     * The same list handed to the adapter. It is null when the query was interrupted or failed.
     */
    @JvmField var denominations: List<DenominationEntry>? = null
    /**
     * Read from the "countryNameCode" preference with "0" as the fallback, the same key the
     * calculator screen reads.
     */
    @JvmField var countryCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_denomination)

        // Keeps the display on while this screen is visible.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        this.window.setBackgroundDrawable(null)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val mainLayout = findViewById<View>(R.id.rootLayout2)
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, CashBookCallbacks(11))

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        // Back always returns RESULT_OK, matching the home branch in onOptionsItemSelected.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_OK, Intent())
                finish()
            }
        })

        // Initialize ViewModel
        viewModel = ViewModelProvider(this)[CashBookViewModel::class.java]
        countryCode =
            getSharedPreferences("countryNameCode", MODE_PRIVATE).getString("countryNameCode", "0")

        recyclerView = findViewById(R.id.recyclerView2)

        // Load denominations
        loadDenominations()
    }

    /**
     * Blocks the calling thread on future.get until the query returns. On interruption or failure
     * the adapter is still created, with a null list. Each call replaces the adapter with a new
     * one.
     */
    fun loadDenominations() {
        val future = CashBookRoomDatabase.ioExecutor.submit(
            TransactionQueryCallable(viewModel.repository, countryCode, 0)
        )
        var list: List<DenominationEntry>?
        try {
            // The cast is unchecked, so element types are not verified here. A wrong element type
            // would only surface when the adapter reads an item.
            @Suppress("UNCHECKED_CAST")
            list = future.get() as List<DenominationEntry>?
        } catch (e: InterruptedException) {
            e.printStackTrace()
            list = null
        } catch (e: ExecutionException) {
            e.printStackTrace()
            list = null
        }
        denominations = list
        denominationAdapter = DenominationAdapter(this, list, viewModel)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = denominationAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Up finishes with RESULT_OK directly rather than relying on default parent navigation.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_OK, Intent())
            finish()
            return true
        }
        if (id == R.id.addDenomination) {
            val editText = EditText(
                ContextThemeWrapper(
                    this@EditDenominationActivity,
                    R.style.FullScreenDialogStyle
                )
            )
            editText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Default-locale decimal separator. It is used only for the keypad choice below.
            val dfs = DecimalFormatSymbols.getInstance()
            val decimalSeparator = dfs.decimalSeparator
            // Accepts digits plus both '.' and ',' in every locale, so the EditText does not
            // enforce which separator the entry uses.
            val digitsKeyListener = DigitsKeyListener.getInstance(
                "0123456789" +
                        ".,"
            )
            editText.keyListener = digitsKeyListener
            editText.requestFocus()

            val manufacturer = Build.MANUFACTURER
            // The manufacturer match ignores case through lowercase. Devices from other makers
            // keep the decimal input type set above.
            if (manufacturer.lowercase(Locale.getDefault()) == "samsung" || manufacturer.lowercase(
                    Locale.getDefault()
                ) == "lge"
            ) {
                // Phone keypad when the decimal separator is a comma
                if (Character.compare(decimalSeparator, ',') == 0) {
                    editText.inputType = InputType.TYPE_CLASS_PHONE
                }
            }


            editText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_color
                )
            )
            // The dialog is cancelable, so Back or an outside tap closes it without adding
            // anything. Cancel uses DialogDismissClickListener with mode 19.
            val materialAlertDialogBuilder =
                MaterialAlertDialogBuilder(this, R.style.FullScreenDialogStyle)
                    .setTitle(resources.getString(R.string.addNote))
                    .setView(editText).setCancelable(true).setPositiveButton(
                        resources.getString(R.string.ok), DialogActionListener(
                            this, editText, 4
                        )
                    )
                    .setNegativeButton(
                        resources.getString(R.string.cancel),
                        DialogDismissClickListener(19)
                    )

            materialAlertDialogBuilder.show()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }
}
