// Stand-in for androidx.databinding:databinding-adapters (not served): TextViewBindingAdapter.setText,
// the adapter that generated bindings call for android:text. Only the member this app calls.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text only when it differs, so an unchanged value does not reset the cursor or layout. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (TextUtils.equals(text == null ? "" : text, old == null ? "" : old)) {
            return;
        }
        view.setText(text);
    }
}
