/*
 * Receives the result of the speech recognizer and puts the best match into the entry's text
 * field. Only a RESULT_OK result is used; canceled or failed recognition leaves the field
 * unchanged.
 */
package app.cashbook.ui;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.speech.RecognizerIntent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cashbook.cashbook.CashEntryActivity;

import java.util.ArrayList;

public final class SpeechResultCallback implements ActivityResultCallback<ActivityResult> {

    public final CashEntryActivity activity;

    public SpeechResultCallback(CashEntryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            //android recognition
            Intent i = result.getData();
            // The recognizer lists its guesses in order of confidence, so index 0 is the most
            // likely text.
            ArrayList<String> c = i.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // A missing results list is ignored and the field keeps its text.
            if (c != null) {
                activity.binding.autoCompleteField.setText(c.get(0));
            }
        }
    }
}
