package cashbook.cashbook

import T0.i_2
import V.b_2
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.F0_2
import androidx.core.view.G0_2
import androidx.core.view.H0_2
import androidx.core.view.I0_2
import androidx.core.view.O_2
import androidx.lifecycle.B_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.BindingBase
import com.google.android.gms.ads.AdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import d.o_2
import app.callback.AccountRepository
import app.task.UiTaskRunner
import app.cashbook.ui.AppUtils
import app.cashbook.ui.CashBookDialogListener
import app.cashbook.ui.DatabaseQueryCallable
import app.cashbook.ui.DialogDismissClickListener
import ui.InsetsListener
import ui.ListObserver
import app.cashbook.ui.StatsViewModel
import ui.TransactionAdapter
import java.util.concurrent.ExecutionException

/**
 * RecyclerBinActivity lists the items that have been put in the recycler bin.
 */
open class RecyclerBinActivity : BaseActivity() {

	/**
	 * Assigned in onCreate before any other member is used; the lateinit fields throw if touched
	 * earlier.
	 */
	lateinit var binding: BindingBase
	lateinit var viewModel: StatsViewModel
	lateinit var adapter: TransactionAdapter
	var adView: AdView? = null

	final override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		// Runs before the layout is inflated.
		o_2.a(this)

		binding = b_2.a(null, layoutInflater, 2131558447) as BindingBase

		setContentView(binding.root)

		setSupportActionBar(binding.toolbar)

		supportActionBar?.m(true)
		O_2.k(findViewById<View>(R.id.app_bar_layout), InsetsListener(17))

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

		getWindow().setBackgroundDrawable(null)

		setTitle(getResources().getString(R.string.recycler_bin))

		if (a_2.L(this)) {

			// Posting defers the ad setup until the container has been attached and laid out.
			binding.adContainer.post(UiTaskRunner(this, 24))
		}
		else {
			// 8 is View.GONE, so the container takes no space when no ad is shown.
			binding.adContainer.setVisibility(8)
		}

		binding.recyclerView.setLayoutManager(LinearLayoutManager(this))

		adapter = TransactionAdapter(this)

		binding.recyclerView.setAdapter(adapter)

		// The payload takes the adapter it belongs to, so the adapter is created first.
		adapter.payload = AccountRepository(this, 22, adapter, false)

		val store = viewModelStore

		val defaultViewModelProviderFactory = this.defaultViewModelProviderFactory

		val defaultViewModelCreationExtras = this.defaultViewModelCreationExtras

		val provider = AppUtils.createViewModel(defaultViewModelCreationExtras, "defaultCreationExtras", store, defaultViewModelProviderFactory, defaultViewModelCreationExtras)

		val modelClass = StatsViewModel::class

		// qualifiedName is null for local and anonymous classes, which cannot be keyed.
		val qualifiedName = modelClass.qualifiedName
			?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

		// Using the standard default key returns the same instance the default provider would,
		// kept in this activity's store across configuration changes.
		viewModel = provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName) as StatsViewModel

		observeRecyclerBin()
	}

	/**
	 * Called from both onCreate and onResume; each call attaches another observer bound to this
	 * activity's lifecycle.
	 */
	fun observeRecyclerBin() :Unit {

		val repository = viewModel.repository

		val future = CashBookRoomDatabase.databaseExecutor.submit(DatabaseQueryCallable(repository, 4))

		val liveData: B_2<*>? = try {
			// get() blocks the calling thread until the database executor has run the query.
			future.get() as B_2<*>
		}
		catch (e: InterruptedException) {
			e.printStackTrace()
			null
		}
		catch (e: ExecutionException) {
			e.printStackTrace()
			null
		}

		// If the query was interrupted or failed, liveData is null and this throws.
		liveData!!.d(this, ListObserver(this, 2))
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
				.setNegativeButton(getResources().getString(2131951626), DialogDismissClickListener(21))
				.show()

			return true
		}

		return super.onOptionsItemSelected(item)
	}

	final override fun onResume() :Unit {

		super.onResume()
		observeRecyclerBin()
		// The ad resumes only after the activity itself has resumed.
		adView?.resume()
	}

	final override fun onPause() :Unit {

		// The ad is paused before the activity pauses, the reverse of onResume.
		adView?.pause()
		super.onPause()
	}

	final override fun onDestroy() :Unit {

		adView?.destroy()
		super.onDestroy()
	}
}
