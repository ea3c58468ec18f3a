/*
 * Shows a saved person's basic chart on this Android screen and works out the current year, month
 * and day entries for it. `initBasic` binds `jt` to the application object and fills the views
 * from `jt.stResGz`: stems, 十神, hidden stems, 十二常神 and 神煞. `onButThisYear`, `onButNextMon` and
 * `Tomorrow` each run `daYun` for indexes 0 to 9, then call `liuNian` and build a title with
 * `mkYueTitle`. The two date methods then pick a month with `findMon` and step through `LiuRi`
 * until today's date turns up. All results go into fields of `jt`, which the rest of the program
 * reads.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Calendar;

// 基本信息显示
public class FragBasic extends Fragment {
    public static final String EXTRA_MESSAGE = "";
    /**
     * Set only by `initBasic` in this class, so `initBasic` must run before any of the year, month
     * or day methods, or they fail on a null `jt`.
     */
    public JspTerm jt;

    public FragBasic() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate( R.layout.frag_basic, container, false );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
    }

    /**
     * Returns the `liuNian` text for the year `i` years after the current age, and stores its
     * parsed title in `jt.sYueTitle`.
     */
    public String onButThisYear(int i) {
        String stRes = "";

        int iStartAge = jt.iDyAge - 1;

        // Example: `age` 4, `i` 0 and `iDyAge` 5 give `iStartAge` 4 and `yc` 0, which becomes -1.
        int yc = jt.age + i - iStartAge;
        // liuNian has no year 0: the year before the first 大运 is -1.
        if( yc <= 0 ) yc--;

        int i_month;
        // `daYun` runs for indexes 0 to 9 before `liuNian` is asked, the same order that
        // `onButNextMon` and `Tomorrow` use.
        for( i_month = 0; i_month < 10; i_month++ )
            jt.daYun( i_month );

        jt.sDy = "" + jt.sDy;

        // 求流年信息 yearTerm
        stRes = jt.liuNian( yc );
        jt.sYueTitle = mkYueTitle( stRes );
        return stRes;
    }

    /**
     * Moves to the month `i` steps after the one holding today's date, then fills `sMonthly`,
     * `sLiuRiTitle`, `sLiuYue` and the day entries for it.
     */
    public void onButNextMon(int i) {

        for( int id = 0; id < 10; id++ )
            jt.daYun( id );

        // 求今天的日期
        Calendar cal = Calendar.getInstance();
        int year0 = cal.get( Calendar.YEAR );
        int month0 = cal.get( Calendar.MONTH ) + 1; // 0是1月
        int day0 = cal.get( Calendar.DAY_OF_MONTH );

        // 以起运时间日期为准求 流年信息
        int iStartAge = jt.iDyAge - 1;
        // Example: today in 2024, `termYear` 2000 and `iDyAge` 5 give 2024 - 2000 + 1 - 4 = 21.
        int yc = year0 - jt.termYear + 1 - iStartAge;
        if( yc <= 0 ) yc--;

        // 求流年信息 yearTerm
        String resYear = jt.liuNian( yc );
        jt.sYueTitle = mkYueTitle( resYear );
        jt.sMonthly = "";

        // 求流月信息 从3月开始算
        int id = jt.findMon( resYear, year0, month0, day0 );
        // An index above 11 means today's date was not found in this year's twelve months, so the
        // previous year is tried. The step from 1 skips 0 and lands on -1. If the date is still
        // not found, the last month of that year is used.
        if( id > 11 ) {
            yc--;
            if( yc == 0 ) yc = -1;
            resYear = jt.liuNian( yc );
            jt.sYueTitle = mkYueTitle( resYear );
            id = jt.findMon( resYear, year0, month0, day0 );
            if( id > 11 ) id = 11; // 更前的月份就不要再算了
        }

        // Only one wrap is handled. Example: month index 10 plus `i` 3 gives 13, so `yc` moves up
        // one and the index becomes 1. A step from -1 skips 0 and lands on 1.
        id += i; //当前月份+输入的增量
        if( id > 11 ) {
            yc++;
            if( yc == 0 ) yc = 1;
            id -= 12;

            // 求流年信息 yearTerm
            resYear = jt.liuNian( yc );
            jt.sYueTitle = mkYueTitle( resYear );
            // Here the return value of `findMon` is dropped. It is called with March 1 of the
            // current calendar year for the new year's entry.
            jt.findMon( resYear, year0, 3, 1 );
        }

        // 求流月信息 从3月开始算
        jt.sMonthly = jt.aMonthly[id];

        // 刷新流月标题
        String yearnow = jt.sYueTitle.split( "," )[2].split( ":" )[2];
        // `sYueTitle` looks like "25虚岁,大运:X,流年:Y:2024". Its third comma field is "流年:Y:2024", and
        // the third colon field of that, "2024", becomes `yearnow`.
        jt.sLiuRiTitle = "阴曆" + yearnow + "年节气";

        String[] tmp = jt.sMonthly.split( "\n" );
        jt.sLiuRiTitle += tmp[0] + "," + tmp[3] + "\n" + tmp[1] + "\n" + tmp[2];

        // 求流月的天干地支
        String[] tmp1 = tmp[0].split( ":" );
        jt.sLiuYue = tmp1[1];

        // 求流日信息
        jt.iStopDaily = 0;
        // The date is built without zero padding, for example "2024/3/5", and must match what
        // `LiuRi` writes.
        String stC = year0 + "/" + month0 + "/" + day0;
        // Each day from 1 to 34 is asked for in turn. The loop stops at the first entry that holds
        // today's date, or when `LiuRi` sets `iStopDaily` to 1.
        for( int i_day = 1; i_day <= 34; i_day++ ) {
            String stR = jt.LiuRi( jt.sMonthly, i_day );
            if( stR.contains( stC ) == true || jt.iStopDaily == 1 ) break;
        }
        jt.sliuNian=resYear;
    }

    public String mkYueTitle(String dt) {
        String[] res = dt.split( "\n" );
        String ts = "";
        String[] res1 = res[0].split( " " );
        jt.iYearOld = Integer.parseInt( res1[0] );
        ts = "" + jt.iYearOld + "虚岁,";
        ts += "大运:";
        String[] res10 = res[1].split( ":" );
        jt.sDy2 = res10[1];
        ts += jt.sDy2 + ",";
        String[] sLn = res[2].split( ":" );
        jt.sLiu = sLn[1];
        ts += "流年:" + jt.sLiu + ":";
        res1 = res[0].split( " " );
        jt.iYearOld = Integer.parseInt( res1[0] );
        // Example: `iYearOld` 25 and `termYear` 2000 give 25 + 1999 = 2024.
        String xLiu = "" + (jt.iYearOld + (jt.termYear - 1));
        ts += xLiu;
        return ts;
    }

    // Tomorrow 增加 年 月 日 得到新流日
    public String Tomorrow(int vY, int vMon, int vD) {
        // Does the same as `onButNextMon`, but for the date today plus the given years, months and
        // days, and returns the last `LiuRi` line it got.
        int id;
        for( id = 0; id < 10; id++ )
            jt.daYun( id );

        // 求今天的日期
        Calendar cal = Calendar.getInstance();
        int year0 = cal.get( Calendar.YEAR );
        int month0 = cal.get( Calendar.MONTH ) + 1; // 0是1月
        int day0 = cal.get( Calendar.DAY_OF_MONTH );

        // Each field carries over at most once. A year is added when the month passes 12, and the
        // next month is taken when the day passes that month's length.
        year0 += vY;
        month0 += vMon;
        if( month0 > 12 ) {
            year0++;
            month0 -= 12;
        }
        day0 += vD;
        // This check runs before the 30-day and February checks. For example, January 30 plus 5
        // days becomes February 4, which the February check then leaves as it is.
        if( month0 == 1 || month0 == 3 || month0 == 5 || month0 == 7 || month0 == 8 || month0 == 10 || month0 == 12 ) { // 大月共31天
            if( day0 > 31 ) {
                day0 -= 31;
                month0++;
            }
            if( month0 > 12 ) {
                month0 -= 12;
                year0++;
            }
        }
        if( month0 == 4 || month0 == 6 || month0 == 9 || month0 == 11 ) {  // 小月共30天
            if( day0 > 30 ) {
                day0 -= 30;
                month0++;
            }
        }
        if( month0 == 2 ) { // 小月共28天或29天
            int bs4 = 0;
            // Gregorian leap rule: a year divisible by 4, except by 100, unless by 400. So
            // 2024-02-28 plus 2 days gives day 30, which is above 29 and becomes March 1.
            if( year0 % 4 == 0 ) bs4 = 1;
            if( year0 % 100 == 0 ) bs4 = 0;
            if( year0 % 400 == 0 ) bs4 = 1;
            if( bs4 == 1 ) {
                if( day0 > 29 ) {
                    day0 -= 29;
                    month0++;
                }
            }
            if( bs4 == 0 ) {
                if( day0 > 28 ) {
                    day0 -= 28;
                    month0++;
                }
            }
        }

        // 以起运时间日期为准求 流年信息
        int iStartAge = jt.iDyAge - 1;
        int yc = ( year0 - jt.termYear ) + 1 - iStartAge;
        if( yc <= 0 ) yc--;

        // 求流年信息 yearTerm
        String resYear = jt.liuNian( yc );
        jt.sYueTitle = mkYueTitle( resYear );
        jt.sMonthly = "";

        // 求流月信息 从3月开始算
        id = jt.findMon( resYear, year0, month0, day0 );
        if( id > 11 ) {
            yc--;
            if( yc == 0 ) yc = -1;
            resYear = jt.liuNian( yc );
            jt.sYueTitle = mkYueTitle( resYear );
            id = jt.findMon( resYear, year0, month0, day0 );
            if( id > 11 ) id = 11; // 更前的月份就不要再算了
        }

        // vMon is already in the date above, so the month findMon gives is the one to show.
        if( id > 11 ) {
            yc++;
            if( yc == 0 ) yc = 1;
            id -= 12;
            month0 = id + 1;
            // 求流年信息 yearTerm
            resYear = jt.liuNian( yc );
            jt.sYueTitle = mkYueTitle( resYear );
            id = jt.findMon( resYear, year0, month0, day0 );
        }

        // 求流月信息 从3月开始算
        jt.sMonthly = jt.aMonthly[id];

        // 刷新流月标题
        String yearnow = jt.sYueTitle.split( "," )[2].split( ":" )[2];
        jt.sLiuRiTitle = "阴曆" + yearnow + "年节气";

        String[] tmp = jt.sMonthly.split( "\n" );
        jt.sLiuRiTitle += tmp[0] + "," + tmp[3] + "\n" + tmp[1] + "\n" + tmp[2];

        // 求流月的天干地支
        String[] tmp1 = tmp[0].split( ":" );
        jt.sLiuYue = tmp1[1];

        // 求流日信息
        String lid = "";
        jt.iStopDaily = 0;
        String stC = year0 + "/" + month0 + "/" + day0;
        // Same search as in `onButNextMon`. `lid` keeps the entry where the loop stopped, or the
        // 34th entry if none matched.
        for( int i_day = 1; i_day <= 34; i_day++ ) {
            lid = jt.LiuRi( jt.sMonthly, i_day );
            if( lid.contains( stC ) == true || jt.iStopDaily == 1 ) break;
        }
        jt.sliuNian=resYear;
        return lid;
    }

    public String stTenGan = "甲乙丙丁戊己庚辛壬癸";

    /**
     * Refreshes the whole display each time the fragment is shown again, so the data in `jt` is
     * read afresh every time.
     */
    @Override
    public void onHiddenChanged(boolean hidden) { // 重载 不在前台显示
        super.onHiddenChanged( hidden );
        if( hidden ) { //不在前台显示

        } else { //刷新 基本信息
            initBasic();
        }
    }

    /**
     * The four pillars from `stResGz`, split on "-". Each needs a stem at index 0 and a branch at
     * index 1.
     */
    public String[] str = null;
    /**
     * One row per pillar, with up to three hidden stems as numbers 1 to 10. A 0 ends the list.
     */
    public int[][] iCangGan = new int[4][3];

    /**
     * Returns early and leaves the views unchanged if there is no current user, the user's
     * `ItemAll` is empty, or `stResGz` is null or empty.
     */
    public void initBasic() {
        jt = (JspTerm) getActivity().getApplication();
        if( jt.entityNowUser == null ) return;
        if( ( jt.entityNowUser.ItemAll.equals( "" ) == true ) ) return;
        if( jt.stResGz == null || jt.stResGz.equals( "" ) == true ) return;

        str = jt.stResGz.split( "-" );
        int[] stResWx = new int[]{0, 0, 0, 0};
        // Maps 甲 to 1, on through 癸 to 10. Any other first character leaves 0.
        for( int i = 0; i < 4; i++ ) {  // 天干转序号 1-10
            if( str[i].charAt( 0 ) == '甲' ) stResWx[i] = 1;
            else if( str[i].charAt( 0 ) == '乙' ) stResWx[i] = 2;
            else if( str[i].charAt( 0 ) == '丙' ) stResWx[i] = 3;
            else if( str[i].charAt( 0 ) == '丁' ) stResWx[i] = 4;
            else if( str[i].charAt( 0 ) == '戊' ) stResWx[i] = 5;
            else if( str[i].charAt( 0 ) == '己' ) stResWx[i] = 6;
            else if( str[i].charAt( 0 ) == '庚' ) stResWx[i] = 7;
            else if( str[i].charAt( 0 ) == '辛' ) stResWx[i] = 8;
            else if( str[i].charAt( 0 ) == '壬' ) stResWx[i] = 9;
            else if( str[i].charAt( 0 ) == '癸' ) stResWx[i] = 10;
        }

        // 四个支的藏干
        for( int i = 0; i < 4; i++ ) {
            // The rows are cleared before `cangGan` fills them, so hidden stems from an earlier
            // chart do not stay behind.
            Arrays.fill( iCangGan[i], 0 );
            // 年 月 日 时 支
        }
        for( int i = 0; i < 4; i++ ) {
            jt.cangGan( str[i].charAt( 1 ), iCangGan[i], i );
        }

        int age = jt.getAge();

        // 姓名数据 TextView
        String sResPerson = jt.entityNowUser.ItemName + jt.entityNowUser.ItemData + age + "虚岁";
        TextView tv = getView().findViewById( R.id.user );
        tv.setText( sResPerson );

        //用神忌神
        tv = getView().findViewById( R.id.igood );
        tv.setText( "喜用神：" + jt.yunShen( 1 ) );
        tv = getView().findViewById( R.id.ibad );
        tv.setText( "忌神：" + jt.yunShen( 0 ) );

        // 四柱干支
        tv = getView().findViewById( R.id.e8y );
        String sgg = "" + str[0].charAt( 0 );
        sgg += str[0].charAt( 1 );
        tv.setText( sgg );
        tv = getView().findViewById( R.id.e8m );
        sgg = "" + str[1].charAt( 0 );
        sgg += str[1].charAt( 1 );
        tv.setText( sgg );
        tv = getView().findViewById( R.id.e8d );
        sgg = "" + str[2].charAt( 0 );
        sgg += str[2].charAt( 1 );
        tv.setText( sgg );
        tv = getView().findViewById( R.id.e8s );
        sgg = "" + str[3].charAt( 0 );
        sgg += str[3].charAt( 1 );
        tv.setText( sgg );

        // 十神
        tv = getView().findViewById( R.id.shiShenYear );
        // Every 十神 call compares a pillar's stem with the day stem, `stResWx[2]`. The stem rows
        // strip "<br>", but the hidden-stem rows below keep it between entries.
        String itemShiShen = jt.shiShen( stResWx[2], stResWx[0], 11 ).replace( "<br>", "" );
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.shiShenMonth );
        itemShiShen = jt.shiShen( stResWx[2], stResWx[1], 21 ).replace( "<br>", "" );
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.shiShenDay );
        itemShiShen = jt.shiShen( stResWx[2], stResWx[2], 31 ).replace( "<br>", "" );
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.shiShenShi );
        itemShiShen = jt.shiShen( stResWx[2], stResWx[3], 41 ).replace( "<br>", "" );
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.cangGanYear );
        itemShiShen = "";
        int n = 0;
        // Stops at the first zero, so a branch with one hidden stem adds one entry.
        while( n < 3 && iCangGan[0][n] != 0 ) {
            itemShiShen += jt.shiShen( stResWx[2], iCangGan[0][n], 12 );
            n++;
        }
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.cangGanMonth );
        itemShiShen = "";
        n = 0;
        while( n < 3 && iCangGan[1][n] != 0 ) {
            itemShiShen += jt.shiShen( stResWx[2], iCangGan[1][n], 22 );
            n++;
        }
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.cangGanDay );
        itemShiShen = "";
        n = 0;
        while( n < 3 && iCangGan[2][n] != 0 ) {
            itemShiShen += jt.shiShen( stResWx[2], iCangGan[2][n], 32 );
            n++;
        }
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.cangGanShi );
        itemShiShen = "";
        n = 0;
        while( n < 3 && iCangGan[3][n] != 0 ) {
            itemShiShen += jt.shiShen( stResWx[2], iCangGan[3][n], 42/*42时*/ );
            n++;
        }
        tv.setText( itemShiShen );


        // 十二常神 长生 沐浴 - 墓 绝 胎 养 (日主主体)
        tv = getView().findViewById( R.id.changShenYear );
        itemShiShen = "" + str[0].charAt( 1 );
        // Every 十二常神 entry pairs the day stem with that pillar's branch character.
        itemShiShen = jt.f12ChangShen( stResWx[2] /*日干*/, itemShiShen );
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.changShenMonth );
        itemShiShen = "" + str[1].charAt( 1 );
        itemShiShen = jt.f12ChangShen( stResWx[2] /*日干*/, itemShiShen );
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.changShenDay );
        itemShiShen = "" + str[2].charAt( 1 );
        itemShiShen = jt.f12ChangShen( stResWx[2] /*日干*/, itemShiShen );
        tv.setText( itemShiShen );

        tv = getView().findViewById( R.id.changShenShi );
        itemShiShen = "" + str[3].charAt( 1 );
        itemShiShen = jt.f12ChangShen( stResWx[2] /*日干*/, itemShiShen );
        tv.setText( itemShiShen );

        // 神煞
        String shenShaYear = jt.shenSha( 0, "命局", 0 );
        // `shenSha` is asked for pillar indexes 0 to 3 in year, month, day and hour order, all
        // with "命局" and 0.
        tv = getView().findViewById( R.id.ssy );
        tv.setText( shenShaYear );
        String shenShaMon = jt.shenSha( 1, "命局", 0 );
        tv = getView().findViewById( R.id.ssm );
        tv.setText( shenShaMon );
        String shenShaDay = jt.shenSha( 2, "命局", 0 );
        tv = getView().findViewById( R.id.ssd );
        tv.setText( shenShaDay );
        String shenShaSi = jt.shenSha( 3, "命局", 0 );
        tv = getView().findViewById( R.id.sss );
        tv.setText( shenShaSi );


    }
}
