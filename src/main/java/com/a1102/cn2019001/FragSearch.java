/*
 * Lists saved charts and lets the user pick one. Saved records arrive as one string in
 * jt.ud.sContaint. On each resume or show, clearData empties the shared jt.entityUserList and
 * initData parses the string into EntityUser rows, which appear through an AdapterSearch built
 * over that same list. A tap stores the row in jt.entityNowUser and forwards it through the
 * SearchInterface callback. getResGz later turns that row's ItemInfo into calendar settings on jt
 * and stores the computed pillars in jt.stResGz.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FragSearch extends Fragment {
    public View view;
    public RecyclerView mCollectRecyclerView;
    public AdapterSearch mCollectRecyclerAdapter;
    public EntityUser entity;
    /**
     * jt is the application object shared with other screens, and entityUserList lives on it, so
     * the list outlives this fragment and is also seen elsewhere.
     */
    public JspTerm jt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_search, container, false);
        jt=(JspTerm)getActivity().getApplication();

        // initRecyclerView reads both view and jt, so it must come after the two assignments
        // above.
        initRecyclerView();

        return view;
    }

    /**
     * Empties the shared list so that repeated resume/show calls to initData do not append
     * duplicate rows; the size check only skips clearing a list that is already empty.
     */
    public void clearData(){
        if(jt.entityUserList.size()==0){
            return;

        }else{
            jt.entityUserList.clear();

        }

    }

    /**
     * Entries are separated by ';', and each one is "name:info", where info splits on '-' into
     * calendar, leap flag, gender, year, month, day and hour index. Example:
     * "Li:lunar-isLeap-girl-1990-4-12-7" becomes "女阴历1990年闰4月12日午时".
     */
    public void initData() {
        if((jt.ud!=null)&&(!jt.ud.sContaint.equals(""))) {
            String sDataAll = jt.ud.sContaint;
            String[] sData = sDataAll.split(";");
            for (int i = 0; i < sData.length; i++) {
                entity = new EntityUser();
                entity.ItemAll = sData[i];
                String[] sData2 = sData[i].split(":");
                String sName = sData2[0];

                entity.ItemInfo = sData2[1];
                String sAll = "";
                // skip entries whose gender doesn't fit the current usage
                if(sData2[1].contains("boy")){
                if(jt.iUsage==1005) continue;
				if(jt.iUsage==1006)continue;
				if(jt.iUsage==6005)continue;
                    sAll += "男";
                    entity.setItemImg(R.drawable.man128);
                }else{
                if(jt.iUsage==1003)continue;
				if(jt.iUsage==1004)continue;
				if(jt.iUsage==6003)continue;
                    sAll += "女";
                    entity.setItemImg(R.drawable.woman128);
                }

                // This checks the whole info string, so "solar" anywhere in it selects 阳历;
                // otherwise the date is labeled 阴历.
                if(sData2[1].contains("solar")){
                    sAll += "阳历";
                }else{
                    sAll += "阴历";
                }

                String[] sData3 = sData2[1].split("-");

                sAll += sData3[3]+"年";
                // The leap marker is added only for lunar dates whose second field is exactly
                // "isLeap".
                if(sAll.contains("阴历")&&sData3[1].equals("isLeap")){
                    sAll += "闰";
                }
                sAll += sData3[4]+"月"+sData3[5]+"日";

                // Hour indexes 1 to 13 map to the twelve double-hours, with 子 split into early (1)
                // and late (13). Any other value adds no hour text.
                if(sData3[6].equals("1")){
                    sAll += "早子时";
                }else	if(sData3[6].equals("2")){
                    sAll += "丑时";
                }else	if(sData3[6].equals("3")){
                    sAll += "寅时";
                }else	if(sData3[6].equals("4")){
                    sAll += "卯时";
                }else	if(sData3[6].equals("5")){
                    sAll += "辰时";
                }else	if(sData3[6].equals("6")){
                    sAll += "巳时";
                }else	if(sData3[6].equals("7")){
                    sAll += "午时";
                }else	if(sData3[6].equals("8")){
                    sAll += "未时";
                }else	if(sData3[6].equals("9")){
                    sAll += "申时";
                }else	if(sData3[6].equals("10")){
                    sAll += "酉时";
                }else	if(sData3[6].equals("11")){
                    sAll += "戌时";
                }else	if(sData3[6].equals("12")){
                    sAll += "亥时";
                }else	if(sData3[6].equals("13")){
                    sAll += "夜子时";
                }

                entity.setItemName(sName);
                entity.setItemData(sAll);
                jt.entityUserList.add(entity);

                // After these calls the list is left attached through mCollectRecyclerAdapter,
                // which wraps the same jt.entityUserList, so it displays the rows added so far.
                mCollectRecyclerView.setAdapter(new AdapterSearch(getActivity(), jt.entityUserList));
                mCollectRecyclerView.setAdapter(mCollectRecyclerAdapter);
                mCollectRecyclerView.invalidate();

            }
        }


    }

    public void initRecyclerView() {


        mCollectRecyclerView = view.findViewById(R.id.collect_recyclerView);

        mCollectRecyclerAdapter = new AdapterSearch(getActivity(), jt.entityUserList);
        mCollectRecyclerView.setAdapter(mCollectRecyclerAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCollectRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The selection is stored on jt before the callback fires, so the receiver can read
        // jt.entityNowUser as well as the argument. If no callback is set, only the store happens.
        mCollectRecyclerAdapter.setmyListener(new AdapterSearch.InterfaceListener() {
            @Override
            public void OnItemClick(View view, EntityUser entityNowUser) {
                jt.entityNowUser = entityNowUser;
                if (callback!= null) {
                    callback.SearchSelected(entityNowUser);
                }
            }
        });
    }

    public void setSearchInterface(SearchInterface mycallback){
        callback=mycallback;
    }



    public SearchInterface callback;

    public interface SearchInterface {
        void SearchSelected(EntityUser entityNowUser);
    }

    /**
     * Rebuilds the list and zeroes jt.iud. onHiddenChanged repeats this for show/hide switches,
     * because hiding and showing a fragment does not call onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        clearData();
        initData();
        jt.iud=0;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            return;
        }else{
            clearData();
            initData();
            jt.iud=0;
        }
    }

    /**
     * Requires jt.entityNowUser to have been set by a tap, and returns without touching jt if its
     * ItemInfo is null or empty. Field 0 must equal "solar" exactly for calendar 1, field 1
     * "isLeap" gives leap 1, field 2 "boy" gives gender 1, fields 3 to 5 pass through as strings,
     * and field 6 is parsed to an int. term() runs only after all of these setters.
     */
    public void getResGz() {

        String[] sPredictDate;
        String sPredict=jt.entityNowUser.ItemInfo;
        if(sPredict==null||sPredict.equals("")) {
            return;
        }else{
            sPredictDate=sPredict.split("-");
        }

        if(sPredictDate[0].equals("solar")){
            jt.setCalendar(1);
        }else{
            jt.setCalendar(0);
        }

        if(sPredictDate[1].equals("isLeap")){
            jt.setLeap(1);
        }else{
            jt.setLeap(0);
        }

        if(sPredictDate[2].equals("boy")){
            jt.setGender(1);
        }else{
            jt.setGender(0);
        }

        jt.setYear(sPredictDate[3],1);
        jt.setMonth(sPredictDate[4]);
        jt.setDay(sPredictDate[5]);
        jt.setShi(Integer.parseInt(sPredictDate[6]));

        jt.stResGz=jt.term();

    }



}
