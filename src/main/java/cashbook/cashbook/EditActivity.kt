/*
 * Hosts the screen that adds a new cashbook entry or edits an existing one. onCreate inflates the
 * binding and reads display choices from several SharedPreferences files. When the launching
 * intent carries a "Class" extra, it loads the entry with the id in "mCurrentTransId" from
 * AccountsViewModel and fills the inputs, the date and time labels and the attachment preview.
 * Clicks, typing, pickers and activity results go to listener and callback objects that each
 * receive this activity and a numeric code. Attachments pass through launchers registered as
 * properties, with the chosen file kept in imagePath and the camera Uri in photoUri, while the
 * companion object evaluates the amount expression and prepares captured photos.
 */
package cashbook.cashbook

import android.support.v4.media.session.a_2
import app.cashbook.ui.CalcClickListener
import app.cashbook.ui.CashbookEntry
import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.DialogDismissClickListener
import app.cashbook.ui.EditDialogClickListener
import app.cashbook.ui.EditTabClickListener
import app.cashbook.ui.EntryRow
import app.cashbook.ui.MenuItemClickListener
import app.cashbook.ui.MultiTextWatcher
import app.cashbook.ui.PickerClickListener
import app.cashbook.ui.ResultCallback
import app.cashbook.ui.SpeechResultCallback2
import app.cashbook.ui.SuggestionClickListener
import app.cashbook.ui.TouchHandler
import app.task.UiTaskRunner
import app.ui.binding.CashEntryBindingBase
import country.CountryHelper
import util.BindingAdapters
import util.AmountFormatter
import net.objecthunter.exp4j.ExpressionBuilder

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileOutputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class EditActivity : BaseActivity() {
    /**
     * updateResult reads this view's text as the expression and blanks it on invalid input, so it
     * must be assigned before updateResult first runs.
     */
    lateinit var amountInput: TextView
    /**
     * Replaced on every onPrepareOptionsMenu call; stays null until the menu has been prepared
     * once.
     */
    @JvmField var optionsMenu: Menu? = null
    /**
     * Read in onCreate with default "Yes"; only the exact value "Yes" turns on the notes
     * suggestions.
     */
    var showNotes: String? = null
    /**
     * When set, its pause, resume and destroy calls follow the activity lifecycle in onPause,
     * onResume and onDestroy.
     */
    var adView: AdView? = null
    @JvmField val items = arrayListOf<EntryRow>()
    /**
     * updateResult works only while canCalculate is true and this flag is false.
     */
    @JvmField var hasError = false
    @JvmField var canCalculate: Boolean = false
    @JvmField var resultView: TextView? = null
    /**
     * Holds the last string updateResult wrote to resultView; the paths that blank resultView on
     * bad input do not change it.
     */
    @JvmField var resultText: String? = null
    /**
     * Set only in edit mode, to the same label that is placed as the hint of descriptionLayout.
     */
    @JvmField var hintText: String? = null
    val optionIds: IntArray = intArrayOf(R.id.emojis, R.id.speech, R.id.cash_in, R.id.pick_cal)
    /**
     * Each view with one of these ids gets the shared MultiTextWatcher in onCreate.
     */
    val focusIds: IntArray = intArrayOf(R.id.emoji_list, R.id.speech_layout, R.id.cal_chooser)
    val buttonIds: IntArray =
        intArrayOf(
            R.id.btn_plus, R.id.vat, R.id.sign_point,
            R.id.btn_minus, R.id.btn_div, R.id.btn_del, R.id.btn_clear,
            R.id.btn_zero, R.id.btn_mul, R.id.btn_pow, R.id.btn_equals,
            R.id.percentage,
        )
    /**
     * Created in onCreate through ViewModelProvider, and used there to load the edited entry and
     * both suggestion lists.
     */
    lateinit var viewModel: AccountsViewModel
    @JvmField var numberFormat: NumberFormat? = null
    /**
     * Assigned only in the edit branch of onCreate; reading it when the screen opened without the
     * "Class" extra throws UninitializedPropertyAccessException.
     */
    lateinit var transaction: CashbookEntry
    /**
     * Any stored value other than "12 hour" selects the 24-hour display and sets is24Hour.
     */
    lateinit var timeFormat: String
    /**
     * Remains -1 unless the intent extras contain a non-null "Class" string.
     */
    @JvmField var transactionId: Int = -1

    @JvmField var pendingUpdate = false
    private val decimalFormat_twoD: DecimalFormat = DecimalFormat("0.00")

    /**
     * Edge-to-edge is enabled before super.onCreate runs.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Pattern "00" pads to at least two digits, so 7 becomes "07", while a four-digit year
        // keeps all its digits; the values passed in are whole numbers, so the rounding mode
        // leaves them unchanged.
        val dateFormat = DecimalFormat("00")
        dateFormat.roundingMode = RoundingMode.DOWN
        // Inflated without a parent and then installed with setContentView, so every later binding
        // access depends on this line running first.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_edit, null, false)
        setContentView(binding.root)
        // The binding gets its own SpeechResultCallback2 instance, separate from the one
        // registered for speechLauncher.
        val clickListener = SpeechResultCallback2(this)
        binding.setSpeechListener(clickListener)
        window.setBackgroundDrawable(null)

        //set the toolbar
        setSupportActionBar(binding.toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        // Edge-to-edge drawing puts content behind the system bars, and this listener receives the
        // insets for homeScreen.
        ViewCompat.setOnApplyWindowInsetsListener(binding.homeScreen, CashBookCallbacks(10))
        val window = window
        val decorView = window.decorView
        val windowInsetsController =
            WindowCompat.getInsetsController(
                window,
                decorView,
            )
        // false asks for light-coloured status-bar icons.
        windowInsetsController.isAppearanceLightStatusBars = false
        viewModel = ViewModelProvider(this)[AccountsViewModel::class.java]
        binding.descriptionEdit.requestFocus()
        binding.categoryInput.setOnTouchListener(this.touchListener)
        binding.container.visibility = View.GONE
        // When a_2.L(this) returns true, a UiTaskRunner with code 19 is posted to bottomBar so
        // that it runs from the view's message queue; otherwise the bar is hidden.
        if (a_2.L(this)) {
            binding.bottomBar.post(
                UiTaskRunner(
                    this,
                    19,
                ),
            )
        } else {
            binding.bottomBar.visibility = View.GONE
        }
        // Builds today's date as year-month-day; Calendar.MONTH counts from 0, so index 0 is
        // written as "01" and index 8 as "09".
        var d = Calendar.getInstance()
        var year = d.get(Calendar.YEAR)
        var month = d.get(Calendar.MONTH)
        var date = d.get(Calendar.DAY_OF_MONTH)
        dateText = buildString {
            append(dateFormat.format(year))
            append("-")
            append(dateFormat.format(month + 1))
            append("-")
            append(dateFormat.format(date))
        }
        val displayDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val displayDate = BindingAdapters.formatDisplayDate(this, dateText)
        // In edit mode this text is replaced by the entry's own date and time further down.
        binding.overspentValue.text = displayDate

        var addInputDate = resources.getString(R.string.add_last_input)

        var addInputTime = resources.getString(R.string.add_last_input_time)

        // "inexOrPaRe" defaults to "paRe". The two labels loaded above are the "paRe" pair, so
        // they stay for "paRe", and any other value swaps in the count_day pair.
        val fragmentOne = this.getSharedPreferences("inexOrPaRe", Context.MODE_PRIVATE)
        val you = fragmentOne.getString("inexOrPaRe", "paRe")
        you?.let {
            if (you == "paRe") {
                addInputDate = resources.getString(R.string.add_last_input)
                addInputTime = resources.getString(R.string.add_last_input_time)
            } else {
                addInputDate = resources.getString(R.string.count_day_input)
                addInputTime = resources.getString(R.string.count_day_time)
            }
        }
        // The time-side label goes to categoryBalanceValue and the date-side label to
        // categoryBalanceLabel; in edit mode one of the two is highlighted as the selected tab.
        binding.categoryBalanceValue.text = addInputTime

        binding.categoryBalanceLabel.text = addInputDate

        val the = this.getSharedPreferences("showNotes", Context.MODE_PRIVATE)
        showNotes = the.getString("showNotes", "Yes")

        val text = this.getSharedPreferences("showDescription", Context.MODE_PRIVATE)

        // Defaults to "No". Only "Yes" shows currencyLayout, and the mymenu item later toggles the
        // value and writes it back under the same key.
        showDescription = text.getString("showDescription", "No")

        if (showDescription == "Yes") {
            binding.currencyLayout.visibility = View.VISIBLE
        } else {
            binding.currencyLayout.visibility = View.GONE
        }

        is24Hour = false
        val sheTime = this.getSharedPreferences("timeFormat", Context.MODE_PRIVATE)
        timeFormat = sheTime.getString("timeFormat", "12 hour") ?: "12 hour"

        // Only the exact "12 hour" string keeps the 12-hour display.
        is24Hour = if (timeFormat == "12 hour") {
            false
        } else {
            true
        }
        val bundle: Bundle? = intent.extras
        // Edit mode begins only when "Class" is present as a non-null string; beyond this check
        // its value is not read.
        if (bundle != null && bundle.getString("Class") != null) {
            title = resources.getString(R.string.edit)
            transactionId = bundle.getInt("mCurrentTransId")
            // The entry is fetched straight from the view model before any field is filled, so
            // everything below reads from it.
            transaction = viewModel.findById(transactionId)
            val timestamp = transaction.timestamp
            val tx = Date(timestamp)
            val displayFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            dateTimeText = displayFormat.format(tx)
            // dateText keeps the same year-month-day shape as in the new-entry path, so later code
            // sees one format in both modes.
            dateText = displayDateFormat.format(tx)
            val displayDateTime = BindingAdapters.formatDisplayDate(this, dateTimeText)
            binding.overspentValue.text = displayDateTime

            // HOUR_OF_DAY gives 0 to 23, so timeText is always 24-hour, for example hour 9, minute
            // 5 and second 3 become "09:05:03", whatever the display setting.
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)
            timeText = buildString {
                append(dateFormat.format(hour))
                append(":")
                append(dateFormat.format(minute))
                append(":")
                append(dateFormat.format(second))
            }
            // Rebuilt from the padded parts in the same "date time" shape that SimpleDateFormat
            // produced above.
            dateTimeText = "$dateText $timeText"
            // Only the visible label follows the 12- or 24-hour setting; timeText and dateTimeText
            // do not.
            if (timeFormat == "12 hour") {
                val displayFormatTime = SimpleDateFormat("hh:mm a", Locale.getDefault())
                val displayTime = displayFormatTime.format(tx)
                binding.categoryTotalLabel.text = displayTime
            } else {
                val displayFormatTime24 = SimpleDateFormat("HH:mm", Locale.getDefault())
                val displayTime24 = displayFormatTime24.format(tx)
                binding.categoryTotalLabel.text = displayTime24
            }

            // amountEdit is filled from transaction.account, and the same value is kept in
            // transactionTitle.
            transactionTitle = transaction.account
            binding.amountEdit.setText(transactionTitle)
            val balance = transaction.balance
            val amount = transaction.amount
            val category = transaction.title
            val account = transaction.note
            // The entry's category string is treated as the attachment location: when it is
            // non-null, it is parsed as a Uri and loaded into the preview, and a failure there is
            // only printed while the container stays visible.
            imageUrl = transaction.category
            // Load Image Logic
            imageUrl?.let {
                binding.container.visibility = View.VISIBLE
                val uri = it.toUri()
                try {
                    Picasso.get().load(uri).into(binding.attachmentPreview)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // categoryInput shows transaction.title and currencyInput shows transaction.note.
            binding.categoryInput.setText(category)
            binding.currencyInput.setText(account)
            // Both amount and balance are formatted first, and the sign of the amount decides
            // which one is shown.
            val theBalance = AmountFormatter.formatCurrency(amount, this)
            val theBalanceTotal = AmountFormatter.formatCurrency(balance, this)
            // An amount above zero selects the first tab, with its label in in_blue and the amount
            // in descriptionEdit; zero or a negative amount such as -20 selects the second tab,
            // shows the balance instead and uses the error colour for the hint.
            if (amount > 0) {
                binding.descriptionEdit.setText(theBalance)
                binding.categoryBalanceLabel.setTextColor(ContextCompat.getColor(this, R.color.in_blue))
                binding.categoryBalanceLabel.isSelected = true
                binding.categoryBalanceValue.setTextColor(ContextCompat.getColor(this, R.color.black))
                binding.categoryBalanceValue.isSelected = false
                binding.descriptionLayout.hint = addInputDate
                binding.descriptionLayout.hintTextColor =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.in_blue_day))
                hintText = addInputDate
            } else {
                binding.descriptionEdit.setText(theBalanceTotal)
                binding.categoryBalanceValue.setTextColor(ContextCompat.getColor(this, R.color.in_blue))
                binding.categoryBalanceValue.isSelected = true
                binding.categoryBalanceLabel.setTextColor(ContextCompat.getColor(this, R.color.black))
                binding.categoryBalanceLabel.isSelected = false
                binding.descriptionLayout.hint = addInputTime
                binding.descriptionLayout.hintTextColor =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.error))
                hintText = addInputTime
            }
        }
        // Both tab views share the "inexOrPaRe" value and differ only in the index, 0 or 1.
        binding.categoryBalanceLabel.setOnClickListener(EditTabClickListener(this, you, 0))
        binding.categoryBalanceValue.setOnClickListener(EditTabClickListener(this, you, 1))

        //Language checking
        val dfs = DecimalFormatSymbols.getInstance()
        // Uses the default locale's symbols, so the decimal separator is ',' in locales that write
        // decimals that way.
        val decimalSeparator = dfs.decimalSeparator
        // Both separators are accepted while typing, and updateResult later turns commas into dots
        // before evaluating.
        binding.descriptionEdit.keyListener = DigitsKeyListener.getInstance("0123456789,.")
        val deviceName: String = Build.MANUFACTURER

        // On devices whose manufacturer string is "samsung" or "lge", a comma separator switches
        // descriptionEdit to the phone input type.
        if (deviceName.lowercase() == "samsung" || deviceName.lowercase() == "lge") {
            if (decimalSeparator == ',') {
                binding.descriptionEdit.inputType = InputType.TYPE_CLASS_PHONE
            }
        }

        // The same switch applies when the default locale's language is one of these codes.
        val langs =
            arrayOf("ru", "de", "fr", "es", "it", "pl", "pt", "in", "nl", "tr", "vi")
        val emoji = Locale.getDefault()
        val language1: String = emoji.language
        langs.forEach { item ->
            if (language1 == item) {
                if (deviceName.lowercase() == "samsung" || deviceName.lowercase() == "lge") {
                    binding.descriptionEdit.inputType = InputType.TYPE_CLASS_PHONE
                }
                // return@forEach only leaves the current lambda call; since at most one code can
                // equal the language, the result is the same as stopping.
                return@forEach
            }
        }

        // The stored country code falls back to CountryHelper's value, and a match in
        // country_code_values triggers the same input-type switch.
        val codeSp = this.getSharedPreferences("countryCode", Context.MODE_PRIVATE)
        val prefs: String? = codeSp.getString("countryCode", CountryHelper.getCountryCode(this))

        val codes = resources.getStringArray(R.array.country_code_values)
        codes.forEach { item ->
            if (prefs != null) {
                if (prefs == item) {
                    if (deviceName.lowercase() == "samsung" || deviceName.lowercase() == "lge") {
                        binding.descriptionEdit.inputType = InputType.TYPE_CLASS_PHONE
                    }
                    return@forEach
                }
            }
        }

        // attachmentButton and categoryTotalLabel share PickerClickListener, which gets the
        // two-digit formatter and uses code 0 or 1 to tell the views apart.
        binding.attachmentButton.setOnClickListener(PickerClickListener(this, dateFormat, 0))
        binding.categoryTotalLabel.setOnClickListener(PickerClickListener(this, dateFormat, 1))
        // setupDateSuggestions checks showNotes itself as well, so this outer check only saves the
        // call.
        if (showNotes == "Yes") {
            setupDateSuggestions()
        }
        if (showDescription == "Yes") {
            if (showDescription == "Yes") { // suggest descriptions used in the last 400 days

                // Despite their names, toDay holds the year, year holds the zero-based month and
                // toMonth holds the day of the month.
                var dateCal = Calendar.getInstance()
                var toDay = dateCal.get(Calendar.YEAR)
                var year = dateCal.get(Calendar.MONTH)
                var toMonth = dateCal.get(Calendar.DAY_OF_MONTH)
                var dateForm = DecimalFormat("00")
                dateForm.roundingMode = RoundingMode.DOWN
                val endText = buildString {
                    append(dateForm.format(toDay))
                    append("-")
                    append(dateForm.format(year + 1))
                    append("-")
                    append(dateForm.format(toMonth))
                    append(" ")
                    append(dateForm.format(23))
                    append(":")
                    append(dateForm.format(59))
                    append(":")
                    append(dateForm.format(59))
                }

                // Calendar.add moves back 400 days and rolls month and year as needed, so the
                // start can lie two calendar years back.
                dateCal.add(Calendar.DATE, -400)
                toDay = dateCal.get(Calendar.YEAR)
                year = dateCal.get(Calendar.MONTH)

                toMonth = dateCal.get(Calendar.DAY_OF_MONTH)

                val startText = buildString {
                    append(dateForm.format(toDay))
                    append("-")
                    append(dateForm.format(year + 1))
                    append("-")
                    append(dateForm.format(toMonth))
                    append(" ")
                    append(dateForm.format(0))
                    append(":")
                    append(dateForm.format(0))
                    append(":")
                    append(dateForm.format(0))
                }

                // Descriptions from the start of the first day through the last second of today
                // feed the dropdown, which opens after one typed character.
                val list = viewModel.distinctDescriptionsBetween(startText, endText)
                val adapter = ArrayAdapter(this, R.layout.berrywards_item, list)
                binding.currencyInput.setAdapter(adapter)
                binding.currencyInput.threshold = 1
                binding.currencyInput.onItemClickListener =
                    SuggestionClickListener(this, 1)
            }
        }

        // One watcher instance serves all listed views, so MultiTextWatcher sees changes from any
        // of them.
        val watcher: TextWatcher = MultiTextWatcher(this, 2)
        for (src in focusIds) {
            findViewById<TextView>(src).addTextChangedListener(watcher)
        }
        binding.descriptionEdit.addTextChangedListener(watcher)
        binding.categoryInput.addTextChangedListener(watcher)
        binding.currencyInput.addTextChangedListener(watcher)

        // amountEdit and the end icons of descriptionLayout and categoryLayout each get a
        // CalcClickListener with its own code.
        binding.amountEdit.setOnClickListener(CalcClickListener(this, 6))
        binding.descriptionLayout.setEndIconOnClickListener(
            CalcClickListener(this, 7),
        )
        binding.categoryLayout.setEndIconOnClickListener(
            CalcClickListener(this, 8),
        )
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // descriptionItem is assigned here, and the mymenu branch of onOptionsItemSelected depends
        // on it.
        menuInflater.inflate(R.menu.menu_cash_entry, menu)
        descriptionItem = menu.findItem(R.id.mymenu)
        // Brings the check mark and currencyLayout in line with the stored showDescription value.
        if (showDescription == "Yes") {
            descriptionItem.setChecked(true)
            binding.currencyLayout.visibility = View.VISIBLE
        } else {
            descriptionItem.setChecked(false)
            binding.currencyLayout.visibility = View.GONE
        }

        return true
    }

    final override fun onDestroy() {
        // The ad view is destroyed before the activity's own teardown.
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val did = item.itemId
        // Deletion takes two steps: choosing the first list entry opens showConfirmDialog, the
        // second entry does nothing, and picking either entry closes the list dialog.
        if (did == R.id.delete) {
            val builder =
                MaterialAlertDialogBuilder(
                    this@EditActivity,
                    R.style.ThemeOverlay_App_MaterialAlertDialog,
                )
            builder.setTitle(resources.getString(R.string.delete))
            builder.setCancelable(true)
            builder.setItems(
                arrayOf(
                    resources.getString(R.string.delete_confirm),
                    resources.getString(R.string.delete_cancel),
                ),
            ) { dialog: DialogInterface, pos: Int ->
                when (pos) {
                    0 -> {
                        showConfirmDialog()
                    }
                    1 -> {
                    }
                }
            }
            builder.show()
            return true
        } else if (did == R.id.mymenu) {
            // Any value other than "Yes" counts as hidden, so a tap moves it to the opposite state
            // and stores that state with apply, which writes in the background.
            if (showDescription == "Yes") {
                binding.currencyLayout.visibility = View.GONE
                descriptionItem.setChecked(false)
                showDescription = "No"
                val desk =
                    this.getSharedPreferences(
                        "showDescription",
                        Context.MODE_PRIVATE,
                    )
                desk.edit().putString("showDescription", showDescription).apply()
                return true
            }
            binding.currencyLayout.visibility = View.VISIBLE
            descriptionItem.setChecked(true)
            showDescription = "Yes"
            val desk =
                this.getSharedPreferences(
                    "showDescription",
                    Context.MODE_PRIVATE,
                )
            desk.edit().putString("showDescription", showDescription).apply()
            return true
        }

        // Items not handled here, such as the toolbar's up button, go to the base class.
        return super.onOptionsItemSelected(item)
    }

    final override fun onPause() {
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // Keeps a reference to the menu from the most recent prepare pass.
        this.optionsMenu = menu
        return true
    }

    lateinit var descriptionItem: MenuItem
    /**
     * Second confirmation in the delete flow; its positive button passes control to
     * EditDialogClickListener with code 1.
     */
    fun showConfirmDialog() {
        MaterialAlertDialogBuilder(
            this,
            R.style.ThemeOverlay_App_MaterialAlertDialog,
        )
            .setTitle(resources.getString(R.string.replace_new_backup_dialog_message))
            .setPositiveButton(
                resources.getString(R.string.replace_new_backup_dialog_message),
                EditDialogClickListener(this, 1),
            )
            .setNegativeButton(
                resources.getString(R.string.cancel),
                DialogDismissClickListener(14),
            )
            .show()
    }
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Uses the same "file_uri" key that onSaveInstanceState writes, and runs after onCreate,
        // so the binding already exists here.
        photoUri = savedInstanceState.getParcelable("file_uri")
        if (photoUri != null) {
            // Show the attachment again after the activity was recreated
            binding.container.visibility = View.VISIBLE
            Picasso.get().load(photoUri).into(binding.attachmentPreview)
        }
    }
    final override fun onResume() {
        super.onResume()
        if (adView != null) {
            adView!!.resume()
        }
    }
    /**
     * Content Uri that the camera writes to; launchCamera sets it before launching, so it is saved
     * if the activity is recreated while the camera app is open.
     */
    @JvmField var photoUri: Uri? = null

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("file_uri", photoUri)
    }

    /**
     * Assigned in onCreate before setContentView, and every view access in this class goes through
     * it.
     */
    lateinit var binding: CashEntryBindingBase

    /**
     * dateText uses year-month-day, timeText uses 24-hour hours, minutes and seconds, and
     * dateTimeText joins the two with a space.
     */
    @JvmField var dateText: String? = null
    @JvmField var dateTimeText: String? = null
    @JvmField var timeText: String? = null
    /**
     * Created during construction and attached to categoryInput in onCreate.
     */
    val touchListener = TouchHandler(this, 0)

    @JvmField var transactionTitle: String? = null
    var showDescription: String? = null
    @JvmField var is24Hour = false
    @JvmField var imageUrl: String? = null
    /**
     * Absolute path of the current attachment file, written as a side effect of createImageFile
     * and createPdfFile.
     */
    @JvmField var imagePath: String? = null
    /** The attachment before a capture; a failed or cancelled capture puts it back. */
    @JvmField var previousImagePath: String? = null

    /**
     * A null path does nothing; a path whose file is missing shows the failed_to_open_camera
     * message and hides the preview container.
     */
    fun showPhoto(path: String?) {
        if (path == null) return
        val file = File(path)
        if (file.exists()) {
            binding.container.visibility = View.VISIBLE
            Picasso.get().load(file).into(binding.attachmentPreview)
        } else {
            Toast.makeText(this, resources.getString(R.string.failed_to_open_camera), Toast.LENGTH_SHORT).show()
            binding.container.visibility = View.GONE
        }
    }

    /**
     * Launchers are registered in property initializers, which run during construction, early
     * enough for registerForActivityResult; the cast gives ResultCallback the output type of each
     * contract.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), ResultCallback(this, 0) as ActivityResultCallback<Boolean>)

    /**
     * OpenDocument delivers a nullable Uri to ResultCallback with code 1.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val pdfPickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), ResultCallback(this, 1) as ActivityResultCallback<Uri?>)

    fun createImageFile(): File? {
        return try {
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(Date())
            val imageFileName = "JPEG_${timestamp}_"
            val storageDir = File(filesDir, "images")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            // Only a File object is built here, so the file itself appears when data is written to
            // it; the path is stored in imagePath before returning, and an exception returns null.
            val image = File(storageDir, "$imageFileName.jpg")
            // Save the absolute path as a string
            imagePath = image.absolutePath
            // Return the file object
            image
        } catch (e: Exception) {
            // Catching any other potential exception
            null
        }
    }

    /**
     * Opens the cash_in popup anchored to the given view, with MenuItemClickListener code 1
     * handling the chosen item.
     */
    fun openCamera(view: View) {
        val wrapper = ContextThemeWrapper(applicationContext, R.style.MyPopupMenu)
        val popup = PopupMenu(wrapper, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.cash_in, popup.menu)
        try {
            // Reflection reaches the popup's private helper and calls setForceShowIcon(true) so
            // the menu shows its icons.
            val field = PopupMenu::class.java.getDeclaredField("mPopup")
            field.isAccessible = true
            val menuPopupHelper = field.get(popup)
            val setForceIcons =
                menuPopupHelper.javaClass.getDeclaredMethod(
                    "setForceShowIcon",
                    Boolean::class.javaPrimitiveType,
                )
            setForceIcons.invoke(menuPopupHelper, true)
        } catch (e: Exception) {
            // If any reflective step fails, the popup is still shown with the same listener, just
            // without forced icons.
            popup.setOnMenuItemClickListener(
                MenuItemClickListener(
                    this,
                    1,
                ),
            )
            popup.show()
            return
        }
        popup.show()
        popup.setOnMenuItemClickListener(
            MenuItemClickListener(
                this,
                1,
            ),
        ) // to implement on click event on items of menu
    }

    /**
     * GetContent delivers a nullable Uri to ResultCallback with code 2.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), ResultCallback(this, 2) as ActivityResultCallback<Uri?>)

    /**
     * Copies the picked document into a new file under files/pdfs, and a null source Uri does
     * nothing.
     */
    fun copyUriToPdf(sourceUri: Uri?) {
        if (sourceUri == null) return

        // Read before createPdfFile runs, because that method overwrites imagePath with the new
        // target path.
        val previousPath = imagePath
        val pdfFile = createPdfFile()
        if (pdfFile == null) {
            return
        }
        // On a copy failure the partial target file is removed and imagePath gets its earlier value back.
        try {
            // Use 'use' to automatically close both input and output streams
            contentResolver.openInputStream(sourceUri).use { inputStream ->
                FileOutputStream(pdfFile).use { outputStream ->
                    val buffer = ByteArray(8 * 1024)
                    // read returns -1 at end of stream, which ends the loop. A null stream from
                    // openInputStream fails at the !! inside the try and takes the cleanup path.
                    var bytesRead: Int
                    // Loop until the entire stream is read and copied
                    while (inputStream!!.read(buffer).also { bytesRead = it } > 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    // The preview image is cleared because the copied document is not shown as a
                    // bitmap.
                    binding.container.visibility = View.VISIBLE
                    binding.attachmentPreview.setImageDrawable(null) // Clear old image just in case
                }
            }
        } catch (e: Exception) {
            // Handle failure (e.g., file not found, permission denied)
            e.printStackTrace()
            pdfFile.delete()
            imagePath = previousPath
        }
    }

    /**
     * The name joins the pdf string resource with a timestamp to the second and ends in ".pdf",
     * the target folder is created when missing, and any exception returns null.
     */
    private fun createPdfFile(): File? {
        return try {
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val pdfName = "${getResources().getString(R.string.pdf)}_$timestamp"

            // 1. Target the "pdfs" directory inside internal files
            val storageDir = File(filesDir, "pdfs")

            // 2. Ensure the directory exists
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            // 3. Create the final file object
            val pdfFile = File(storageDir, "$pdfName.pdf")

            // 4. Save the path for later reference
            imagePath = pdfFile.absolutePath

            pdfFile
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Receives a map from each requested permission name to whether it was granted, through
     * ResultCallback code 3.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ResultCallback(this, 3) as ActivityResultCallback<Map<String, Boolean>>)
    /**
     * Same contract as the storage request, with ResultCallback code 4.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ResultCallback(this, 4) as ActivityResultCallback<Map<String, Boolean>>)
    @JvmField val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpeechResultCallback2(this))

    /**
     * previousImagePath must be captured first, since createImageFile replaces imagePath with the
     * new capture's path.
     */
    fun launchCamera() {
        previousImagePath = imagePath
        val file = createImageFile() // create image file path
        file?.let {
            // The authority is the package name plus ".provider", and FileProvider only serves the
            // file if a provider with that authority covers the images folder.
            val uri =
                FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".provider",
                    it,
                )
            // Stored before launch so that the result callback and the saved state both see the
            // target Uri.
            photoUri = uri
            cameraLauncher.launch(uri)
        } ?: run {
            // When no image file could be prepared, only a toast is shown and neither launcher nor
            // photoUri is touched.
            Toast.makeText(this, resources.getString(R.string.failed_to_open_camera), Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun setupDateSuggestions() {
        // monthed holds the year, toDayed the zero-based month and montAh the day of month. This
        // uses the same 400-day window as the description suggestions, but queries through
        // distinctNotesBetween and fills categoryInput.
        if (showNotes == "Yes") { // suggest notes used in the last 400 days
            val endText: String
            val startText: String
            val calendaraaa = Calendar.getInstance()
            var monthed = calendaraaa.get(Calendar.YEAR)
            var toDayed = calendaraaa.get(Calendar.MONTH)
            var montAh = calendaraaa.get(Calendar.DAY_OF_MONTH)
            val df = DecimalFormat("00")
            df.roundingMode = RoundingMode.DOWN

            endText = buildString {
                append(df.format(monthed))
                append("-")
                append(df.format(toDayed + 1))
                append("-")
                append(df.format(montAh))
                append(" ")
                append(df.format(23))
                append(":")
                append(df.format(59))
                append(":")
                append(df.format(59))
            }

            // Going back 400 days can cross one or two year boundaries, which Calendar.add
            // handles.
            calendaraaa.add(Calendar.DATE, -400)
            monthed = calendaraaa.get(Calendar.YEAR)
            toDayed = calendaraaa.get(Calendar.MONTH)

            // date of the month
            montAh = calendaraaa.get(Calendar.DAY_OF_MONTH)

            startText = buildString {
                append(df.format(monthed))
                append("-")
                append(df.format(toDayed + 1))
                append("-")
                append(df.format(montAh))
                append(" ")
                append(df.format(0))
                append(":")
                append(df.format(0))
                append(":")
                append(df.format(0))
            }

            // Notes from the window feed categoryInput's dropdown, and SuggestionClickListener
            // code 0 handles a chosen item.
            val list = viewModel.distinctNotesBetween(startText, endText)
            val adapter =
                ArrayAdapter(this, R.layout.berrywards_item, list)
            binding.categoryInput.setAdapter(adapter)
            binding.categoryInput.threshold = 1
            binding.categoryInput.onItemClickListener = SuggestionClickListener(this, 0)
        }
    }

    /**
     * Sums the amount of every row, for example 10.5 and -3 give 7.5, and writes the total string
     * with the formatted sum; an empty list shows a total of 0.
     */
    fun updateTotal(
        list: ArrayList<EntryRow>,
        total1: TextView,
    ) {
        var tab = 0.0
        for (totalItem in list) {
            tab += totalItem.amount
        }

        total1.text =
            buildString {
                append(resources.getString(R.string.total))
                append(" ")
                append(AmountFormatter.formatCurrency(tab, this@EditActivity))
            }
    }

    companion object {
        /**
         * Formatted as 0.0 when the expression is empty.
         */
        const val defaultFlag = 0

        private val NUMBER_FORMAT: DecimalFormat = DecimalFormat("00")

        @JvmStatic
        fun updateResult(editActivity: EditActivity) {
            // This runs only while canCalculate is true and hasError is false; otherwise the call
            // does nothing. resultView must already be set, because every branch below
            // dereferences it with !!.
            if (editActivity.canCalculate && editActivity.hasError == false) { // Get the input string
                // Commas become dots so both separators work, for example "1,5*2" is evaluated as
                // "1.5*2" and gives 3.0.
                val expressionString =
                    editActivity.amountInput.text.toString().replace(",", ".")

                // An empty input resets the result to the formatted zero and stops.
                if (TextUtils.isEmpty(expressionString)) { // clear old result

                    val required = AmountFormatter.format(defaultFlag.toDouble(), editActivity)

                    editActivity.resultText = required
                    editActivity.resultView!!.setText(required)
                    return
                }
                try {
                    // exp4j parses and evaluates the text, for example "12+3*2" gives 18.0, and
                    // AmountFormatter turns the number into the displayed string.
                    val expression = ExpressionBuilder(expressionString).build()
                    val value = expression.evaluate()
                    val finalValue = AmountFormatter.format(value, editActivity)

                    editActivity.resultText = finalValue
                    editActivity.resultView!!.setText(finalValue)
                } catch (e: NumberFormatException) {
                    // NumberFormatException is a subclass of IllegalArgumentException, so this
                    // earlier catch takes it and shows the dialog, while other
                    // IllegalArgumentExceptions reach the toast below.
                    val builder =
                        MaterialAlertDialogBuilder(editActivity, R.style.ThemeOverlay_App_MaterialAlertDialog)
                    builder.setTitle(
                        editActivity.resources.getString(R.string.invalid),
                    )
                        .setMessage(
                            editActivity.resources.getString(R.string.invalid_input_message),
                        )
                        .setPositiveButton(
                            editActivity.resources.getString(R.string.okay),
                            DialogDismissClickListener(16),
                        )

                    val alertDialog = builder.create()
                    alertDialog.show()
                    // The input and the result view are both blanked after the dialog, but
                    // resultText keeps its last value.
                    editActivity.amountInput.text = ""
                    editActivity.resultView!!.text = ""
                } catch (e: ArithmeticException) {
                    // Both flags change here, and the guard at the top then skips every later
                    // call. After an ArithmeticException the result stays as it is until hasError
                    // and canCalculate are reset elsewhere.
                    editActivity.hasError = true
                    editActivity.canCalculate = false
                    Toast.makeText(
                        editActivity,
                        editActivity.resources.getString(R.string.invalid),
                        Toast.LENGTH_SHORT,
                    )
                        .show()
                } catch (e: IllegalArgumentException) {
                    Toast.makeText(
                        editActivity,
                        editActivity.resources.getString(R.string.invalid),
                        Toast.LENGTH_SHORT,
                    )
                        .show()
                    // As with the dialog case, the input and result view are blanked while the
                    // flags stay unchanged, so later calls still evaluate.
                    editActivity.amountInput.text = ""
                    editActivity.resultView!!.text = ""
                }
            }
        }

        /**
         * 检查图像文件并应用旋转（如果需要）。
         * @param imagePath 图像文件的路径。
         */
        @JvmStatic
        fun compressImageFile(imagePath: String?) {
            // A null path leaves everything untouched.
            if (imagePath == null) return

            try {
                // 1. Read bitmap with downsampling to prevent OOM
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                // pixels are decoded.
                BitmapFactory.decodeFile(imagePath, options)

                val maxDimension = 1280 // Max width/height you want
                var sampleSize = 1
                // Sampling starts only when a side exceeds 1280; an image exactly 1280 wide and
                // high keeps sample size 1.
                if (options.outHeight > maxDimension || options.outWidth > maxDimension) {
                    val halfHeight = options.outHeight / 2
                    val halfWidth = options.outWidth / 2
                    // The size doubles while both halves stay at least 1280 after dividing. For
                    // 4000 by 3000 the halves are 2000 and 1500, so the size becomes 2 and stops,
                    // decoding 2000 by 1500; for 3000 by 1000 the height half of 500 keeps the
                    // size at 1.
                    while ((halfHeight / sampleSize) >= maxDimension && (halfWidth / sampleSize) >= maxDimension) {
                        sampleSize *= 2
                    }
                }
                options.inSampleSize = sampleSize
                options.inJustDecodeBounds = false
                // The second decode uses the computed sample size and loads the pixels.
                var bitmap = BitmapFactory.decodeFile(imagePath, options)

                // 2. Read EXIF data to check orientation and fix rotation
                val ei = ExifInterface(imagePath)

                // A missing orientation tag reads as 1 and leaves the bitmap as decoded.
                val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)

                bitmap =
                    when (orientation) {
                        // EXIF orientations 3, 6 and 8 map to turns of 180, 90 and 270 degrees;
                        // every other value keeps the bitmap unchanged.
                        3 -> rotateBitmap(bitmap, 180f)
                        6 -> rotateBitmap(bitmap, 90f)
                        8 -> rotateBitmap(bitmap, 270f)
                        else -> bitmap
                    }

                // 3. Save the processed bitmap, overwriting the original path
                val file = File(imagePath)
                // The result replaces the original file as JPEG at quality 90, and any exception
                // in this method is swallowed without notice.
                file.outputStream().use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Rotates a Bitmap by a given angle.
         */
        @JvmStatic
        fun rotateBitmap(
            source: Bitmap,
            angle: Float,
        ): Bitmap {
            // The rotation is about the origin; createBitmap places the rotated bounds in the new
            // bitmap, so for 90 or 270 degrees width and height swap, and filtering smooths the
            // resampled pixels.
            val matrix = Matrix()
            matrix.postRotate(angle)
            return Bitmap.createBitmap(
                source,
                0,
                0,
                source.width,
                source.height,
                matrix,
                true,
            )
        }
    }
}
