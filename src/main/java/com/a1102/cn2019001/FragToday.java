/*
 * Shows the daily reading using the monthly layout. On each show it parses jt.sFrg and stores the
 * day pillar in jt.sLiuRi. It then runs analysis in mode 3 against jt.sLiuYue, which this class
 * never sets. tv01 comes from comment1_LiuRi, while tv02 and tv03 reuse the monthly comment
 * methods on the same text.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragToday extends Fragment {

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
            initToday();
        }
    }

    public void initToday(){
        jt=(JspTerm)getActivity().getApplication();
        String sFrg=jt.sFrg;

        TextView tv=getView().findViewById(R.id.textView1);
        String[] sAll=sFrg.split("\n");
        // Uses the first, second and last lines; for example, the lines "A", "B" and "C" give
        // "A,\nB,C".
        String sToday=sAll[0]+",\n"+sAll[1]+","+sAll[sAll.length-1];
        tv.setText(sToday);

        // The first line needs at least five '/'-separated fields, and the fifth is the day
        // pillar; for example, "a/b/c/d/甲子" sets sLiuRi to "甲子".
        String[] sDay=sFrg.split("\n")[0].split("/");
        jt.sLiuRi=sDay[4];
        jt.analysis(jt.sLiuYue,jt.sLiuRi,3);

        String com1=jt.comment1_LiuRi(sFrg);
        int id01 =getResources().getIdentifier("tv01","id",getActivity().getPackageName());
        ((TextView)getView().findViewById(id01)).setText(com1);

        String com2=jt.comment2_LiuYue(sFrg);
        int id02 =getResources().getIdentifier("tv02","id",getActivity().getPackageName());
        ((TextView)getView().findViewById(id02)).setText(com2);

        String com3=jt.comment3_LiuYue(sFrg);
        int id03 =getResources().getIdentifier("tv03","id",getActivity().getPackageName());
        ((TextView)getView().findViewById(id03)).setText(com3);
    }
}
