/*
 * Shows a static help page. The layout is inflated once, and each time the fragment becomes
 * visible again through show/hide, three text views are filled with fixed Chinese text: contact
 * details, usage and fee notes, and guidance on how to read the results. Nothing is read from the
 * shared application state.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragReadme extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_read_me,container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            return;
        }else{
            initReadMe();

        }
    }


    /**
     * getView() must be non-null here, so this may only run after onCreateView has returned; in
     * this class it is called only from onHiddenChanged(false), which fires when an already
     * created fragment is shown.
     */
    public void initReadMe() {
        TextView tv05=getView().findViewById(R.id.tv05);
        tv05.setText(
               "示例命理馆，八字命理,起名改名.专业剖腹产择日,玄空阳宅，欢迎洽询。\n"
            +"客服与帮助联系方式:\n"
            +"LINE,微信:example_id,\n"
            +"QQ:10000\n"
            +"EMail:service@mail.example\n"
            +"示例省示例市示例区示例路1号\n"
        );


TextView tv02= getView().findViewById(R.id.tv02);
tv02.setText(

		"\n注意事项及收费：\n本版为中国专用版，第一位使用者除每日运势外其它功能都免费，要看每日运势须支付8元，有效期一年。\n" +
		"要多看一人命盘须支付8元加购，目前只支援支付宝。\n" +
		"初次手动输入生辰，下次只要按(搜寻命盘)菜单即可找到名字，不用再度输入。\n" +
		"八字以立春为一年起始，以节气划分月分，故本应用排流年月起始多非1日。\n"

);






        TextView tv03 = getView().findViewById(R.id.tv03);

tv03.setText("\n命理正确观念：\n八字流传千年，论个性六亲、流年吉凶多能应验。然而所有命理皆难以百分之百正确，\n" +
		"何故？因果、福报、行方、遇人、善恶皆会改变命运，故双胞胎同时生亦不同命。论命如气象预报，有七八成准度，就可供未来进退做参考，大吉大凶只是可能性较高，未必发生，勿过于执着。\n" +
		"逢吉年行事顺利，宜量力而为，积极进取。逢凶则宜谨言慎行，保守低调，宜静不宣动，注意身心健康。\n" +
		"若有信仰则凶年之前多祈神佛扶持，多做功德布施。\n" +
		"古人流年(即每年运势)论一甲子六十岁，现代人较长寿，本版扩充为八十到一百年，依起大运岁数而定，流年不代表寿命长短。\n"
		);



    }

}
