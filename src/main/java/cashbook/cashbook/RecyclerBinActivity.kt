/*
 * Shows the recycler-bin list in a RecyclerView backed by a TransactionAdapter, and offers a
 * toolbar action that asks for confirmation before deleting. observeRecyclerBin submits a query to
 * the database I/O executor, waits for the LiveData it returns and observes it with this activity
 * as lifecycle owner. The list therefore refreshes only while the screen is started. The nullable
 * adView, when set, is resumed, paused and destroyed together with the activity.
 */
package cashbook.cashbook

import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ToolbarListBinding
import com.google.android.gms.ads.AdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.task.UiTaskRunner
import app.cashbook.ui.AccountsViewModel
import app.cashbook.ui.CashBookCallbacks
import app.cashbook.ui.CashBookDialogListener
import app.cashbook.ui.DatabaseQueryCallable
import app.cashbook.ui.DialogDismissClickListener
import app.cashbook.ui.ListObserver3
import app.cashbook.ui.TransactionAdapter
import java.util.concurrent.ExecutionException

/**
 * RecyclerBinActivity lists the items that have been put in the recycler bin.
 */
open class RecyclerBinActivity : BaseActivity() {

	lateinit var binding: ToolbarListBinding
	lateinit var viewModel: AccountsViewModel
	lateinit var adapter: TransactionAdapter
	var adView: AdView? = null
	/**
	 * The LiveData observed last, kept so the next query can detach this activity's observers from
	 * it before switching sources.
	 */
	private var observedBin: LiveData<Any?>? = null

	final override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		enableEdgeToEdge()

		binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_recycler_bin, null, false)

		setContentView(binding.root)

		setSupportActionBar(binding.toolbar)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		// Edge-to-edge (enabled above) lets content draw behind the system bars, so the app bar
		// gets its padding from this insets listener.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.app_bar_layout), CashBookCallbacks(17))

		val activityWindow = window

		val decorView = window.decorView

		val windowController = WindowCompat.getInsetsController(activityWindow, decorView)

		// False asks for light status-bar icons, suited to a dark bar.
		windowController.isAppearanceLightStatusBars = false

		getWindow().setBackgroundDrawable(null)

		setTitle(getResources().getString(R.string.recycler_bin))

		if (a_2.L(this)) {

			binding.adContainer.post(UiTaskRunner(this, 24))
		}
		else {
			// 8 is View.GONE, so the hidden ad container takes no layout space.
			binding.adContainer.setVisibility(8)
		}

		binding.recyclerView.setLayoutManager(LinearLayoutManager(this))

		adapter = TransactionAdapter(this)

		binding.recyclerView.setAdapter(adapter)

		// The payload is this screen, which holds the adapter; the row menu reads both from it.
		adapter.payload = this

		// The default provider keeps the instance in this activity's store across configuration
		// changes.
		viewModel = ViewModelProvider(this)[AccountsViewModel::class.java]

		observeRecyclerBin()
	}

	/**
	 * Called from both onCreate and onResume; each call replaces the observer attached by the
	 * previous call.
	 */
	fun observeRecyclerBin() :Unit {

		val repository = viewModel.accountRepository

		// get() blocks the calling thread until the submitted callable finishes.
		val future = CashBookRoomDatabase.ioExecutor.submit(DatabaseQueryCallable(repository, 4))

		val liveData: LiveData<*>? = try {
			future.get() as LiveData<*>
		}
		catch (e: InterruptedException) {
			// On interruption or failure the stack trace is logged and liveData becomes null.
			e.printStackTrace()
			null
		}
		catch (e: ExecutionException) {
			e.printStackTrace()
			null
		}

		@Suppress("UNCHECKED_CAST")
		val binData = liveData as LiveData<Any?>?
		observedBin?.removeObservers(this)
		// Stored only after the old source's observers are removed, so this is the source cleared
		// on the next call.
		observedBin = binData
		binData!!.observe(this, ListObserver3(this, 2))
	}

	final override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.recycler_bin_menu, menu);

        return true
    }

	final override fun onOptionsItemSelected(item: MenuItem): Boolean {

		if (item.getItemId() == R.id.delete_recycler_bin) {

			MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme).setTitle(getResources().getString(R.string.delete_recycler_bin_item_message))
				.setCancelable(true)
				.setPositiveButton(getResources().getString(R.string.delete_str), CashBookDialogListener(this, 5))
				.setNegativeButton(getResources().getString(R.string.dialog_cancel), DialogDismissClickListener(21))
				.show()

			// The dialog shows asynchronously; deletion happens only in the positive-button
			// listener.
			return true
		}

		// Items not handled here, such as the home-up arrow, fall through to the base class.
		return super.onOptionsItemSelected(item)
	}

	final override fun onResume() :Unit {

		super.onResume()
		// On first launch onCreate and onResume both query, so the list is queried twice and only
		// the second source stays observed.
		observeRecyclerBin()
		adView?.resume()
	}

	final override fun onPause() :Unit {

		// The ad is paused before the base class pauses, and destroyed before the base class in
		// onDestroy.
		adView?.pause()
		super.onPause()
	}

	final override fun onDestroy() :Unit {

		adView?.destroy()
		super.onDestroy()
	}
}
