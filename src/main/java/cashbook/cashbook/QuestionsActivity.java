/*
 * Help screen that sets the help title, a toolbar with up navigation, window insets and a status
 * bar with light appearance turned off. It then hands the questions button to ActionClickListener
 * with code 8.
 */
package cashbook.cashbook;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.cashbook.ui.ActionClickListener;
import app.cashbook.ui.CashBookCallbacks;

public class QuestionsActivity extends BaseActivity {

	public static final int INITIAL_VALUE = 0;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_questions);
		// With the window background drawable removed, the layout paints the whole screen.
		getWindow().setBackgroundDrawable(null);
		setTitle(getResources().getString(R.string.help_title));
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		View parentLayout = findViewById(R.id.root_layout);
		CashBookCallbacks insetsListener = new CashBookCallbacks(
				16);
		ViewCompat.setOnApplyWindowInsetsListener(parentLayout, insetsListener);
		Window window = getWindow();
		// WindowCompat.getInsetsController returns the compat controller for the decor view, the
		// same effect as constructing WindowInsetsControllerCompat directly.
		WindowCompat.getInsetsController(window, getWindow().getDecorView()).setAppearanceLightStatusBars(false);
		Button button1 = (Button) findViewById(R.id.questions_button);
		button1.setOnClickListener(new ActionClickListener(this,
				8));
	}
}
