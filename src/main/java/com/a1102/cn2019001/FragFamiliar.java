/*
 * A screen that rates a person from values kept on the shared application object, and explains how
 * the rating is made. Four info buttons each open a fixed, non-cancelable message dialog. Two
 * buttons store a usage code in jt.iUsage and notify the host through FamiliarCallback. When the
 * fragment is shown again, init reads that code, labels the buttons, and runs familiar(), which
 * scores the chart values into fRen and fills four text views. onCreateView must have run first,
 * since jt and the view are set up there.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FragFamiliar extends Fragment {
	
	TextView tv;
	Button button;
	/**
	 * One builder is shared by the four info buttons. Each click sets cancelable, title, message
	 * and both buttons again before create(), so the earlier click's message is replaced.
	 */
	AlertDialog.Builder alt = null;
	AlertDialog dlg;
	/**
	 * The application object, cast in onCreateView. It holds the shared state read and written
	 * here: iUsage, entityNowUser, iGood, fr, fMuch and the index pairs.
	 */
	JspTerm jt;
	String s10;
	
	/**
	 * Set by the host through setFamiliarInterface. It may still be null, so the new and old
	 * buttons check it before calling.
	 */
	public FamiliarInterface FamiliarCallback;
	public interface FamiliarInterface {
		public void FamiliarImgButSelected();
	};
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_familiar, container, false);
		alt = new AlertDialog.Builder(getActivity());
		// This cast requires the app's Application class to be JspTerm, otherwise it throws
		// ClassCastException.
		jt = (JspTerm) getActivity().getApplication();
		// The button field is reused for every lookup. After setup only the listeners and the
		// layout keep the earlier buttons.
		button = v.findViewById(R.id.butFamiliar04);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without cancel, back or an outside touch does not close the dialog. The empty
				// positive listener still closes it, because AlertDialog buttons dismiss after
				// their listener runs.
				alt.setCancelable(false);
				alt.setTitle("");
				alt.setMessage("综合以上各项，判定一个人是否值得交往，能否任事。");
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
				// A new dialog is built on every click. dlg keeps only the latest one.
				dlg = alt.create();
				dlg.show();
			}
		});
		button = v.findViewById(R.id.butFamiliar03);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alt.setCancelable(false);
				alt.setTitle("");
				alt.setMessage("以比肩劫财，正官七杀来判断耐性毅力，能否吃苦。");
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
		button = v.findViewById(R.id.butFamiliar02);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alt.setCancelable(false);
				alt.setTitle("");
				alt.setMessage("以正偏印,食神伤官强弱喜忌来判断能力才华。");
				alt.setPositiveButton("了解", new DialogInterface.OnClickListener()

				{
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alt.setNegativeButton("", new

						DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
                dlg = alt.create();
				dlg.show();
			}
		});
		button = v.findViewById(R.id.butFamiliar01);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alt.setCancelable(false);
				alt.setTitle("");
				alt.setMessage("以正偏印，官杀喜忌强弱判断忠诚度。");
				alt.setPositiveButton("了解", new DialogInterface.OnClickListener()

				{
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alt.setNegativeButton("", new

						DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				dlg = alt.create();
                dlg.show();
			}
		});
		button = v.findViewById(R.id.butFamiliarNew);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// new data
				jt.iUsage = 5001;
				if (FamiliarCallback != null) {
					FamiliarCallback.FamiliarImgButSelected();
				}
			}
		});
		button = v.findViewById(R.id.butFamiliarOld);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// old data
				jt.iUsage = 5002;
				if (FamiliarCallback != null) {
					FamiliarCallback.FamiliarImgButSelected();
				}
			}
		});
		return v;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			return;
		} else {
			init();
		}
	}
	
	/**
	 * The two checks are independent. Code 0 resets the labels and the first three result views.
	 * Codes 5001 and 5002 fill in the data and rescore. Any other code leaves the screen as it is.
	 * getView() must be non-null here.
	 */
	public void init(){
		if(jt.iUsage==0){
			tv = getView().findViewById(R.id.butFamiliarNew);
			tv.setText("输入新资料");
			tv = getView().findViewById(R.id.butFamiliarOld);
			tv.setText("选择旧资料");
			tv = getView().findViewById(R.id.tvFamiliar01);
			tv.setText("0");
			tv = getView().findViewById(R.id.tvFamiliar02);
			tv.setText("0");
			tv = getView().findViewById(R.id.tvFamiliar03);
			tv.setText("0");

		}
		// 5001: new data, 5002: old data
		if( jt.iUsage==5001  || jt.iUsage==5002 ){
            String sFrom=jt.entityNowUser.ItemAll;
		    // The first ':'-separated field becomes the button label. For example, "Name:rest"
		    // gives "Name", and a string with no colon is used whole.
		    String[] ss = sFrom.split(":");
		    if(jt.iUsage==5002){
                tv = getView().findViewById(R.id.butFamiliarOld);
                tv.setText(ss[0] );
                tv = getView().findViewById(R.id.butFamiliarNew);
                tv.setText("");
            } else if(jt.iUsage==5001){
                tv = getView().findViewById(R.id.butFamiliarNew);
                tv.setText(ss[0] );
			    tv = getView().findViewById(R.id.butFamiliarOld);
                tv.setText("");
			}
			// The text this returns is discarded here; only its view updates matter.
			familiar();
		}
	}
	
	public void setFamiliarInterface(FamiliarInterface familiarcallback) {
		FamiliarCallback = familiarcallback;
	}
	
	/**
	 * Each section checks whether iGood[0] or iGood[1] matches either index of a pair, which makes
	 * the pair favorable, and whether either pair's fr strength exceeds fMuch. That gives four
	 * outcomes per section, each adding a fixed amount to fRen. Three text views get section text,
	 * and the fourth gets a verdict band chosen from the total.
	 */
	public String familiar(){
		
		float fRen = 0;
	    String s="";
	    // 整体， 天干印星有利，性格较好，格局清奇，人品崇高， 无印星，背德、少德，个性差
        if(jt.iGood[0]==jt.ie1 || jt.iGood[0]==jt.ie2 || jt.iGood[1]==jt.ie1 || jt.iGood[1]==jt.ie2){
            if(jt.fr[jt.ie1]>jt.fMuch || jt.fr[jt.ie2]>jt.fMuch){
                s = s +"谦恭有礼,忠实可靠,永不背叛,可以信任";
                fRen = fRen + 2f;
            } else {
                s = s +"温文有礼,宜一般朋友职工,难委以重任";
                fRen = fRen + 1;
            }
        } else {
            if (jt.fr[jt.ie1] > jt.fMuch || jt.fr[jt.ie2] > jt.fMuch) {
                s = s +"有才能,三心两意,心猿意马,可以为友,聘用难以长久.";
                fRen = fRen + 0.5f;
            } else {
                s = s+"态度一般,能力平平,忠诚度低,宜点头之交.";
                fRen = fRen + -0.5f;
            }
        }

        // 官杀判断 是否守法、守信，能否任事
        if(jt.iGood[0]==jt.ig1 || jt.iGood[0]==jt.ig2 || jt.iGood[1]==jt.ig1 || jt.iGood[1]==jt.ig2){
            if(jt.fr[jt.ig1]>jt.fMuch || jt.fr[jt.ig2]>jt.fMuch){
                s = s +"正直守信,是非分明,循规蹈矩,绝不背离";
                fRen = fRen + 1.5f;
            } else {
                s = s +"奉公守法,正直善良,能为一般朋友、职工.";
                fRen = fRen + 1;
            }
        } else {
            if (jt.fr[jt.ig1] > jt.fMuch || jt.fr[jt.ig2] > jt.fMuch) {
                s = s +"重表象爱面子,固执不圆融,难为密友,难委重任.";
                fRen = fRen + 0;
            } else {
                s = s +"不甚守法守信,容易怠忽职守,难以忠心.";
                fRen = fRen + -0.5f;
            }
        }

        // tvFamiliar01 gets the ie and ig texts joined with no separator.
        tv = getView().findViewById(R.id.tvFamiliar01);
        tv.setText(s );

        s = "";

        // 印食比较 是否能力强劣
        if(jt.iGood[0]==jt.ie1 || jt.iGood[0]==jt.ie2 || jt.iGood[1]==jt.ie1 || jt.iGood[1]==jt.ie2){
            if(jt.fr[jt.ie1]>jt.fMuch || jt.fr[jt.ie2]>jt.fMuch){
                s = s +"聪明睿智,能力强,善解决问题,不可多得人才.";
                fRen = fRen + 2;
            } else {
                s = s +"能沟通,愿努力,然能力有限,不足以担当重任.";
                fRen = fRen + 1f;
            }
        } else {
            if (jt.fr[jt.ie1] > jt.fMuch || jt.fr[jt.ie2] > jt.fMuch) {
                s = s +"有才有能,有利益才会发挥,孤傲欠圆融.";
                fRen = fRen + 0.5f;
            } else {
                s = s +"能力一般,做事难以认真,或难持之以恒.";
                fRen = fRen + -0.5f;
            }
        }

        // The is pair uses the same tests as ie, with weights 2, 1, 0.5 and -0.5.
        if(jt.iGood[0]==jt.is1 || jt.iGood[0]==jt.is2 || jt.iGood[1]==jt.is1 || jt.iGood[1]==jt.is2){
            if(jt.fr[jt.is1]>jt.fMuch || jt.fr[jt.is2]>jt.fMuch){
                s = s +"才华洋溢,心胸开阔,技艺超群,合群圆融.";
                fRen = fRen + 2.0f;
            } else {
                s = s +"才华有限,能力差强人意,容易相处.";
                fRen = fRen + 1.0f;
            }
        } else {
            if (jt.fr[jt.is1] > jt.fMuch || jt.fr[jt.is2] > jt.fMuch) {
                s = s +"多能有不错技艺,情绪化,不易相处.";
                fRen = fRen + 0.5f;
            } else {
                s = s +"技艺一般,或学多而不精,难委重任.";
                fRen = fRen + -0.5f;
            }
        }

        tv = getView().findViewById(R.id.tvFamiliar02);
        tv.setText(s );

        s = "";

        // 比,劫,官,杀旺者加分
        if (jt.fr[jt.ib1] > jt.fMuch) {
            s = s +"比肩旺能吃苦耐劳.";
            fRen = fRen + 1.0f;
        }
        if (jt.fr[jt.ib2] > jt.fMuch) {
            s = s +"劫财旺求财不辞辛劳.";
            fRen = fRen + 1.0f;
        }
        if(jt.fr[jt.ig1]>jt.fMuch){
            s = s +"正官旺坚守本分岗位.";
            fRen = fRen + 1.0f;
        }
        if(jt.fr[jt.ig2]>jt.fMuch){
            s = s +"七杀旺坚忍卓绝.";
            fRen = fRen + 1.0f;
        }

        tv = getView().findViewById(R.id.tvFamiliar03);
        tv.setText(s );

        s = "";

        // 整体判断
        if(fRen>=5){
            s = s +"努力负责,才能兼备,能信任能重用.";
        } else if(fRen>=2 && fRen<5){
            s = s +"有责任感,品性优良,多不负所托.";
        } else if(fRen>=0 && fRen<2){
            s = s +"容易相处,讲道理,要求不高多称职.";
        } else if(fRen>=-2 && fRen<0){
            s = s +"能力一般,欠耐性,能任简单工作.";
        } else if(fRen>=-2 && fRen<-5){
            s = s +"能力尚可,无甚忠诚,能任无关紧要事项.";
        } else if(fRen>=-2 && fRen<-5){
            s = s +"能力难以发挥,朝秦暮楚,无可信任.";
        }

        // The verdict is shown in tvFamiliar04 and is also the return value.
        tv = getView().findViewById(R.id.tvFamiliar04);
        tv.setText(s );
		
		return s;		
	}
	
}
