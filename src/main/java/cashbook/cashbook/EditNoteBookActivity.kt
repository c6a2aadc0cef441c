/*
 * Sets up the screen for adding a new cash book entry or editing an existing one. On every launch
 * it sets the selected date and time fields from the current clock, and shows the time in 12- or
 * 24-hour form according to the "timeFormat" preference. When the intent carries a "Class" extra,
 * it loads the entry with "entryId" on the database executor and blocks until the entry arrives.
 * It then overwrites those fields from the entry's timestamp and sets editMode to 1. The click
 * listeners get the activity itself, so they can read its public fields.
 */
package cashbook.cashbook

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdView
import app.cashbook.ui.AccountRecord
import app.cashbook.ui.ResourceHolder
import app.task.UiTaskRunner
import ui.NoteBookViewModel
import app.cashbook.ui.NoteSaveClickListener
import app.cashbook.ui.PickerClickListener2
import app.ui.binding.EditActivityBindingBase
import util.BindingAdapters
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

class EditNoteBookActivity : AppCompatActivity() {
    /**
     * Stays null when adding a new entry; set only on the edit path once the database lookup
     * returns.
     */
    @JvmField var entry: AccountRecord? = null

    lateinit var binding: EditActivityBindingBase

    lateinit var viewModel: NoteBookViewModel


    @JvmField var adView: AdView? = null


    /**
     * 0 while adding a new entry; set to 1 only after an existing entry has been loaded into the
     * screen.
     */
    @JvmField var editMode = 0


    /**
     * Always kept as a 24-hour "HH:mm:ss" string, whatever format the screen shows.
     */
    @JvmField var selectedTime = ""


    /**
     * True for any stored preference other than exactly "12 hour".
     */
    @JvmField var isTwentyFourHour: Boolean = false

    /**
     * Kept as year-month-day joined by hyphens, with month and day padded to two digits.
     */
    @JvmField var selectedDate = ""

    /**
     * The date and time fields joined by one space, e.g. "…-07 14:05:09".
     */
    lateinit var selectedDateTime: String

    lateinit var timeFormat: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then set as the content view so the binding owns the whole
        // screen.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_edit_note_book, null, false)
        setContentView(binding.root)
        title = resources.getString(R.string.new_entry)
        adView = AdView(this)
        if (a_2.L(this)) {
            binding.container.post(UiTaskRunner(this, 20))
        } else {
            binding.container.visibility = View.GONE
        }
        setSupportActionBar(binding.toolbar)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // Pads the root by the system bar bottom inset so the lower controls sit above the
        // navigation bar, and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())


