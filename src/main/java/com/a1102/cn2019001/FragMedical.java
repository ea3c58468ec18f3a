/*
 * Shows a health reading for four periods and the directions favourable for seeking a doctor, all
 * computed through the shared JspTerm application object. onCreateView wires the buttons: the
 * new/old data buttons and the four analysis buttons store a code in jt.iUsage and call the host
 * through MedicalInterface, while butMedical05 only opens an info dialog. When the fragment is
 * unhidden, init reads jt.iUsage and, once a record is chosen, runs medical on each of jt.sFrg to
 * sFrg4 and then doctorDirections.
 */
package com.a1102.cn2019001;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class FragMedical extends Fragment {
    /**
     * Host callback set through setMedicalInterface; every button handler checks it for null, so a
     * click before registration only updates jt.iUsage.
     */
    public MedicalInterface MedicalCallback;
    Button button;
    JspTerm jt; //整体贯穿各个class数据
    TextView tv;
    /**
     * One builder is shared by all clicks on the info button; each click sets its title, message
     * and buttons again before creating a new dialog.
     */
    AlertDialog.Builder alt = null;
    AlertDialog dlg;
    /**
     * Result of the last comment1_LiuNian call; medical overwrites it for each period, so after
     * init it holds the fourth period's text.
     */
    String liuNianText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_medical, container, false);
        alt = new AlertDialog.Builder(getActivity());
        jt = (JspTerm) getActivity().getApplication();

        button = view.findViewById(R.id.butMedical05);//求医贵人方
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用建构器建立对话盒
                alt.setCancelable(false);
                alt.setTitle(""); //－－－－－对话盒标题
                alt.setMessage("求医贵人方：疾病难愈需看大医院或求医生贵人时，对命主较有利的方位。"); //－－对话盒内容
                // The dialog is not cancelable, so this button, whose listener does nothing, is
                // what closes it; an AlertDialog button dismisses the dialog by default.
                alt.setPositiveButton("了解",  //－－－－－点选按钮，告知
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alt.setNegativeButton("",  //－－－－－点选按钮，放弃
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                dlg = alt.create();  // 建立对话盒
                dlg.show();   // 显示对话盒
            }
        });

        button = view.findViewById(R.id.butMedical04);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // chName blocks the analysis buttons until a record has been entered or chosen,
                // showing a toast and returning 0 in that case.
                if (chName() == 0) return;

                // The four analysis buttons differ only in this code (butMedical04 stores 3006,
                // down to butMedical01 with 3003), which is left in jt.iUsage before the host
                // callback fires.
                jt.iUsage = 3006;
                if (MedicalCallback != null) {
                    MedicalCallback.MedicalImgButSelected();
                }
                return;
            }
        });

        button = view.findViewById(R.id.butMedical03);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (chName() == 0) return;

                jt.iUsage = 3005;
                if (MedicalCallback != null) {
                    MedicalCallback.MedicalImgButSelected();
                }
                return;
            }
        });

        button = view.findViewById(R.id.butMedical02);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (chName() == 0) return;

                jt.iUsage = 3004;
                if (MedicalCallback != null) {
                    MedicalCallback.MedicalImgButSelected();
                }
                return;
            }
        });

        button = view.findViewById(R.id.butMedical01);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(chName()==0) return;

                jt.iUsage = 3003;
                if (MedicalCallback != null) {
                    MedicalCallback.MedicalImgButSelected();
                }
                return;
            }
        });

        button = view.findViewById(R.id.butMedicalNew);// 新老用户布局
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The new/old data buttons skip the chName check, so they work while both labels
                // still show placeholders.
                jt.iUsage = 3001; // 新资料
                if (MedicalCallback != null) {
                    MedicalCallback.MedicalImgButSelected();
                }
                return;
            }
        });

        button = view.findViewById(R.id.butMedicalOld);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                jt.iUsage = 3002; // 旧资料
                if (MedicalCallback != null) {
                    MedicalCallback.MedicalImgButSelected();
                }
                return;
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // init uses getView() and jt, so it runs only on the change to visible, after onCreateView
        // has set both; hiding does nothing.
        if (hidden == true) {

        } else {
            init();
        }
    }

    public void init(){
        // Code 0 restores the placeholder labels, both of which contain 资料, the text chName tests,
        // and zeros the four period fields.
        if (jt.iUsage == 0) { //新用户
            tv = getView().findViewById(R.id.butMedicalNew);
            tv.setText("输入新资料");
            tv = getView().findViewById(R.id.butMedicalOld);
            tv.setText("选择旧资料");

            tv = getView().findViewById(R.id.tvMedical01);
            tv.setText("0");
            tv = getView().findViewById(R.id.tvMedical02);
            tv.setText("0");
            tv = getView().findViewById(R.id.tvMedical03);
            tv.setText("0");
            tv = getView().findViewById(R.id.tvMedical04);
            tv.setText("0");
        }

        // 仅在新资料或旧资料已选定时继续
        if (jt.iUsage != 3001 && jt.iUsage != 3002) {
            // Codes 3003 to 3006 from the analysis buttons end here, leaving the displayed texts
            // as they were.
            return;
        }

        // The button for the chosen mode shows the part of entityNowUser.ItemAll before its first
        // ':' (for "X:Y" it shows "X") and the other is blanked, so the labels no longer both
        // contain 资料 and chName passes.
        if (jt.iUsage == 3002) {
            tv = getView().findViewById(R.id.butMedicalOld);
            String[] value = jt.entityNowUser.ItemAll.split(":");
            tv.setText(value[0]);
            tv = getView().findViewById(R.id.butMedicalNew);
            tv.setText("");
        } else {
            if (jt.iUsage == 3001) {
                tv = getView().findViewById(R.id.butMedicalNew);
                String[] value = jt.entityNowUser.ItemAll.split(":");
                tv.setText(value[0]);
                tv = getView().findViewById(R.id.butMedicalOld);
                tv.setText("");
            }
        }

        String szText = new String();
        // The four period texts sFrg..sFrg4 are analysed the same way; medical overwrites
        // jt.sDy2 and jt.sLiu on each call, so after this block they hold the values from sFrg4.
        szText = medical(jt.sFrg);
        tv = getView().findViewById(R.id.tvMedical01);
        tv.setText(szText);

        szText = medical(jt.sFrg2);
        tv = getView().findViewById(R.id.tvMedical02);
        tv.setText(szText);

        szText = medical(jt.sFrg3);
        tv = getView().findViewById(R.id.tvMedical03);
        tv.setText(szText);

        szText = medical(jt.sFrg4);
        tv = getView().findViewById(R.id.tvMedical04);
        tv.setText(szText);

        szText = doctorDirections();
        tv = getView().findViewById(R.id.tvMedical05);
        tv.setText(szText);
    }

    /**
     * Implemented by the host; MedicalImgButSelected takes no arguments, so the host can tell
     * which button fired only from jt.iUsage, which each handler sets before calling it.
     */
    public interface MedicalInterface {
        public void MedicalImgButSelected();
    }

    public void setMedicalInterface(MedicalInterface callback) {
        this.MedicalCallback = callback;
    }

    /**
     * Expects at least three newline-separated lines, with lines two and three each holding a ':'.
     * It derives the good/bad flag i, runs jt.analysis before comment1_LiuNian, then appends at
     * most one ten-god sentence and at most one star sentence.
     */
    public String medical(String szText) {
        int i;
        String szResult = "";

        String[] szArray = szText.split("\n");
        // Line two, after its first ':', becomes sDy2 and line three becomes sLiu; both feed
        // analysis before comment1_LiuNian runs.
        String[] szLine = szArray[1].split(":");
        jt.sDy2 = szLine[1];
        szLine = szArray[2].split(":");
        jt.sLiu = szLine[1];

        // i is 1 unless the text has "凶:" and lacks "吉:"; for example both labels give 1, only
        // "凶:" gives 0, and neither gives 1.
        if (szText.contains("吉:") || !szText.contains("凶:")) {//无“凶:”则吉
            i = 1;
        } else {
            i = 0;
        }

        jt.analysis(jt.sDy2, jt.sLiu, 1);
        liuNianText = jt.comment1_LiuNian(szText);

        // Only the first matching branch counts: a text naming both 正财 and 比肩 uses jt.ic1 alone.
        // The chosen jt field becomes chk5s's index e; no match adds nothing.
        if (liuNianText.contains("正财") || liuNianText.contains("偏财")) {
            szResult += chk5s(i, jt.ic1);
        } else if (liuNianText.contains("比肩") || liuNianText.contains("劫财")) {
            szResult += chk5s(i, jt.ib1);
        } else if (liuNianText.contains("食神") || liuNianText.contains("伤官")) {
            szResult += chk5s(i, jt.is1);
        } else if (liuNianText.contains("正官") || liuNianText.contains("七杀")) {
            szResult += chk5s(i, jt.ig1);
        } else if (liuNianText.contains("正印") || liuNianText.contains("偏印")) {
            szResult += chk5s(i, jt.ie1);
        }

        // Favourable stars take precedence: if any of these four names appears, the unfavourable
        // list is not checked, and i picks between the two wordings of each group.
        if (szText.contains("禄神") || szText.contains("金舆") || szText.contains("文昌") || szText.contains("天乙")) {
            if (i == 1) {
                szResult += "吉星高照，有利健康，生活平顺。";
            } else {
                szResult += "吉星隐晦，不利求医，生活小有挫折。";
            }
        } else if (szText.contains("白虎") || szText.contains("阳刃") || szText.contains("太岁") || szText.contains("岁破") || szText.contains("亡神") || szText.contains("岁运伏吟")) {
            if (i == 1) {
                szResult += "流年为吉，然而身心欠安。";
            } else {
                szResult += "岁逢凶星，恐伤身心，是非破财。";
            }
        }

        return szResult;
    }

    public void toa(String msg) {
        // Shows msg for Toast.LENGTH_LONG, centred on the screen.
        Toast t = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        //利用 setGravity 方法调整 Toast 出现位置
        t.setGravity(Gravity.CENTER, 0, 0);
        //显示 Toast
        t.show();
    }

    public int chName() {
        String szName1, szName2;

        szName1 = "";
        szName2 = "";
        tv = getView().findViewById(R.id.butMedicalNew);
        szName1 = tv.getText().toString();
        tv = getView().findViewById(R.id.butMedicalOld);
        szName2 = tv.getText().toString();

        // Both labels contain 资料 only while init's placeholders show; once a record is chosen one
        // label holds the name and the other is empty, so the check passes even if the name
        // includes 资料.
        if (szName1.contains("资料") && szName2.contains("资料")) {
            toa("请先输入或选择生辰资料");
            return 0;
        }
        return 1;
    }

    /**
     * n is the auspicious flag from medical. e is a 1-based index into jt.stTenGan, so e = 1
     * reads its first character. A character outside the ten stems matches no case and returns "".
     */
    public String chk5s(int n, int e) {
        String szText = new String();

        // Each pair of stems maps to one element; n == 1 selects the 吉年 wording, any other n the
        // 凶年 wording, and an xiJi result containing 用 or 喜 picks the favourable sentence. For
        // example, stem '丁' with n = 0 calls xiJi(3).
        switch (jt.stTenGan.charAt(e - 1)) {
            case '甲':
            case '乙':
                if (n == 1) {
                    // The stem pair picks which argument goes to xiJi: 1, 3, 5, 7 or 9, in the
                    // same order doctorDirections uses for the directions.
                    String szJiJi = jt.xiJi(1);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "吉年逢喜用木，神清气爽，若有病痛，康复减缓。";
                    } else {
                        szText += "吉年逢忌用木，头部筋骨微恙。";
                    }
                } else {
                    String szJiJi = jt.xiJi(1);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "凶年逢喜用木，腰腎腸胃能得纾缓。";
                    } else {
                        szText += "凶年逢忌用木，头部筋骨病，内科肠胃疾。";
                    }
                }
                break;
            case '丙':
            case '丁':
                if (n == 1) {
                    String szJiJi = jt.xiJi(3);
                    if (szJiJi.contains("用")||szJiJi.contains("喜")) {
                        szText += "吉年逢喜用火，身心爽朗，纵使宿疾，亦能解缓。";
                    } else {
                        szText += "吉年逢忌用火，睡眠心血管微恙，火克金，筋骨皮肤小疾。";
                    }
                } else {
                    String szJiJi = jt.xiJi(3);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "凶年逢喜用火，能减轻筋骨皮肤，头部肝脏疾。";
                    } else {
                        szText += "凶年逢忌用火，主心血管肠胃，睡眠精神疾，克金，恐伤筋骨皮肤。";
                    }
                }
                break;
            case '戊':
            case '己':
                if (n == 1) {
                    String szJiJi = jt.xiJi(5);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "吉年逢喜用土，身强体健，身心有恙，得以平缓。";
                    } else {
                        szText += "吉年逢忌用土，主内科肠胃小恙。";
                    }
                } else {
                    String szJiJi = jt.xiJi(5);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "凶年逢喜用土，能减轻腰肾泌尿，心血管肠胃疾";
                    } else {
                        szText += "凶年逢忌用土，主内科肠胃疾，克水泄火，恐伤腰肾心血管。";
                    }
                }
                break;
            case '庚':
            case '辛':
                if (n == 1) {
                    String szJiJi = jt.xiJi(7);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "吉年逢喜用金，容光煥發，若有疾能緩解。";
                    } else {
                        szText += "吉年逢忌用金，主肺部呼吸小有不適。";
                    }
                } else {
                    String szJiJi = jt.xiJi(7);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "凶年逢喜用金，能减轻头部筋骨，内科肠胃疾。";
                    } else {
                        szText += "凶年逢忌用金，主胸腔呼吸疾，克木泄土，恐伤筋骨内脏。";
                    }
                }
                break;
            case '壬':
            case '癸':
                if (n == 1) {
                    String szJiJi = jt.xiJi(9);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "吉年逢喜用水，循环良好代谢正常，若有疾病则医疗见效。";
                    } else {
                        szText += "吉年逢忌用水，主腰肾泌尿小有不適。";
                    }
                } else {
                    String szJiJi = jt.xiJi(9);
                    if (szJiJi.contains("用") || szJiJi.contains("喜")) {
                        szText += "凶年逢喜用水，能减轻筋骨皮肤，心血管肠胃疾。";
                    } else {
                        szText += "凶年逢忌用水，主腰肾泌尿糖尿，妇人疾，克火泄金，恐伤筋骨皮肤，心血管肠胃。";
                    }
                }
                break;
        }

        return szText;
    }//public chk5s

    /**
     * Appends 东, 南, 西, 北 plus a space for each of xiJi(1), xiJi(3), xiJi(7), xiJi(9) containing 用
     * or 喜, then xiJi(5) picks the closing clause. If only 3 and 5 qualify the result is "医贵方位：南
     * ，土为喜用，故乡附近求医即可。"; if none qualify, only the clause follows the colon.
     */
    public String doctorDirections() {
        String szText = new String();

        szText += "医贵方位：";
        if (jt.xiJi(1).contains("用") || jt.xiJi(1).contains("喜")) {
            szText += "东 ";
        }
        if (jt.xiJi(3).contains("用") || jt.xiJi(3).contains("喜")) {
            szText += "南 ";
        }
        if (jt.xiJi(7).contains("用") || jt.xiJi(7).contains("喜")) {
            szText += "西 ";
        }
        if (jt.xiJi(9).contains("用") || jt.xiJi(9).contains("喜")) {
            szText += "北 ";
        }
        if (jt.xiJi(5).contains("用") || jt.xiJi(5).contains("喜")) {
            szText += "，土为喜用，故乡附近求医即可。";
        } else {
            szText += "，土为忌闲，故乡无医贵，需到外县市，它区求医。";
        }

        return szText;
    }//doctorDirections
}
