/*
 * Runs the screen for entering one cashbook income or expense. onCreate reads preferences and the
 * launching intent's extras to set the date, time, account, type titles and which of the two type
 * labels is selected. saveTransaction later turns the typed amount, the two text fields, the
 * chosen date and time and any attachment into a CashbookEntry and passes it to
 * AccountsViewModel.insertEntry. Attachments travel through photoPath, which takePhoto,
 * createImageFile and copyPdfToFile set and saveTransaction turns into a content URI string. The
 * ad state fields decide whether back, up and finish-after-save call finish directly or go through
 * finishWithAd, and the companion holds helpers for evaluating an arithmetic amount and for
 * downscaling and rotating a captured image file.
 */
package cashbook.cashbook

import util.AmountFormatter

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.media.ExifInterface
import android.support.v4.media.session.a_2
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Picasso

import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.CashEntryKeypadListener
import app.cashbook.ui.CashEntryResultCallback
import app.cashbook.ui.CashbookEntry
import app.cashbook.ui.DateTimePickerClickListener
import app.cashbook.ui.DialogClickListener
import app.cashbook.ui.EntryRow
import app.cashbook.ui.InterstitialLoadCallback
import app.cashbook.ui.ItemSelectListener
import app.cashbook.ui.MenuItemClickListener
import app.cashbook.ui.SpeechResultCallback
import app.cashbook.ui.TransactionTypeToggleListener
import app.cashbook.ui.UiUpdateTimerTask
import app.cashbook.ui.DialogDismissClickListener
import app.cashbook.ui.AccountsViewModel
import net.objecthunter.exp4j.ExpressionBuilder

import app.ui.binding.FieldBindingBase

import app.task.UiTaskRunner

import util.BindingAdapters

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer

import country.CountryHelper

