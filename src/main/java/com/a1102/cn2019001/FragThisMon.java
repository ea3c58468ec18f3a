/*
 * Shows the monthly reading. On each show it reads jt.sMonthly, puts jt.sLiuRiTitle in the title,
 * runs jt.analysis in mode 2, and fills tv01 to tv03 with three comment methods given the same
 * sMonthly. jt.sLiu is passed as the first pillar, so it must already hold a value, such as the
 * one FragThisYear.initThisYear stores.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragThisMon extends Fragment {

    public JspTerm jt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_this_mon,container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            return;
        }else {
            initThisMon();
        }
    }

    public void initThisMon(){
        jt=(JspTerm)getActivity().getApplication();

        String sMonthly=jt.sMonthly;

        TextView textView= getView().findViewById(R.id.textView1);
        textView.setText(jt.sLiuRiTitle);

        // The first line of sMonthly must hold a ':'; the part after it is the month pillar fed to
        // analysis in mode 2.
        String[] sMonth=sMonthly.split("\n")[0].split(":");

        // Runs before the three comment calls, the same order used in FragThisYear and FragToday.
        // With a first line of "x:甲子", sMonth[1] is "甲子"; any text after a second colon is
        // ignored.
        jt.analysis(jt.sLiu,sMonth[1],2);


        String sComLiuYue=jt.comment1_LiuYue(sMonthly);
        // View IDs are looked up by name at runtime. getIdentifier returns 0 when no such ID
        // exists.
        int tvComment =getResources().getIdentifier("tv01","id",getActivity().getPackageName());
        ((TextView)getView().findViewById(tvComment)).setText(sComLiuYue);


        String sSame_yang_liu = jt.comment2_LiuYue(sMonthly);
        int tvjSame_yang_liu =getResources().getIdentifier("tv02","id",getActivity().getPackageName());
        TextView tv02=getView().findViewById(tvjSame_yang_liu);
        tv02.setText(sSame_yang_liu);

        String wholeMonthComment = jt.comment3_LiuYue(sMonthly);
        int twholeMonthComment =getResources().getIdentifier("tv03","id",getActivity().getPackageName());
        TextView tv03=getView().findViewById(twholeMonthComment);
        tv03.setText(wholeMonthComment);

    }
}
