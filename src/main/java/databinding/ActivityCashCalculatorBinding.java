/*
 * Abstract data-binding holder for the cash calculator screen, giving typed access to its views.
 * The generated subclass passes each view to the constructor, which stores it unchanged. inflate
 * goes through DataBindingUtil so that the subclass matching the layout is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import cashbook.cashbook.R;

/** Views of activity_cash_calculator (CashCalculatorActivity), filled by SearchScreenBinding. */
public abstract class ActivityCashCalculatorBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final EditText amountInput;
    public final MaterialButton doneButton;
    public final TextView grandTotalView;
    public final TextView notesTotalView;
    public final LinearLayout onlineBanner;
    public final RecyclerView recyclerView;
    public final MaterialButton resetButton;
    public final RelativeLayout rootLayout;
    public final TextView summaryView;
    public final MaterialToolbar toolbar;
    public final TextView totalsView;

    /**
     * Parameters follow a different order from the fields, so a subclass must pass views exactly
     * in this order or the wrong views reach the fields.
     */
    public ActivityCashCalculatorBinding(View root, FrameLayout adContainer, MaterialButton doneButton,
            TextView grandTotalView, RelativeLayout rootLayout, EditText amountInput, LinearLayout onlineBanner,
            RecyclerView recyclerView, MaterialButton resetButton, MaterialToolbar toolbar, TextView summaryView,
            TextView totalsView, TextView notesTotalView) {
        // Zero observable fields and no binding component, since this binding watches no values.
        super(root, 0, null);
        this.adContainer = adContainer;
        this.doneButton = doneButton;
        this.grandTotalView = grandTotalView;
        this.rootLayout = rootLayout;
        this.amountInput = amountInput;
        this.onlineBanner = onlineBanner;
        this.recyclerView = recyclerView;
        this.resetButton = resetButton;
        this.toolbar = toolbar;
        this.summaryView = summaryView;
        this.totalsView = totalsView;
        this.notesTotalView = notesTotalView;
    }

    public static ActivityCashCalculatorBinding inflate(LayoutInflater inflater) {
        // The null parent and attachToParent false leave the root unattached; the caller has to
        // set it as the content view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_cash_calculator, null, false);
    }
}