class CashEntryActivity : BaseActivity() {
    /**
     * Account name stored on the new entry; onCreate takes it from the "accounts" preference, and
     * the EditActivity and Calendar extras can replace it.
     */
    @JvmField var account: String? = null
    lateinit var amountInput: TextView
    /**
     * amountEntered and amountInvalid gate updateConvertedAmount: it does nothing unless
     * amountEntered is true and amountInvalid is false, and an arithmetic error flips both so
     * later calls return at once.
     */
    @JvmField var amountEntered: Boolean = false
    @JvmField var amountInvalid: Boolean = false
    @JvmField var isPending: Boolean = false
    /**
     * "Yes" turns on the suggestion list for autoCompleteField; any other value leaves it off.
     */
    @JvmField var showNotes: String = ""
    /**
     * "debit" for an expense, "credit" for income, or null when the extras give no type.
     */
    @JvmField var creditOrDebit: String? = null
    @JvmField var convertedText: String = ""
    /**
     * Date part of dateTimeText, kept as a zero-padded "yyyy-MM-dd" string.
     */
    @JvmField var dateText: String = ""
    @JvmField var showDescription: String = ""
    /**
     * Time part of dateTimeText as "HH:mm:ss" in 24-hour form, whatever timeFormat says about the
     * on-screen label.
     */
    @JvmField var timeText: String = ""
    /**
     * "12 hour" shows the time label with an AM/PM marker; any other stored value shows 24-hour
     * time.
     */
    @JvmField var timeFormat: String = ""
    @JvmField var use24Hour: Boolean = false
    lateinit var showDescriptionItem: MenuItem
    lateinit var numberFormat: NumberFormat
    @JvmField var adView: AdView? = null
    @JvmField var loadingDialog: AlertDialog? = null
    /**
     * "yyyy-MM-dd HH:mm:ss" string that saveTransaction parses into the entry timestamp; it is
     * rebuilt from dateText and timeText whenever either changes in this class.
     */
    @JvmField var dateTimeText: String? = null
    /**
     * Absolute path of the pending attachment inside filesDir; a non-empty value makes
     * saveTransaction replace photoUriText with a FileProvider URI for that file.
     */
    @JvmField var photoPath: String? = null
    /** The attachment before a capture; a failed or cancelled capture puts it back. */
    @JvmField var previousPhotoPath: String? = null
    /**
     * Content URI handed to the camera; it is kept in the saved instance state so a preview
     * survives recreation.
     */
    @JvmField var fileUri: android.net.Uri? = null
    /**
     * Attachment URI string written to the entry's category field; the EditActivity branch loads
     * it from the edited entry.
     */
    @JvmField var photoUriText: String? = null
    /**
     * When 1, a successful save closes the screen; otherwise the form is reset for another entry.
     */
    @JvmField var finishAfterSave: Int = 0
    /**
     * 1 once an interstitial load has been started in onCreate; back, up and finish-after-save
     * then go through finishWithAd.
     */
    @JvmField var exitAdState: Int = 0
    lateinit var binding: FieldBindingBase
    /**
     * Starts null in onCreate; finishWithAd picks its delay and timer task by whether this has
     * been set by then.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    lateinit var convertedView: TextView
    lateinit var viewModel: AccountsViewModel
    @JvmField val emptyId: Int = -1
    @JvmField val items = ArrayList<Any?>()
    @JvmField val inputViewIds = intArrayOf(
        R.id.logoutButton,
        R.id.levelRef,
        R.id.added,
        R.id.labelRef,
        R.id.open,
        R.id.loginButton,
        R.id.icon,
        R.id.infoIcon,
        R.id.control,
        R.id.days,
        R.id.exit,
        R.id.delete
    )
    @JvmField val buttonIds = intArrayOf(
        R.id.amount,
        R.id.hour,
        R.id.secure,
        R.id.voice
    )

    /**
     * previousPhotoPath is saved before createImageFile overwrites photoPath, so the old
     * attachment can be put back if the capture does not succeed.
     */
    fun takePhoto() {
        previousPhotoPath = photoPath
        val file = createImageFile()
        if (file != null) {
            // The authority, package name plus ".provider", has to be the one the FileProvider is
            // declared under, and saveTransaction builds URIs with the same authority.
            fileUri = androidx.core.content.FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                file
            )
            cameraLauncher.launch(fileUri!!)
        } else {
            // createImageFile returns null only when building the path throws, and then the camera
            // is not started.
            Toast.makeText(this, resources.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a path for a new JPEG under filesDir/images without creating the file, and stores
     * that path in photoPath as a side effect before returning the File. The name is "JPEG_", the
     * local yyyyMMdd_HHmmss time and "_.jpg", so two captures within one second get the same name.
     * Any exception yields null and leaves photoPath unchanged.
     */
    fun createImageFile(): File? {
        return try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "JPEG_${timeStamp}_"
            val storageDir = File(filesDir, "images")

            if (!storageDir.exists()) {
                // mkdirs's result is ignored; if it fails, the missing directory only shows up
                // when the camera tries to write the file.
                storageDir.mkdirs()
            }

            val imageFile = File(storageDir, "$imageFileName.jpg")
            photoPath = imageFile.absolutePath
            imageFile
        } catch (e: Exception) {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so that it affects the inflated views.
        enableEdgeToEdge()
        // Edge-to-edge is already on, so the window inset listener set below has insets to apply
        // to rootLayout.
        super.onCreate(savedInstanceState)
        // Inflated with no parent and then set as the content view, so every later step reaches
        // views only through binding.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_cash_entry, null, false)
        setContentView(binding.root)
        binding.valueMapper = SpeechResultCallback(this)
        window.setBackgroundDrawable(null)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, CashBookCallbacks(9))
        val insetsWindow = window
        WindowCompat.getInsetsController(insetsWindow, insetsWindow.decorView).isAppearanceLightStatusBars = false
        // When the check is false, a cancelable dialog holding the ads_banner layout is shown on
        // top of the screen.
        if (!a_2.i(this)) {
            val bannerView = layoutInflater.inflate(R.layout.ads_banner, null)
            val bannerDialog = AlertDialog.Builder(this, R.style.AlertDialog)
            bannerDialog.setView(bannerView)
            bannerDialog.setCancelable(true)
            bannerDialog.create().show()
        }
        var incomeTitle = resources.getString(R.string.entry_complete_income)
        var expenseTitle = this.resources.getString(R.string.entry_complete_expense)
        // The "inexOrPaRe" preference picks the wording of the two type labels: "paRe", which is
        // also the default, keeps the entry_complete strings, and any other value uses
        // entry_Expenses and entry_Income. The same string is later passed to both type toggle
        // listeners.
        val orderText = getSharedPreferences("inexOrPaRe", Context.MODE_PRIVATE)
            .getString("inexOrPaRe", "paRe")
        if (orderText != null) {
            if (orderText.equals("paRe")) {
                expenseTitle = resources.getString(R.string.entry_complete_expense)
                incomeTitle = resources.getString(R.string.entry_complete_income)
            } else {
                expenseTitle = resources.getString(R.string.entry_Expenses)
                incomeTitle = resources.getString(R.string.entry_Income)
            }
        }
        showNotes = getSharedPreferences("showNotes", Context.MODE_PRIVATE)
            .getString("showNotes", "Yes") ?: "Yes"
        // Defaults to "No", so the description dropdown stays hidden until the user turns it on
        // from the menu.
        showDescription = getSharedPreferences("showDescription", Context.MODE_PRIVATE)
            .getString("showDescription", "No") ?: "No"
        if (showDescription.equals("Yes")) {
            binding.dropdownLayout.setVisibility(android.view.View.VISIBLE)
        } else {
            binding.dropdownLayout.setVisibility(android.view.View.GONE)
        }
        // summary is the income label and subtitle the expense label; saveTransaction books the
        // amount as income only when summary is selected.
        binding.summary.setText(incomeTitle)
        binding.subtitle.setText(expenseTitle)
        // Back follows the same rule as the toolbar up button in onOptionsItemSelected.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (exitAdState == 1) finishWithAd() else finish()
            }
        })
        finishAfterSave = 0
        exitAdState = 0
        interstitialAd = null
        // When the check passes, a non-cancelable loading dialog is built for finishWithAd,
        // exitAdState becomes 1 and an interstitial load starts with InterstitialLoadCallback.
        if (a_2.M(this)) {
            val loadingBuilder = AlertDialog.Builder(this, R.style.AlertDialog)
            loadingBuilder.setCancelable(false)
            loadingBuilder.setView(LayoutInflater.from(this).inflate(R.layout.ads_loading, null))
            loadingDialog = loadingBuilder.create()
            exitAdState = 1
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                resources.getString(R.string.ad_m),
                adRequest,
                InterstitialLoadCallback(this, 2)
            )
        }
        if (a_2.L(this)) {
            // Converts 60 dp to pixels for the current density, for example 120 px at a density of
            // 2.0, so the container keeps its space before content is posted into it.
            val heightInPx =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics).toInt()
            binding.container.setMinimumHeight(heightInPx)
            binding.container.post(UiTaskRunner(this, 18))
        } else {
            binding.container.setVisibility(android.view.View.GONE)
        }
        // Falls back to CashBookActivity.accountName when no account has been stored.
        account = getSharedPreferences("accounts", Context.MODE_PRIVATE)
            .getString("accounts", CashBookActivity.accountName)
        viewModel = ViewModelProvider(this).get(AccountsViewModel::class.java)
        binding.inputText.requestFocus()
        binding.frame.setVisibility(android.view.View.GONE)
        // Two-digit formatter for the date and time parts: month 3 becomes "03" and minute 7
        // becomes "07". RoundingMode.DOWN only matters for fractions, which never occur here
        // because only whole numbers are formatted.
        val nf = DecimalFormat("00")
        nf.setRoundingMode(RoundingMode.DOWN)
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // Year, padded month and padded day joined with dashes give the "yyyy-MM-dd" form that
        // saveTransaction's parser expects.
        dateText = year.toString() + "-" + nf.format(month.toLong()) + "-" + nf.format(day.toLong())
        val sdfDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val formattedDate = BindingAdapters.formatDate(this, dateText)
        binding.footer.setText(formattedDate)
        use24Hour = false
        timeFormat = getSharedPreferences("timeFormat", Context.MODE_PRIVATE).getString("timeFormat", "12 hour") ?: "12 hour"
        val nowTime = Calendar.getInstance()
        val hour = nowTime.get(Calendar.HOUR_OF_DAY)
        val minute = nowTime.get(Calendar.MINUTE)
        val second = nowTime.get(Calendar.SECOND)
        // Seconds are kept in timeText so the stored timestamp has second precision even though
        // the label shows only hours and minutes.
        timeText = nf.format(hour.toLong()) + ":" + nf.format(minute.toLong()) + ":" + nf.format(
            second.toLong()
        )
        dateTimeText = dateText + " " + timeText
        val sdfTime = SimpleDateFormat("HH:mm", Locale.getDefault())
        var parsedTime: Date? = null
        try {
            // The "HH:mm" pattern reads the hour and minute and ignores the trailing ":ss",
            // because DateFormat.parse(String) does not require consuming the whole text;
            // "14:05:33" becomes 14:05.
            parsedTime = sdfTime.parse(timeText)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // With "12 hour", 14:05 is shown as "02:05" plus the locale's PM marker; otherwise as
        // "14:05". If parsing failed, the raw "HH:mm:ss" text is shown.
        if (timeFormat.equals("12 hour")) {
            use24Hour = false
            if (parsedTime != null) {
                val displayTimeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                binding.label.setText(displayTimeFormat.format(parsedTime))
            } else {
                binding.label.setText(timeText)
            }
        } else {
            use24Hour = true
            if (parsedTime != null) {
                val displayTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                binding.label.setText(displayTimeFormat.format(parsedTime))
            } else {
                binding.label.setText(timeText)
            }
        }
        val extras = intent.extras
        if (extras != null) {
            val callerClass = extras.getString("Class")
            if (callerClass != null) {
                // "Add_Transaction" only preselects the type; date, time and account keep the
                // defaults set above.
                if (callerClass.equals("Add_Transaction")) {
                    creditOrDebit = extras.getString("creditOrDebit")
                    if (creditOrDebit != null) {
                        // A debit highlights the expense label and colours the amount hint sand; a
                        // credit highlights the income label and uses olive. The selected flags
                        // are what saveTransaction later reads.
                        if (creditOrDebit!!.equals("debit")) {
                            binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.btn_red_pressed))
                            binding.subtitle.setSelected(true)
                            binding.summary.setTextColor(ContextCompat.getColor(this, R.color.black2_overlay))
                            binding.summary.setSelected(false)
                            title = expenseTitle
                            val expenseHintColor = ContextCompat.getColor(this, R.color.sand)
                            binding.inputLayout.setHint(expenseTitle)
                            binding.inputLayout.setHintTextColor(ColorStateList.valueOf(expenseHintColor))
                        } else if (creditOrDebit == "credit") {
                            val incomeColor = ContextCompat.getColor(this, R.color.btn_red_pressed)
                            binding.summary.setTextColor(incomeColor)
                            binding.summary.setSelected(true)
                            binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.black2_overlay))
                            binding.subtitle.setSelected(false)
                            title = incomeTitle
                            binding.inputLayout.setHint(incomeTitle)
                            binding.inputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.olive)))
                        }
                    }
                } else if (callerClass.equals("EditActivity")) {
                    val transId = extras.getInt("mCurrentTransId")
                    // If no entry has this id, onCreate returns here, so the type toggles, date
                    // and time pickers, key listener and keypad icons set up below are never
                    // attached.
                    val entry: CashbookEntry = viewModel.findById(transId) ?: return
                    account = extras.getString("account")
                    val balanceVal: Double = entry.balance
                    val amountVal: Double = entry.amount
                    val descText: String? = entry.title
                    val categoryText: String? = entry.note
                    // The entry's category field holds the attachment URI; a non-null value is
                    // previewed with Picasso and kept unless a new photoPath is set before saving.
                    photoUriText = entry.category
                    if (photoUriText != null) {
                        binding.frame.setVisibility(android.view.View.VISIBLE)
                        val uri = android.net.Uri.parse(photoUriText)
                        try {
                            Picasso.get()
                                .load(uri)
                                .into(binding.icon)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    binding.autoCompleteField.setText(descText)
                    binding.dropdown.setText(categoryText)
                    val amountDisplayText = AmountFormatter.formatAmountPlain(amountVal, this)
                    val balanceDisplayText = AmountFormatter.formatAmountPlain(balanceVal, this)
                    // A positive amount marks an expense and shows the amount; anything else is
                    // treated as income and shows balance. For example, amount 0.0 and balance
                    // 50.0 select credit and fill the field with 50.
                    if (amountVal > 0.0) {
                        creditOrDebit = "debit"
                        binding.inputText.setText(amountDisplayText)
                        val expenseColor = ContextCompat.getColor(this, R.color.btn_red_pressed)
                        binding.subtitle.setTextColor(expenseColor)
                        binding.subtitle.setSelected(true)
                        binding.summary.setTextColor(ContextCompat.getColor(this, R.color.black2_overlay))
                        binding.summary.setSelected(false)
                        title = expenseTitle
                        binding.inputLayout.setHint(expenseTitle)
                        binding.inputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.sand)))
                    } else {
                        creditOrDebit = "credit"
                        binding.inputText.setText(balanceDisplayText)
                        binding.summary.setTextColor(ContextCompat.getColor(this, R.color.btn_red_pressed))
                        binding.summary.setSelected(true)
                        binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.black2_overlay))
                        binding.subtitle.setSelected(false)
                        title = incomeTitle
                        binding.inputLayout.setHint(incomeTitle)
                        binding.inputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.olive)))
                    }
                } else if (callerClass.equals("Calendar")) {
                    // "Calendar" also carries the chosen day as epoch millis in "date". The date
                    // and account are applied only when creditOrDebit is present, and the time
                    // stays the current time from above.
                    creditOrDebit = extras.getString("creditOrDebit")
                    if (creditOrDebit != null) {
                        if (creditOrDebit!!.equals("debit")) {
                            binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.btn_red_pressed))
                            binding.subtitle.setSelected(true)
                            binding.summary.setTextColor(ContextCompat.getColor(this, R.color.black2_overlay))
                            binding.summary.setSelected(false)
                            title = expenseTitle
                            binding.inputLayout.setHint(expenseTitle)
                            binding.inputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.sand)))
                        } else if (creditOrDebit == "credit") {
                            binding.summary.setTextColor(ContextCompat.getColor(this, R.color.btn_red_pressed))
                            binding.summary.setSelected(true)
                            binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.black2_overlay))
                            binding.subtitle.setSelected(false)
                            title = incomeTitle
                            binding.inputLayout.setHint(incomeTitle)
                            binding.inputLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.olive)))
                        }
                        val selectedCal = Calendar.getInstance()
                        selectedCal.timeInMillis = extras.getLong("date")
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        // Reformatting through SimpleDateFormat gives the same zero-padded
                        // "yyyy-MM-dd" shape that onCreate builds by hand.
                        dateText = sdf.format(selectedCal.time)
                        val selectedDate = BindingAdapters.formatDate(this, dateText)
                        binding.footer.setText(selectedDate)
                        dateTimeText = dateText + " " + timeText
                        account = extras.getString("account")
                    }
                }
            }
        }
        // Both labels get the same listener type with the order preference; the last argument
        // tells the two labels apart.
        binding.subtitle.setOnClickListener(
            TransactionTypeToggleListener(this, orderText, 0)
        )
        binding.summary.setOnClickListener(
            TransactionTypeToggleListener(this, orderText, 1)
        )
        val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
        val decimalDigits = "0123456789,."
        // Restricts typed characters to digits, comma and period, so parsing in saveTransaction
        // only has to handle those separators.
        binding.inputText.setKeyListener(DigitsKeyListener.getInstance(decimalDigits))
        val manufacturer = android.os.Build.MANUFACTURER
        // On Samsung or LGE devices whose locale decimal separator is a comma, the field switches
        // to input type 3.
        if (manufacturer.lowercase() == "samsung" || manufacturer.lowercase() == "lge") {
            if (decimalSeparator.compareTo(',') == 0) {
                binding.inputText.setInputType(3)
            }
        }
        var currentLanguage = Locale.getDefault().language
        // The same input type switch happens on Samsung or LGE devices for any of these language
        // codes.
        val commaLanguages = arrayOf("ru", "de", "fr", "es", "it", "pl", "pt", "in", "nl", "tr", "vi")
        for (lang in commaLanguages) {
            if (currentLanguage == lang) {
                if (manufacturer.lowercase() == "samsung" || manufacturer.lowercase() == "lge") {
                    binding.inputText.setInputType(3)
                }
                break
            }
        }
        // Uses the stored country code, or CountryHelper's code when none is stored; a match in
        // country_spinner causes the same switch on Samsung or LGE devices.
        var countryCode = getSharedPreferences("countryCode", Context.MODE_PRIVATE).getString("countryCode", CountryHelper.getCountryCode(this))
        val validCountryCodes = resources.getStringArray(R.array.country_spinner)
        for (isoCountry in validCountryCodes) {
            if (countryCode != null && countryCode == isoCountry) {
                if (manufacturer.lowercase() == "samsung" || manufacturer.lowercase() == "lge") {
                    binding.inputText.setInputType(3)
                }
                break
            }
        }
        // Both listeners get the shared two-digit formatter, and the last argument tells the
        // clearButton and label listeners apart.
        binding.clearButton.setOnClickListener(DateTimePickerClickListener(this, nf, 0))
        binding.label.setOnClickListener(DateTimePickerClickListener(this, nf, 1))
        // Suggestion adapters are built only for the fields whose preference is "Yes";
        // saveTransaction rebuilds them after each kept save.
        if (showNotes == "Yes") {
            setupAccountSuggestions()
        }
        if (showDescription == "Yes") {
            setupDescriptionSuggestions()
        }
        binding.inputLayout.setEndIconOnClickListener(CashEntryKeypadListener(this, 6))
        binding.secondInputLayout.setEndIconOnClickListener(CashEntryKeypadListener(this, 7))
    }

    /**
     * Stores the action_desc item in showDescriptionItem, which onOptionsItemSelected reads, so
     * the menu has to be created before that item can be toggled. Hides action_click2 and brings
     * the description dropdown and its check mark in line with showDescription.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_menu, menu)
        menu.findItem(R.id.action_click2).setVisible(false)
        showDescriptionItem = menu.findItem(R.id.action_desc)
        if (showDescription == "Yes") {
            showDescriptionItem.setChecked(true)
            binding.dropdownLayout.setVisibility(android.view.View.VISIBLE)
        } else {
            showDescriptionItem.setChecked(false)
            binding.dropdownLayout.setVisibility(android.view.View.GONE)
        }
        return true
    }

    override fun onDestroy() {
        // Dismissing the loading dialog here keeps it from outliving the activity's window.
        loadingDialog?.dismiss()
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Up goes through finishWithAd when an interstitial load was started, action_click2 opens a
     * dialog offering image selection, and action_desc toggles the description dropdown. Each of
     * these returns true; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (exitAdState == 1) {
                finishWithAd()
                return true
            } else {
                finish()
                return true
            }
        } else if (item.itemId == R.id.action_click2) {
            val dialogBuilder = MaterialAlertDialogBuilder(this, R.style.AlertDialog)
            dialogBuilder.setTitle(resources.getString(R.string.select_image))
                .setPositiveButton(
                    resources.getString(R.string.select_image),
                    DialogClickListener(this, 1)
                )
                .setNegativeButton(
                    resources.getString(R.string.button_cancel),
                    DialogDismissClickListener(8)
                ).show()
            return true
        } else if (item.itemId == R.id.action_desc) {
            if (showDescription == "Yes") {
                binding.dropdownLayout.setVisibility(android.view.View.GONE)
                showDescriptionItem.setChecked(false)
                showDescription = "No"
                // The new value is written under the same key onCreate reads, so the choice holds
                // on the next visit.
                val prefs = getSharedPreferences("showDescription", Context.MODE_PRIVATE).edit()
                prefs.putString("showDescription", showDescription).apply()
                return true
            } else {
                binding.dropdownLayout.setVisibility(android.view.View.VISIBLE)
                showDescriptionItem.setChecked(true)
                showDescription = "Yes"
                val prefs = getSharedPreferences("showDescription", Context.MODE_PRIVATE).edit()
                prefs.putString("showDescription", showDescription).apply()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The keys match onSaveInstanceState. Only fileUri and photoPath are restored, and a
        // non-null fileUri is previewed again.
        fileUri = savedInstanceState.getParcelable<android.net.Uri>("file_uri")
        photoPath = savedInstanceState.getString("photo_path")
        fileUri?.let {
            binding.frame.setVisibility(android.view.View.VISIBLE)
            Picasso.get().load(it).into(binding.icon)
        }
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("file_uri", fileUri)
        outState.putString("photo_path", photoPath)
    }

    /**
     * Shows the popup_menu_camera menu anchored to v, with MenuItemClickListener handling the
     * choice.
     */
    fun openCamera(v: android.view.View) {
        val contextWrapper = ContextThemeWrapper(applicationContext, R.style.AlertDialogTheme)
        val popupMenu = PopupMenu(contextWrapper, v)
        val inflater: MenuInflater = popupMenu.menuInflater
        inflater.inflate(R.menu.popup_menu_camera, popupMenu.menu)

        // Force the popup to show item icons through its hidden helper
        try {
            // Reads PopupMenu's private "mPopup" helper and calls its setForceShowIcon(true) by
            // reflection, so the menu items show their icons.
            val popupField = PopupMenu::class.java.getDeclaredField("mPopup")
            popupField.setAccessible(true)
            val menuPopupHelper = popupField.get(popupMenu)
            val classPopupHelper = menuPopupHelper.javaClass
            val setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
            setForceIcons.invoke(menuPopupHelper, true)
        } catch (e: Exception) {
            // If any reflective step fails, the popup is still shown with its listener, only
            // without forced icons.
            popupMenu.setOnMenuItemClickListener(MenuItemClickListener(this, 0))
            popupMenu.show()
            return
        }
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener(MenuItemClickListener(this, 0))
    }

    /**
     * Result launchers are registered as field initializers, during construction, which satisfies
     * the rule that registration happen before the activity is started. Each pairs a contract with
     * a CashEntryResultCallback or SpeechResultCallback, and the unchecked casts fix the
     * callback's result type to what the contract returns.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        CashEntryResultCallback(this, 0) as ActivityResultCallback<Boolean>
    )

    @Suppress("UNCHECKED_CAST")
    @JvmField val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
        CashEntryResultCallback(this, 1) as ActivityResultCallback<android.net.Uri?>
    )
    @Suppress("UNCHECKED_CAST")
    @JvmField val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        CashEntryResultCallback(this, 2) as ActivityResultCallback<android.net.Uri?>
    )
    @Suppress("UNCHECKED_CAST")
    @JvmField val documentLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        CashEntryResultCallback(this, 3) as ActivityResultCallback<Map<String, Boolean>>
    )
    @Suppress("UNCHECKED_CAST")
    @JvmField val contactLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        CashEntryResultCallback(this, 4) as ActivityResultCallback<Map<String, Boolean>>
    )
    /**
     * Uses StartActivityForResult with the same SpeechResultCallback type that onCreate binds as
     * valueMapper.
     */
    @JvmField val pdfLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SpeechResultCallback(this)
    )

    /**
     * Null does nothing, an existing file is shown in the frame, and a missing file shows a toast
     * and hides the frame.
     */
    fun showPhoto(photoPath: String?) {
        if (photoPath == null) return
        val imgFile = File(photoPath)
        if (imgFile.exists()) {
            binding.frame.setVisibility(android.view.View.VISIBLE)
            Picasso.get().load(imgFile).into(binding.icon)
        } else {
            Toast.makeText(this, resources.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
            binding.frame.setVisibility(android.view.View.GONE)
        }
    }

    /**
     * Fills the description dropdown with distinct values from AccountsViewModel between 00:00:00
     * 400 days ago and 23:59:59 today. Both bounds use the zero-padded "yyyy-MM-dd HH:mm:ss" shape
     * of dateTimeText, which is needed if the stored values are compared as text. With threshold
     * 1, suggestions appear after the first typed character. The selection listener gets index 1.
     */
    fun setupDescriptionSuggestions() {
        if (showDescription == "Yes") {
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH) + 1
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val nf = DecimalFormat("00")
            nf.setRoundingMode(RoundingMode.DOWN)
            val calRef = Calendar.getInstance()
            val hour = nf.format(23)
            val minute = nf.format(59)
            val second = nf.format(59)
            val dateTimeRef = year.toString() + "-" + nf.format(month.toLong()) + "-" + nf.format(day.toLong()) + " " + hour + ":" + minute + ":" + second
            // Suggestions come from the last 400 days
            calRef.add(Calendar.DAY_OF_MONTH, -400)
            val yearRef = calRef.get(Calendar.YEAR)
            val monthRef = calRef.get(Calendar.MONTH) + 1
            val dayRef = calRef.get(Calendar.DAY_OF_MONTH)
            val hourRef = nf.format(0)
            val minuteRef = nf.format(0)
            val secondRef = nf.format(0)
            val dateTimeRefOld = yearRef.toString() + "-" + nf.format(monthRef.toLong()) + "-" + nf.format(dayRef.toLong()) + " " + hourRef + ":" + minuteRef + ":" + secondRef
            val descriptions = viewModel.distinctDescriptionsBetween(dateTimeRefOld, dateTimeRef)
            val descriptionAdapter = ArrayAdapter(this, R.layout.dropdown_item, descriptions)
            binding.dropdown.setAdapter(descriptionAdapter)
            binding.dropdown.setThreshold(1)
            binding.dropdown.setOnItemClickListener(ItemSelectListener(this, 1))
        }
    }

    /**
     * Same 400-day window as setupDescriptionSuggestions, but for distinct notes, shown in
     * autoCompleteField. That field's text is saved as the entry title, and its selection listener
     * gets index 0.
     */
    fun setupAccountSuggestions() {
        if (showNotes == "Yes") {
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH) + 1
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val nf = DecimalFormat("00")
            nf.setRoundingMode(RoundingMode.DOWN)
            val calRef = Calendar.getInstance()
            val hour = nf.format(23)
            val minute = nf.format(59)
            val second = nf.format(59)
            val dateTimeRef = year.toString() + "-" + nf.format(month.toLong()) + "-" + nf.format(day.toLong()) + " " + hour + ":" + minute + ":" + second
            // Suggestions come from the last 400 days
            calRef.add(Calendar.DAY_OF_MONTH, -400)
            val yearRef = calRef.get(Calendar.YEAR)
            val monthRef = calRef.get(Calendar.MONTH) + 1
            val dayRef = calRef.get(Calendar.DAY_OF_MONTH)
            val hourRef = nf.format(0)
            val minuteRef = nf.format(0)
            val secondRef = nf.format(0)
            val dateTimeRefOld = yearRef.toString() + "-" + nf.format(monthRef.toLong()) + "-" + nf.format(dayRef.toLong()) + " " + hourRef + ":" + minuteRef + ":" + secondRef
            val accounts = viewModel.distinctNotesBetween(dateTimeRefOld, dateTimeRef)
            val accountAdapter = ArrayAdapter(this, R.layout.dropdown_item, accounts)
            binding.autoCompleteField.setAdapter(accountAdapter)
            binding.autoCompleteField.setThreshold(1)
            binding.autoCompleteField.setOnItemClickListener(ItemSelectListener(this, 0))
        }
    }

    /**
     * Copies the picked document into filesDir/pdfs under the pdf_file_name string plus a
     * yyyyMMdd_HHmmss stamp, so it stays readable after the grant on the source URI ends.
     * photoPath is set to the target before copying, so saveTransaction attaches it. If the
     * resolver returns no stream, nothing is copied and photoPath still points at the target. A
     * copy failure clears photoPath and deletes the partial file.
     */
    fun copyPdfToFile(uri: android.net.Uri?) {
        if (uri != null) {
            var imageFile: File? = null
            try {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val imageFileName = resources.getString(R.string.pdf_file_name) + "_" + timeStamp
                val storageDir = File(filesDir, "pdfs")

                if (!storageDir.exists()) {
                    storageDir.mkdirs()
                }

                imageFile = File(storageDir, "$imageFileName.pdf")
                photoPath = imageFile.absolutePath
            } catch (e: Exception) {
            }
            if (imageFile != null) {
                try {
                    contentResolver.openInputStream(uri)?.use { ins: java.io.InputStream? ->
                        java.io.FileOutputStream(imageFile).use { out: java.io.FileOutputStream? ->
                            val buffer = ByteArray(8192)
                            var read: Int
                            // Copies in 8 KB chunks until read returns -1 at end of stream; zero
                            // cannot come back with a non-empty buffer.
                            while ((ins!!.read(buffer).also { read = it }) > 0) out!!.write(buffer, 0, read)
                            binding.frame.setVisibility(android.view.View.VISIBLE)
                            // The icon is cleared because a PDF has no preview; the visible frame
                            // only signals that something is attached.
                            binding.icon.setImageDrawable(null)
                        }
                    }
                } catch (e: Exception) {
                    photoPath = null
                    imageFile?.delete()
                }
            }
        }
    }

    /**
     * Reads the amount, type, title, note, date, time and attachment from the form into one
     * CashbookEntry and inserts it. A blank field returns silently, unparsable text shows
     * amount_error and clears the field, and an amount that rounds to zero or less clears the
     * field without a message. After a successful insert the screen either closes or resets for
     * the next entry.
     */
    fun saveTransaction() {
        val secureInput: String = binding.inputText.getText().toString().trim()
        if (secureInput.isEmpty()) {
            return
        }
        var nf: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
        val language: String = Locale.getDefault().getLanguage()
        // Arabic and Persian locales are parsed with US symbols, so the ASCII '.' and ',' that the
        // key listener lets through keep their US meanings.
        if (language == "ar" || language == "fa") {
            nf = NumberFormat.getInstance(Locale("en", "US"))
        }
        if (nf is DecimalFormat) {
            // BigDecimal parsing keeps the decimal digits exact until the explicit rounding below;
            // without it, parse can return a Long and the cast would fail.
            nf.setParseBigDecimal(true)
        }
        // Strips everything but digits and separators. When the parser's separator is '.', the
        // text has no '.', and exactly one comma is followed by anything other than three
        // characters, the comma is read as a decimal point: "12,5" becomes "12.5", while "1,250"
        // stays a thousands grouping and parses as 1250.
        val cleaned = secureInput.replace("[^\\d.,]".toRegex(), "").let {
            val sep = (nf as? DecimalFormat)?.decimalFormatSymbols?.decimalSeparator
            if (sep == '.' && !it.contains('.') && it.count { c -> c == ',' } == 1 && it.substringAfter(',').length != 3) it.replace(',', '.') else it
        }
        val bd: BigDecimal
        bd = try {
            nf.parse(cleaned) as BigDecimal
        } catch (e: ParseException) {
            Toast.makeText(this, resources.getString(R.string.amount_error), Toast.LENGTH_SHORT).show()
            binding.inputText.setText("")
            return
        }
        // Rounds half-up to AmountFormatter's number of decimals; with 2, 12.345 becomes 12.35 and
        // 0.004 becomes 0.00, which the next check rejects.
        val value: Double = bd.setScale(
            AmountFormatter.decimalPlaces(this),
            RoundingMode.HALF_UP
        ).toDouble()
        if (value <= 0.0) {
            binding.inputText.setText("")
            return
        }
        val title: String = binding.autoCompleteField.getText().toString().trim()
        val note: String = binding.dropdown.getText().toString().trim()
        // A fresh attachment replaces the URI loaded from an edited entry; with no photoPath, that
        // earlier URI is saved again.
        if (photoPath != null && !photoPath!!.isEmpty()) photoUriText = null
        if (photoPath != null && !photoPath!!.isEmpty()) {
            try {
                val file = File(photoPath)
                if (file.exists()) {
                    // Stores a content URI with the same provider authority as takePhoto, not the
                    // raw file path.
                    photoUriText = FileProvider.getUriForFile(
                        this,
                        applicationContext.packageName + ".provider",
                        file
                    ).toString()
                }
            } catch (e: Exception) {
                photoUriText = null
            }
        }
        val sdfFull: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var timestampDate: Date?
        try {
            timestampDate = sdfFull.parse(dateTimeText)
        } catch (e: ParseException) {
            e.printStackTrace()
            timestampDate = null
        }
        // A dateTimeText that does not parse gives timestamp 0, the epoch, and the entry is still
        // saved.
        val timestamp: Long = timestampDate?.time ?: 0L
        val entryV2 = CashbookEntry().apply {
            this.timestamp = timestamp
            this.title = title
            this.note = note
            this.account = this@CashEntryActivity.account
            this.category = photoUriText
            // created and modified are left at 0 here; nothing in this class sets them.
            this.created = 0L
            this.modified = 0L
        }
        // The selected income label puts the value in balance with amount 0; otherwise it goes in
        // amount with balance 0. This is the split the EditActivity branch of onCreate reads back.
        if (binding.summary.isSelected) {
            entryV2.amount = 0.0
            entryV2.balance = value
        } else {
            entryV2.amount = value
            entryV2.balance = 0.0
        }
        val rowId = viewModel.insertEntry(entryV2)
        // insertEntry returning -1 means the insert failed; then no toast appears and the form is
        // left as it was.
        if (rowId != -1L) {
            Toast.makeText(this, resources.getString(R.string.entry_saved), Toast.LENGTH_SHORT)
                .show()
            if (finishAfterSave == 1) {
                if (exitAdState == 1) {
                    finishWithAd()
                } else {
                    finish()
                }
            } else {
                binding.inputText.setText(" ")
                binding.autoCompleteField.getText().clear()
                binding.dropdown.getText().clear()
                // All attachment state is cleared so the next entry does not inherit the photo or
                // PDF.
                fileUri = null
                photoUriText = null
                photoPath = null
                binding.frame.setVisibility(android.view.View.GONE)
                binding.inputText.requestFocus()

                // The time moves to now, but dateText keeps the chosen day, so the next entry
                // stays on the same date with a fresh time.
                val nowTime: Calendar = Calendar.getInstance()
                val hour: Int = nowTime.get(Calendar.HOUR_OF_DAY)
                val minute: Int = nowTime.get(Calendar.MINUTE)
                val second: Int = nowTime.get(Calendar.SECOND)

                timeText = zeroPadFormat.format(hour) + ":" + zeroPadFormat.format(minute) + ":" + zeroPadFormat.format(second)
                val sdfTime: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                var timeDate: Date? = null
                try {
                    timeDate = sdfTime.parse(timeText)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                if (timeFormat == "12 hour") {
                    if (timeDate != null) {
                        val displayFmt = SimpleDateFormat("hh:mm a", Locale.getDefault())
                        binding.label.setText(displayFmt.format(timeDate))
                    } else {
                        binding.label.setText(timeText)
                    }
                } else {
                    if (timeDate != null) {
                        val displayFmt = SimpleDateFormat("HH:mm", Locale.getDefault())
                        binding.label.setText(displayFmt.format(timeDate))
                    } else {
                        binding.label.setText(timeText)
                    }
                }
                dateTimeText = dateText + " " + timeText

                // Suggestions are rebuilt so values from the entry just saved are offered for the
                // next one.
                if (showNotes == "Yes") {
                    setupAccountSuggestions()
                }
                if (showDescription == "Yes") {
                    setupDescriptionSuggestions()
                }
            }
        }
    }

    /**
     * Shows the loading dialog, if onCreate built one, and schedules a UiUpdateTimerTask on a new
     * Timer: task 0 after 750 ms when an interstitial is loaded, or task 1 after 3000 ms when none
     * has arrived yet. The task runs on the Timer's own thread, not the main thread.
     */
    fun finishWithAd() {
        val ad: InterstitialAd? = interstitialAd
        if (ad != null) {
            loadingDialog?.show()
            Timer().schedule(
                UiUpdateTimerTask(this, 0),
                750
            )
        } else {
            loadingDialog?.show()
            Timer().schedule(
                UiUpdateTimerTask(this, 1),
                3000
            )
        }
    }

    /**
     * Sums the amount field of every row and writes the total_f30 label plus the formatted sum
     * into descText; an empty list shows a total of 0. Balance values are not included.
     */
    fun showTotal(data: ArrayList<EntryRow>, descText: android.widget.TextView) {
        var total: Double = 0.0
        for (row in data) {
            total += row.amount
        }
        val formattedTotal: String = AmountFormatter.formatAmountPlain(total, this)
        val descString: String = resources.getString(R.string.f30_total) + " " + formattedTotal
        descText.setText(descString)
    }

    companion object {
        /**
         * One formatter shared by all instances; saveTransaction pads the hour, minute and second
         * with it, giving "09" for 9.
         */
        @JvmField
        val zeroPadFormat = DecimalFormat("00")

        /**
         * Evaluates amountInput as an arithmetic expression and shows the formatted result in
         * convertedView and convertedText. Commas become periods first, so "1,5+2" evaluates to
         * 3.5. Empty input shows the formatted zero.
         */
        @JvmStatic
        fun updateConvertedAmount(activity: CashEntryActivity) {
            if (!activity.amountEntered || activity.amountInvalid) return
            val input: String = activity.amountInput.getText().toString().replace(",", ".")
            if (TextUtils.isEmpty(input)) {
                val empty: String = AmountFormatter.formatAmount(0.0, activity)
                activity.convertedText = empty
                activity.convertedView.setText(empty)
                return
            }
            try {
                val evalResult: Double = ExpressionBuilder(input).build().evaluate()
                val formatted: String = AmountFormatter.formatAmount(evalResult, activity)
                activity.convertedText = formatted
                activity.convertedView.setText(formatted)
            } catch (e: NumberFormatException) {
                val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.AlertDialog)
                dialogBuilder.setTitle(activity.resources.getString(R.string.amount_error))
                dialogBuilder.setMessage(activity.resources.getString(R.string.delete_error))
                dialogBuilder.setPositiveButton(
                    activity.resources.getString(R.string.button_ok),
                    DialogDismissClickListener(9)
                )
                val alert: AlertDialog = dialogBuilder.create()
                alert.show()
                activity.amountInput.setText("")
                activity.convertedView.setText("")
            } catch (e: ArithmeticException) {
                activity.amountInvalid = true
                activity.amountEntered = false
            } catch (e: IllegalArgumentException) {
                activity.amountInput.setText("")
            }
        }

        /**
         * Downscales the JPEG at filePath by a power-of-two sample size, turns the pixels to match
         * the EXIF orientation and writes the result back over the same file at JPEG quality 90. A
         * null path does nothing, and any exception is swallowed.
         */
        @JvmStatic
        fun rescaleImageFile(filePath: String?) {
            if (filePath == null) {
                return
            }
            try {
                val maxDim: Int = 1280
                var options: BitmapFactory.Options = BitmapFactory.Options()
                var height: Int
                var width: Int
                options.inJustDecodeBounds = true
                // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
                // allocates no pixels.
                BitmapFactory.decodeFile(filePath, options)
                options.also { height = it.outHeight; width = it.outWidth; it }
                // Halve the sample size until both sides fit the limit
                var sampleSize: Int = 1
                if (height > maxDim || width > maxDim) {
                    val halfHeight: Int = height / 2
                    val halfWidth: Int = width / 2
                    // Doubles the sample size while both half-sides, divided by it, are still at
                    // least 1280. For 4000x3000 the halves are 2000x1500; size 1 passes, size 2
                    // gives 1000 and stops, so the image decodes at 2000x1500, which is still
                    // wider than 1280.
                    while (halfHeight / sampleSize >= maxDim && halfWidth / sampleSize >= maxDim) sampleSize *= 2
                }
                options.inSampleSize = sampleSize
                options.inJustDecodeBounds = false
                var bitmap: Bitmap? = BitmapFactory.decodeFile(filePath, options)
                val exif = ExifInterface(filePath)
                var orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                // Apply the EXIF orientation to the pixels
                when (orientation) {
                    // EXIF orientation 3 is turned 180 degrees, 6 by 90 and 8 by 270; other
                    // values, including the default 1, are left as decoded.
                    3 -> bitmap = rotateBitmap(bitmap, 180f)
                    6 -> bitmap = rotateBitmap(bitmap, 90f)
                    8 -> bitmap = rotateBitmap(bitmap, 270f)
                }
                // A failed decode with orientation 1 returns here and leaves the file unchanged;
                // with a rotating orientation, the null reaches rotateBitmap first and its
                // exception ends in the catch.
                if (bitmap == null) return
                val outFile: File? = File(filePath)
                // Opening the stream truncates the original file before compress writes the new
                // image.
                java.io.FileOutputStream(outFile).use { out ->
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Returns a new bitmap turned clockwise by degrees, with filtering on; the dimensions swap
         * for 90 and 270. A null bitmap throws.
         */
        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap?, degrees: Float): Bitmap? {
            val matrix: Matrix = Matrix()
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
