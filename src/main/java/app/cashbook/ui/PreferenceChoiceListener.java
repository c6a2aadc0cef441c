/*
 * Saves a choice made in a list dialog to SharedPreferences. Mode 0 stores a time format, and any
 * other mode stores the selected index under "currencyFormat". apply() writes asynchronously, so
 * later reads in the same process see the new value while the disk write finishes in the
 * background.
 */
package app.cashbook.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PreferenceChoiceListener implements DialogInterface.OnClickListener{

    public final SharedPreferences.Editor editor;
    public final int mode;

    public PreferenceChoiceListener(SharedPreferences.Editor editor, int mode){
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.editor;
        switch (mode){
            case 0: {
                // Item 0 means "12 hour"; any other index means "24 hour".
                if (which == 0) {
                    editor.putString("timeFormat", "12 hour");
                } else {
                    editor.putString("timeFormat", "24 hour");
                }
                editor.apply();
                break;
            }


            default: {
                editor.putInt("currencyFormat", which);
                editor.apply();
                break;
            }
        }
    }
}
