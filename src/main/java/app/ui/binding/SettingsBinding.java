/*
 * Wires click handling for the settings screen. executeBindings() keeps 26 SettingsClickHandler
 * objects in fields, creates each one on the first pass that has a non-null mSettings, points its
 * owner at that holder on every pass, and attaches the handlers to 29 views, with three handlers
 * serving two views each. The constructor maps 39 view slots, hands 17 to SettingsBaseBinding,
 * keeps 19 row layouts itself and clears tags before requesting the first pass. No text or checked
 * state is written here; only listeners change.
 */
package app.ui.binding;

import cashbook.cashbook.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;

import app.cashbook.ui.SettingsHolder;

/**
 * Binds the settings screen: one click handler per action, each pointed at the current
 * SettingsHolder and attached to rows and checkboxes. Bit 0x2 of mDirtyFlags asks for a full pass,
 * and 0x3 is the mask that makes executeBindings() rebind.
 */
public final class SettingsBinding extends SettingsBaseBinding {

    /**
     * Ids fill slots 30 to 38 of the 39; slots 0 to 29 are not in this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_layout, 30);
        sViewsWithIds.put(R.id.toolbar, 31);
        sViewsWithIds.put(R.id.settings_scroll, 32);
        sViewsWithIds.put(R.id.show_time_switch, 33);
        sViewsWithIds.put(R.id.show_time_row, 34);
        sViewsWithIds.put(R.id.financial_year_text, 35);
        sViewsWithIds.put(R.id.first_day_month_text, 36);
        sViewsWithIds.put(R.id.first_day_week_text, 37);
        sViewsWithIds.put(R.id.default_period_text, 38);
    }
    // Click handlers, created on the first bind and reused afterwards
    public SettingsClickHandler firstListener;
    /**
     * The ordinal in a field name is not the argument its handler is built with: secondListener
     * gets 10 and eleventhListener gets 0, and the 26 arguments cover 0 to 25 once each.
     */
    public SettingsClickHandler secondListener;
    public SettingsClickHandler thirdListener;
    public SettingsClickHandler fourthListener;
    public SettingsClickHandler fifthListener;
    public SettingsClickHandler sixthListener;
    public SettingsClickHandler seventhListener;
    public SettingsClickHandler eighthListener;
    public SettingsClickHandler ninthListener;
    public SettingsClickHandler tenthListener;
    public SettingsClickHandler eleventhListener;
    public SettingsClickHandler twelfthListener;
    public SettingsClickHandler thirteenthListener;
    public SettingsClickHandler fourteenthListener;
    public SettingsClickHandler fifteenthListener;
    public SettingsClickHandler sixteenthListener;
    public SettingsClickHandler seventeenthListener;
    public SettingsClickHandler eighteenthListener;
    public SettingsClickHandler nineteenthListener;
    public SettingsClickHandler twentiethListener;
    public SettingsClickHandler twentyFirstListener;
    public SettingsClickHandler twentySecondListener;
    public SettingsClickHandler twentyThirdListener;
    public SettingsClickHandler twentyFourthListener;
    public SettingsClickHandler twentyFifthListener;
    public SettingsClickHandler twentySixthListener;

    /**
     * Every bit is set from the end of super() until the constructor stores 0x2, so in that window
     * hasPendingBindings() would report true.
     */
    public long mDirtyFlags = -1L;
    // Bound views without ids
    public final LinearLayout obtainVia0;
    public final LinearLayout obtainVia1;
    public final LinearLayout obtainVia10;
    public final LinearLayout obtainVia11;
    public final LinearLayout obtainVia12;
    public final LinearLayout obtainVia13;
    public final LinearLayout obtainVia14;
    public final LinearLayout obtainVia15;
    public final LinearLayout obtainVia16;
    public final LinearLayout obtainVia17;
    public final LinearLayout obtainVia18;
    public final LinearLayout obtainVia2;
    public final LinearLayout obtainVia3;
    public final LinearLayout obtainVia4;
    public final LinearLayout obtainVia5;
    public final LinearLayout obtainVia6;
    public final LinearLayout obtainVia7;
    public final LinearLayout obtainVia8;
    public final LinearLayout obtainVia9;

