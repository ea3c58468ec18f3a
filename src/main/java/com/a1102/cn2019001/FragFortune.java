/*
 * Offers four coin buttons and two data buttons that write jt.iUsage codes 2001 to 2006 and then
 * notify the host through FortuneInterface, which the host registers with setFortuneInterface.
 * When shown, init either resets the labels to placeholders or, for codes 2001 and 2002, shows the
 * current user's name part and four readings. fortune parses a multi-line reading, stores two of
 * its values in jt, asks jt for analysis and a comment, then concatenates fixed phrases chosen by
 * keyword matches and by the element of the day stem. The coin buttons stay blocked by chName
 * while both data buttons still show placeholder text.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

// ===============================================================
public class FragFortune extends Fragment {
    public FragFortune() { }
    /**
     * Set in onCreateView and shared with the other fragments; iUsage on it is the code the host
     * reads after a callback.
     */
    JspTerm jt;
    Button button;
    TextView tv;
    public int iBack;
    /**
     * Holds the result of the latest comment1_LiuNian call and is overwritten on each fortune
     * call.
     */
    String liuNianComment;
    // ====================前端回應富貴畫面觸發動作=========
    public interface FortuneInterface { void FortuneImgButSelected(); }
    /**
     * May be null; every click checks it, so without a registered host a click only changes
     * jt.iUsage.
     */
    public FortuneInterface FortuneCallback;

    @Override public View onCreateView(LayoutInflater li,ViewGroup vg,Bundle b) {
        iBack=0;
        View v=li.inflate(R.layout.frag_fortune,vg,false);
        jt=(JspTerm)getActivity().getApplication();
        // Coin buttons map in reverse: butCoin04 to 2006 down to butCoin01 to 2003; when chName
        // returns 0 a toast shows and iUsage is left unchanged.
        button=v.findViewById(R.id.butCoin04);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(chName()==0) return;
                jt.iUsage=2006;
                if(FortuneCallback!=null) {FortuneCallback.FortuneImgButSelected();}
            }
        });
        button=v.findViewById(R.id.butCoin03);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(chName()==0) return;
                jt.iUsage=2005;
                if(FortuneCallback!=null) {FortuneCallback.FortuneImgButSelected();}
            }
        });
        button=v.findViewById(R.id.butCoin02);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(chName()==0) return;
                jt.iUsage=2004;
                if(FortuneCallback!=null) {FortuneCallback.FortuneImgButSelected();}
            }
        });
        button=v.findViewById(R.id.butCoin01);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(chName()==0) return;
                jt.iUsage=2003;
                if(FortuneCallback!=null) {FortuneCallback.FortuneImgButSelected();}
            }
        });
        // The data buttons skip chName because they are how data gets chosen in the first place.
        button=v.findViewById(R.id.butFortuneNew);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jt.iUsage=2001;
                if(FortuneCallback!=null) {FortuneCallback.FortuneImgButSelected();}
            }
        });
        button=v.findViewById(R.id.butFortuneOld);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jt.iUsage=2002;
                if(FortuneCallback!=null) {FortuneCallback.FortuneImgButSelected();}
            }
        }); return(v);
    }

    public void onHiddenChanged(boolean hidden) { super.onHiddenChanged(hidden); if(hidden) return; init(); }
    public void init()
    {
        String sfort;
        iBack=0;

        // Both placeholder labels contain "资料", so after this reset chName returns 0 and the coin
        // buttons refuse until data is chosen.
        if (jt.iUsage==0){
            tv=getView().findViewById(R.id.butFortuneNew); tv.setText("输入新资料");
            tv=getView().findViewById(R.id.butFortuneOld); tv.setText("选择旧资料");
            tv=getView().findViewById(R.id.tvCoin01); tv.setText("0");
            tv=getView().findViewById(R.id.tvCoin02); tv.setText("0");
            tv=getView().findViewById(R.id.tvCoin03); tv.setText("0");
            tv=getView().findViewById(R.id.tvCoin04); tv.setText("0");
        }
        // Only 2001 and 2002 go on; the coin codes 2003 to 2006 leave the screen as it is.
        if (jt.iUsage!=2001 && jt.iUsage!=2002) return;
        if (jt.iUsage==2002) {
            // The label is the text before the first ':' of ItemAll, e.g. "X:rest" shows "X";
            // blanking the other button lets chName pass, as an empty label lacks "资料".
            tv=getView().findViewById(R.id.butFortuneOld); String[]sav = (jt.entityNowUser.ItemAll).split(":"); tv.setText(sav[0]);
            tv=getView().findViewById(R.id.butFortuneNew); tv.setText("");
        }
        else if (jt.iUsage==2001) {
            tv=getView().findViewById(R.id.butFortuneNew); String[]sav = (jt.entityNowUser.ItemAll).split(":"); tv.setText(sav[0]);
            tv=getView().findViewById(R.id.butFortuneOld); tv.setText("");
        }
        //===========人物鍵設定後動作
        sfort=fortune(jt.sFrg);  tv=getView().findViewById(R.id.tvCoin01); tv.setText(sfort);
        sfort=fortune(jt.sFrg2); tv=getView().findViewById(R.id.tvCoin02); tv.setText(sfort);
        sfort=fortune(jt.sFrg3); tv=getView().findViewById(R.id.tvCoin03); tv.setText(sfort);
        sfort=fortune(jt.sFrg4); tv=getView().findViewById(R.id.tvCoin04); tv.setText(sfort);
    }
    // =============================================================人物異動回應
    public void setFortuneInterface(FortuneInterface callback) { this.FortuneCallback=callback; }
    /**
     * Builds the reading from a multi-line text. Line 1 and line 2 must each contain
     * "label:value", or the index access throws. The values are stored in jt.sDy2 and jt.sLiu
     * before analysis runs.
     */
    public String fortune(String sFortune) {
        boolean bjx=false,bLiuNian_cy=false,bLiuNian_wx=false;
        boolean bLiuNian_xg=false,bLiuNian_zg=false,bLiuNian_cj=false;
        boolean bLiuNian=false;//人生大運 流年
        String sfort="",liuNian="";

        String[]sel=sFortune.split("\n");
        // part[1] is only the text between the first and second colon, e.g. "a:b:c" yields "b".
        liuNian=sel[1]; String[]part=liuNian.split(":"); jt.sDy2=part[1];
        liuNian=sel[2]; part=liuNian.split(":"); jt.sLiu=part[1];
        // "吉:" wins when both markers appear; bjx is false only when "凶:" appears without "吉:".
        if (sFortune.contains("吉:")==true) bjx=true;
        else if (sFortune.contains("凶:")==true) bjx=false;
        else bjx=true;
        //===========流年主題
        jt.analysis(jt.sDy2, jt.sLiu, 1);
        liuNianComment=jt.comment1_LiuNian(sFortune);
        //===========流年普斷
        if (liuNianComment.contains("正财") == true||liuNianComment.contains("偏财") == true) {bLiuNian = true; bLiuNian_cy = true;}
        else if (liuNianComment.contains("比肩") ==true||liuNianComment.contains("劫财")==true) {bLiuNian = true; bLiuNian_wx = true;}
        else if (liuNianComment.contains("食神") ==true||liuNianComment.contains("伤官")==true) {bLiuNian = true; bLiuNian_xg = true;}
        else if (liuNianComment.contains("正官") ==true||liuNianComment.contains("七杀")==true) {bLiuNian = true; bLiuNian_zg = true;}
        else if(liuNianComment.contains("正印")==true||liuNianComment.contains("偏印")==true) { bLiuNian = true; bLiuNian_cj = true;}
        //===========流年斷吉凶
        if (bLiuNian == true) {
            if (bLiuNian_cy == true) {//財旺
                if (bjx==true) sfort=sfort+"财旺为喜，事业顺利，财运亨通。";
                else sfort=sfort+"财旺为忌。财运尚可，谨慎守成。";
            }
            else if (bLiuNian_wx == true) {//比劫
                if (bjx==true) sfort=sfort+"比旺财伏，辛苦得财。";
                else sfort=sfort+"比旺克财，难以蓄财。";
            }
            else if (bLiuNian_xg == true) {//食傷
                if(bjx==true) sfort=sfort+"食旺生财，财源不断。";
                else sfort=sfort+"食強财濫，戒色忌贪。";
            }
            else if (bLiuNian_zg == true) {//官殺
                if (bjx==true) sfort=sfort+"财官相生，步步高昇。";
                else sfort=sfort+"官旺泄财，劳神伤财。";
            }
            else if (bLiuNian_cj == true) {//印
                if (bjx==true) sfort=sfort+"印旺制财，古板守旧。";
                else sfort=sfort+"印强冲财，绩效困难。";
            }
        }
        //===========流年普斷
        if (sFortune.contains("禄神")==true || sFortune.contains("金舆")==true || sFortune.contains("文昌")==true || sFortune.contains("天乙")==true) {
            if (bjx==true) sfort=sfort+"吉星高照，事业兴盛，工作顺利。";
            else sfort=sfort+"运势平平，事业小有波折，工作稍辛苦。";
        }
        else if (sFortune.contains("五鬼")==true || sFortune.contains("天狗")==true || sFortune.contains("白虎")==true || sFortune.contains("阳刃")==true) {
            if (bjx==true) sfort=sfort+"流年为吉，稍有阻滞。";
            else sfort=sfort+"流年不利，小心破财是非。";
        }
        // ic1 is used as a 1-based index into stTenGan; bLiuNian is reset and reused to mean a
        // combination whose element matches the day stem's pair.
        char chr=jt.stTenGan.charAt(jt.ic1-1);//==========日主天干
        bLiuNian=false;
        if (chr=='甲'||chr=='乙'){if (sFortune.contains("合木")==true||sFortune.contains("會木")==true) bLiuNian=true;}
        else if (chr=='丙'||chr=='丁'){if (sFortune.contains("合火")==true||sFortune.contains("會火")==true) bLiuNian=true;}
        else if (chr=='戊'||chr=='己') {if (sFortune.contains("合土")==true||sFortune.contains("會土")==true) bLiuNian=true;}
        else if (chr=='庚'||chr=='辛') {if (sFortune.contains("合金")==true||sFortune.contains("會金")==true) bLiuNian=true;}
        else if (chr=='壬'||chr=='癸') {if (sFortune.contains("合水")==true||sFortune.contains("會水")==true) bLiuNian=true;}
        if (bLiuNian==true) {
            if (bjx==true) sfort=sfort+"流年论吉，有利生财。";
            else sfort=sfort+"流年不利，财来财去。";
        }
        // The result joins up to three phrases and is empty when no keyword matches.
        return (sfort);
    }
    //==============================
    public void toa(String words) {
        // Long toast centered on screen, used for the missing-data prompt.
        Toast t=Toast.makeText(getActivity(),words,Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER,0,0); t.show();
    }//=========================
    /**
     * Returns 0 only when both data buttons still show placeholder text containing "资料", otherwise
     * 1.
     */
    public int chName() { tv=getView().findViewById(R.id.butFortuneNew); String stg1=tv.getText().toString();
        tv=getView().findViewById(R.id.butFortuneOld); String stg2=tv.getText().toString();
        if (stg1.contains("资料")==true&&stg2.contains("资料")==true) {toa("请先输入或选择生辰资料"); return(0); } return(1);
    }
    //=========================

}
// ===============================================================
