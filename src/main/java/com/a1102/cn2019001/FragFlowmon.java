/*
 * Fills twelve month cells from the shared application object each time the fragment is shown
 * again. Each cell's text comes from LiuYue(sFrg, i), and its color comes from markers in that
 * text.
 */
package com.a1102.cn2019001;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FragFlowmon extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_flowmon,container,false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            return;
        } else {
            init();
        }
    }

    public void init(){
        JspTerm jt = (JspTerm) getActivity().getApplication();
        String sFrg = jt.sFrg;
        // header
        TextView tv = getView().findViewById(R.id.TextView00);
        tv.setText(jt.sYueTitle);

        String  s;
        // Cells map to ids TextView01 through TextView12. For example, i=3 gives "TextView03" and
        // i=11 gives "TextView11".
        for (int i=1;i<13;i++){
            if(i<10)
                s = "TextView0"+i;
            else
                s = "TextView"+i;
            int rid = getResources().getIdentifier(s,"id",getActivity().getPackageName());
            tv = getView().findViewById(rid);
                String s1 =  jt.LiuYue(sFrg,i);
                // An "eof" result is shown in its own cell and ends the fill. Later cells keep
                // whatever text and color they had before.
                if(s1.equals("eof")) {
                    tv.setText(s1);
                    return;
                }
                tv.setBackgroundColor(Color.parseColor("#aaaaaa"));
                if(s1.indexOf("大凶")!=-1)
                    tv.setBackgroundColor(Color.GREEN);
                // This check runs after the green one, so text with both markers gets the
                // orange-red color.
                if(s1.indexOf("大吉")!=-1)
                    tv.setBackgroundColor(Color.parseColor("#f94f25"));
                tv.setText(s1);

        }
    }

}
