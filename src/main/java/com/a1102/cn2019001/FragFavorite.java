/*
 * Shows two blocks of fixed Chinese text about favorable and unfavorable five-element directions,
 * colors and trades, chosen from what the application object reports. Each time the fragment is
 * shown again after being hidden, init asks the application, cast to JspTerm, for xiJi of the
 * codes 1, 3, 5, 7 and 9. It tests each returned string for marker characters and appends the
 * matching paragraphs to one favorable string and one taboo string. These two strings fill the
 * layout's two TextViews, so init needs the view to exist and the fragment to be attached.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragFavorite extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. init is not called here, so the text views keep their layout content
        // until the fragment is hidden and shown again, or until init is called from elsewhere.
        return inflater.inflate(R.layout.frag_favorite, container, false);

    }


    /**
     * Called when a fragment transaction hides or shows this fragment. Only the transition to
     * shown rebuilds the text, so the content reflects what the application holds at that moment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        // 每次重新显示时刷新内容
        init();


    }

    /**
     * Starts both strings empty on every call, so repeated calls replace the displayed text rather
     * than add to it. getView() is null before onCreateView and after the view is destroyed, and
     * getActivity() is null while detached; in either case this method throws.
     */
    public void init(){
        // The Application object must be a JspTerm, or this cast throws ClassCastException. Both
        // texts are derived only from its xiJi results.
        JspTerm jspTerm = (JspTerm) getActivity().getApplication();

        String favorite = "";


        //获取喜用神信息
        favorite += "喜用神：\n";
        favorite += "喜用神即为对命主有利之五行方向颜色，于此方向求医、求前途较为有利，易逢贵人，然而亦有例外。例如：身体欠安，须求助大医院，若东、北为喜用，寻找在东或北或东北方向的大医院或名医较为有利，但是如果有自己熟悉，或是亲友介绍，医术精湛之医师，此为现成贵人，虽位忌方，亦应优先由其诊治。" +
                "\n同理，求职求财亦应以喜用五行与方位为优先，但若是有自己熟悉，可靠之亲友介绍，适合自己性向的工作，虽在忌方，亦可优先考虑。\n";

        //获取就业喜用参考讯息
        /*
        1 表示木
        3 表示火
        5 表示土
        7 表示金
        9 表示水
        */
        if(jspTerm.xiJi(1).contains("用")) {
            // Each code is checked on its own, so several elements can be listed. All 用 paragraphs
            // are appended before any 喜 paragraph, which fixes the order of sections in the first
            // view.
            favorite += "\n用神为木：\n东方为吉位，以住家为准，东方较有利。" +
                    "若随身配带首饰，开运物，以草木、竹、藤製或绿、蓝、靛色系者为佳。" +
                    "\n宜往东方发展，适合从事装裱、木工、印刷造纸、种植园艺、开发研究、教育教师、才艺学艺、各行业设计师、自由业、纺织、文职、职员、服务业等工作。" +
                    "\n";
        }

        if(jspTerm.xiJi(3).contains("用")) {
            favorite += "\n用神为火：\n" +
                    "南方为吉位，怕寒冷，逢冬季，工作环境多水或低温多不适。不宜常用生冷饮食。" +
                    "随身饰件、开运物，以红、紫、粉，温暖色系列者为妥。" +
                    "\n南方为吉位，适合技术、活动、动态、用火、用电，较温暖之环境，行业如餐饮、熔铸、烧焊、锅炉、提炼、电工、厨师、操作员、劳工技师、驾驶、业务、工匠、军警、体育、回收、焚化等。\n";
        }

        if(jspTerm.xiJi(5).contains("用")) {
            favorite += "\n用神为为土：\n" +
                    "故乡或目前常住之县市即为吉位，衣饰、开运物以矿石、陶瓷、琉璃、玻璃、塑胶等材质，颜色以黄、金、米色为宜。" +
                    "\n故乡或常住之县市即为吉位，适合土木工程、营造建筑、砂石、石製品、玉石珠宝、农耕、矿业、石油、陶瓷、砖瓦、考古、古董古玩、水泥、泥水匠、丧葬、挖掘等工作。\n";
        }


        if(jspTerm.xiJi(7).contains("用")) {
            favorite += "\n用神为为金：\n" +
                    "西方为吉位，经常配带之饰品、开运物以金属，或颜色为白色、浅色，明亮色系为宜。" +
                    "\n西方为吉位，宜从事金属相关行业，如金属加工、金属製品、交通工具、机械、金属饰品、电子软硬体、金融、交通工具、铁工、电工、五金、製造修理，常用金属工具的工匠、技师。" +
                    "\n";
        }


        if(jspTerm.xiJi(9).contains("用")) {
            favorite += "\n用神为为水：\n" +
                    "北方为吉位，命主怕热，夏季或工作环境温度较高，会经常感到不适。饰品、开运物以珍珠、珊瑚、贝壳水中生产，颜色以黑色、深色为主。" +
                    "\n北方为吉位，命主怕热，温度较高会感到不适。适合水产养殖、潜水、游泳、渔业、水上冰上活动、冰品饮料、冷冻、物流快递、液态产品、水电、厨具、管路、交通船员、飞行员、航运、航空。" +
                    "\n";
        }

        //喜神
        if(jspTerm.xiJi(1).contains("喜")) {
            // A code whose string contains both 用 and 喜 gets a paragraph in each group, with the
            // same body but a different heading.
            favorite += "\n喜神为木：\n" +
                    "东方为吉位，以住家为准，东方较有利。" +
                    "若随身配带首饰，开运物，以草木、竹、藤製或绿、蓝、靛色系者为佳。" +
                    "\n宜往东方发展，适合从事装裱、木工、印刷造纸、种植园艺、开发研究、教育教师、才艺学艺、各行业设计师、自由业、纺织、文职、职员、服务业等工作。" +
                    "\n";
        }

        if(jspTerm.xiJi(3).contains("喜")) {
            favorite += "\n喜神为火：\n" +
                    "南方为吉位，怕寒冷，逢冬季，工作环境多水或低温多不适。不宜常用生冷饮食。" +
                    "随身饰件、开运物，以红、紫、粉，温暖色系列者为妥。" +
                    "\n南方为吉位，适合技术、活动、动态、用火、用电，较温暖之环境，行业如餐饮、熔铸、烧焊、锅炉、提炼、电工、厨师、操作员、劳工技师、驾驶、业务、工匠、军警、体育、回收、焚化等。" +
                    "\n";
        }

        if(jspTerm.xiJi(5).contains("喜")) {
            favorite += "\n喜神为为土：\n故乡或目前常住之县市即为吉位，衣饰、开运物以矿石、陶瓷、琉璃、玻璃、塑胶等材质，颜色以黄、金、米色为宜。" +
                    "\n故乡或常住之县市即为吉位，适合土木工程、营造建筑、砂石、石製品、玉石珠宝、农耕、矿业、石油、陶瓷、砖瓦、考古、古董古玩、水泥、泥水匠、丧葬、挖掘等工作。\n";
        }

        if(jspTerm.xiJi(7).contains("喜")) {
            favorite += "\n喜神为为金：\n西方为吉位，经常配带之饰品、开运物以金属，或颜色为白色、浅色，明亮色系为宜。" +
                    "\n西方为吉位，宜从事金属相关行业，如金属加工、金属製品、交通工具、机械、金属饰品、电子软硬体、金融、交通工具、铁工、电工、五金、製造修理，常用金属工具的工匠、技师。\n";
        }

        if(jspTerm.xiJi(9).contains("喜")) {
            favorite += "\n喜神为为水：\n北方为吉位，命主怕热，夏季或工作环境温度较高，会经常感到不适。" +
                    "饰品、开运物以珍珠、珊瑚、贝壳水中生产，颜色以黑色、深色为主。" +
                    "\n北方为吉位，命主怕热，温度较高会感到不适。适合水产养殖、潜水、游泳、渔业、水上冰上活动、冰品饮料、冷冻、物流快递、液态产品、水电、厨具、管路、交通船员、飞行员、航运、航空。" +
                    "\n";
        }

        TextView tvFavorite01 = getView().findViewById(R.id.tvFavorite01);
        tvFavorite01.setText(favorite);


        String taboo = "";

        taboo += "忌用神：\n";
        taboo += "忌用神即对命主较不利之五行方位或颜色，于此方位较不利求医、求发展，少贵人。\n";
        taboo += "五行为忌用者，即与喜用相反，有利五行方位颜色成为较不利。\n" +
                "然而亦有例外。" +
                "例如：身体欠安，须求助大医院，若东、北为喜用，寻找在东或北或东北方向的大医院或名医较为有利，" +
                "但是如果有自己熟悉，或是亲友介绍，医术精湛之医师，此为现成贵人，虽位忌方，亦应优先由其诊治。\n" +
                "同理，求职求财亦应以喜用五行与方位为优先，但若是有自己熟悉，可靠之亲友介绍，适合自己性向的工作，虽在忌方，亦可优先考虑。\n";

        //获取忌神讯息
        if(jspTerm.xiJi(1).contains("大忌")) {
            // This pass matches only the two-character 大忌, so a string holding just 忌 is not
            // listed here.
            taboo += "\n大忌神为木，"
                    + "東方不利求医求财，若随身配带首饰，开运物，勿配带草木、竹、藤製或绿、蓝、靛色系者为妙。" +
                    "\n";
        }

        if(jspTerm.xiJi(3).contains("大忌")) {
            taboo += "\n大忌神为火，"
                    + "南方不利求医求财，怕热，逢夏季，工作环境多用火或高温，常感不适。随身饰件、开运物，少用红、紫、粉，暖色系列者。" +
                    "\n";
        }

        if(jspTerm.xiJi(5).contains("大忌")) {
            taboo += "\n大忌神为为土，"
                    + "故乡少贵人，宜往外县市求医求前途，衣饰、开运物少用矿石、陶瓷、琉璃、玻璃、塑胶等材质，颜色不宜棕、黄、金、米色。" +
                    "\n";
        }

        if(jspTerm.xiJi(7).contains("大忌")) {
            taboo += "\n大忌神为金，"
                    + "西方较不利，不太适合机械、钢铁、电子、车辆等常接触金属之工作，配带之饰品、开运物尽勿使用金属製品，不宜白色、浅色，明亮色系。" +
                    "\n";
        }

        if(jspTerm.xiJi(9).contains("大忌")) {
            taboo += "\n大忌神为水，"
                    + "北方少贵人，命主怕冷，冬季或工作环境多水、温度较低，会经常感到不适。\n" +
                    "不宜佩戴饰品、开运物: 珍珠、珊瑚、贝壳水产者，黑色、深色者。" +
                    "\n";
        }

        String wood = jspTerm.xiJi(1);
        // Strings containing 大 are excluded so that a 大忌 element is listed once, in the earlier
        // pass, and not again as a plain taboo. For example, the value 大忌 fails this test because
        // of 大, while 忌 alone passes.
        if(!wood.contains("大") && wood.contains("忌")) {
            taboo += "\n忌神为木，"
                    + "東方不利求医求财，若随身配带首饰，开运物，勿配带草木、竹、藤製或绿、蓝、靛色系者为妙。" +
                    "\n";
        }

        String fire = jspTerm.xiJi(3);
        if(!fire.contains("大") && fire.contains("忌")) {
            taboo += "\n忌神为火，"
                    + "南方不利求医求财，怕热，逢夏季，工作环境多用火或高温，常感不适。随身饰件、开运物，少用红、紫、粉，暖色系列者。" +
                    "\n";
        }

        String earth = jspTerm.xiJi(5);
        if(!earth.contains("大") && earth.contains("忌")) {
            taboo += "\n忌神为为土，"
                    + "故乡少贵人，宜往外县市求医求前途，衣饰、开运物少用矿石、陶瓷、琉璃、玻璃、塑胶等材质，颜色不宜棕、黄、金、米色。" +
                    "\n";
        }

        String metal = jspTerm.xiJi(7);
        if(!metal.contains("大") && metal.contains("忌")) {
            taboo += "\n忌神为金，"
                    + "西方较不利，不太适合机械、钢铁、电子、车辆等常接触金属之工作，配带之饰品、开运物尽勿使用金属製品，不宜白色、浅色，明亮色系。" +
                    "\n";
        }

        String water = jspTerm.xiJi(9);
        if(!water.contains("大") && water.contains("忌")) {
            taboo += "\n忌神为水，"
                    + "北方少贵人，命主怕冷，冬季或工作环境多水、温度较低，会经常感到不适。\n" +
                    "不宜佩戴饰品、开运物: 珍珠、珊瑚、贝壳水产者，黑色、深色者。" +
                    "\n";
        }


        // The taboo text always starts with its fixed explanation, so this view is never empty
        // even when no code matches 忌.
        TextView tvFavorite02 = getView().findViewById(R.id.tvFavorite02);
        tvFavorite02.setText(taboo);
    }
}
