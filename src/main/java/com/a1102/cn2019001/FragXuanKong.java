/*
 * A menu of two image buttons. Inflating it resets jt.iUsage to 0, which makes FragSearch keep
 * both genders. A tap sets jt.iApply to 6 for iButHouse or 7 for iButShop and then notifies the
 * XuanKongInterface callback, so taps lead nowhere until setXuanKongInterface has been called.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class FragXuanKong extends Fragment {
    public JspTerm jt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.frag_xuankong, container,false);
        jt=(JspTerm) getActivity().getApplication();

        jt.iUsage=0;

        // One field is reused for both buttons; each listener is attached before the field is
        // reassigned, so the reuse does not affect the first button.
        button= view.findViewById(R.id.iButHouse);
        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // iApply is set before the callback runs, so the receiver can read it to tell
                // which button was tapped.
                jt.iApply=6;

                if (XuanKongCallback!=null){
                    XuanKongCallback.XuanKongImgButSelected();
                }
            }
        });


        button = view.findViewById(R.id.iButShop);
        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                jt.iApply=7;

                if (XuanKongCallback!=null){
                    XuanKongCallback.XuanKongImgButSelected();
                }
            }
        });

        return view;
    }

    Button button;
    public void setXuanKongInterface(XuanKongInterface callback){
        XuanKongCallback=callback;
    }
    public XuanKongInterface XuanKongCallback;

    public interface XuanKongInterface {
        void XuanKongImgButSelected();
    }
}
