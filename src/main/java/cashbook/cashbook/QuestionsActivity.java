package cashbook.cashbook;

import T0.i_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.F0_2;
import androidx.core.view.G0_2;
import androidx.core.view.H0_2;
import androidx.core.view.I0_2;
import androidx.core.view.O_2;
import androidx.core.view.Y_2;

import d.o_2;

import app.cashbook.ui.ActionClickListener;
import app.cashbook.ui.CashBookCallbacks;

import i.a_2;

import java.util.WeakHashMap;

/**
 * Screen with a toolbar up button and one button handled by ActionClickListener case 8.
 */
public class QuestionsActivity extends BaseActivity {

	public static final int INITIAL_VALUE = 0;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		o_2.a(this);
		super.onCreate(savedInstanceState);
		this.setContentView(2131558446);
		// The window background is removed, so the layout must draw its own.
		getWindow().setBackgroundDrawable(null);
		setTitle(getResources().getString(2131951926));
		Toolbar toolbar = (Toolbar) findViewById(2131362871);
		l(toolbar);
		a_2 actionBar = j();
		if (actionBar != null) {
			actionBar.m(true);
		}
		View parentLayout = findViewById(2131362341);
		CashBookCallbacks insetsListener = new CashBookCallbacks(
				16);
		WeakHashMap viewCompatMap = Y_2.a;
		O_2.k(parentLayout, insetsListener);
		Window window = getWindow();
		i_2 keyboardController = new i_2(getWindow().getDecorView());
		// The API level chooses among four insets controller classes; below 26 the F0_2 one is
		// used.
		int sdkInt = Build.VERSION.SDK_INT;
		(sdkInt >= 35 ? new I0_2(window, keyboardController)
				: sdkInt >= 30 ? new H0_2(window, keyboardController)
				: sdkInt >= 26 ? new G0_2(window, keyboardController)
				: new F0_2(window, keyboardController)).b0(false);
		Button button1 = (Button) findViewById(2131362758);
		button1.setOnClickListener(new ActionClickListener(this,
				8));
	}
}
