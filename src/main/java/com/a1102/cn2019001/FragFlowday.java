/*
 * Fills a grid of day cells from the shared application object each time the fragment is shown
 * again. Each cell's text comes from LiuRi and its color from markers in that text. The fill can
 * end early once jt.iStopDaily becomes 1.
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

public class FragFlowday extends Fragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_flowday, container, false);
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

		TextView tv = getView().findViewById(R.id.textView00);
		tv.setText(jt.sLiuRiTitle);
		// This is cleared before the loop so that a stop left over from an earlier fill does not
		// end this one after its first cell.
		jt.iStopDaily=0;
		
		String  s;
		// Cells 29 to 34 are blanked first, so they do not keep old text if the fill below stops
		// before reaching them.
		for(int i=29;i<=34;i++){
			s = "TextView"+i;
			int rid = getResources().getIdentifier(s,"id",getActivity().getPackageName());
			tv = getView().findViewById(rid);
			tv.setText("");
		}

		// Ids below 10 are zero-padded. For example, i=7 looks up "TextView07" and i=12 looks up
		// "TextView12".
		for(int i=1;i<=34;i++){
		    if(i>=10)
                s = "TextView"+i;
		    else
                s = "TextView0"+i;
			int rid = getResources().getIdentifier(s,"id",getActivity().getPackageName());
			tv = getView().findViewById(rid);
			String s1 = jt.LiuRi(jt.sMonthly,i);
			tv.setBackgroundColor(Color.parseColor("#aaaaaa"));
			if(s1.indexOf("大凶")!=-1)
			    tv.setBackgroundColor(Color.GREEN);
            // This check runs last, so text containing both markers ends up with the orange-red
            // color.
            if(s1.indexOf("大吉")!=-1)
                tv.setBackgroundColor(Color.parseColor("#f94f25"));
			tv.setText("");
			tv.setText(s1);
			if(jt.iStopDaily==1) break;
		}
	}
}
