/*
 * Builds a one-day range from the device clock and pushes it into the host activity's fields and
 * into the two date labels. Each stored string joins the year, month and day, each formatted with
 * the shared DecimalFormat, with fixed separators. Each label is the same string passed through
 * BindingAdapters.formatDisplayDate. The mode decides which activity fields receive the values,
 * and the host is cast to the matching subclass, so the mode and the activity passed in must
 * agree.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import util.BindingAdapters;

import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.SettingsActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Switches a two-button toggle to its "on" side, shows contentLayout and fills startText/endText
 * with today's range. Mode 0 writes the range into CashBookActivity.reportAccount/reportSubtitle;
 * any other mode writes SettingsActivity.pendingValue/pendingName. A change to the string layout must
 * be made in both branches.
 */
public final class DateRangeToggleListener implements View.OnClickListener {
   /**
    * 0 needs a CashBookActivity host; any other value needs a SettingsActivity host.
    */
   public final int mode;
   public final BaseActivity activity;
   public final TextView offButton;
   public final TextView onButton;
   public final LinearLayout contentLayout;
   /**
    * Formats every numeric part, so its pattern decides the padding and the decimals in the stored
    * strings.
    */
   public final DecimalFormat format;
   public final TextView startText;
   public final TextView endText;

   public DateRangeToggleListener(BaseActivity activity, TextView offButton, TextView onButton, LinearLayout contentLayout, DecimalFormat format, TextView startText, TextView endText, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.offButton = offButton;
      this.onButton = onButton;
      this.contentLayout = contentLayout;
      this.format = format;
      this.startText = startText;
      this.endText = endText;
   }

