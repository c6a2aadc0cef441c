package cashbook.cashbook

import android.database.MatrixCursor
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.widget.ArrayAdapter
import android.widget.SimpleCursorAdapter
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FormBaseBinding
import com.google.android.gms.internal.consent_sdk.NumberFormatUtils
import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.DropdownItemClickListener
import app.cashbook.ui.EntryViewModel
import app.cashbook.ui.OnClickDispatcher
import app.cashbook.ui.SpinnerSelectionListener
import app.cashbook.ui.TouchHandler
import app.cashbook.ui.TransferActionListener
import util.BindingAdapters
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

	lateinit var viewModel :AccountsViewModel

	lateinit var accountsViewModel :EntryViewModel

	lateinit var binding :FormBaseBinding

	/**
	 * Set from the "timeFormat" preference in onCreate.
	 */
	@JvmField var is24HourFormat = false

	@JvmField var fromAccount :String? = null

	@JvmField var toAccount: String? = null

	@JvmField var amount = 0.0

	lateinit var selectedDate :String

	lateinit var selectedTime :String

	lateinit var dateTime :String

	@JvmField var timeFormat :String? = null

	/**
	 * Built at construction with this activity and attached to unitField in onCreate.
	 */
	val touchListener = TouchHandler(this, 1)


	final override fun onCreate(savedInstanceState :Bundle?) :Unit {

		enableEdgeToEdge()

		super.onCreate(savedInstanceState)

		binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_transfer, null, false)

		setContentView(binding.root)

		window.setBackgroundDrawable(null)

		title = resources.getString(R.string.transfer_txt)

		setSupportActionBar(binding.toolbar)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		ViewCompat.setOnApplyWindowInsetsListener(binding.linear_2, CashBookCallbacks(21))

		val activityWindow = window

		val decorView = window.decorView

		val windowController = WindowCompat.getInsetsController(activityWindow, decorView)

		windowController.isAppearanceLightStatusBars = false

		viewModel = ViewModelProvider(this)[AccountsViewModel::class.java]

		accountsViewModel = ViewModelProvider(this)[EntryViewModel::class.java]

		// The "accounts" preference falls back to CashBookActivity.accountName when absent.
		val sharedPreferences = getSharedPreferences("accounts", 0)

		val accountLabels = sharedPreferences.getString("accounts", CashBookActivity.accountName)

		// Initialize recent entities and set up the autocomplete adapter

		binding.p_unit.setOnTouchListener(touchListener)

		setupAccountSuggestions()

		binding.i_name.requestFocus()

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

		val dateBuilder = NumberFormatUtils.newBuilder(twoDigitFormat, RoundingMode.DOWN)

		NumberFormatUtils.appendPart(mYear, twoDigitFormat, dateBuilder, "-")

		// Calendar.MONTH is zero-based (January is 0), so one is added before formatting.
		NumberFormatUtils.appendPart(mMonth + 1, twoDigitFormat, dateBuilder, "-")

		selectedDate = NumberFormatUtils.appendLast(mDay, twoDigitFormat, dateBuilder)

		val dateString = BindingAdapters.formatDate(this, selectedDate)

		binding.i_typeLabel.setText(dateString)

		val calendar = Calendar.getInstance()

		val hour = calendar.get(Calendar.HOUR_OF_DAY)

		val minute = calendar.get(Calendar.MINUTE)

		val second = calendar.get(Calendar.SECOND)

		val timeBuilder = StringBuilder()

		NumberFormatUtils.appendPart(hour, twoDigitFormat, timeBuilder, ":")

		NumberFormatUtils.appendPart(minute, twoDigitFormat, timeBuilder, ":")

		selectedTime = NumberFormatUtils.appendLast(second, twoDigitFormat, timeBuilder)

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

			binding.p_unitLabel.setText(formattedTime)
			}
			else {
				// This else block will execute if date is null

				binding.p_unitLabel.setText(selectedTime)
			}
		}
		else {

			is24HourFormat = true

			if (date != null) {

			val format: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()) // Use 24-hour format

			val formattedTime = format.format(date)

			binding.p_unitLabel.setText(formattedTime)
			}
			else {
				// This else block will execute if date is null

				binding.p_unitLabel.setText(selectedTime)
			}
		}

		binding.i_typeLabel.setOnClickListener(TransferActionListener(this, 0));

		binding.p_unitLabel.setOnClickListener(OnClickDispatcher(this, twoDigitFormat, 8))

		binding.b_save.setOnClickListener(TransferActionListener(this, 1));

		// Taken from the default locale, so it is ',' in locales that write decimals with a comma.
		val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator

		// Both '.' and ',' are accepted so either decimal separator can be typed.
		binding.i_name.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"))

		// On Samsung devices with a comma decimal separator, fall back to the phone keypad
		if ((Build.MANUFACTURER.lowercase(Locale.getDefault())) == "samsung" && Character.compare(decimalSeparator, ',') == 0) {

			// Runs after setKeyListener, so this input type is what stays in effect on those
			// devices.
			binding.i_name.setInputType(InputType.TYPE_CLASS_PHONE)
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
		binding.i_typeSpinner.setAdapter(fromAdapter)

// Set the listener for handling item selection in the "From" Spinner
		binding.i_typeSpinner.setOnItemSelectedListener(SpinnerSelectionListener(this, 0))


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
		binding.s_categorySelect.setAdapter(toAdapter)

// Set the listener for handling item selection in the "To" Spinner
		binding.s_categorySelect.setOnItemSelectedListener(SpinnerSelectionListener(this, 1))
	}


	/**
	 * Set up the unitIdentifier adapter with recent entities.
	 */
	fun setupAccountSuggestions() :Unit {

		// Retrieve recent unit identifiers or other necessary data
		val recentIdentifier = viewModel.distinctNotes()

		// Create an array adapter to display suggestions in the AutoCompleteTextView
		val adapter = ArrayAdapter(this, R.layout.dropdown_text_item, recentIdentifier)

		// Set the adapter for the unitIdentifier AutoCompleteTextView
		binding.p_unit.setAdapter(adapter)
		binding.p_unit.setThreshold(1) // Show suggestions after typing one character
		binding.p_unit.setOnItemClickListener(DropdownItemClickListener(this, 1))
	}
}
