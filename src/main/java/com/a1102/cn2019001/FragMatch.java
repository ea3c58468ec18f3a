/*
 * Shows a compatibility reading for the two people held in the application object, and explains
 * each score row on demand. onCreateView wires the info buttons to one shared dialog builder and
 * the two person buttons to a host callback. onHiddenChanged calls init each time the fragment is
 * shown again. init resets the rows when the usage code is 6001 and runs matching when the couple
 * count is 2. matching reads both PersonData entries, scores temperament, partner bond, wealth,
 * shared favourable elements and inauspicious stars, writes a label for each row, and sums the row
 * scores into one overall label.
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

public class FragMatch extends Fragment {

    /**
     * Application object cast to JspTerm; it carries the shared state this fragment reads and
     * writes: iUsage, iCouple, fMuch and the two-entry aPda array.
     */
    JspTerm jt;
    /**
     * Scratch reference reused for every view being written; it only ever holds the view most
     * recently looked up.
     */
    TextView tvw;
    Button button;

    /**
     * Dialog from the most recent info click; each click replaces it with a newly created one.
     */
    AlertDialog dlg;
    /**
     * One builder, created in onCreateView and shared by every info button; each click overwrites
     * its title, message and both buttons before create(), so a dialog shows only what that click
     * set.
     */
    AlertDialog.Builder alt = null;
    String st1;
    /**
     * Lets the host react when either person's button is pressed; both buttons fire the same
     * method with no argument, so the call alone does not say which person was chosen.
     */
    public interface GenderInterface {
        void GenderImgButSelected();
    }
    /**
     * Set through setGenderInterface; while it is null the two person buttons do nothing.
     */
    public GenderInterface GenderCallback;

    /**
     * Inflates the layout, binds the application state and the builder, and attaches all
     * listeners; it writes no score text, which is left to init and matching.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_match, container, false);
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached; the cast throws ClassCastException if the application class is not a JspTerm.
        jt = (JspTerm) getActivity().getApplication();
        alt = new AlertDialog.Builder(getActivity());

        // button is reassigned for each control, and each listener is bound to the view it was set
        // on, so reusing the field does not disturb earlier listeners.
        button = view.findViewById(R.id.butTotal);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each info button shows the explanation text for its own score row; only the
                // message differs between these handlers.
                st1 = "综合考量以上各种因素，做出的评论，参考则可，不必太过执着，感情是二人之事，需双方都能体谅、真诚、付出方能维持幸福。";
                // Not cancelable, so back presses and outside taps leave the dialog open; the
                // positive button's empty handler still closes it because AlertDialog buttons
                // dismiss the dialog by default.
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage(st1);
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        button = view.findViewById(R.id.butShensa);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                st1 = "八字四柱中的神煞对婚姻影响相当重大，比如日柱代表夫妻宫，见空亡，纵有正官正财为喜，婚姻亦多辛苦不顺。" +
                        "其它还有孤鸾、寡宿..等，都不利姻缘，需夫妻同心协力方能化解，感情不睦者则难以白首。";
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage(st1);
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        button = view.findViewById(R.id.butFive);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                st1 = "五行喜忌能象征生活、习性上的好恶，如喜火者多数较不怕热，南方、红色有利，喜水者多数较不怕冷，北方、黑色有利等。喜用相同，代表性相近，习相彷，生活上少磨擦争议。反之，若喜忌多不同，则生活中必经常意见相左，需多协调忍让，否则争执怨怼难免。";
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage(st1);
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        button = view.findViewById(R.id.butFate);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                st1 = "无财万万不能，八字主要以正财、偏财代表财运，其为喜有力者，多能衣食无缺，不致匮乏。若是为忌，则代表收入不丰、不稳定，甚至贫困。";
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage(st1);
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        button = view.findViewById(R.id.butTime01);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                st1 = "八字男以正财为妻，正财为喜有力，妻子多贤能淑德，缘份长久。反之正财若为忌，则妻多凶悍无理、不亲或缘浅。" +
                        "女性以正官为夫，正官为喜有力，夫婿多忠实善良，可以托付终身。反之正官为忌，则夫多难以相处，缘份难以深厚。";
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage(st1);
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        // Both person buttons route to the same callback, so the host decides what input to
        // collect next.
        button = view.findViewById(R.id.butFemale);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without this check a tap before setGenderInterface would throw a
                // NullPointerException.
                if(GenderCallback != null){
                    GenderCallback.GenderImgButSelected();
                }
            }
        });
        button = view.findViewById(R.id.butMale);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(GenderCallback != null){
                    GenderCallback.GenderImgButSelected();
                }
            }
        });

        button = view.findViewById(R.id.butTemper);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                st1 = "性情脾气影响感情至关重大。命局中有正印，正官，食神为喜有力者，性情多温和明理，责任心重，相处和乐。若是七杀、正财、劫财过旺为忌，则多暴燥易怒，或狡诈虚伪，难以白首。";
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage(st1);
                alt.setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg = alt.create();
                dlg.show();
            }
        });

        return (view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to shown triggers a refresh; hiding leaves the rows exactly as they are.
        if (hidden) {

        } else {
            init();
        }

    }

    /**
     * Uses getView(), so it must run only after onCreateView has returned a view. With usage 6001
     * every field is reset to its placeholder; the layout starts with them, and a match shown
     * stays through usage 0, which matching() leaves. Matching runs only when iCouple is 2.
     */
    public void init() {
        if(jt.iUsage==6001) {
            tvw = getView().findViewById(R.id.butMale);
            tvw.setText("男性未知\n请按我输入资料");
            tvw = getView().findViewById(R.id.butFemale);
            tvw.setText("女性未知\n请按我输入资料");

            tvw = getView().findViewById(R.id.tvTemper01);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvTemper02);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvTime01);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvTime02);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvFate01);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvFate02);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvFive01);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvShensha01);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvShensha02);
            tvw.setText("0");
            tvw = getView().findViewById(R.id.tvTotal01);
            tvw.setText("0");
        }
        if(jt.iCouple==2){
            matching();
        }

    }

    /**
     * A later call replaces the earlier callback; passing null turns the person buttons off again.
     */
    public void setGenderInterface(GenderInterface aCallback) {
        GenderCallback = aCallback;
    }

    /**
     * Expects getView() non-null, aPda with two entries, each with saTen and faTen of at least 11
     * slots (index 0 is never read) and sSa of at least 4, and every saTen and sSa entry non-null
     * since contains() is called on each.
     */
    public void matching() {
        int im, ino;
        float fd, fe, fx;
        String ss, sx;
        String[] sa = new String[2];
        String[] sb = new String[2];
        PersonData pda;

        // Clearing both flags first means a later init neither resets the rows nor matches again
        // until something sets them anew, so one request yields one match.
        jt.iCouple = 0;
        jt.iUsage = 0;
        fe = 0;


        /*****************************************************
         * 性格喜忌
         ****************************************************/
        for (im = 0; im < 2; im++) {
            // Temperament row: all ten slots contribute, so fd is a sum over slots rather than a
            // single pick.
            PersonData pd = jt.aPda[im];
            fd = 0;
            sx = "";

            for (ino = 1; ino <= 10; ino++) {
                ss = pd.saTen[ino];
                fx = pd.faTen[ino];
                // Favourable labels score by slot type: 正官, 正印 or 食神 give 2 when the weight
                // reaches fMuch, else 1; other types give 1 or 0.5. Example: "正官 喜神" with weight
                // at or above fMuch adds 2. A label with neither favourable nor unfavourable
                // marker keeps its raw weight in fx.
                if (ss.contains("用神") || ss.contains("喜神") || ss.contains("次喜")) {
                    if (ss.contains("正官") || ss.contains("正印") ||
                            ss.contains("食神")) {
                        if (fx >= jt.fMuch)
                            fx = 2;
                        else
                            fx = 1;
                    } else {
                        if (fx >= jt.fMuch)
                            fx = 1;
                        else
                            fx = 0.5f;
                    }
                } else if (ss.contains("忌神") || ss.contains("闲")) {
                    // Mirrors the favourable case: 七杀, 正财 or 劫财 give -2 or -1 and other types -1
                    // or -0.5, split on the same fMuch cut-off.
                    if (ss.contains("七杀") || ss.contains("正财") || ss.contains("劫财")) {
                        if (fx >= jt.fMuch)
                            fx = -2;
                        else
                            fx = -1;
                    } else {
                        if (fx >= jt.fMuch)
                            fx = -1;
                        else
                            fx = -0.5f;
                    }
                }
                /* 其它十神以原值计入 */
                fd += fx;
            }

            // An sUser containing "boy" selects the male-side views; any other value selects the
            // female side.
            if (jt.aPda[im].sUser.contains("boy")) {
                tvw = getView().findViewById(R.id.tvTemper02);
            } else {
                tvw = getView().findViewById(R.id.tvTemper01);
            }
            // Example: a sum of 2.5 falls in (1, 3] and shows 温柔体贴; exactly 3 lands there too,
            // while 3.5 shows 忠实可靠 and -1 shows 固执偏颇.
            if (fd > 3)
                sx = "忠实可靠";
            else if (fd > 1 && fd <= 3)
                sx = "温柔体贴";
            else if (fd > 0 && fd <= 1)
                sx = "温和明理";
            else if (fd > -1 && fd <= 0)
                sx = "不易相处";
            else if (fd > -3 && fd <= -1)
                sx = "固执偏颇";
            else if (fd <= -3)
                sx = "暴戾顽劣";

            tvw.setText(sx);

            fe += fd;

            if (jt.aPda[im].sUser.contains("boy")) {
                tvw = getView().findViewById(R.id.butMale);
            } else {
                tvw = getView().findViewById(R.id.butFemale);
            }
            // The part of sUser before the first ':' becomes the person's button label; with no
            // ':' the whole string is used.
            sa = jt.aPda[im].sUser.split(":");
            tvw.setText(sa[0]);
        }

        /*****************************************************
         * 男女缘分
         ****************************************************/
        for (im = 0; im < 2; im++) {
            // Bond row: only the first slot whose label holds 正财 (male) or 正官 (female) counts, and
            // the loop stops there whether or not that slot is scored.
            pda = jt.aPda[im];
            fd = 0;

            for (ino = 1; ino <= 10; ino++) {
                // Favourable (喜 or 用) gives 2 at or above fMuch, else 1; unfavourable (忌 or 闲)
                // gives -2 or -1; no marker, or no such slot at all, leaves 0. Example: a boy
                // whose first 正财 slot reads 忌 with a weight below fMuch scores -1.
                if (pda.sUser.contains("boy")) {
                    if (pda.saTen[ino].contains("正财")) {
                        /* 正财 */
                        if (pda.saTen[ino].contains("喜") || pda.saTen[ino].contains("用")) {
                            if (pda.faTen[ino] >= jt.fMuch)
                                fd = 2;
                            else
                                fd = 1;

                            break;
                        } else if (pda.saTen[ino].contains("忌") || pda.saTen[ino].contains("闲")) {
                            if (pda.faTen[ino] >= jt.fMuch)
                                fd = -2;
                            else
                                fd = -1;

                            break;
                        }
                        /* 只看第一个正财 */
                        break;
                    }
                } else {
                    /* 女生 */
                    if (pda.saTen[ino].contains("正官")) {
                        if (pda.saTen[ino].contains("喜") || pda.saTen[ino].contains("用")) {
                            if (pda.faTen[ino] >= jt.fMuch)
                                fd = 2;
                            else
                                fd = 1;
                            break;
                        } else if (pda.saTen[ino].contains("忌") || pda.saTen[ino].contains("闲")) {
                            if (pda.faTen[ino] >= jt.fMuch)
                                fd = -2;
                            else
                                fd = -1;

                            break;
                        }
                        /* 只看第一个正官 */
                        break;
                    }
                }
            }

            if (jt.aPda[im].sUser.contains("boy")) {
                tvw = getView().findViewById(R.id.tvTime02);
            } else {
                tvw = getView().findViewById(R.id.tvTime01);
            }
            sx = "";
            // fd is one of -2, -1, 0, 1, 2: 2 shows 缘份深厚, 1 shows 多能长久, 0 shows 不易长久, and -1 or -2
            // show 缘份浅薄.
            if (fd > 1)
                sx = "缘份深厚";
            else if (fd > 0 && fd <= 1)
                sx = "多能长久";
            else if (fd > -1 && fd <= 0)
                sx = "不易长久";
            else if (fd <= -1)
                sx = "缘份浅薄";

            tvw.setText(sx);

            fe += fd;
        }

        /*****************************************************
         * 财运 八字主要以正偏财代表财运，其为喜
         * 有力者，多能衣食无缺，不致匮乏。若是为忌，则代表收入
         * 不丰、不稳定，甚至贫困。
         ****************************************************/
        for (im = 0; im < 2; im++) {
            pda = jt.aPda[im];
            fd = 0;

            // Wealth row: every 正财 or 偏财 slot overwrites fd, so the last such slot in order 1 to
            // 10 decides, and the weight cut-off is the literal 10 rather than fMuch. Example:
            // slot 3 favourable with weight 12, then slot 7 unfavourable with weight 4, ends at
            // -0.5.
            for (ino = 1; ino <= 10; ino++) {
                ss = pda.saTen[ino];

                if (ss.contains("正财") || ss.contains("偏财")) {
                    // Any label without 喜 or 用 is scored as unfavourable here, including one
                    // carrying no marker at all.
                    if (ss.contains("喜") || ss.contains("用")) {
                        if (pda.faTen[ino] >= 10)
                            fd = 1;
                        else
                            fd = 0.5f;
                    } else {
                        fx = pda.faTen[ino];
                        if (fx >= 10)
                            fd = -1;
                        else
                            fd = -0.5f;
                    }
                }
            }

            if (fd > 1)
                fd = 1;
            if (fd < -1)
                fd = -1;

            if (jt.aPda[im].sUser.contains("boy")) {
                tvw = getView().findViewById(R.id.tvFate02);
            } else {
                tvw = getView().findViewById(R.id.tvFate01);
            }
            sx = "";
            // fd ends as 1, 0.5, 0, -0.5 or -1: 1 shows 财运不错, 0.5 and 0 show 财运尚可, and -0.5 and -1
            // show 财运不佳.
            if (fd > 0.5)
                sx = "财运不错";
            else if (fd > 0 && fd <= 0.5)
                sx = "财运尚可";
            else if (fd > -0.5 && fd <= 0)
                sx = "财运尚可";
            else if (fd <= -0.5)
                sx = "财运不佳";

            tvw.setText(sx);

            fe += fd;
        }

        /*****************************************************
         * 五行喜忌能象征生活、习性上的好恶，如喜火者多数较不怕热，
         * 南方、红色有利，喜水者多数较不怕冷，北方、黑色有利
         * 等。喜用相同，代表性相近，习相彷，生活上少磨擦争议。
         * 反之，若喜忌多不同，则生活中必经常意见相左，需多协调
         * 忍让，否则争执怨怼难免。
         ****************************************************/
        pda = jt.aPda[0];
        // Five-element row: the first person's favourable elements go into sa and the second
        // person's into sb, at most two cells each, and a single shared score results.
        sa[0] = "";
        sa[1] = "";

        // Scans slots 1 to 10; a favourable label other than 次喜 that names an element fills the
        // current cell, checking 木, 火, 土, 金, 水 in that order. If the cell is already filled, the
        // slot only advances the index and its element is not stored: 木 at slot 1, 火 at slot 2 and
        // 水 at slot 4 give sa = {木, 水}. Labels without an element leave the index alone.
        for (im = 1, ino = 0; im < 11; im++) {
            ss = pda.saTen[im];
            if (ss.contains("喜") || ss.contains("用")) {
                if (ss.contains("次喜"))
                    continue;
                if (ss.contains("木")) {
                    if (sa[ino].equals(""))
                        sa[ino] = "木";
                    else
                        ino++;
                } else if (ss.contains("火")) {
                    if (sa[ino].equals(""))
                        sa[ino] = "火";
                    else
                        ino++;
                } else if (ss.contains("土")) {
                    if (sa[ino].equals(""))
                        sa[ino] = "土";
                    else
                        ino++;
                } else if (ss.contains("金")) {
                    if (sa[ino].equals(""))
                        sa[ino] = "金";
                    else
                        ino++;
                } else if (ss.contains("水")) {
                    if (sa[ino].equals(""))
                        sa[ino] = "水";
                    else
                        ino++;
                }

                // The scan ends once the index reaches 2, which also keeps it inside the two-cell
                // array.
                if (ino == 2)
                    break;
            }
        }

        pda = jt.aPda[1];
        sb[0] = "";
        sb[1] = "";

        // Same scan for the second person, filling sb.
        for (im = 1, ino = 0; im < 11; im++) {
            ss = pda.saTen[im];
            if (ss.contains("喜") || ss.contains("用")) {
                if (ss.contains("次喜"))
                    continue;
                if (ss.contains("木")) {
                    if (sb[ino].equals(""))
                        sb[ino] = "木";
                    else ino++;
                } else if (ss.contains("火")) {
                    if (sb[ino].equals(""))
                        sb[ino] = "火";
                    else ino++;
                } else if (ss.contains("土")) {
                    if (sb[ino].equals(""))
                        sb[ino] = "土";
                    else ino++;
                } else if (ss.contains("金")) {
                    if (sb[ino].equals(""))
                        sb[ino] = "金";
                    else ino++;
                } else if (ss.contains("水")) {
                    if (sb[ino].equals(""))
                        sb[ino] = "水";
                    else ino++;
                }

                if (ino == 2)
                    break;
            }
        }

        // Each filled cell of sa whose element appears in either cell of sb adds 0.5, so fd is 0,
        // 0.5 or 1; repeats count twice, so sa = {木, 木} against sb = {木, ""} gives 1.
        fd = 0;
        for (ino = 0; ino < 2; ino++) {
            if (sa[ino].contains("木")) {
                if (sb[0].contains("木") || sb[1].contains("木"))
                    fd += 0.5;
            } else if (sa[ino].contains("火")) {
                if (sb[0].contains("火") || sb[1].contains("火"))
                    fd += 0.5;
            } else if (sa[ino].contains("土")) {
                if (sb[0].contains("土") || sb[1].contains("土"))
                    fd += 0.5;
            } else if (sa[ino].contains("金")) {
                if (sb[0].contains("金") || sb[1].contains("金"))
                    fd += 0.5;
            } else if (sa[ino].contains("水")) {
                if (sb[0].contains("水") || sb[1].contains("水"))
                    fd += 0.5;
            }
        }

        // No shared element scores -1 rather than 0, so that row shows 南辕北辙 and lowers the total;
        // 0.5 shows 所见略同 and 1 shows 志同道合.
        if (fd == 0)
            fd = -1;

        tvw = getView().findViewById(R.id.tvFive01);

        sx = "";
        if (fd > 0.5)
            sx = "志同道合";
        else if (fd > 0 && fd <= 0.5)
            sx = "所见略同";
        else if (fd > -0.5 && fd <= 0)
            sx = "有待磨合";
        else if (fd <= -0.5)
            sx = "南辕北辙";

        tvw.setText(sx);
        fe += fd;

        /*****************************************************
         * 神煞 孤鸾 寡宿 空亡
         ****************************************************/
        for (im = 0; im < 2; im++) {
            // Star row: fd is assigned, not summed, so the last matching entry of sSa[0..3]
            // decides. Entry 2 holding 空亡 sets -1, and any entry holding 孤鸾 or 寡宿 sets -0.5.
            // Example: 空亡 at entry 2 and 寡宿 at entry 3 ends at -0.5, while 寡宿 at entry 1 with 空亡
            // at entry 2 ends at -1.
            pda = jt.aPda[im];

            fd = 0;
            for (ino = 0; ino < 4; ino++) {
                ss = pda.sSa[ino];
                if (ino == 2) {
                    if (ss.contains("空亡"))
                        fd = -1;
                }

                // Runs after the 空亡 test, so an entry 2 holding both markers ends at -0.5.
                if (ss.contains("孤鸾") || ss.contains("寡宿"))
                    fd = -0.5f;
            }

            if (fd < -2)
                fd = -2;

            if (jt.aPda[im].sUser.contains("boy")) {
                tvw = getView().findViewById(R.id.tvShensha02);
            } else {
                tvw = getView().findViewById(R.id.tvShensha01);
            }

            // Possible results are 0, which shows 不受影响, -0.5, which shows 略有小凶, and -1, which
            // shows 不利姻缘.
            if (fd >= 0)
                sx = "不受影响";
            else if (fd > -1 && fd < 0)
                sx = "略有小凶";
            else if (fd > -2 && fd <= -1)
                sx = "不利姻缘";
            else if (fd <= -2)
                sx = "婚姻难顺";

            tvw.setText(sx);

            fe += fd;
        }

        /*****************************************************
         * 总结
         ****************************************************/
        tvw = getView().findViewById(R.id.tvTotal01);
        // fe sums nine row scores: two temperament, two bond, two wealth, one element and two
        // star. Example: temperament 2 and 1, bond 1 and 1, wealth 0.5 and 0, element 0.5 and
        // stars 0 and -0.5 sum to 5.5, which shows 非常适配. Totals from -3 up to below 0 show 勉强适配,
        // and totals below -3 reach the last branch and show 绝不适配.
        if (fe >= 5) sx = "非常适配";
        else if (fe >= 3 && fe < 5) sx = "相当适配";
        else if (fe >= 0 && fe < 3) sx = "可以适配";
        else if (fe >= -3 && fe < 0) sx = "勉强适配";
        else if (fe >= 5 && fe < -3) sx = "不太适配";
        else if (fe < 5) sx = "绝不适配";

        tvw.setText(sx);
    }
}
