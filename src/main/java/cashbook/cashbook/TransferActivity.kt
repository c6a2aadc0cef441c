package cashbook.cashbook

import T0.i_2
import V.b_2
import android.database.MatrixCursor
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.widget.ArrayAdapter
import android.widget.SimpleCursorAdapter
import androidx.core.view.F0_2
import androidx.core.view.G0_2
import androidx.core.view.H0_2
import androidx.core.view.I0_2
import androidx.core.view.O_2
import app.ui.binding.FormBaseBinding
import com.google.android.gms.internal.consent_sdk.a_2
import d.o_2
import app.cashbook.ui.AppUtils
import app.cashbook.ui.DropdownItemClickListener
import ui.EntryViewModel
import ui.InsetsListener
import app.cashbook.ui.OnClickDispatcher
import app.cashbook.ui.SpinnerSelectionListener
import app.cashbook.ui.StatsViewModel
import app.cashbook.ui.TouchHandler
import app.cashbook.ui.TransferActionListener
import util.DateFormatter
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Form for a transfer between two accounts, with date and time preset to the moment it opens.
 */
open class TransferActivity : BaseActivity() {

	lateinit var viewModel :StatsViewModel

	lateinit var accountsViewModel :EntryViewModel

	lateinit var binding :FormBaseBinding

	/**
	 * Set from the "timeFormat" preference in onCreate.
	 */
	var is24HourFormat = false

	var fromAccount :String? = null

	var toAccount: String? = null

	var amount = 0.0

	lateinit var selectedDate :String

	lateinit var selectedTime :String

	lateinit var dateTime :String

	var timeFormat :String? = null

	/**
	 * Built at construction with this activity and attached to unitField in onCreate.
	 */
	val touchListener = TouchHandler(this, 1)


	final override fun onCreate(savedInstanceState :Bundle?) :Unit {

		o_2.a(this)

		super.onCreate(savedInstanceState)

		binding = b_2.a(null, layoutInflater, 2131558451) as FormBaseBinding

		setContentView(binding.root)

		window.setBackgroundDrawable(null)

		title = resources.getString(R.string.transfer_txt)

		setSupportActionBar(binding.toolbar)

		supportActionBar?.m(true)

		O_2.k(binding.container, InsetsListener(21))

		val activityWindow = window

		val decorView = window.decorView

		val keyboardController = i_2(decorView)

		val sdkInt = Build.VERSION.SDK_INT

		// Pick the insets controller implementation matching the platform version
		val windowController = if (sdkInt >= 35) I0_2(activityWindow, keyboardController)
			else if (sdkInt >= 30) H0_2(activityWindow, keyboardController)
			else if (sdkInt >= 26) G0_2(activityWindow, keyboardController)
			else F0_2(activityWindow, keyboardController)

		windowController.b0(false)

		var store = viewModelStore

		var defaultViewModelProviderFactory = this.defaultViewModelProviderFactory

		var defaultViewModelCreationExtras = this.defaultViewModelCreationExtras

		val statsProvider = AppUtils.createViewModel(defaultViewModelCreationExtras, "defaultCreationExtras", store, defaultViewModelProviderFactory, defaultViewModelCreationExtras)

		val statsViewModelClass = StatsViewModel::class

		val statsViewModelName = statsViewModelClass.qualifiedName
			?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

		viewModel = statsProvider.getViewModel(statsViewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + statsViewModelName) as StatsViewModel

		store = viewModelStore

		defaultViewModelProviderFactory = this.defaultViewModelProviderFactory

		defaultViewModelCreationExtras = this.defaultViewModelCreationExtras

		val accountsProvider = AppUtils.createViewModel(defaultViewModelCreationExtras, "defaultCreationExtras", store, defaultViewModelProviderFactory, defaultViewModelCreationExtras)

		val entryViewModelClass = EntryViewModel::class

		val entryViewModelName = entryViewModelClass.qualifiedName
			?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

		accountsViewModel = accountsProvider.getViewModel(entryViewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + entryViewModelName) as EntryViewModel

		// The "accounts" preference falls back to CashBookActivity.accountName when absent.
		val sharedPreferences = getSharedPreferences("accounts", 0)

		val accountLabels = sharedPreferences.getString("accounts", CashBookActivity.accountName)

		// Initialize recent entities and set up the autocomplete adapter

		binding.unitField.setOnTouchListener(touchListener)

		setupAccountSuggestions()

		binding.nameField.requestFocus()

		is24HourFormat = false

		// A missing preference counts as "12 hour"; any other stored value selects 24-hour
		// display.
		timeFormat = getSharedPreferences("timeFormat", 0).getString("timeFormat", "12 hour")

		val c = Calendar.getInstance()

		val mYear = c.get(Calendar.YEAR)

		val mMonth = c.get(Calendar.MONTH)

		val mDay = c.get(Calendar.DAY_OF_MONTH)

		// Pads to at least two digits: 7 becomes "07"; a four-digit year keeps all four digits.
		val twoDigitFormat = DecimalFormat("00")

		val dateBuilder = a_2.p(twoDigitFormat, RoundingMode.DOWN)

		a_2.q(mYear, twoDigitFormat, dateBuilder, "-")

		// Calendar.MONTH is zero-based (January is 0), so one is added before formatting.
		a_2.q(mMonth + 1, twoDigitFormat, dateBuilder, "-")

		selectedDate = a_2.i(mDay, twoDigitFormat, dateBuilder)

		val dateString = DateFormatter.formatDate(this, selectedDate)

		binding.titleView.setText(dateString)

		val calendar = Calendar.getInstance()

		val hour = calendar.get(Calendar.HOUR_OF_DAY)

		val minute = calendar.get(Calendar.MINUTE)

		val second = calendar.get(Calendar.SECOND)

		val timeBuilder = StringBuilder()

		a_2.q(hour, twoDigitFormat, timeBuilder, ":")

		a_2.q(minute, twoDigitFormat, timeBuilder, ":")

		selectedTime = a_2.i(second, twoDigitFormat, timeBuilder)

		// dateTime keeps the full time with seconds, while the label below shows only hours and
		// minutes.
		dateTime = "$selectedDate $selectedTime"

		var date: Date? = null

		try {

			val dateFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()) // Use 24-hour format
			// parse(String) reads from the start and ignores trailing text, so the seconds part is
			// dropped. On failure date stays null and the raw time string is shown instead.
			date = dateFormat.parse(selectedTime)

		}
		catch (e :ParseException) {

			e.printStackTrace()
		}
		if (timeFormat == "12 hour") {

			is24HourFormat = false

			if (date != null) {

			// For example 14:05 is shown as "02:05 PM", with a locale-dependent AM/PM marker.
			val format: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault()) // Use 12-hour format with AM/PM

			val formattedTime = format.format(date)

			binding.hintView.setText(formattedTime)
			}
			else {
				// This else block will execute if date is null

				binding.hintView.setText(selectedTime)
			}
		}
		else {

			is24HourFormat = true

			if (date != null) {

			val format: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()) // Use 24-hour format

			val formattedTime = format.format(date)

			binding.hintView.setText(formattedTime)
			}
			else {
				// This else block will execute if date is null

				binding.hintView.setText(selectedTime)
			}
		}

		binding.titleView.setOnClickListener(TransferActionListener(this, 0));

		binding.hintView.setOnClickListener(OnClickDispatcher(this, twoDigitFormat, 8))

		binding.saveButton.setOnClickListener(TransferActionListener(this, 1));

		// Taken from the default locale, so it is ',' in locales that write decimals with a comma.
		val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator

		// Both '.' and ',' are accepted so either decimal separator can be typed.
		binding.nameField.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"))

		// On Samsung devices with a comma decimal separator, fall back to the phone keypad
		if ((Build.MANUFACTURER.lowercase(Locale.getDefault())) == "samsung" && Character.compare(decimalSeparator, ',') == 0) {

			// Runs after setKeyListener, so this input type is what stays in effect on those
			// devices.
			binding.nameField.setInputType(InputType.TYPE_CLASS_PHONE)
		}

		/** setting up "from account" Spinner */

		val labelsFromTxts = accountsViewModel.accountNames()

