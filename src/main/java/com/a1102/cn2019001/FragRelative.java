/*
 * Displays the relatives reading. When the fragment is shown again, it asks the application
 * object, cast to JspTerm, for relatives() and writes the result under a fixed heading into one
 * text view.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragRelative extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_relative,container, false);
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
        // The activity's Application must be a JspTerm, or this cast throws ClassCastException;
        // the text is recomputed on every show, so it follows whatever chart JspTerm currently
        // holds.
        String sRelatives="六亲：\n"+((JspTerm)getActivity().getApplication()).relatives()+"\n";
        ((TextView)getView().findViewById(R.id.tvRelative01)).setText(sRelatives);

    }
}
