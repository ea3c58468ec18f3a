/*
 * Shows four buttons for male or female with new or old data; each click turns the current
 * jt.iUsage into a new code and notifies the host through HeadInterface, registered with
 * setHeadInterface. From iUsage 6001 the buttons give 6002 to 6005; from any other value they give
 * 1003 to 1006. When shown, it hides the soft keyboard and init re-enables all four buttons or
 * dims one gender pair.
 */
package com.a1102.cn2019001;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class FragGender extends Fragment {
    public FragGender() { }
    public JspTerm jt;

    public interface HeadInterface { void HeadImgButSelected(); }
    /**
     * May be null; each click checks it, so without a registered host only iUsage changes.
     */
    public HeadInterface HeadCallback;

    public View onCreateView(LayoutInflater li,ViewGroup vg,Bundle b) {
        View v=li.inflate(R.layout.frag_gender,vg,false);
        jt=(JspTerm)getActivity().getApplication();
        Button button1=v.findViewById(R.id.butMaleNew);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The code chosen depends on iUsage before the click: 6001 selects the 600x
                // series, e.g. male-new gives 6002, and anything else gives 1003.
                if (jt.iUsage==6001)  jt.iUsage=6002;     //男神(新)
                else jt.iUsage=1003;
                if (HeadCallback != null) { HeadCallback.HeadImgButSelected(); }
            }});
        Button button2=v.findViewById(R.id.butMaleOld);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (jt.iUsage==6001) jt.iUsage=6003;    //男神(舊)
                else jt.iUsage=1004;
                if (HeadCallback != null) { HeadCallback.HeadImgButSelected(); }
            }});
        Button button3=v.findViewById(R.id.butFemaleNew);
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (jt.iUsage==6001) jt.iUsage=6004;   //女神(新)
                else jt.iUsage=1005;
                if (HeadCallback != null) { HeadCallback.HeadImgButSelected(); }
            }});
        Button button4=v.findViewById(R.id.butFemaleOld);
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (jt.iUsage==6001) jt.iUsage=6005;   //女神(舊)
                else jt.iUsage=1006;
                if (HeadCallback !=null) { HeadCallback.HeadImgButSelected(); }
            }});
        return(v);
    }
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) return;
        // Closes a keyboard left open by a focused input on a previous screen; getCurrentFocus may
        // be null, hence the check.
        if (getActivity().getCurrentFocus()!=null)((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((getActivity().getCurrentFocus()).getWindowToken(), 0);
        init();
    }
    public void init() {
        // Only iUsage 0 or 6001 restores the buttons; other codes keep whatever alpha and enabled
        // state an earlier call set.
        if (jt.iUsage==0||jt.iUsage==6001) { //全恢復
            Button bm1=getView().findViewById(R.id.butMaleNew);bm1.setAlpha(1.0f);bm1.setEnabled(true);
            Button bm2=getView().findViewById(R.id.butMaleOld);bm2.setAlpha(1.0f);bm2.setEnabled(true);
            Button bw3=getView().findViewById(R.id.butFemaleNew);bw3.setAlpha(1.0f);bw3.setEnabled(true);
            Button bw4=getView().findViewById(R.id.butFemaleOld);bw4.setAlpha(1.0f);bw4.setEnabled(true);
        }
        // With codes 1003 to 1006 and iCouple equal to 1, the pair matching aPda[0].sUser is
        // dimmed: male when it contains "boy", female otherwise.
        if(jt.iUsage >= 1003 && jt.iUsage <= 1006) {
            if(jt.iCouple==1) {
                if(jt.aPda[0].sUser.contains("boy")) { // dim the male buttons
                    Button bm1=getView().findViewById(R.id.butMaleNew);bm1.setAlpha(0.3f);bm1.setEnabled(false);
                    Button bm2=getView().findViewById(R.id.butMaleOld);bm2.setAlpha(0.3f);bm2.setEnabled(false);
                } else { // dim the female buttons
                    Button bw3=getView().findViewById(R.id.butFemaleNew);bw3.setAlpha(0.3f);bw3.setEnabled(false);
                    Button bw4=getView().findViewById(R.id.butFemaleOld);bw4.setAlpha(0.3f);bw4.setEnabled(false);
                }
            }
        }
    }
    public void setHeadInterface(HeadInterface callback) { this.HeadCallback = callback; }
}