// Convert ArrayList<String> to String[] (to use in Cursor)
		val fromTxts = labelsFromTxts.toTypedArray()


// Create a MatrixCursor from the labels list
		val fromCursor = MatrixCursor(arrayOf("_id", "name"))

		// SimpleCursorAdapter needs a column named "_id"; each row's id is its position in the
		// list, and an empty list gives an empty cursor.
		for (i in fromTxts.indices) {

			fromCursor.addRow(arrayOf(i, fromTxts[i]))
		}

// Defining a CursorAdapter for "From" Spinner to map data from the Cursor to UI views
		val fromAdapter = SimpleCursorAdapter(
			this, R.layout.spinner_item_custom,
			fromCursor,
			arrayOf("name"),
			intArrayOf(android.R.id.text1),
			0
		)

// Set the dropdown view layout for the "From" spinner
		fromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

// Set the adapter for the "From" Spinner
		binding.typeSpinner.setAdapter(fromAdapter)

// Set the listener for handling item selection in the "From" Spinner
		binding.typeSpinner.setOnItemSelectedListener(SpinnerSelectionListener(this, 0))


		/* setting up "To account" Spinner */

		val labelsToTxts = accountsViewModel.accountNames()

// Convert ArrayList<String> to String[] (to use in Cursor)
		val toTxts = labelsToTxts.toTypedArray()

// Create a MatrixCursor from the labels list
		val toCursor = MatrixCursor(arrayOf("_id", "name"))

		// The same position-as-id scheme as the "From" cursor, so equal ids in both spinners name
		// the same account.
		for (i in toTxts.indices) {

			toCursor.addRow(arrayOf(i, toTxts[i]))
		}

// Define a CursorAdapter for "To" Spinner to map data from the Cursor to UI views
		val toAdapter = SimpleCursorAdapter(
			this, R.layout.spinner_item_custom,
			toCursor,
			arrayOf("name"),
			intArrayOf(android.R.id.text1),
			0
		)

// Set the drop down view layout for the "To" spinner
		toAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

// Set the adapter for the "To" Spinner
		binding.categorySpinner.setAdapter(toAdapter)

// Set the listener for handling item selection in the "To" Spinner
		binding.categorySpinner.setOnItemSelectedListener(SpinnerSelectionListener(this, 1))
	}


	/**
	 * Set up the unitIdentifier adapter with recent entities.
	 */
	fun setupAccountSuggestions() :Unit {

		// Retrieve recent unit identifiers or other necessary data
		val recentIdentifier = viewModel.listRecent()

		// Create an array adapter to display suggestions in the AutoCompleteTextView
		val adapter = ArrayAdapter(this, 2131558490, recentIdentifier)

		// Set the adapter for the unitIdentifier AutoCompleteTextView
		binding.unitField.setAdapter(adapter)
		binding.unitField.setThreshold(1) // Show suggestions after typing one character
		binding.unitField.setOnItemClickListener(DropdownItemClickListener(this, 1))
	}
}
