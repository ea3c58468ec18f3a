/*
 * Rebuilds its text whenever the host unhides it: initPerson asks the shared JspTerm application
 * object for the personality text and writes it, after a heading line, into tvPerson01.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows the personality analysis from jt.personality() under a fixed heading.
 */
public class FragPersonality extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_personality, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //页面显示
        if (hidden == true) {

        } else {
            initPerson();
        }
    }

    public void initPerson() {

        String szText = new String();

        szText += "命主个性：" + "\n";

        // The cast requires the application to be a JspTerm, and getView() is only available after
        // onCreateView, so initPerson works only once the layout is inflated.
        JspTerm jt = (JspTerm)getActivity().getApplication();
        //进行性格分析
        szText += jt.personality();
        szText += "\n";

        TextView tv;
        tv = getView().findViewById(R.id.tvPerson01);
        tv.setText(szText);

        return;
    }//public initPerson()
}
