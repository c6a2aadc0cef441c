/*
 * Puts the text returned by a speech-recognition activity into EditActivity's category input
 * field.
 */
package app.cashbook.ui;

import android.speech.RecognizerIntent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cashbook.cashbook.EditActivity;

import java.util.ArrayList;

public final class SpeechResultCallback2 implements ActivityResultCallback<ActivityResult>
{
	public final EditActivity activity;

	public SpeechResultCallback2(EditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onActivityResult(ActivityResult result)
	{
		ActivityResult activityResult = result;
		// -1 is Activity.RESULT_OK; a cancelled or failed recognition leaves the field unchanged.
		if (activityResult.getResultCode() == -1) {
			ArrayList<String> speechResults = activityResult.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (speechResults != null) {
				// Only the first entry, the recognizer's best match, is used; the other
				// alternatives are ignored.
				activity.binding.categoryInput.setText(speechResults.get(0));
			}
		}
	}
}