   @Override
   public final void onClick(View view) {
      // Both branches run the same steps; only the cast type and the two destination fields
      // differ.
      switch(this.mode) {
      case 0:
         TextView cashOffButton = this.offButton;
         cashOffButton.setSelected(false);
         // Throws ClassCastException if mode 0 was paired with any other BaseActivity.
         CashBookActivity cashBookActivity = (CashBookActivity)this.activity;
         // The off button is deselected and given the inactive tab colour, and the on button is
         // selected and given the active colour, so afterwards exactly one side of the pair is
         // selected.
         cashOffButton.setTextColor(ContextCompat.getColor(cashBookActivity, R.color.tab_text_inactive));
         TextView cashOnButton = this.onButton;
         cashOnButton.setSelected(true);
         cashOnButton.setTextColor(ContextCompat.getColor(cashBookActivity, R.color.tab_text_active));
         // 0 is View.VISIBLE.
         this.contentLayout.setVisibility(0);
         Calendar cashCalendar = Calendar.getInstance();
         int cashYear = cashCalendar.get(Calendar.YEAR);
         int cashMonth = cashCalendar.get(Calendar.MONTH);
         int cashDay = cashCalendar.get(Calendar.DAY_OF_MONTH);
         // Range covers today from 00:00:00 to 23:59:59
         StringBuilder cashStartBuilder = new StringBuilder();
         double cashYearValue = (double)cashYear;
         Double cashBoxedYear = cashYearValue;
         DecimalFormat cashFormat = this.format;
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(cashFormat, cashBoxedYear, cashStartBuilder, "-");
         // Calendar.MONTH starts at 0, so the stored month is one higher: a calendar value of 2 is
         // written as 3.
         double cashMonthValue = (double)(cashMonth + 1);
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(cashMonthValue, cashFormat, cashStartBuilder, "-");
         double cashDayValue = (double)cashDay;
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(cashDayValue, cashFormat, cashStartBuilder, " ");
         // The start time is 0 formatted three times, for hours, minutes and seconds, joined by
         // colons.
         Double cashZero = 0.0D;
         cashBookActivity.reportAccount = cashStartBuilder.append(cashFormat.format(cashZero)).append(":").append(cashFormat.format(cashZero)).append(":").append(cashFormat.format(cashZero)).toString();
         StringBuilder cashEndBuilder = new StringBuilder();
         // The end string repeats the same date parts, so start and end fall on the same day and
         // only the time differs.
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(cashYearValue, cashFormat, cashEndBuilder, "-");
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(cashMonthValue, cashFormat, cashEndBuilder, "-");
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(cashDayValue, cashFormat, cashEndBuilder, " ");
         // 23, then 59 and 59 mark the last whole second of the day.
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(23.0D, cashFormat, cashEndBuilder, ":");
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(59.0D, cashFormat, cashEndBuilder, ":");
         // appendLast adds the final part and returns the finished string rather than leaving it
         // in the builder.
         cashBookActivity.reportSubtitle = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendLast(59.0D, cashFormat, cashEndBuilder);
         // The raw strings stay in the activity fields; only their display form goes to the
         // labels.
         String cashStartLabel = BindingAdapters.formatDisplayDate(cashBookActivity.getApplicationContext(), cashBookActivity.reportAccount);
         String cashEndLabel = BindingAdapters.formatDisplayDate(cashBookActivity.getApplicationContext(), cashBookActivity.reportSubtitle);
         this.startText.setText(cashStartLabel);
         this.endText.setText(cashEndLabel);
         return;
      default:
         TextView settingsOffButton = this.offButton;
         settingsOffButton.setSelected(false);
         // Throws ClassCastException unless the host is a SettingsActivity.
         SettingsActivity settingsActivity = (SettingsActivity)this.activity;
         settingsOffButton.setTextColor(ContextCompat.getColor(settingsActivity, R.color.tab_text_inactive));
         TextView settingsOnButton = this.onButton;
         settingsOnButton.setSelected(true);
         settingsOnButton.setTextColor(ContextCompat.getColor(settingsActivity, R.color.tab_text_active));
         this.contentLayout.setVisibility(0);
         Calendar settingsCalendar = Calendar.getInstance();
         int settingsYear = settingsCalendar.get(Calendar.YEAR);
         int settingsMonth = settingsCalendar.get(Calendar.MONTH);
         int settingsDay = settingsCalendar.get(Calendar.DAY_OF_MONTH);
         StringBuilder settingsStartBuilder = new StringBuilder();
         double settingsYearValue = (double)settingsYear;
         Double settingsBoxedYear = settingsYearValue;
         DecimalFormat settingsFormat = this.format;
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(settingsFormat, settingsBoxedYear, settingsStartBuilder, "-");
         // Same zero-based month adjustment as in the mode 0 branch.
         double settingsMonthValue = (double)(settingsMonth + 1);
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(settingsMonthValue, settingsFormat, settingsStartBuilder, "-");
         double settingsDayValue = (double)settingsDay;
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(settingsDayValue, settingsFormat, settingsStartBuilder, " ");
         Double settingsZero = 0.0D;
         settingsActivity.pendingValue = settingsStartBuilder.append(settingsFormat.format(settingsZero)).append(":").append(settingsFormat.format(settingsZero)).append(":").append(settingsFormat.format(settingsZero)).toString();
         StringBuilder settingsEndBuilder = new StringBuilder();
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(settingsYearValue, settingsFormat, settingsEndBuilder, "-");
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(settingsMonthValue, settingsFormat, settingsEndBuilder, "-");
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(settingsDayValue, settingsFormat, settingsEndBuilder, " ");
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(23.0D, settingsFormat, settingsEndBuilder, ":");
         com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendPart(59.0D, settingsFormat, settingsEndBuilder, ":");
         // pendingName receives the end-of-day string, and pendingValue above received the
         // start-of-day string.
         settingsActivity.pendingName = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.appendLast(59.0D, settingsFormat, settingsEndBuilder);
         String settingsStartLabel = BindingAdapters.formatDisplayDate(settingsActivity.getApplicationContext(), settingsActivity.pendingValue);
         String settingsEndLabel = BindingAdapters.formatDisplayDate(settingsActivity.getApplicationContext(), settingsActivity.pendingName);
         this.startText.setText(settingsStartLabel);
         this.endText.setText(settingsEndLabel);
      }
   }
}
