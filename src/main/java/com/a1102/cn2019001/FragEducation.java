/*
 * Fills three text views with education and career readings computed from values on the shared
 * application object JspTerm, once the screen is shown with a chosen data set. Two buttons record
 * in jt.iUsage whether new data (4001) or saved data (4002) is wanted, then ask the host through
 * EducationInterface to act. Three other buttons open a dialog stating the basis of each reading.
 * Each time the fragment becomes visible, init labels the buttons and runs education, which reads
 * iGood, fr, fMuch, the index fields and xiJi from jt.
 */
package com.a1102.cn2019001;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragEducation extends Fragment {
    /**
     * Set by setEducationInterface and may stay null, so both data buttons check it before
     * calling.
     */
    public EducationInterface EducationCallback;
    /**
     * One builder is shared by the three info buttons. Each click overwrites its message and
     * buttons before creating a fresh dialog, so no click depends on what an earlier one set.
     */
    AlertDialog.Builder     alt = null;
    AlertDialog             dlg;
    /**
     * Holds iUsage and all chart values, so this state is shared with anything else reading the
     * same application object.
     */
    JspTerm                 jt;
    String                  s10;
    /**
     * Scratch reference reused for whichever view is being updated.
     */
    TextView                tv;
    Button                  button;

    public interface EducationInterface {
        /**
         * Called after iUsage has been written, so the implementer can read jt.iUsage to tell
         * which button was pressed.
         */
        void EducationImgButSelected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_education, container, false);
        alt = new AlertDialog.Builder(getActivity());
        // The cast works only if the app's Application class is JspTerm or a subclass; otherwise
        // onCreateView throws ClassCastException.
        jt = (JspTerm)getActivity().getApplication();

        button = v.findViewById(R.id.butEducation03);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Non-cancelable, so the dialog closes only through its positive button, whose
                // empty listener leaves just the default dismiss.
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage("以喜用五行来判定所适合的行业。");
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {}
                });
                alt.setNegativeButton("",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton){}
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        // Same dialog pattern as above; this one explains the tvEducation02 reading, where the
        // strongest ten gods decide the suitable field of study.
        button = v.findViewById(R.id.butEducation02);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage("以最强旺的十神来判定所适合的专业。");
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {}
                });
                alt.setNegativeButton("",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton){}
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        button = v.findViewById(R.id.butEducation01);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage("以正偏印,食神伤官强弱喜忌来判断学业功课好坏。");
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {}
                });
                alt.setNegativeButton("",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton){}
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        button = v.findViewById(R.id.butEducationNew);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // 4001: enter new data
                jt.iUsage = 4001;
                if (EducationCallback != null) {
                    EducationCallback.EducationImgButSelected();
                }
            }
        });

        button = v.findViewById(R.id.butEducationOld);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // 4002: choose saved data
                jt.iUsage = 4002;
                if (EducationCallback != null) {
                    EducationCallback.EducationImgButSelected();
                }
            }
        });
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is refreshed while hidden; the work runs only when the fragment becomes visible
        // again.
        if(hidden == true) return;
        // init needs getView() to be non-null, which holds once onCreateView has run.
        init();
    }

    public void init() {

        // Mode 0 resets the button labels and puts "0" in the three result views; the check that
        // follows then returns, so nothing is computed.
        if (jt.iUsage == 0) {
            tv = getView().findViewById(R.id.butEducationNew);
            tv.setText("输入新资料");
            tv = getView().findViewById(R.id.butEducationOld);
            tv.setText("选择旧资料");
            tv = getView().findViewById(R.id.tvEducation01);
            tv.setText("0");
            tv = getView().findViewById(R.id.tvEducation02);
            tv.setText("0");
            tv = getView().findViewById(R.id.tvEducation03);
            tv.setText("0");
        }
        // only new data (4001) or saved data (4002) is evaluated
        if (jt.iUsage != 4001 && jt.iUsage != 4002) return;

        // Only the button for the active mode shows the user name; the other button is blanked.
        if (jt.iUsage == 4002) {
            tv = getView().findViewById(R.id.butEducationOld);
            // Shows the text before the first colon of ItemAll, so "abc:xyz" gives "abc"; with no
            // colon the whole string is shown.
            String[] user = jt.entityNowUser.ItemAll.split(":");
            tv.setText(user[0]);
            tv = getView().findViewById(R.id.butEducationNew);
            tv.setText("");
        } else if (jt.iUsage == 4001) {
            tv = getView().findViewById(R.id.butEducationNew);
            String[] user = jt.entityNowUser.ItemAll.split(":");
            tv.setText(user[0]);
            tv = getView().findViewById(R.id.butEducationOld);
            tv.setText("");
        }
        education();
    }

    public void setEducationInterface(EducationInterface callback){
        EducationCallback = callback;
    }
    /**
     * Builds three strings in turn and writes each to its text view. Only the last one, the
     * tvEducation03 text, is returned.
     */
    public String education() {
        String s = "";

        // Two tests give four outcomes: whether either of the first two iGood entries equals ie1
        // or ie2, and whether fr at ie1 or ie2 exceeds fMuch. For example, iGood[1] == ie2 with
        // fr[ie1] above fMuch picks the first sentence.
        if (jt.iGood[0] == jt.ie1 || jt.iGood[0] == jt.ie2 || jt.iGood[1] == jt.ie1 || jt.iGood[1] == jt.ie2) {
            // The comparison is strict, so a value equal to fMuch counts as not strong.
            if (jt.fr[jt.ie1] > jt.fMuch || jt.fr[jt.ie2] > jt.fMuch) {
                s = "" + "聪明睿智,若家境可以,专心念书,多数成绩优良,学历高。";
            } else {
                s = "" + "头脑不差,当须努力用功,自能成绩不恶,学历不低";
            }
        } else {
            if (jt.fr[jt.ie1] > jt.fMuch || jt.fr[jt.ie2] > jt.fMuch) {
                s = "" + "聪慧,能得栽培或有兴趣,方能成绩优良,学历高,否則一般。";
            } else {
                s = "" + "无心学习或失栽培,学业难有好成绩,學歷平平。";
            }
        }

        // Repeats the same two tests with is1 and is2, and appends the chosen sentence to the one
        // above.
        if (jt.iGood[0] == jt.is1 || jt.iGood[0] == jt.is2 || jt.iGood[1] == jt.is1 || jt.iGood[1] == jt.is2) {
            if (jt.fr[jt.is1] > jt.fMuch || jt.fr[jt.is2] > jt.fMuch) {
                s += "聪明灵敏,多才多艺,符合性向志趣,成绩蜚然,成就不凡。";
            } else {
                s += "適合性向,加上努力,方能有佳绩,有成就。";
            }
        } else {
            if (jt.fr[jt.is1] > jt.fMuch || jt.fr[jt.is2] > jt.fMuch) {
                s += "適合性向有兴趣,方能发挥才能,表现优秀,学业未必可观。";
            } else {
                s += "若无兴趣无心学习,学业上难有好成绩,宜学习艺技专长。";
            }
        }
        tv = getView().findViewById(R.id.tvEducation01);
        tv.setText(s);

        // Each index whose fr exceeds fMuch adds its sentence on its own, so several may appear,
        // and the view is left empty if none do.
        s = "";
        if (jt.fr[jt.ib1] > jt.fMuch) s += "比肩旺宜技术劳动。";
        if (jt.fr[jt.ib2] > jt.fMuch) s += "劫财旺宜业务外交,做生意。";

        if (jt.fr[jt.is1] > jt.fMuch) s += "食神旺宜才艺手艺技术。";
        if (jt.fr[jt.is2] > jt.fMuch) s += "伤官旺宜手艺技术,外交业务,經商做生意。";

        if (jt.fr[jt.ic1] > jt.fMuch) s += "正财旺宜技术劳动,上班族。";
        if (jt.fr[jt.ic2] > jt.fMuch) s += "偏财旺宜技术劳动,生意业务。";

        if (jt.fr[jt.ig1] > jt.fMuch) s += "正官旺宜公职上班族。";
        if (jt.fr[jt.ig2] > jt.fMuch) s += "七杀旺宜技术劳动,军警,自营商。";
        if (jt.fr[jt.ie1] > jt.fMuch) s += "正印旺宜学术服务研发。";
        if (jt.fr[jt.ie2] > jt.fMuch) s += "偏印旺宜技术工艺设计。";
        tv = getView().findViewById(R.id.tvEducation02);
        tv.setText(s);

        s = "";
        // Checks xiJi at arguments 1, 3, 5, 7 and 9 for the character 用. Each match appends one
        // trade list, in that fixed order.
        if (jt.xiJi(1).contains("用")) s += "喜木,宜服务,设计,公教职,学术,才艺,木工家俱,纸业出版印刷,种植,食品,服饰,林业";
        if (jt.xiJi(3).contains("用")) s += "喜火,宜烹调烘焙,技工,引擎锅炉,动力能源,工业,操作,劳务,冶炼,铸造,体育武术,军警,窑业";
        if (jt.xiJi(5).contains("用")) s += "喜土,宜营建,玻璃陶瓷,房仲,耕作,矿业,水泥,珠宝,石器,石化,砂石,畜牧,考古,丧葬,中医,五术,";
        if (jt.xiJi(7).contains("用")) s += "喜金,宜钢铁,金属,机械,电子,电脑,通讯,车船飞机,首饰,工匠,技师,结构,操作工";
        if (jt.xiJi(9).contains("用")) s += "喜水,宜水产,潜泳,航海,航空,交通,运输,物流,饮料,冷冻,汤水,清洁,溶剂,涂装,水利,流动摊商";
        tv = getView().findViewById(R.id.tvEducation03);
        tv.setText(s);

        return s;
    }

}
