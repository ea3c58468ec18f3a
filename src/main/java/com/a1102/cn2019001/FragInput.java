/*
 * Collects a person's name, calendar type, leap flag, gender, birth date and hour from the input
 * layout, and appends them as one record to the profile list string shared on jt.ud. save()
 * rejects an empty name, then validates the date through jt.chkDate. It then builds the
 * dash-separated info, appends it with a ";" separator, commits the whole string to the
 * preferences and tells the host through DataAdded(1). onHiddenChanged presets the gender buttons
 * from jt.iUsage each time the fragment is shown. Both methods use the view and jt fields set in
 * onCreateView, so they need the view to have been created first.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Input form for a new profile. Saving appends "name:info" to jt.ud.sContaint, info being
 * solar|lunar-isLeap|noLeap-boy|girl-year-month-day-hour(1..13), keeps it in the preferences and
 * tells the host through InputInterface.
 */
public class FragInput extends Fragment {
    public JspTerm jt;
    /**
     * The inflated view is kept so that save() and onHiddenChanged can look up widgets after
     * onCreateView has returned.
     */
    View view;

    /**
     * This is the host's notification of a saved record. The only value this fragment ever passes
     * is 1.
     */
    public interface InputInterface {
        void DataAdded(int v);
    }

    public InputInterface InputCallback;

    public void setInputInterface(InputInterface callback) {
        InputCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_input, container, false);
        jt = (JspTerm) getActivity().getApplication();
        view.findViewById(R.id.butSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is preset while the fragment is being hidden. The radio buttons are only updated
        // when it becomes visible.
        if (hidden) return;
        // The gender page's codes preset the gender: 1003/6002 male, 1005/6004 female.
        if (jt.iUsage == 1003 || jt.iUsage == 6002) ((RadioButton) view.findViewById(R.id.rbMale)).setChecked(true);
        if (jt.iUsage == 1005 || jt.iUsage == 6004) ((RadioButton) view.findViewById(R.id.rbFemale)).setChecked(true);
    }

    public void save() {
        // The name is trimmed, so a name of only spaces counts as empty and is rejected.
        String sName = ((EditText) view.findViewById(R.id.etName)).getText().toString().trim();
        if (sName.equals("")) {
            toa("请输入姓名");
            return;
        }
        boolean bSolar = ((RadioButton) view.findViewById(R.id.rbSolar)).isChecked();
        boolean bLeap = ((CheckBox) view.findViewById(R.id.cbLeap)).isChecked();
        boolean bBoy = ((RadioButton) view.findViewById(R.id.rbMale)).isChecked();
        String sYear = ((EditText) view.findViewById(R.id.etYear)).getText().toString().trim();
        String sMonth = ((EditText) view.findViewById(R.id.etMonth)).getText().toString().trim();
        String sDay = ((EditText) view.findViewById(R.id.etDay)).getText().toString().trim();
        // The spinner position is 0-based, so adding 1 gives the hour index 1..13 that
        // JspTerm.term() maps to a clock hour. Position 0 becomes 1, the early 子 hour.
        int iShi = ((Spinner) view.findViewById(R.id.spHour)).getSelectedItemPosition() + 1;
        // A date the calendar cannot convert would fail at every later start, so it is not saved.
        if (!jt.chkDate(bSolar ? 1 : 0, bLeap ? 1 : 0, sYear, sMonth, sDay)) {
            toa("生辰日期有误");
            return;
        }

        // Integer.parseInt normalises the typed text, so "05" is stored as 5. chkDate has already
        // parsed these same strings successfully, so these parses cannot throw.
        String sInfo = (bSolar ? "solar" : "lunar") + "-" + (bLeap ? "isLeap" : "noLeap") + "-"
                + (bBoy ? "boy" : "girl") + "-" + Integer.parseInt(sYear) + "-" + Integer.parseInt(sMonth)
                + "-" + Integer.parseInt(sDay) + "-" + iShi;
        // The first record gets no leading ";", so splitting the string on ";" yields no empty
        // first entry.
        if (jt.ud.sContaint.equals("")) jt.ud.sContaint = sName + ":" + sInfo;
        else jt.ud.sContaint += ";" + sName + ":" + sInfo;
        // commit() writes the preferences synchronously, so the record is on disk before the host
        // is told about it.
        jt.editor.putString("sContaint", jt.ud.sContaint);
        jt.editor.commit();

        // A non-zero value makes the last entry, the one just added, current.
        if (InputCallback != null) InputCallback.DataAdded(1);
    }

    /**
     * The toast is long and centred on screen. It is used for both validation messages.
     */
    public void toa(String words) {
        Toast t = Toast.makeText(getActivity(), words, Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }
}
