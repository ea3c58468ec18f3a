/*
 * Shows the yearly reading by parsing jt.sFrg, which needs at least four lines: an age followed by
 * a space, then "label:major-cycle pillar", then "label:year pillar", then free text. It stores
 * the age in jt.iYearOld and the pillars in jt.sDy2 and jt.sLiu, which FragThisMon later reads. It
 * then sets a summary line, runs analysis in mode 1, and fills three comment views.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragThisYear extends Fragment {

    public JspTerm jt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_this_year, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        } else {
            initThisYear();
        }
    }


    public void initThisYear() {
        jt = (JspTerm) getActivity().getApplication();
        String sFrg = jt.sFrg;


        // first line starts with the age in years
        String[] sAgeYear = sFrg.split("\n");
        String[] s03 = sAgeYear[0].split(" ");

        // The text before the first space must be an integer, for example "35 岁" gives 35;
        // anything else throws NumberFormatException.
        int iAgeYear = Integer.parseInt(s03[0]);


        jt.iYearOld = iAgeYear;


        String[] s01 = sAgeYear[1].split(":");
        jt.sDy2 = s01[1];
        String sYangDy2 = "阴曆大运:" + jt.sDy2 +",";


        String[] s02 = sAgeYear[2].split(":");
        jt.sLiu = s02[1];
        String sYangLiu = "流年:" + jt.sLiu +",";


        String s00 = sAgeYear[0] + ",";
        String s11 = sAgeYear[3];

        // Example: the lines "35 岁", "a:甲子", "b:乙丑" and "note" produce "阴曆大运:甲子,流年:乙丑,\n35
        // 岁,note".
        String sLiniALL =  sYangDy2 + sYangLiu + "\n" + s00+s11;

        int textViewThisYear01 = getResources().getIdentifier("textView1", "id", getActivity().getPackageName());
        ((TextView) getView().findViewById(textViewThisYear01)).setText(sLiniALL);

        // Mode 1 takes the two pillars just stored, and it runs before the three comment calls
        // below.
        jt.analysis(jt.sDy2, jt.sLiu, 1);

        String sThisYear = jt.comment1_LiuNian(sFrg);
        int tvComment = getResources().getIdentifier("tv01", "id", getActivity().getPackageName());
        ((TextView) getView().findViewById(tvComment)).setText(sThisYear);


        String sProspect = jt.comment2_LiuNian(sFrg);


        int tvjProspect = getResources().getIdentifier("tv02", "id", getActivity().getPackageName());
        TextView tv02 = getView().findViewById(tvjProspect);

        tv02.setText(sProspect);


        String sWholeYearComment = jt.comment3_LiuNian(sFrg);
        int twholeYearComment = getResources().getIdentifier("tv03", "id", getActivity().getPackageName());
        TextView tv03 = getView().findViewById(twholeYearComment);
        tv03.setText(sWholeYearComment);

    }


}
