package com.a1102.cn2019001;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Drives Main2Activity the way a user does: tabs, buttons, the input form and the search list. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Main2Activity a;
    JspTerm jt;

    void launch() {
        // setup() takes the activity through create, start and resume, so fmActive and jt are set
        // before they are read.
        a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        jt = a.jt;
        idle();
    }

    /**
     * Posted main-looper work, such as page swaps, runs only when the looper is idled, so every
     * action that changes pages idles afterwards.
     */
    static void idle() { ShadowLooper.idleMainLooper(); }

    /**
     * Follows whichever page is active now, so views must be looked up again after each
     * navigation.
     */
    View page() { return a.fmActive.getView(); }

    String text(int id) { return ((TextView) page().findViewById(id)).getText().toString(); }

    void click(int id) {
        page().findViewById(id).performClick();
        idle();
    }

    void tab(int id) {
        a.navigation.setSelectedItemId(id);
        idle();
    }

    /** Fills and saves the input page, which must be showing. */
    void enter(String name, boolean solar, boolean leap, boolean male, int y, int m, int d, int hour) {
        View v = page();
        ((EditText) v.findViewById(R.id.etName)).setText(name);
        ((RadioButton) v.findViewById(solar ? R.id.rbSolar : R.id.rbLunar)).setChecked(true);
        ((CheckBox) v.findViewById(R.id.cbLeap)).setChecked(leap);
        ((RadioButton) v.findViewById(male ? R.id.rbMale : R.id.rbFemale)).setChecked(true);
        ((EditText) v.findViewById(R.id.etYear)).setText("" + y);
        ((EditText) v.findViewById(R.id.etMonth)).setText("" + m);
        ((EditText) v.findViewById(R.id.etDay)).setText("" + d);
        ((Spinner) v.findViewById(R.id.spHour)).setSelection(hour - 1);
        click(R.id.butSave);
    }

    /** Fresh start, then the 1990-05-12 午时 male profile through the input page. */
    void launchWithProfile() {
        launch();
        enter("张三", true, false, true, 1990, 5, 12, 7);
    }

    /** Taps a row of the search page, which must be showing. */
    void pickRow(int row) {
        RecyclerView rv = page().findViewById(R.id.collect_recyclerView);
        // Robolectric does not lay the list out by itself; without measure and layout, getChildAt
        // returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        rv.getChildAt(row).performClick();
        idle();
    }
}
