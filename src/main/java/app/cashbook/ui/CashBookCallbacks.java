package app.cashbook.ui;

import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cashbook.cashbook.CalendarActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.CashCalculatorActivity;
import cashbook.cashbook.CashEntryActivity;
import cashbook.cashbook.EditActivity;
import cashbook.cashbook.EditDenominationActivity;
import cashbook.cashbook.EditNoteBookActivity;
import cashbook.cashbook.LanguageActivity;
import cashbook.cashbook.NoteBookActivity;
import cashbook.cashbook.PinPassword;
import cashbook.cashbook.QuestionsActivity;
import cashbook.cashbook.RecyclerBinActivity;
import cashbook.cashbook.RewardedVideoActivity;
import cashbook.cashbook.SettingsActivity;
import cashbook.cashbook.SummaryActivity;
import cashbook.cashbook.TransferActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.text.DecimalFormat;

/**
 * kind selects the behaviour in onApplyWindowInsets and onFailure. The remaining callbacks ignore
 * it.
 */
public final class CashBookCallbacks
    implements OnApplyWindowInsetsListener,
        OnFailureListener,
        j1.a_2,
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        f.a_2 {

  public final int kind;

  public CashBookCallbacks(int kind) {
    this.kind = kind;
  }

  /**
   * Failures reaching a, b or onConsentInfoUpdateFailure are neither logged nor rethrown.
   */
  @Override
  public void a(Object arg) {
    String loadEntries = CashBookActivity.accountName;
  }

  @Override
  public void b(j1.g_2 error) {
    String backup = CashBookActivity.accountName;
  }

  /**
   * Pads left, right and bottom from the inset types in mask 647 and always leaves top at 0. Kinds
   * 2 to 7 and values above 20 fall to the default branch. The same insets object is returned, so
   * child views still receive it.
   */
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
    switch (this.kind) {
      case 0:
        int notebookName = CalendarActivity.NONE;
        G.b_2 insets = windowInsets.a.f(647);
        v.setPadding(insets.a, 0, insets.c, insets.d);
        return windowInsets;
      case 1:
        String restore = CashBookActivity.accountName;
        G.b_2 insets2 = windowInsets.a.f(647);
        v.setPadding(insets2.a, 0, insets2.c, insets2.d);
        return windowInsets;
      case 8:
        int summary = CashCalculatorActivity.DEFAULT_MODE;
        G.b_2 insets3 = windowInsets.a.f(647);
        v.setPadding(insets3.a, 0, insets3.c, insets3.d);
        return windowInsets;
      case 9:
        // Bottom padding also keeps the view clear of the type-8 insets.
        DecimalFormat exaFormat = CashEntryActivity.zeroPadFormat;
        androidx.core.view.A0_2 cascade = windowInsets.a;
        G.b_2 cascadeInsets = cascade.f(647);
        // Takes the larger of the two bottom values. For example, a mask bottom of 48 and a type-8
        // bottom of 300 give bottom padding 300.
        int b0_mergedButtonMask = Math.max(cascade.f(8).d, cascadeInsets.d);
        v.setPadding(cascadeInsets.a, 0, cascadeInsets.c, b0_mergedButtonMask);
        return windowInsets;
      case 10:
        int calendar = EditActivity.defaultFlag;
        androidx.core.view.A0_2 navBar = windowInsets.a;
        G.b_2 insets5 = navBar.f(647);
        // Same larger-bottom rule as kind 9.
        int noteEntryDialog = Math.max(navBar.f(8).d, insets5.d);
        v.setPadding(insets5.a, 0, insets5.c, noteEntryDialog);
        return windowInsets;
      case 11:
        int denominationFlag = EditDenominationActivity.DEFAULT_FLAG;
        G.b_2 insets6 = windowInsets.a.f(647);
        v.setPadding(insets6.a, 0, insets6.c, insets6.d);
        return windowInsets;
      case 12:
        int edit = EditNoteBookActivity.DEFAULT_INDEX;
        androidx.core.view.A0_2 insetsManagerCompat = windowInsets.a;
        G.b_2 insets7 = insetsManagerCompat.f(647);
        // Same larger-bottom rule as kind 9.
        int exitActivityTransitionBtn = Math.max(insetsManagerCompat.f(8).d, insets7.d);
        v.setPadding(insets7.a, 0, insets7.c, exitActivityTransitionBtn);
        return windowInsets;
      case 13:
        int i = LanguageActivity.INITIAL_VALUE;
        G.b_2 insets8 = windowInsets.a.f(647);
        v.setPadding(insets8.a, 0, insets8.c, insets8.d);
        return windowInsets;
      case 14:
        int noteBook = NoteBookActivity.DEFAULT_INDEX;
        G.b_2 insets9 = windowInsets.a.f(647);
        v.setPadding(insets9.a, 0, insets9.c, insets9.d);
        return windowInsets;
      case 15:
        int pinFlag = PinPassword.INITIAL_VALUE;
        androidx.core.view.A0_2 pinResetBinding = windowInsets.a;
        G.b_2 insets10 = pinResetBinding.f(647);
        // Same larger-bottom rule as kind 9.
        int pin = Math.max(pinResetBinding.f(8).d, insets10.d);
        v.setPadding(insets10.a, 0, insets10.c, pin);
        return windowInsets;
      case 16:
        int summaryPanel = QuestionsActivity.INITIAL_VALUE;
        G.b_2 insets11 = windowInsets.a.f(647);
        v.setPadding(insets11.a, 0, insets11.c, insets11.d);
        return windowInsets;
      case 17:
        int calendarAdapter = RecyclerBinActivity.defaultIndex;
        G.b_2 insets12 = windowInsets.a.f(647);
        v.setPadding(insets12.a, 0, insets12.c, insets12.d);
        return windowInsets;
      case 18:
        int log = RewardedVideoActivity.ZERO_STATE;
        G.b_2 insets13 = windowInsets.a.f(647);
        v.setPadding(insets13.a, 0, insets13.c, insets13.d);
        return windowInsets;
      case 19:
        int tab = SettingsActivity.ZERO_STATE;
        G.b_2 insets14 = windowInsets.a.f(647);
        v.setPadding(insets14.a, 0, insets14.c, insets14.d);
        return windowInsets;
      case 20:
        int accountAdapter = SummaryActivity.DEFAULT_MODE;
        G.b_2 insets15 = windowInsets.a.f(647);
        v.setPadding(insets15.a, 0, insets15.c, insets15.d);
        return windowInsets;
      default:
        int settings = TransferActivity.INITIAL_VALUE;
        G.b_2 insets16 = windowInsets.a.f(647);
        v.setPadding(insets16.a, 0, insets16.c, insets16.d);
        return windowInsets;
    }
  }

  @Override
  public void onConsentInfoUpdateFailure(FormError formError) {
    String atmFulfillment = CashBookActivity.accountName;
  }

  @Override
  public void onFailure(Exception e) {
    // Every kind logs the same way: tag "ContentValues", an empty message and the exception's
    // stack trace. Nothing is rethrown.
    switch (this.kind) {
      case 2:
        String pack = CashBookActivity.accountName;
        Log.e("ContentValues", "", e);
        return;
      case 3:
        String content = CashBookActivity.accountName;
        Log.e("ContentValues", "", e);
        return;
      default:
        String currUri = CashBookActivity.accountName;
        Log.e("ContentValues", "", e);
        return;
    }
  }
}
