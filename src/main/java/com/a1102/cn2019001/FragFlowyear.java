/*
 * Fills a fixed grid of text views with luck-period readings taken from the shared application
 * object, rebuilt each time the fragment becomes visible. onHiddenChanged calls initFlowyear,
 * which reads the application as JspTerm and stops early when the current user's ItemAll or
 * stResGz is empty. Otherwise it writes ten tenYears strings and ten daYun strings, then one
 * liuNian reading per year offset from -10 to 90, skipping 0, and colors each year cell by
 * keywords in its reading.
 */
package com.a1102.cn2019001;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragFlowyear extends Fragment
{
    /**
     * Reassigned from the Activity's Application on every initFlowyear call, so it stays null
     * until the fragment is first shown.
     */
    public JspTerm jt;

    public FragFlowyear() {}

    public View onCreateView(LayoutInflater li,ViewGroup vg,Bundle b) {
        return li.inflate(R.layout.frag_flowyear,vg,false);
    }
    public void onActivityCreated(Bundle b) { super.onActivityCreated(b); }
    /**
     * Showing the fragment is the only refresh trigger; onCreateView just inflates, so the grid is
     * filled only when hidden becomes false.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) return;
        initFlowyear();
    }

    //==========//流年運程==========//=======================
    public void initFlowyear() {
        int i;
        String st0,st1;
        TextView item;
        jt=(JspTerm)getActivity().getApplication();
        //=========================
        if(jt.entityNowUser.ItemAll.equals("")) return;
        if(jt.stResGz.equals("")) return;
        //=========================
        String dys="";
        // Indices 0 to 9 map one-to-one onto ids dys0 to dys9 here and dyc0 to dyc9 below; a new
        // period needs both a layout view and a call.
        dys=jt.tenYears(0);
        item=getView().findViewById(R.id.dys0);
        item.setText(dys);
        dys=jt.tenYears(1);
        item=getView().findViewById(R.id.dys1);
        item.setText(dys);
        dys=jt.tenYears(2);
        item=getView().findViewById(R.id.dys2);
        item.setText(dys);
        dys=jt.tenYears(3);
        item=getView().findViewById(R.id.dys3);
        item.setText(dys);
        dys=jt.tenYears(4);
        item=getView().findViewById(R.id.dys4);
        item.setText(dys);
        dys=jt.tenYears(5);
        item=getView().findViewById(R.id.dys5);
        item.setText(dys);
        dys=jt.tenYears(6);
        item=getView().findViewById(R.id.dys6);
        item.setText(dys);
        dys=jt.tenYears(7);
        item=getView().findViewById(R.id.dys7);
        item.setText(dys);
        dys=jt.tenYears(8);
        item=getView().findViewById(R.id.dys8);
        item.setText(dys);
        dys=jt.tenYears(9);
        item=getView().findViewById(R.id.dys9);
        item.setText(dys);
        String dyc="";
        dyc=jt.daYun(0);
        item=getView().findViewById(R.id.dyc0);
        item.setText(dyc);
        dyc=jt.daYun(1);
        item=getView().findViewById(R.id.dyc1);
        item.setText(dyc);
        dyc=jt.daYun(2);
        item=getView().findViewById(R.id.dyc2);
        item.setText(dyc);
        dyc=jt.daYun(3);
        item=getView().findViewById(R.id.dyc3);
        item.setText(dyc);
        dyc=jt.daYun(4);
        item=getView().findViewById(R.id.dyc4);
        item.setText(dyc);
        dyc=jt.daYun(5);
        item=getView().findViewById(R.id.dyc5);
        item.setText(dyc);
        dyc=jt.daYun(6);
        item=getView().findViewById(R.id.dyc6);
        item.setText(dyc);
        dyc=jt.daYun(7);
        item=getView().findViewById(R.id.dyc7);
        item.setText(dyc);
        dyc=jt.daYun(8);
        item=getView().findViewById(R.id.dyc8);
        item.setText(dyc);
        dyc=jt.daYun(9);
        item=getView().findViewById(R.id.dyc9);
        item.setText(dyc);
        //=========================
        for(i=-10;i<91;i++)
        {
            if(i==0) continue;
            // views are named lun_N for past years and lunN for coming years
            st1="";
            if(i<0) {st1="lun_"+(i * (-1));}
            else {st1="lun"+i;}
            int ids=getResources().getIdentifier(st1,"id",getActivity().getPackageName());
            item=getView().findViewById(ids);
            st0="";
            st0=jt.liuNian(i);
            // The reading carries HTML-style breaks, which a TextView would show literally, so
            // they become newlines.
            st0=st0.replace("<br>", "\n");
            // Grey is set first so a cell reused on a later show loses the color from an earlier
            // run; the 大吉 check comes last, so text containing both keywords ends up red-orange.
            item.setBackgroundColor(Color.parseColor("#aaaaaa"));
            if(st0.indexOf("大凶") != -1) {
                item.setBackgroundColor(Color.GREEN);
            }
            if(st0.indexOf("大吉")!=-1)
            {
                item.setBackgroundColor(Color.parseColor("#f94f25"));
            }

            item.setText("");
            item.setText(st0);
        }
    }
}