            v.updatePadding(
                bottom = bars.bottom
            )
            insets
        }

        WindowCompat.getInsetsController(window, window.decorView).apply {
            // False gives light status bar icons, which suit a dark toolbar.
            isAppearanceLightStatusBars = false
        }

        viewModel = ViewModelProvider(this)[NoteBookViewModel::class.java]

        val timeFormatSettings = getSharedPreferences("timeFormat", MODE_PRIVATE)
        // A missing preference falls back to "12 hour"; any other stored value selects the 24-hour
        // branch below.
        timeFormat = timeFormatSettings.getString("timeFormat", "12 hour")!!

        val pattern = "00"
        // Pattern "00" pads to at least two digits but never cuts longer numbers, so 7 becomes
        // "07" and a four-digit year prints in full.
        val formatter = DecimalFormat(pattern)
        formatter.setRoundingMode(RoundingMode.DOWN)

        val mCalendar = Calendar.getInstance()
        val MyHour = mCalendar[Calendar.HOUR_OF_DAY]
        val myMinute = mCalendar[Calendar.MINUTE]
        val mySeconds = mCalendar[Calendar.SECOND]

        // E.g. 9:05:07 becomes "09:05:07".
        selectedTime = (formatter.format(MyHour.toLong()) + ":"
                + formatter.format(myMinute.toLong()) + ":" + formatter.format(mySeconds.toLong()))

        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        var _24HourDate: Date? = null
        try {
            // parse reads only the leading "HH:mm" and ignores the trailing ":ss", so "14:05:09"
            // gives 14:05 on the epoch day. Only its time of day is used.
            _24HourDate = simpleDateFormat.parse(selectedTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        if (timeFormat == "12 hour") {
            isTwentyFourHour = false
            // If parsing failed the raw "HH:mm:ss" string is shown instead, e.g. 14:05:09 rather
            // than "02:05 PM".
            if (_24HourDate != null) {

                val _24HourFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                binding.dateView.text = _24HourFormat.format(_24HourDate)

            } else {
                binding.dateView.text = selectedTime
            }

        } else {

            isTwentyFourHour = true
            if (_24HourDate != null) {

                val _24HourFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                binding.dateView.text = _24HourFormat.format(_24HourDate)

            } else {
                binding.dateView.text = selectedTime
            }
        }

        val mDate = Calendar.getInstance()
        val mYear = mDate[Calendar.YEAR]
        val mMonth = mDate[Calendar.MONTH]
        val mDay = mDate[Calendar.DAY_OF_MONTH]

        // Calendar.MONTH counts from zero, so month index 2 is written as "03".
        selectedDate = (formatter.format(mYear.toLong()) + "-" + formatter.format((mMonth + 1).toLong())
                + "-" + formatter.format(mDay.toLong()))

        val formatDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())

        binding.totalView.text = BindingAdapters.formatDate(this, selectedDate)
        selectedDateTime = "$selectedDate $selectedTime"

        // The confirm button only appears once an existing entry is being edited.
        binding.confirmButton.visibility = View.GONE

        binding.amountInput.requestFocus()

        editMode = 0
        val mBundle = intent.extras

        // Any non-null "Class" string switches to edit mode; its value is not otherwise read.
        // getInt returns 0 when "entryId" is absent.
        if (mBundle != null && mBundle.getString("Class") != null) {
            setTitle(resources.getString(R.string.edit_entry))
            binding.confirmButton.visibility = View.VISIBLE
            val entryId = mBundle.getInt("entryId")
            val repository = viewModel.driveHolder
            // Load the entry on the database executor and wait for the result
            val future = CashBookRoomDatabase.ioExecutor.submit(Callable { (repository.b as ResourceHolder).getEntryAt(entryId) })
            try {
                // get() holds the UI thread until the lookup on the executor has finished.
                entry = future.get()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            }
            val entryDateTime = entry!!.timestamp
            val timeDate = Date(entryDateTime)
            // Rewrites the stored millisecond timestamp into the same "yyyy-MM-dd HH:mm:ss" layout
            // that the new-entry path builds, keeping the entry's seconds.
            val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(timeDate)

            selectedDateTime = dateTimeFormat
            selectedDate = SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault()).format(timeDate)
            binding.totalView.text = BindingAdapters.formatDate(this, dateTimeFormat)
            selectedTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(timeDate)

            // Repeats the 12/24-hour choice made above, now for the entry's own time.
            if (timeFormat == "12 hour") {
                val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(timeDate)
                binding.dateView.text = dateFormat

            } else {
                val _24HourFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeDate)
                binding.dateView.text = _24HourFormat

            }
            val amtPrefix = entry!!.accountName
            binding.amountInput.setText(amtPrefix)
            editMode = 1

        }


        // totalView shows the date and dateView shows the time. Both listeners share the padding
        // formatter, and the trailing int is the only thing that tells them apart.
        binding.totalView.setOnClickListener(PickerClickListener2(this, formatter, 0))

        binding.dateView.setOnClickListener(PickerClickListener2(this, formatter, 1))

        // Both buttons use the same listener class, told apart by 0 or 1. The button with 1 is
        // only visible in edit mode.
        binding.addButton.setOnClickListener(NoteSaveClickListener(this, 0))

        binding.confirmButton.setOnClickListener(NoteSaveClickListener(this, 1))

    }

    override fun onDestroy() {
        // The ad view is destroyed before super.onDestroy(); the pause and resume calls below
        // match the activity lifecycle the same way.
        adView?.destroy()
        super.onDestroy()
    }


    override fun onPause() {
        adView?.pause()
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

    }
}
