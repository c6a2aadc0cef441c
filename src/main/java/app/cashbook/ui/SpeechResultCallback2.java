package app.cashbook.ui;

import android.speech.RecognizerIntent;

import androidx.activity.result.ActivityResult;

import cashbook.cashbook.EditActivity;

import java.util.ArrayList;

/**
 * Puts recognized speech into the notes text of EditActivity.
 */
public final class SpeechResultCallback2 implements f.a_2
{
	public final EditActivity activity;

	public SpeechResultCallback2(EditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(Object result)
	{
		ActivityResult activityResult = (ActivityResult) result;
		if (activityResult.a == -1) {
			ArrayList<String> speechResults = activityResult.b.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the first entry is shown; a null list leaves the notes untouched.
			if (speechResults != null) {
				activity.binding.showNotes.setText(speechResults.get(0));
			}
		}
	}
}
