/*
 * Offers five buttons; a click writes a code from 1 to 5 into iApply on the application-wide
 * JspTerm object, then notifies the registered ApplyInterface so the host can react. Because the
 * code is written before the callback runs, the host reads the new choice from JspTerm. Each time
 * the view is created, iUsage is reset to 0. Until setApplyInterface is called, clicks only record
 * the code.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class FragApply extends Fragment {
    Button button;
    public JspTerm jt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_apply, container, false);
        // The cast throws ClassCastException unless the app's Application class is JspTerm.
        jt = (JspTerm) getActivity().getApplication();
        jt.iUsage = 0;

        // The same button field is reused for all five lookups, so afterwards it refers to the
        // iButMatch button.
        button = view.findViewById(R.id.iButFamiliar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes run iButFamiliar 5, iButEducation 4, iButHealth 3, iButMoney 2 and
                // iButMatch 1.
                jt.iApply = 5;
                if (ApplyCallback != null) {
                    ApplyCallback.ApplyImgButSelected();
                }
            }
        });

        button = view.findViewById(R.id.iButEducation);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jt.iApply = 4;
                if (ApplyCallback != null) {
                    ApplyCallback.ApplyImgButSelected();
                }
            }
        });

        button = view.findViewById(R.id.iButHealth);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jt.iApply = 3;
                if (ApplyCallback != null) {
                    ApplyCallback.ApplyImgButSelected();
                }
            }
        });

        button = view.findViewById(R.id.iButMoney);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jt.iApply = 2;
                if (ApplyCallback != null) {
                    ApplyCallback.ApplyImgButSelected();
                }
            }
        });

        button = view.findViewById(R.id.iButMatch);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jt.iApply = 1;
                if (ApplyCallback != null) {
                    ApplyCallback.ApplyImgButSelected();
                }
            }
        });
        return view;
    }


    public interface ApplyInterface {
        void ApplyImgButSelected();
    }

    /**
     * Null until setApplyInterface is called; each click checks this before notifying.
     */
    public ApplyInterface ApplyCallback;

    public void setApplyInterface(ApplyInterface apply) {
        ApplyCallback = apply;
    }
}