    public SettingsBinding(View root) {
        // The count 39 must exceed the highest slot used, 38, or that slot has no place in the
        // returned array.
        this(root, mapBindings(root, 39, sViewsWithIds));
    }
    // Takes the mapped views so they can be handed to the superclass
    private SettingsBinding(View root, Object[] bindings) {
        // Of the id slots, only 31, 33, 35, 36, 37 and 38 go up; 30 (app_bar_layout), 32
        // (settings_scroll) and 34 (show_time_row) are mapped and then dropped. The other 11
        // arguments come from slots 0 to 29.
        super(root, (LinearLayout) bindings[29], (CheckBox) bindings[12], (CheckBox) bindings[14]
            , (CheckBox) bindings[6], (TextView) bindings[38], (CheckBox) bindings[16]
            , (CheckBox) bindings[8], (TextView) bindings[36], (TextView) bindings[37], (TextView) bindings[35]
            , (RelativeLayout) bindings[0], (CheckBox) bindings[18], (CheckBox) bindings[10]
            , (CheckBox) bindings[27], (CheckBox) bindings[20]
            , (SwitchCompat) bindings[33], (MaterialToolbar) bindings[31]
            );
        // Tags are cleared on 11 superclass views and on all 19 obtainVia rows, 30 views in all,
        // the same count as slots 0 to 29.
        this.privacyOptions.setTag(null);
        this.balanceSwitch.setTag(null);
        this.balanceAfterTransSwitch.setTag(null);
        this.darkModeSwitch.setTag(null);
        this.showDescriptionSwitch.setTag(null);
        this.fingerprintSwitch.setTag(null);
        this.settingsLayout.setTag(null);
        // The obtainVia suffix does not follow the slot: obtainVia1 comes from slot 11,
        // obtainVia14 from slot 2 and obtainVia2 from slot 25.
        this.obtainVia0 = (LinearLayout) bindings[1];
        this.obtainVia0.setTag(null);
        this.obtainVia1 = (LinearLayout) bindings[11];
        this.obtainVia1.setTag(null);
        this.obtainVia10 = (LinearLayout) bindings[13];
        this.obtainVia10.setTag(null);
        this.obtainVia11 = (LinearLayout) bindings[15];
        this.obtainVia11.setTag(null);
        this.obtainVia12 = (LinearLayout) bindings[17];
        this.obtainVia12.setTag(null);
        this.obtainVia13 = (LinearLayout) bindings[19];
        this.obtainVia13.setTag(null);
        this.obtainVia14 = (LinearLayout) bindings[2];
        this.obtainVia14.setTag(null);
        this.obtainVia15 = (LinearLayout) bindings[21];
        this.obtainVia15.setTag(null);
        this.obtainVia16 = (LinearLayout) bindings[22];
        this.obtainVia16.setTag(null);
        this.obtainVia17 = (LinearLayout) bindings[23];
        this.obtainVia17.setTag(null);
        this.obtainVia18 = (LinearLayout) bindings[24];
        this.obtainVia18.setTag(null);
        this.obtainVia2 = (LinearLayout) bindings[25];
        this.obtainVia2.setTag(null);
        this.obtainVia3 = (LinearLayout) bindings[26];
        this.obtainVia3.setTag(null);
        this.obtainVia4 = (LinearLayout) bindings[28];
        this.obtainVia4.setTag(null);
        this.obtainVia5 = (LinearLayout) bindings[3];
        this.obtainVia5.setTag(null);
        this.obtainVia6 = (LinearLayout) bindings[4];
        this.obtainVia6.setTag(null);
        this.obtainVia7 = (LinearLayout) bindings[5];
        this.obtainVia7.setTag(null);
        this.obtainVia8 = (LinearLayout) bindings[7];
        this.obtainVia8.setTag(null);
        this.obtainVia9 = (LinearLayout) bindings[9];
        this.obtainVia9.setTag(null);
        this.showNotesSwitch.setTag(null);
        this.passwordPinSwitch.setTag(null);
        this.screenOnSwitch.setTag(null);
        this.timeInReportsSwitch.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with the single bit 0x2. The 0x3 mask in executeBindings() accepts
        // that bit, so the first pass wires every listener.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Until the requested pass runs, hasPendingBindings() reports true and no view carries a
        // listener from this class.
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        // The long is read under the same lock executeBindings() uses to clear it. Unsynchronized long access
        // may tear into two 32-bit halves.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The snapshot and the clear happen in one locked step, so a bit set by another thread
        // lands either in this pass or in mDirtyFlags for the next, never in neither.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsClickHandler javaLangObjectNullSettingsFirstAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsSixthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsEighteenthAndroidViewViewOnClickListener = null;
        // mSettings is read once, so every handler in a pass gets the same holder even if the
        // field changes meanwhile.
        SettingsHolder settings = mSettings;
        SettingsClickHandler javaLangObjectNullSettingsTwentySixthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsEighthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsTwelfthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsSixteenthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsSecondAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsThirdAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsNinetAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsSeventhAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsThirteenthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsElevenAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsTwentyThirdAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsFourteenthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsTwentyFirstAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsFifteenthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsFifthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsTenAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsTwentyFifthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsTwentySecondAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsNinteenthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsTwentyFourthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsSeventeenthAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsTwentiethAndroidViewViewOnClickListener = null;
        SettingsClickHandler javaLangObjectNullSettingsFourthAndroidViewViewOnClickListener = null;

        // Either bit 0x2 from the constructor or bit 0x1 passes this test; a higher bit alone
        // would not.
        if ((dirtyFlags & 0x3L) != 0) {
                // With null settings, no handler is built or updated: the cached fields keep their
                // previous owner, and every local stays null, so the block below gives each view a
                // null listener.
                if (settings != null) {
                    // Each handler is created once and pointed at the current settings on every bind
                    javaLangObjectNullSettingsFirstAndroidViewViewOnClickListener = firstListener;
                    if (javaLangObjectNullSettingsFirstAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsFirstAndroidViewViewOnClickListener = new SettingsClickHandler(25);
                        firstListener = javaLangObjectNullSettingsFirstAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsFirstAndroidViewViewOnClickListener.owner = settings;
                    // secondListener is built with argument 10 and goes only to passwordPinSwitch.
                    javaLangObjectNullSettingsSecondAndroidViewViewOnClickListener = secondListener;
                    if (javaLangObjectNullSettingsSecondAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsSecondAndroidViewViewOnClickListener = new SettingsClickHandler(10);
                        secondListener = javaLangObjectNullSettingsSecondAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsSecondAndroidViewViewOnClickListener.owner = settings;
                    // thirdListener is built with argument 17 and goes only to obtainVia3 (slot
                    // 26).
                    javaLangObjectNullSettingsThirdAndroidViewViewOnClickListener = thirdListener;
                    if (javaLangObjectNullSettingsThirdAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsThirdAndroidViewViewOnClickListener = new SettingsClickHandler(17);
                        thirdListener = javaLangObjectNullSettingsThirdAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsThirdAndroidViewViewOnClickListener.owner = settings;
                    // fourthListener is built with argument 18 and goes only to obtainVia15 (slot
                    // 21).
                    javaLangObjectNullSettingsFourthAndroidViewViewOnClickListener = fourthListener;
                    if (javaLangObjectNullSettingsFourthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsFourthAndroidViewViewOnClickListener = new SettingsClickHandler(18);
                        fourthListener = javaLangObjectNullSettingsFourthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsFourthAndroidViewViewOnClickListener.owner = settings;
                    // fifthListener is built with argument 19 and goes only to balanceSwitch; no
                    // row shares it.
                    javaLangObjectNullSettingsFifthAndroidViewViewOnClickListener = fifthListener;
                    if (javaLangObjectNullSettingsFifthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsFifthAndroidViewViewOnClickListener = new SettingsClickHandler(19);
                        fifthListener = javaLangObjectNullSettingsFifthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsFifthAndroidViewViewOnClickListener.owner = settings;
                    // sixthListener is built with argument 20 and goes only to obtainVia6 (slot
                    // 4).
                    javaLangObjectNullSettingsSixthAndroidViewViewOnClickListener = sixthListener;
                    if (javaLangObjectNullSettingsSixthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsSixthAndroidViewViewOnClickListener = new SettingsClickHandler(20);
                        sixthListener = javaLangObjectNullSettingsSixthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsSixthAndroidViewViewOnClickListener.owner = settings;
                    // seventhListener is built with argument 21 and goes only to obtainVia5 (slot
                    // 3).
                    javaLangObjectNullSettingsSeventhAndroidViewViewOnClickListener = seventhListener;
                    if (javaLangObjectNullSettingsSeventhAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsSeventhAndroidViewViewOnClickListener = new SettingsClickHandler(21);
                        seventhListener = javaLangObjectNullSettingsSeventhAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsSeventhAndroidViewViewOnClickListener.owner = settings;
                    // eighthListener is built with argument 22 and goes only to screenOnSwitch.
                    javaLangObjectNullSettingsEighthAndroidViewViewOnClickListener = eighthListener;
                    if (javaLangObjectNullSettingsEighthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsEighthAndroidViewViewOnClickListener = new SettingsClickHandler(22);
                        eighthListener = javaLangObjectNullSettingsEighthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsEighthAndroidViewViewOnClickListener.owner = settings;
                    // ninthListener is built with argument 23 and goes only to obtainVia11 (slot
                    // 15).
                    javaLangObjectNullSettingsNinetAndroidViewViewOnClickListener = ninthListener;
                    if (javaLangObjectNullSettingsNinetAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsNinetAndroidViewViewOnClickListener = new SettingsClickHandler(23);
                        ninthListener = javaLangObjectNullSettingsNinetAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsNinetAndroidViewViewOnClickListener.owner = settings;
                    // tenthListener is built with argument 24. This one object serves
                    // darkModeSwitch and obtainVia7 (slot 5), so the owner set here applies to
                    // both views at once.
                    javaLangObjectNullSettingsTenAndroidViewViewOnClickListener = tenthListener;
                    if (javaLangObjectNullSettingsTenAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTenAndroidViewViewOnClickListener = new SettingsClickHandler(24);
                        tenthListener = javaLangObjectNullSettingsTenAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTenAndroidViewViewOnClickListener.owner = settings;
                    // eleventhListener is built with argument 0 and goes only to
                    // fingerprintSwitch.
                    javaLangObjectNullSettingsElevenAndroidViewViewOnClickListener = eleventhListener;
                    if (javaLangObjectNullSettingsElevenAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsElevenAndroidViewViewOnClickListener = new SettingsClickHandler(0);
                        eleventhListener = javaLangObjectNullSettingsElevenAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsElevenAndroidViewViewOnClickListener.owner = settings;
                    // twelfthListener is built with argument 1 and is shared by obtainVia13 (slot
                    // 19) and timeInReportsSwitch.
                    javaLangObjectNullSettingsTwelfthAndroidViewViewOnClickListener = twelfthListener;
                    if (javaLangObjectNullSettingsTwelfthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTwelfthAndroidViewViewOnClickListener = new SettingsClickHandler(1);
                        twelfthListener = javaLangObjectNullSettingsTwelfthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTwelfthAndroidViewViewOnClickListener.owner = settings;
                    // thirteenthListener is built with argument 2 and goes only to obtainVia4
                    // (slot 28).
                    javaLangObjectNullSettingsThirteenthAndroidViewViewOnClickListener = thirteenthListener;
                    if (javaLangObjectNullSettingsThirteenthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsThirteenthAndroidViewViewOnClickListener = new SettingsClickHandler(2);
                        thirteenthListener = javaLangObjectNullSettingsThirteenthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsThirteenthAndroidViewViewOnClickListener.owner = settings;
                    // fourteenthListener is built with argument 3 and goes only to
                    // balanceAfterTransSwitch.
                    javaLangObjectNullSettingsFourteenthAndroidViewViewOnClickListener = fourteenthListener;
                    if (javaLangObjectNullSettingsFourteenthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsFourteenthAndroidViewViewOnClickListener = new SettingsClickHandler(3);
                        fourteenthListener = javaLangObjectNullSettingsFourteenthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsFourteenthAndroidViewViewOnClickListener.owner = settings;
                    // fifteenthListener is built with argument 4 and goes only to
                    // showDescriptionSwitch.
                    javaLangObjectNullSettingsFifteenthAndroidViewViewOnClickListener = fifteenthListener;
                    if (javaLangObjectNullSettingsFifteenthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsFifteenthAndroidViewViewOnClickListener = new SettingsClickHandler(4);
                        fifteenthListener = javaLangObjectNullSettingsFifteenthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsFifteenthAndroidViewViewOnClickListener.owner = settings;
                    // sixteenthListener is built with argument 5 and goes only to privacyOptions.
                    javaLangObjectNullSettingsSixteenthAndroidViewViewOnClickListener = sixteenthListener;
                    if (javaLangObjectNullSettingsSixteenthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsSixteenthAndroidViewViewOnClickListener = new SettingsClickHandler(5);
                        sixteenthListener = javaLangObjectNullSettingsSixteenthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsSixteenthAndroidViewViewOnClickListener.owner = settings;
                    // seventeenthListener is built with argument 6 and goes only to obtainVia8
                    // (slot 7).
                    javaLangObjectNullSettingsSeventeenthAndroidViewViewOnClickListener = seventeenthListener;
                    if (javaLangObjectNullSettingsSeventeenthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsSeventeenthAndroidViewViewOnClickListener = new SettingsClickHandler(6);
                        seventeenthListener = javaLangObjectNullSettingsSeventeenthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsSeventeenthAndroidViewViewOnClickListener.owner = settings;
                    // eighteenthListener is built with argument 7 and goes only to obtainVia1
                    // (slot 11).
                    javaLangObjectNullSettingsEighteenthAndroidViewViewOnClickListener = eighteenthListener;
                    if (javaLangObjectNullSettingsEighteenthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsEighteenthAndroidViewViewOnClickListener = new SettingsClickHandler(7);
                        eighteenthListener = javaLangObjectNullSettingsEighteenthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsEighteenthAndroidViewViewOnClickListener.owner = settings;
                    // nineteenthListener is built with argument 8 and goes only to obtainVia2
                    // (slot 25).
                    javaLangObjectNullSettingsNinteenthAndroidViewViewOnClickListener = nineteenthListener;
                    if (javaLangObjectNullSettingsNinteenthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsNinteenthAndroidViewViewOnClickListener = new SettingsClickHandler(8);
                        nineteenthListener = javaLangObjectNullSettingsNinteenthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsNinteenthAndroidViewViewOnClickListener.owner = settings;
                    // twentiethListener is built with argument 9 and goes only to obtainVia14
                    // (slot 2).
                    javaLangObjectNullSettingsTwentiethAndroidViewViewOnClickListener = twentiethListener;
                    if (javaLangObjectNullSettingsTwentiethAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTwentiethAndroidViewViewOnClickListener = new SettingsClickHandler(9);
                        twentiethListener = javaLangObjectNullSettingsTwentiethAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTwentiethAndroidViewViewOnClickListener.owner = settings;
                    // twentyFirstListener is built with argument 11 and goes only to obtainVia16
                    // (slot 22).
                    javaLangObjectNullSettingsTwentyFirstAndroidViewViewOnClickListener = twentyFirstListener;
                    if (javaLangObjectNullSettingsTwentyFirstAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTwentyFirstAndroidViewViewOnClickListener = new SettingsClickHandler(11);
                        twentyFirstListener = javaLangObjectNullSettingsTwentyFirstAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTwentyFirstAndroidViewViewOnClickListener.owner = settings;
                    // twentySecondListener is built with argument 12 and goes only to obtainVia10
                    // (slot 13).
                    javaLangObjectNullSettingsTwentySecondAndroidViewViewOnClickListener = twentySecondListener;
                    if (javaLangObjectNullSettingsTwentySecondAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTwentySecondAndroidViewViewOnClickListener = new SettingsClickHandler(12);
                        twentySecondListener = javaLangObjectNullSettingsTwentySecondAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTwentySecondAndroidViewViewOnClickListener.owner = settings;
                    // twentyThirdListener is built with argument 13 and goes only to obtainVia17
                    // (slot 23).
                    javaLangObjectNullSettingsTwentyThirdAndroidViewViewOnClickListener = twentyThirdListener;
                    if (javaLangObjectNullSettingsTwentyThirdAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTwentyThirdAndroidViewViewOnClickListener = new SettingsClickHandler(13);
                        twentyThirdListener = javaLangObjectNullSettingsTwentyThirdAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTwentyThirdAndroidViewViewOnClickListener.owner = settings;
                    // twentyFourthListener is built with argument 14 and goes only to obtainVia9
                    // (slot 9).
                    javaLangObjectNullSettingsTwentyFourthAndroidViewViewOnClickListener = twentyFourthListener;
                    if (javaLangObjectNullSettingsTwentyFourthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTwentyFourthAndroidViewViewOnClickListener = new SettingsClickHandler(14);
                        twentyFourthListener = javaLangObjectNullSettingsTwentyFourthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTwentyFourthAndroidViewViewOnClickListener.owner = settings;
                    // twentyFifthListener is built with argument 15 and goes only to obtainVia18
                    // (slot 24).
                    javaLangObjectNullSettingsTwentyFifthAndroidViewViewOnClickListener = twentyFifthListener;
                    if (javaLangObjectNullSettingsTwentyFifthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTwentyFifthAndroidViewViewOnClickListener = new SettingsClickHandler(15);
                        twentyFifthListener = javaLangObjectNullSettingsTwentyFifthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTwentyFifthAndroidViewViewOnClickListener.owner = settings;
                    // twentySixthListener is built with argument 16 and is shared by obtainVia12
                    // (slot 17) and showNotesSwitch. After this last block, all 26 handler fields
                    // are non-null.
                    javaLangObjectNullSettingsTwentySixthAndroidViewViewOnClickListener = twentySixthListener;
                    if (javaLangObjectNullSettingsTwentySixthAndroidViewViewOnClickListener == null) {
                        javaLangObjectNullSettingsTwentySixthAndroidViewViewOnClickListener = new SettingsClickHandler(16);
                        twentySixthListener = javaLangObjectNullSettingsTwentySixthAndroidViewViewOnClickListener;
                    }
                    javaLangObjectNullSettingsTwentySixthAndroidViewViewOnClickListener.owner = settings;
                }
        }
        // This is the same mask as the block above, so listeners are reattached on exactly the
        // passes that refreshed the handlers; settingsLayout gets no listener here.
        if ((dirtyFlags & 0x3L) != 0) {
            // Rows and their checkboxes share a handler where they trigger the same action
            this.privacyOptions.setOnClickListener(javaLangObjectNullSettingsSixteenthAndroidViewViewOnClickListener);
            // Apart from darkModeSwitch, showNotesSwitch and timeInReportsSwitch, each checkbox gets a
            // handler that no row uses.
            this.balanceSwitch.setOnClickListener(javaLangObjectNullSettingsFifthAndroidViewViewOnClickListener);
            this.balanceAfterTransSwitch.setOnClickListener(javaLangObjectNullSettingsFourteenthAndroidViewViewOnClickListener);
            // darkModeSwitch shares the tenth handler with obtainVia7. Likewise, showNotesSwitch
            // pairs with obtainVia12 and timeInReportsSwitch with obtainVia13. Changing one of these
            // handlers affects both views.
            this.darkModeSwitch.setOnClickListener(javaLangObjectNullSettingsTenAndroidViewViewOnClickListener);
            this.showDescriptionSwitch.setOnClickListener(javaLangObjectNullSettingsFifteenthAndroidViewViewOnClickListener);
            this.fingerprintSwitch.setOnClickListener(javaLangObjectNullSettingsElevenAndroidViewViewOnClickListener);
            this.obtainVia0.setOnClickListener(javaLangObjectNullSettingsFirstAndroidViewViewOnClickListener);
            this.obtainVia1.setOnClickListener(javaLangObjectNullSettingsEighteenthAndroidViewViewOnClickListener);
            this.obtainVia10.setOnClickListener(javaLangObjectNullSettingsTwentySecondAndroidViewViewOnClickListener);
            this.obtainVia11.setOnClickListener(javaLangObjectNullSettingsNinetAndroidViewViewOnClickListener);
            this.obtainVia12.setOnClickListener(javaLangObjectNullSettingsTwentySixthAndroidViewViewOnClickListener);
            this.obtainVia13.setOnClickListener(javaLangObjectNullSettingsTwelfthAndroidViewViewOnClickListener);
            this.obtainVia14.setOnClickListener(javaLangObjectNullSettingsTwentiethAndroidViewViewOnClickListener);
            this.obtainVia15.setOnClickListener(javaLangObjectNullSettingsFourthAndroidViewViewOnClickListener);
            this.obtainVia16.setOnClickListener(javaLangObjectNullSettingsTwentyFirstAndroidViewViewOnClickListener);
            this.obtainVia17.setOnClickListener(javaLangObjectNullSettingsTwentyThirdAndroidViewViewOnClickListener);
            this.obtainVia18.setOnClickListener(javaLangObjectNullSettingsTwentyFifthAndroidViewViewOnClickListener);
            this.obtainVia2.setOnClickListener(javaLangObjectNullSettingsNinteenthAndroidViewViewOnClickListener);
            this.obtainVia3.setOnClickListener(javaLangObjectNullSettingsThirdAndroidViewViewOnClickListener);
            this.obtainVia4.setOnClickListener(javaLangObjectNullSettingsThirteenthAndroidViewViewOnClickListener);
            this.obtainVia5.setOnClickListener(javaLangObjectNullSettingsSeventhAndroidViewViewOnClickListener);
            this.obtainVia6.setOnClickListener(javaLangObjectNullSettingsSixthAndroidViewViewOnClickListener);
            this.obtainVia7.setOnClickListener(javaLangObjectNullSettingsTenAndroidViewViewOnClickListener);
            this.obtainVia8.setOnClickListener(javaLangObjectNullSettingsSeventeenthAndroidViewViewOnClickListener);
            this.obtainVia9.setOnClickListener(javaLangObjectNullSettingsTwentyFourthAndroidViewViewOnClickListener);
            this.showNotesSwitch.setOnClickListener(javaLangObjectNullSettingsTwentySixthAndroidViewViewOnClickListener);
            this.passwordPinSwitch.setOnClickListener(javaLangObjectNullSettingsSecondAndroidViewViewOnClickListener);
            this.screenOnSwitch.setOnClickListener(javaLangObjectNullSettingsEighthAndroidViewViewOnClickListener);
            this.timeInReportsSwitch.setOnClickListener(javaLangObjectNullSettingsTwelfthAndroidViewViewOnClickListener);
        }
    }
}
