/*
 * Shows the chart's auspicious and harmful stars. On each show, it builds text from
 * jt.shenShaByPillar() and puts it into one text view. For a young child it also appends
 * jt.guanSha() under a childhood heading.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragShensha extends Fragment {

    JspTerm jt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        jt=(JspTerm)getActivity().getApplication();
        return inflater.inflate(R.layout.frag_shensha,container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            return;
        }else{
            init();
        }

    }

    public void init(){

        String sShensha="命局吉神凶煞：\n"
                +"代表一生各阶段之状况，四柱可代表幼年，青年，壮年，老年。\n\n"
                +jt.shenShaByPillar()+"\n";

        // getAge() below 8 means ages 0 through 7 get the extra section, which matches the heading
        // about the years before seven.
        if(jt.getAge()<8) sShensha+="\n七岁前小儿关煞：\n"+jt.guanSha()+"\n";
        ((TextView)getView().findViewById(R.id.tvShensha01)).setText(sShensha);
    }
}
