/*
 * Click handler for dialog buttons whose behavior depends on the action number. Actions 0 and 8
 * dismiss the dialog, and actions 2 to 6 dismiss it only when it is not null. Every other action,
 * including 1, 7, 9, 10 and any unknown value, does nothing.
 */
package app.cashbook.ui;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener2(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                // There is no null check here, so a null dialog throws NullPointerException for
                // actions 0 and 8.
                dialog.dismiss();
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                // Null-safe dismissal, shared by actions 2 through 6.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 3: {
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 5: {
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 6: {
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 7: {
                return;
            }
            case 8: {
                dialog.dismiss();
                return;
            }
            case 9: {
                return;
            }
            case 10: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
