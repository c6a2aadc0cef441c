/*
 * Handles taps in the main screen's navigation drawer. Every tap is marked checked and the drawer
 * is closed before the item id is matched. Most ids start another activity, three go through the
 * activity's result launchers, one flips a stored display mode and recreates the screen, and one
 * builds the report date-range dialog. Every path returns true, so a tap is always reported as
 * handled.
 */
package app.cashbook.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import cashbook.cashbook.AccountSummaryActivity;
import cashbook.cashbook.AccountsActivity;
import cashbook.cashbook.AllAccountTransactionActivity;
import cashbook.cashbook.BackupRestoreActivity;
import cashbook.cashbook.CalendarActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.NoteBookActivity;
import cashbook.cashbook.QuestionsActivity;
import cashbook.cashbook.R;
import cashbook.cashbook.RecyclerBinActivity;
import cashbook.cashbook.RewardedVideoActivity;
import cashbook.cashbook.SettingsActivity;
import cashbook.cashbook.SummaryActivity;
import cashbook.cashbook.TransferActivity;

import com.google.android.material.navigation.NavigationView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

	public final CashBookActivity activity;
	/**
	 * Menu item whose title is rewritten after the display mode is toggled.
	 */
	public final MenuItem menuItem;

	public DrawerItemListener(CashBookActivity cashBookActivity, MenuItem item) {
		this.activity = cashBookActivity;
		this.menuItem = item;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Checking and closing happen for every id, even ids that no branch below matches.
		item.setChecked(true);
		activity.drawerLayout.closeDrawers();

		int id = item.getItemId();

		if (id == R.id.nav_summary) {
			activity.startActivity(new Intent(activity, SummaryActivity.class));
			return true;
		}

		if (id == R.id.nav_account_summary) {
			activity.startActivity(new Intent(activity, AccountSummaryActivity.class));
			return true;
		}

		if (id == R.id.nav_all_account_transaction) {
			activity.startActivity(new Intent(activity, AllAccountTransactionActivity.class));
			return true;
		}

		if (id == R.id.action_payment_or_receive) {
			// toggles between payment/receipt and income/expense mode
			var prefsEditor = activity.getSharedPreferences("inexOrPaRe", Context.MODE_PRIVATE).edit();
			// When nothing is stored, the value reads as "paRe", so the first toggle writes
			// "inex".
			String inexOrPaRe = activity.getSharedPreferences("inexOrPaRe", Context.MODE_PRIVATE).getString("inexOrPaRe", "paRe");
			// If the read gives null, nothing is toggled and control reaches the final return
			// true.
			if (inexOrPaRe != null) {
				if (inexOrPaRe.equals("paRe")) {
					prefsEditor.putString("inexOrPaRe", "inex");
					prefsEditor.apply();
					activity.recreate();
					// The title is set after recreate() is requested, on the menu item passed to
					// the constructor, not on the tapped item.
					menuItem.setTitle(activity.getResources().getString(R.string.payment_or_receipt) + " " + activity.getResources().getString(R.string.income_and_expense));
				} else {
					prefsEditor.putString("inexOrPaRe", "paRe");
					prefsEditor.apply();
					activity.recreate();
					menuItem.setTitle(activity.getResources().getString(R.string.payment_or_receipt) + " " + activity.getResources().getString(R.string.payment_or_receipt1));
				}
				return true;
			}
		} else {
			if (id == R.id.nav_account) {
				var intent = new Intent(activity, AccountsActivity.class);
				// Opened through pdfSaveLauncher, so the accounts screen's result is delivered to
				// that launcher's registered callback.
				activity.pdfSaveLauncher.launch(intent);
				return true;
			}

			if (id == R.id.nav_transfer) {
				activity.startActivity(new Intent(activity, TransferActivity.class));
				return true;
			}

			if (id == R.id.item_calc) {
				activity.startActivity(new Intent(activity, CashCalculatorActivity.class));
				return true;
			}

			if (id == R.id.nav_calendar) {
				activity.startActivity(new Intent(activity, CalendarActivity.class));
				return true;
			}

			if (id == R.id.nav_note_book) {
				activity.startActivity(new Intent(activity, NoteBookActivity.class));
				return true;
			}

			if (id == R.id.nav_settings) {
				var intent = new Intent(activity, SettingsActivity.class);
				// Settings also goes through a launcher, backupFileLauncher, so its result reaches
				// that launcher's callback.
				activity.backupFileLauncher.launch(intent);
				return true;
			}

			if (id == R.id.nav_reports) {
				// Report state on the activity is reset each time the dialog opens (rangeMode 1,
				// format pdf, no account or subtitle), so choices from an earlier report do not
				// carry over.
				activity.rangeMode = 1;
				var enterDateView = activity.getLayoutInflater().inflate(R.layout.range_date_fragment, null);
				var builder = new AlertDialog.Builder(activity, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);

				builder.setView(enterDateView);
				builder.setCancelable(true);

				// Two-digit formatter that rounds down, shared by the date listeners below; for
				// example 7 is written as "07".
				var format2Digit = new DecimalFormat("00");
				format2Digit.setRoundingMode(RoundingMode.DOWN);

				var calendarFromButton = (TextView) enterDateView.findViewById(R.id.calendar_from_button);
				var calendarToButton = (TextView) enterDateView.findViewById(R.id.calendar_to_button);
				var okButton = (Button) enterDateView.findViewById(R.id.range_ok_button);

				var fromDateTextView = (TextView) enterDateView.findViewById(R.id.from_date_text_view);
				var toDateTextView = (TextView) enterDateView.findViewById(R.id.to_date_text_view);

				var customDateOptions = (LinearLayout) enterDateView.findViewById(R.id.custom_date_options);

				var pdfTypeButton = (RadioButton) enterDateView.findViewById(R.id.btnPdfType);
				var xlsTypeButton = (RadioButton) enterDateView.findViewById(R.id.btnXlsType);

				// PDF is preselected both on the radio button and in exportFormat, so the two
				// agree before the user taps either type.
				pdfTypeButton.setChecked(true);

				activity.exportFormat = "pdf";
				activity.reportAccount = null;
				activity.reportSubtitle = null;

				// Each type listener gets both radio buttons so it can update the pair; mode 0
				// serves the PDF button and mode 1 the XLS button.
				pdfTypeButton.setOnClickListener(new ExportTypeListener(activity, pdfTypeButton, xlsTypeButton, 0));

				xlsTypeButton.setOnClickListener(new ExportTypeListener(activity, pdfTypeButton, xlsTypeButton, 1));

				// The from button starts out selected with white text and the custom date options
				// hidden; the from and to listeners change this state.
				calendarFromButton.setSelected(true);
				calendarFromButton.setTextColor(ContextCompat.getColor(activity, R.color.white));

				customDateOptions.setVisibility(View.GONE);

				calendarFromButton.setOnClickListener(new ClickHandler(activity, customDateOptions, calendarFromButton, calendarToButton, 1));

				calendarToButton.setOnClickListener(new DateRangeToggleListener(activity, calendarFromButton, calendarToButton, customDateOptions, format2Digit, fromDateTextView, toDateTextView, 0));

				// Date picker listeners: mode 1 writes into the from view and mode 2 into the to
				// view, both through the shared formatter.
				enterDateView.findViewById(R.id.from_date_layout).setOnClickListener(new CashBookDatePickerListener(activity, format2Digit, fromDateTextView, 1));

				enterDateView.findViewById(R.id.to_date_layout).setOnClickListener(new CashBookDatePickerListener(activity, format2Digit, toDateTextView, 2));

				// show() returns the dialog instance, and the OK listener is attached only
				// afterwards because it needs that instance.
				var alertDialog = builder.show();

				okButton.setOnClickListener(new ActionDialogListener(activity, alertDialog, 2));

				return true;
			}

			if (id == R.id.nav_import_export) {
				var intent = new Intent(activity, BackupRestoreActivity.class);
				// Import and export goes through xlsSaveLauncher so that its result reaches that
				// launcher's callback.
				activity.xlsSaveLauncher.launch(intent);
				return true;
			}

			if (id == R.id.nav_recycler_bin) {
				activity.startActivity(new Intent(activity, RecyclerBinActivity.class));
				return true;
			}

			if (id == R.id.nav_profile) {
				activity.startActivity(new Intent(activity, RewardedVideoActivity.class));
				return true;
			}

			if (id == R.id.nav_activity_help) {
				activity.startActivity(new Intent(activity, QuestionsActivity.class));
				return true;
			}

			if (id == R.id.nav_rate_us) {
				// The link string resource is opened as a URI, and the intent is pinned to the
				// com.android.vending package.
				String browserUrl = activity.getResources().getString(R.string.link);
				var browserIntent = new Intent(Intent.ACTION_VIEW);

				browserIntent.setData(Uri.parse(browserUrl));
				browserIntent.setPackage("com.android.vending");

				// If no app in that package can take the intent, the exception is swallowed and
				// the tap still counts as handled.
				try {
					activity.startActivity(browserIntent);
					return true;
				} catch (ActivityNotFoundException ex) {
					return true;
				}
			}

			if (id == R.id.nav_share) {
				// Sends the same link string as plain text to any app that accepts ACTION_SEND.
				String shareText = activity.getResources().getString(R.string.link);
				var intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, shareText);
				intent.setType("text/plain");

				try {
					activity.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException ex) {
					return true;
				}
			}

			if (id == R.id.nav_about) {
				// About opens the description string as a URI, pinned to the same store package.
				String browserUrl = activity.getResources().getString(R.string.description);

				var browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse(browserUrl));
				browserIntent.setPackage("com.android.vending");

				try {
					activity.startActivity(browserIntent);
					return true;
				} catch (ActivityNotFoundException ex) {
					return true;
				}

			}

			// Unlike rate and about, this branch retries without the package pin when the store
			// app cannot take the link.
			if (id == R.id.nav_website) {
				String browserUrl = activity.getResources().getString(R.string.website);

				var browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse(browserUrl));
				browserIntent.setPackage("com.android.vending");

				try {
					activity.startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					// no store app to handle the link, so any app that opens web links may take it
					browserIntent.setPackage(null);
					try {
						activity.startActivity(browserIntent);
					} catch (ActivityNotFoundException ignored) {
						// no app to handle the link
					}
				}
			}
		}

		// Reached by the website branch, by the toggle when the read gives null, and by any id
		// that no branch matches.
		return true;
	}
}
