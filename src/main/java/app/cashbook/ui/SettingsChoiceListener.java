/*
 * Handles the choice dialogs of SettingsActivity, and the mode picks which setting the tapped
 * index sets. Mode 0 stores a date format index, mode 1 stores the first day of the week and its
 * display name, mode 2 stores the first day of the month, and any other mode maps the index to a
 * language code in activity.selectedPeriod. Modes 0 to 2 save through editors held by the activity
 * and apply at once; the language mode only sets the field. The indexes must follow the same order
 * as the items each dialog shows, because the mapping is positional.
 */
package app.cashbook.ui;

import android.content.DialogInterface;

import cashbook.cashbook.R;
import cashbook.cashbook.SettingsActivity;

import java.util.Calendar;

public final class SettingsChoiceListener implements DialogInterface.OnClickListener{
    public final SettingsActivity activity;
    public final int mode;
    public SettingsChoiceListener(SettingsActivity activity, int mode){
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity activity = this.activity;
        switch (mode){
            case 0: {
                // Stores the raw index, so whoever reads "date_Format" must use the same item
                // order as this dialog.
                activity.showNotesEditor.putInt("date_Format", which);
                activity.showNotesEditor.apply();
                break;
            }



            case 1: {
                // Items 0 to 6 run Sunday to Saturday and map to 1 to 7, the numbering of
                // java.util.Calendar's day constants, where Sunday is 1 and Saturday is 7.
                switch (which) {
                    case 0: {
                        activity.timeInReportsEditor.putInt("firstDayOfWeek",1);
                        // Stores the localized day name with the number, so the label can be shown
                        // again without recomputing it.
                        activity.timeInReportsEditor.putString("firstDayOfWeekName", activity.getResources().getString(R.string.sunday));
                        activity.timeInReportsEditor.apply();
                        // Updates the visible label right away, because the stored value is not
                        // read back here.
                        activity.binding.firstDayOfWeekText.setText(activity.getResources().getString(R.string.sunday));
                        break;

                    }

                    case 1: {
                        activity.timeInReportsEditor.putInt("firstDayOfWeek",2);
                        activity.timeInReportsEditor.putString("firstDayOfWeekName",activity.getResources().getString(R.string.monday));
                        activity.timeInReportsEditor.apply();
                        activity.binding.firstDayOfWeekText.setText(activity.getResources().getString(R.string.monday));
                        break;

                    }

                    case 2: {
                        activity.timeInReportsEditor.putInt("firstDayOfWeek",3);
                        activity.timeInReportsEditor.putString("firstDayOfWeekName", activity.getResources().getString(R.string.tuesday));
                        activity.timeInReportsEditor.apply();
                        activity.binding.firstDayOfWeekText.setText(activity.getResources().getString(R.string.tuesday));
                        break;

                    }

                    case 3: {
                        activity.timeInReportsEditor.putInt("firstDayOfWeek",4);
                        activity.timeInReportsEditor.putString("firstDayOfWeekName",activity.getResources().getString(R.string.wednesday));
                        activity.timeInReportsEditor.apply();
                        activity.binding.firstDayOfWeekText.setText(activity.getResources().getString(R.string.wednesday));
                        break;

                    }

                    case 4: {
                        activity.timeInReportsEditor.putInt("firstDayOfWeek",5);
                        activity.timeInReportsEditor.putString("firstDayOfWeekName",activity.getResources().getString(R.string.thursday));
                        activity.timeInReportsEditor.apply();
                        activity.binding.firstDayOfWeekText.setText(activity.getResources().getString(R.string.thursday));
                        break;

                    }

                    case 5: {
                        activity.timeInReportsEditor.putInt("firstDayOfWeek",6);
                        activity.timeInReportsEditor.putString("firstDayOfWeekName",activity.getResources().getString(R.string.friday));
                        activity.timeInReportsEditor.apply();
                        activity.binding.firstDayOfWeekText.setText(activity.getResources().getString(R.string.friday));
                        break;

                    }

                    case 6: {
                        activity.timeInReportsEditor.putInt("firstDayOfWeek",7);
                        activity.timeInReportsEditor.putString("firstDayOfWeekName",activity.getResources().getString(R.string.saturday));
                        activity.timeInReportsEditor.apply();
                        activity.binding.firstDayOfWeekText.setText(activity.getResources().getString(R.string.saturday));
                        break;
                    }

                    default:{
                        // For an index outside 0 to 6, falls back to the first day of the week for
                        // the device's default locale, and stores and shows an empty name.
                        activity.timeInReportsEditor.putInt("firstDayOfWeek",Calendar.getInstance().getFirstDayOfWeek());
                        activity.timeInReportsEditor.putString("firstDayOfWeekName","");
                        activity.timeInReportsEditor.apply();
                        activity.binding.firstDayOfWeekText.setText("");
                        break;

                    }

                }

                break;
            }

            case 2: {
                // The dialog lists days from 1, so item 0 becomes day 1 and item 30 becomes day
                // 31.
                int indexValue = which + 1;
                activity.darkModeEditor.putInt("firstDayOfMonth",indexValue);
                activity.darkModeEditor.apply();
                // Concatenating with "" turns the int into text; passing the int alone to setText
                // would be read as a string resource id.
                activity.binding.firstDayOfMonthText.setText(""+indexValue);
                // Only this mode closes the dialog itself.
                dialog.dismiss();
                break;
            }

            // Any mode other than 0, 1 and 2 is the language list.
            default: {
                switch (which) {
                    case 0: {
                        // "deviceLanguage" marks the choice to follow the system language; the
                        // other cases set a language tag.
                        activity.selectedPeriod = "deviceLanguage";
                        break;
                    }


                    case 1: {
                        activity.selectedPeriod = "en";
                        break;
                    }


                    case 2: {
                        activity.selectedPeriod = "hh";
                        break;
                    }


                    case 3: {
                        activity.selectedPeriod = "es";
                        break;
                    }

                    case 4: {
                        activity.selectedPeriod = "fr";
                        break;
                    }

                    case 5: {
                        activity.selectedPeriod = "de";
                        break;
                    }

                    case 6: {
                        activity.selectedPeriod = "in";
                        break;
                    }

                    case 7: {
                        activity.selectedPeriod = "it";
                        break;
                    }

                    case 8: {
                        activity.selectedPeriod = "uz";
                        break;
                    }

                    case 9: {
                        activity.selectedPeriod = "ru";
                        break;
                    }

                    case 10: {
                        activity.selectedPeriod = "pt";
                        break;
                    }

                    case 11: {
                        activity.selectedPeriod = "pl";
                        break;
                    }

                    case 12: {
                        activity.selectedPeriod = "ro";
                        break;
                    }

                    case 13: {
                        activity.selectedPeriod = "nl";
                        break;
                    }

                    case 14: {
                        activity.selectedPeriod = "tr";
                        break;
                    }

                    case 15: {
                        activity.selectedPeriod = "vi";
                        break;
                    }

                    case 16: {
                        activity.selectedPeriod = "el";
                        break;
                    }


                    case 17: {
                        activity.selectedPeriod = "hi";
                        break;
                    }

                    case 18: {
                        activity.selectedPeriod = "ar";
                        break;
                    }

                    case 19: {
                        activity.selectedPeriod = "fa";
                        break;
                    }

                    case 20: {
                        activity.selectedPeriod = "bn";
                        break;
                    }

                    case 21: {
                        activity.selectedPeriod = "gu";
                        break;
                    }

                    case 22: {
                        activity.selectedPeriod = "pa";
                        break;
                    }

                    case 23: {
                        activity.selectedPeriod = "as";
                        break;
                    }

                    case 24: {
                        activity.selectedPeriod = "mr";
                        break;
                    }

                    case 25: {
                        activity.selectedPeriod = "or";
                        break;
                    }

                    case 26: {
                        activity.selectedPeriod = "ta";
                        break;
                    }

                    case 27: {
                        activity.selectedPeriod = "te";
                        break;
                    }


                    case 28: {
                        activity.selectedPeriod = "kn";
                        break;
                    }


                    case 29: {
                        activity.selectedPeriod = "ml";
                        break;
                    }


                    case 30: {
                        activity.selectedPeriod = "ur";
                        break;
                    }


                    case 31: {
                        activity.selectedPeriod = "ja";
                        break;
                    }

                    case 32: {
                        activity.selectedPeriod = "ko";
                        break;
                    }

                    case 33: {
                        // These two cases carry a region as well as a language.
                        activity.selectedPeriod = "zh-CN";
                        break;
                    }

                    case 34: {
                        activity.selectedPeriod = "zh-TW";
                        break;
                    }


                    case 35: {
                        activity.selectedPeriod = "th";
                        break;
                    }

                    case 36: {
                        activity.selectedPeriod = "my";
                        break;
                    }



                    // An unknown index leaves selectedPeriod as it was.
                    default:{
                        break;
                    }


                }
            }


        }
    }

}
