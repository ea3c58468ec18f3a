/*
 * Each time this screen is shown, it displays the strength of the five elements as ten per-stem
 * rows and five per-element totals, each a coloured label with a progress bar. All values come
 * from the shared JspTerm application object: xiJi gives each element's status string, getSiShen
 * gives a suffix for each stem and getPer gives a percentage. While drawing, initElement also
 * writes the results back into the application's saShiShen and faShiShen arrays at slots 1 to 10,
 * so those arrays hold the values from the latest showing.
 */
package com.a1102.cn2019001;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * Holds no state apart from jt, and every displayed value is recomputed on each call to
 * initElement.
 */
public class FragElement extends Fragment {
    /**
     * Set from the hosting Application in initElement and null until the first call.
     */
    public JspTerm jt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it, because the fragment manager adds the view to
        // the container. The views that initElement looks up by id exist only after this returns.
        return inflater.inflate(R.layout.frag_element, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refills only when the fragment goes from hidden to shown. This callback fires for hide
        // and show transactions, not on creation, so without an explicit call the views keep their
        // inflated defaults until the first show after a hide.
        if (!hidden)
            initElement();
    }

    /**
     * The view must already be created and the activity attached, otherwise getView or getActivity
     * returns null and the lookups throw. Each element follows the same steps: read its status,
     * choose a colour, fill its two stem rows, then its total.
     */
    public void initElement()
    {
        // The cast requires the app's Application class to be JspTerm, otherwise it throws
        // ClassCastException.
        jt=(JspTerm)getActivity().getApplication();
        // Zeroes every slot, including slot 0, which nothing below rewrites, so no value from a
        // previous pass survives.
        Arrays.fill(jt.faShiShen,0);
        // wood: 甲 and 乙; red for favourable, green for unfavourable, black otherwise
        String sza=jt.xiJi(1);
        int color;
        // The checks run in order, so a status that contains both 用 and 忌 is shown red.
        if(sza.contains("喜")||sza.contains("用"))
            color=Color.RED;
        else if(sza.contains("忌"))
            color=Color.parseColor("#1a850c");
        else
            color=Color.BLACK;
        // Slot n becomes status-label-percent. For example, with status S, suffix X and 23.4 from
        // getPer, the slot reads "S-甲木X-23". Slots 1 to 10 follow stem order from 甲 to 癸.
        jt.saShiShen[1]=sza+"-";
        String dstemp="甲木"+jt.getSiShen("甲");
        jt.saShiShen[1]+=dstemp+"-";
        // Rounds to the nearest int, so 12.5 becomes 13. The rounded value, not the raw one, is
        // stored, shown and summed.
        int first=Math.round(jt.getPer(1,1));
        jt.saShiShen[1]+=first;
        jt.faShiShen[1]=first;
        // Looked up again for each row because every stem has its own views, while the same
        // textView and progressBar variables are reused for all fifteen rows.
        TextView textView=getView().findViewById(R.id.textView101);
        textView.setTextColor(color);
        textView.setText(dstemp+first+"%");
        ProgressBar progressBar=getView().findViewById(R.id.pro101);
        progressBar.setProgress(first);
        jt.saShiShen[2]=sza+"-";
        dstemp="乙木"+jt.getSiShen("乙");
        jt.saShiShen[2]+=dstemp+"-";
        int second=Math.round(jt.getPer(2,1));
        jt.saShiShen[2]+=second;
        jt.faShiShen[2]=second;
        textView=getView().findViewById(R.id.textView102);
        textView.setTextColor(color);
        textView.setText(dstemp+second+"%");
        progressBar=getView().findViewById(R.id.pro102);
        progressBar.setProgress(second);
        // The total is the sum of the two rounded stem values, for example 23+17 gives 40, so it
        // can differ by one from rounding the raw sum. ProgressBar clamps any value outside its
        // range.
        int sum=first+second;
        textView=getView().findViewById(R.id.textView501);
        textView.setTextColor(color);
        textView.setText("五行木"+sza+sum+"%\n");
        progressBar=getView().findViewById(R.id.pro501);
        progressBar.setProgress(sum);
        // fire: 丙 and 丁
        sza=jt.xiJi(3);
        if(sza.contains("喜")||sza.contains("用"))
            color=Color.RED;
        else if(sza.contains("忌"))
            color=Color.parseColor("#1a850c");
        else
            color=Color.BLACK;
        jt.saShiShen[3]=sza+"-";
        dstemp="丙火"+jt.getSiShen("丙");
        jt.saShiShen[3]+=dstemp+"-";
        first=Math.round(jt.getPer(3,1));
        jt.saShiShen[3]+=first;
        jt.faShiShen[3]=first;
        textView=getView().findViewById(R.id.textView103);
        textView.setTextColor(color);
        textView.setText(dstemp+first+"%");
        progressBar=getView().findViewById(R.id.pro103);
        progressBar.setProgress(first);
        jt.saShiShen[4]=sza+"-";
        dstemp="丁火"+jt.getSiShen("丁");
        jt.saShiShen[4]+=dstemp+"-";
        second=Math.round(jt.getPer(4,1));
        jt.saShiShen[4]+=second;
        jt.faShiShen[4]=second;
        textView=getView().findViewById(R.id.textView104);
        textView.setTextColor(color);
        textView.setText(dstemp+second+"%");
        progressBar=getView().findViewById(R.id.pro104);
        progressBar.setProgress(second);
        sza=jt.xiJi(3);
        sum=first+second;
        textView=getView().findViewById(R.id.textView502);
        textView.setTextColor(color);
        textView.setText("五行火"+sza+sum+"%");
        progressBar=getView().findViewById(R.id.pro502);
        progressBar.setProgress(sum);
        // earth: 戊 and 己
        sza=jt.xiJi(5);
        // Here the status is stored before the colour is chosen, which makes no difference because
        // the colour only affects the views.
        jt.saShiShen[5]=sza+"-";
        if(sza.contains("喜")||sza.contains("用"))
            color=Color.RED;
        else if(sza.contains("忌"))
            color=Color.parseColor("#1a850c");
        else
            color=Color.BLACK;
        dstemp="戊土"+jt.getSiShen("戊");
        jt.saShiShen[5]+=dstemp+"-";
        first=Math.round(jt.getPer(5,1));
        jt.saShiShen[5]+=first;
        jt.faShiShen[5]=first;
        textView=getView().findViewById(R.id.textView105);
        textView.setTextColor(color);
        textView.setText(dstemp+first+"%");
        progressBar=getView().findViewById(R.id.pro105);
        progressBar.setProgress(first);
        jt.saShiShen[6]=sza+"-";
        dstemp="己土"+jt.getSiShen("己");
        jt.saShiShen[6]+=dstemp+"-";
        second=Math.round(jt.getPer(6,1));
        jt.saShiShen[6]+=second;
        jt.faShiShen[6]=second;
        textView=getView().findViewById(R.id.textView106);
        textView.setTextColor(color);
        textView.setText(dstemp+second+"%");
        progressBar=getView().findViewById(R.id.pro106);
        progressBar.setProgress(second);
        sza=jt.xiJi(5);
        sum=first+second;
        textView=getView().findViewById(R.id.textView503);
        textView.setTextColor(color);
        textView.setText("五行土"+sza+sum+"%\n");
        progressBar=getView().findViewById(R.id.pro503);
        progressBar.setProgress(sum);
        // metal: 庚 and 辛
        sza=jt.xiJi(7);
        jt.saShiShen[7]=sza+"-";
        if(sza.contains("喜")||sza.contains("用"))
            color=Color.RED;
        else if(sza.contains("忌"))
            color=Color.parseColor("#1a850c");
        else
            color=Color.BLACK;
        dstemp="庚金"+jt.getSiShen("庚");
        jt.saShiShen[7]+=dstemp+"-";
        first=Math.round(jt.getPer(7,1));
        jt.saShiShen[7]+=first;
        jt.faShiShen[7]=first;
        textView=getView().findViewById(R.id.textView107);
        textView.setTextColor(color);
        textView.setText(dstemp+first+"%");
        progressBar=getView().findViewById(R.id.pro107);
        progressBar.setProgress(first);
        jt.saShiShen[8]=sza+"-";
        dstemp="辛金"+jt.getSiShen("辛");
        jt.saShiShen[8]+=dstemp+"-";
        second=Math.round(jt.getPer(8,1));
        jt.saShiShen[8]+=second;
        jt.faShiShen[8]=second;
        textView=getView().findViewById(R.id.textView108);
        textView.setTextColor(color);
        textView.setText(dstemp+second+"%");
        progressBar=getView().findViewById(R.id.pro108);
        progressBar.setProgress(second);
        sza=jt.xiJi(7);
        sum=first+second;
        textView=getView().findViewById(R.id.textView504);
        textView.setTextColor(color);
        textView.setText("五行金"+sza+sum+"%\n");
        progressBar=getView().findViewById(R.id.pro504);
        progressBar.setProgress(sum);
        // water: 壬 and 癸
        sza=jt.xiJi(9);
        jt.saShiShen[9]=sza+"-";
        if(sza.contains("喜")||sza.contains("用"))
            color=Color.RED;
        else if(sza.contains("忌"))
            color=Color.parseColor("#1a850c");
        else
            color=Color.BLACK;
        dstemp="壬水"+jt.getSiShen("壬");
        jt.saShiShen[9]+=dstemp+"-";
        first=Math.round(jt.getPer(9,1));
        jt.saShiShen[9]+=first;
        jt.faShiShen[9]=first;
        textView=getView().findViewById(R.id.textView109);
        textView.setTextColor(color);
        textView.setText(dstemp+first+"%");
        progressBar=getView().findViewById(R.id.pro109);
        progressBar.setProgress(first);
        jt.saShiShen[10]=sza+"-";
        dstemp="癸水"+jt.getSiShen("癸");
        jt.saShiShen[10]+=dstemp+"-";
        second=Math.round(jt.getPer(10,1));
        jt.saShiShen[10]+=second;
        jt.faShiShen[10]+=second;
        textView=getView().findViewById(R.id.textView110);
        textView.setTextColor(color);
        textView.setText(dstemp+second+"%");
        progressBar=getView().findViewById(R.id.pro110);
        progressBar.setProgress(second);
        sza=jt.xiJi(9);
        sum=first+second;
        textView=getView().findViewById(R.id.textView505);
        textView.setTextColor(color);
        textView.setText("五行水"+sza+sum+"%");
        progressBar=getView().findViewById(R.id.pro505);
        progressBar.setProgress(sum);
        // The heading and the comment() text replace the previous summary on each showing rather
        // than being appended to it.
        TextView textView1=getView().findViewById(R.id.textViewConclude);
        String msg="五行合会强弱：\n";
        msg+=jt.comment();
        textView1.setText(msg+"\n");
    }


}
