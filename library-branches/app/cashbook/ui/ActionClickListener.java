// Branches taken out of app/cashbook/ui/ActionClickListener.java: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 25-30 ----

import com.hbb20.CountryCodePicker;

import i.i_2;

import s1.g_2;
// ---- first commit lines 150-185 ----
            case 9:
                i_2 alertController = (i_2) this.target;
                Message message = null;
                // Message.obtain sends a copy, so the stored message remains usable on later
                // clicks. A view that matches none of the three sends no message of its own.
                if (view == alertController.o && alertController.q != null) {
                    message = Message.obtain(alertController.q);
                } else if (view == alertController.s && alertController.u != null) {
                    message = Message.obtain(alertController.u);
                } else if (view == alertController.w && alertController.y != null) {
                    message = Message.obtain(alertController.y);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Runs on every click, after any button message: message 1 carrying b is sent
                // through P.
                alertController.P.obtainMessage(1, alertController.b).sendToTarget();
                return;
            case 10:
                ((g_2) this.target).f.setText("");
                return;
            default:
                CountryCodePicker countryCodePicker = (CountryCodePicker) this.target;
                int pickerConstant = CountryCodePicker.E0;
                // Does nothing unless i0 is set. L decides whether e receives the selected name
                // code or null.
                if (countryCodePicker.i0) {
                    if (countryCodePicker.L) {
                        countryCodePicker.e(countryCodePicker.getSelectedCountryNameCode());
                    } else {
                        countryCodePicker.e((String) null);
                    }
                    return;
                }
                return;
