/*
 * Handles view clicks in one of four modes fixed at construction. Mode 0 opens a date picker
 * preset to today. Modes 1 and 2 switch a pair of tab labels, hide a layout, and clear pending
 * fields on a CashBookActivity or a SettingsActivity. Mode 3 finds a public one-argument method by
 * name along the view's context chain, caches it, and invokes it reflectively. The generic fields
 * holder, extra and selectedView hold different types in each mode, so each branch casts them to
 * what its constructor stored.
 */
package app.cashbook.ui;

import cashbook.cashbook.R;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cashbook.cashbook.BaseActivity;
import cashbook.cashbook.CashBookActivity;
import cashbook.cashbook.SettingsActivity;

import ui.DateSetListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Calendar;

public final class ClickHandler implements View.OnClickListener {
   /**
    * 0 is the date picker, 1 and 2 are tab switching, and any other value takes the reflective
    * branch.
    */
   public final int mode;
   public final Object holder;
   public final Object extra;
   /**
    * Holds a TextView in the tab and date modes; in mode 3 it starts null and later caches the
    * resolved Method.
    */
   public Object selectedView;
   /**
    * Stays null after the mode 3 constructor until the first click stores the context that
    * declared the method.
    */
   public Context context;

   public ClickHandler(CashBookActivity activity, DecimalFormat format, String text, TextView view) {
      this.mode = 0;
      this.context = activity;
      this.holder = format;
      this.extra = text;
      this.selectedView = view;
   }

   /**
    * The mode comes from the caller. onClick casts the context to CashBookActivity for mode 1 and
    * to SettingsActivity for mode 2, so any other BaseActivity fails with ClassCastException on
    * click.
    */
   public ClickHandler(BaseActivity activity, LinearLayout layout, TextView selected, TextView other, int mode) {
      this.mode = mode;
      this.context = activity;
      this.holder = layout;
      this.selectedView = selected;
      this.extra = other;
   }

   /**
    * Leaves context and selectedView unset; the method lookup runs lazily on the first click.
    */
   public ClickHandler(View view, String methodName) {
      this.mode = 3;
      this.holder = view;
      this.extra = methodName;
   }

   @Override
   public final void onClick(View view) {
      Object extra = this.extra;
      Object holder = this.holder;
      Context context = this.context;
      int currentMode = this.mode;
      if (currentMode != 0) {
         if (currentMode != 1) {
            if (currentMode != 2) {
               // Only the first click searches. After a match, selectedView holds a Method, so
               // later clicks go straight to the invoke.
               if (this.selectedView == null) {
                  View targetView = (View) holder;
                  Context candidate = targetView.getContext();

                  while (true) {
                     String methodName = (String) extra;
                     // Reaching null means the whole wrapper chain was searched without a match.
                     // The error names the method and the view class, plus the resource entry name
                     // when the view has an id (-1 means it has none).
                     if (candidate == null) {
                        int id = targetView.getId();
                        String idText;
                        if (id == -1) {
                           idText = "";
                        } else {
                           idText = " with id '" + targetView.getContext().getResources().getResourceEntryName(id) + "'";
                        }

                        StringBuilder message = com.google.android.gms.internal.consent_sdk.NumberFormatUtils.builderOf("Could not find method ", methodName, "(View) in a parent or ancestor Context for android:onClick attribute defined on view ");
                        message.append(targetView.getClass());
                        message.append(idText);
                        throw new IllegalStateException(message.toString());
                     }

                     try {
                        // Restricted contexts are skipped. getMethod sees only public methods,
                        // inherited ones included, with exactly one View parameter.
                        if (!candidate.isRestricted()) {
                           Method method = candidate.getClass().getMethod(methodName, View.class);
                           if (method != null) {
                              this.selectedView = method;
                              this.context = candidate;
                              break;
                           }
                        }
                     } catch (NoSuchMethodException ignored) {
                        // not declared here, continue with the base context
                     }

                     // Unwraps one ContextWrapper layer per pass; a context that is not a wrapper
                     // ends the chain.
                     if (candidate instanceof ContextWrapper) {
                        candidate = ((ContextWrapper) candidate).getBaseContext();
                     } else {
                        candidate = null;
                     }
                  }
               }

               // Invokes the method on the context that declared it, with the clicked view as the
               // argument. Both reflection failures are rethrown as IllegalStateException with the
               // cause attached.
               try {
                  ((Method) this.selectedView).invoke(this.context, view);
               } catch (IllegalAccessException e) {
                  throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
               } catch (InvocationTargetException e) {
                  throw new IllegalStateException("Could not execute method for android:onClick", e);
               }
            } else {
               // Clears the pending values first, then hides the holder layout (8 is View.GONE).
               // It marks selected as active and extra as inactive, in both selection state and
               // colour.
               SettingsActivity activity = (SettingsActivity) context;
               activity.pendingValue = null;
               activity.pendingName = null;
               ((LinearLayout) holder).setVisibility(8);
               TextView selected = (TextView) this.selectedView;
               selected.setSelected(true);
               selected.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_active));
               TextView other = (TextView) extra;
               other.setSelected(false);
               other.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
            }
         } else {
            // Same tab switch as mode 2, but on a CashBookActivity, clearing its report account
            // and subtitle.
            CashBookActivity activity = (CashBookActivity) context;
            activity.reportAccount = null;
            activity.reportSubtitle = null;
            ((LinearLayout) holder).setVisibility(8);
            TextView selected = (TextView) this.selectedView;
            selected.setSelected(true);
            selected.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_active));
            TextView other = (TextView) extra;
            other.setSelected(false);
            other.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_inactive));
         }
      } else {
         // Calendar.MONTH is zero-based, which is what DatePickerDialog also expects, so the value
         // passes through unchanged.
         Calendar calendar = Calendar.getInstance();
         int year = calendar.get(Calendar.YEAR);
         int month = calendar.get(Calendar.MONTH);
         int day = calendar.get(Calendar.DAY_OF_MONTH);
         DateSetListener listener = new DateSetListener(this, 9);
         // Only the mode 0 constructor guarantees this context is a CashBookActivity.
         CashBookActivity activity = (CashBookActivity) this.context;
         DatePickerDialog dialog = new DatePickerDialog(activity, listener, year, month, day);
         dialog.show();
      }

   }
}
