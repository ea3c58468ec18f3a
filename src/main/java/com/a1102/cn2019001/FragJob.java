package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragJob extends Fragment{
    public FragJob(){}
    public View onCreateView(LayoutInflater li,ViewGroup vg,Bundle b) {
        return li.inflate(R.layout.frag_job,vg,false);
    }
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) return;
        init();
    }
    /**
     * The job text is rebuilt on every show from the career tendency and the lifetime luck, each
     * under its own heading.
     */
    public void init(){
        JspTerm jt=(JspTerm)getActivity().getApplication();
        String stg9;
        String str="性向职业：\n";
        stg9=jt.career();
        str=str+stg9+"\n";
        str=str+"\n一生行运：\n";
        stg9=jt.lifeLuck();
        str=str+stg9+"\n";
        TextView item=getView().findViewById(R.id.tvJob01);
        item.setText(str);
    }
}
