/*
 * Holds the state every page shares and computes a Four Pillars chart together with its text
 * readings. Callers set the birth fields through the setters and then call term(). term() builds
 * the pillars with the lunar library and fills ts/tb, termYear, the age and the ten 大运. It also
 * sets the ten-god stems, the element labels from strength() and the per-pillar shensha. Every
 * later reading reads those arrays and the lab labels, so term() must run first. Scores add
 * pillarScore (label weights) and relScore (relations) and map through verdict thresholds. Month
 * and day pages chain: findMon fills aMonthly from a liuNian text, LiuRi walks one month text and
 * sets iStopDaily, and analysis stores anaRel and anaScore for the comment2/comment3 readers.
 */
package com.a1102.cn2019001;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.eightchar.Yun;
import com.nlf.calendar.util.SolarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * The application object: the state every page shares and the Four Pillars engine. Dates, solar
 * terms and the pillars come from the lunar library; the readings are this app's own rules.
 * Stems are numbered 1..10 (甲..癸), branches 0..11 (子..亥), elements 1..5 (木火土金水).
 */
public class JspTerm extends Application {

    /**
     * These fields are read and written by the pages. The home page resets iAdd to 0, FragInput
     * reads iUsage, and LiuRi sets iStopDaily to 1 when a month runs out.
     */
    public int iUsage, iApply, iCouple, iAdd, iStopDaily, iYearOld, iud;
    /**
     * ud holds the saved profile string, loaded in onCreate and appended to by FragInput.
     */
    public BmobObj ud;
    public ArrayList<EntityUser> entityUserList = new ArrayList<EntityUser>();
    public EntityUser entityNowUser;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    public Gson gson;
    public PersonData[] aPda = new PersonData[2];
    public ArrayList<PersonData> coupleList = new ArrayList<PersonData>();

    public String stResGz = "";
    public String stTenGan = "甲乙丙丁戊己庚辛壬癸";
    public int termYear, age, iDyAge;
    /**
     * The shensha names of each pillar, space-separated, written by shenSha. shenShaByPillar and
     * relatives read them back.
     */
    public String[] sS = {"", "", "", ""};
    public String[] saShiShen = {"", "", "", "", "", "", "", "", "", "", ""};
    public float[] faShiShen = new float[11];
    /**
     * Each stem's percentage of the chart weight, indexed 1..10 with index 0 unused. strength()
     * fills it so that it sums to 100.
     */
    public float[] fr = new float[11];
    /**
     * The percentage at or above which relative() calls a relation's star strong (有力).
     */
    public float fMuch = 15f;
    /**
     * The stronger stem of the 用神 element and of the 喜神 element, chosen by strongerStem.
     */
    public int[] iGood = new int[2];
    /**
     * term() sets these ten-god stems from the day stem. ib1 is the day stem and ib2 its partner.
     * For 财, 官杀 and 印, the 1 field is the opposite-polarity stem (正财, 正官, 正印) and the 2 field the
     * same-polarity one. For 食伤, is1 is same polarity (食神) and is2 opposite (伤官).
     */
    public int ib1, ib2, is1, is2, ic1, ic2, ig1, ig2, ie1, ie2;
    public String sFrg = "", sFrg2 = "", sFrg3 = "", sFrg4 = "", sYueTitle = "", sMonthly = "", sLiuRiTitle = "",
            sLiuYue = "", sLiu = "", sDy = "", sDy2 = "", sliuNian = "", sLiuRi = "";
    public String[] aMonthly = {"", "", "", "", "", "", "", "", "", "", "", ""};

    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * The leading space lets charAt(e) return the element name for e 1..5.
     */
    static final String WX = " 木火土金水";
    static final String[] TG = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"};
    /**
     * Hidden stems per branch 0..11, main stem first. strength() weighs them 1, 0.5 and 0.3 by
     * position. For example, HIDE[2] is {1,3,5}, which by the stem numbering is 甲丙戊.
     */
    static final int[][] HIDE = {{10}, {6, 10, 8}, {1, 3, 5}, {2}, {5, 2, 10}, {3, 7, 5}, {4, 6}, {6, 4, 2},
            {7, 9, 5}, {8}, {5, 8, 4}, {9, 1}};
    /**
     * These tables are indexed by the day stem 1..10, with index 0 as padding, and hold branch
     * numbers. YANGREN holds -1 for yin stems, so no branch ever matches them.
     */
    static final int[] LU = {0, 2, 3, 5, 6, 5, 6, 8, 9, 11, 0};
    static final int[] YANGREN = {-1, 3, -1, 6, -1, 6, -1, 9, -1, 0, -1};
    static final int[] JINYU = {0, 4, 5, 7, 8, 7, 8, 10, 11, 1, 2};
    static final int[] WENCHANG = {0, 5, 6, 8, 9, 8, 9, 11, 0, 2, 3};
    static final int[] TIANYI1 = {0, 1, 0, 11, 11, 1, 0, 1, 2, 3, 3};
    static final int[] TIANYI2 = {0, 7, 8, 9, 9, 7, 8, 7, 6, 5, 5};
    /**
     * The branch where 长生 falls for each stem. f12ChangShen counts forward from it for yang stems
     * and backward for yin stems.
     */
    static final int[] CHANGSHENG = {0, 11, 6, 2, 9, 2, 9, 5, 0, 8, 3};
    static final String[] STAGE = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    // by branch % 4: 申子辰, 巳酉丑, 寅午戌, 亥卯未
    static final int[] YIMA = {2, 11, 8, 5}, TAOHUA = {9, 6, 3, 0}, HUAGAI = {4, 1, 10, 7}, JIESHA = {5, 2, 11, 8},
            WANGSHEN = {11, 8, 5, 2};
    /**
     * The element each 三合 group forms, in the same order as SANHE. SANHUI_WX does the same for
     * SANHUI.
     */
    static final int[] SANHE_WX = {5, 4, 2, 1};
    static final String[] SANHE = {"申子辰", "巳酉丑", "寅午戌", "亥卯未"};
    static final String[] SANHUI = {"亥子丑", "寅卯辰", "巳午未", "申酉戌"};
    static final int[] SANHUI_WX = {5, 1, 2, 4};
    /**
     * SS_NAME and SS_DESC are parallel by index, and shenShaByPillar matches names against
     * SS_NAME.
     */
    static final String[] SS_NAME = {"天乙", "文昌", "禄神", "阳刃", "金舆", "驿马", "桃花", "华盖", "劫煞", "亡神",
            "孤辰", "寡宿", "红鸾", "天喜", "空亡", "孤鸾", "魁罡", "阴差阳错"};
    static final String[] SS_DESC = {"贵人扶助，逢凶化吉", "聪明好学，利考试文职", "衣食丰足，事业有成",
            "性刚果决，宜防冲动血光", "得配偶之助，生活安逸", "多奔波走动，利外出发展", "人缘佳，异性缘旺，宜防感情困扰",
            "聪慧孤高，利艺术宗教哲理", "宜防意外破财", "心计深沉，宜防是非损失", "性格孤独，六亲缘薄",
            "感情较淡，宜多沟通", "主婚恋喜庆", "主喜事临门", "所主之事较虚，难以着力", "婚姻感情多波折",
            "性格刚烈聪明，有领导力", "婚姻易有误会不顺"};
    /**
     * Parallel with YEAR_SS_DESC. comment3_LiuNian looks for each of these names in a liuNian
     * text.
     */
    static final String[] YEAR_SS = {"禄神", "金舆", "文昌", "天乙", "五鬼", "天狗", "白虎", "阳刃", "太岁", "岁破", "亡神", "岁运伏吟"};
    static final String[] YEAR_SS_DESC = {"财禄丰足", "出行平安，得人相助", "利考试进修", "逢贵人相助", "防小人暗算",
            "防血光破财", "防伤灾病痛", "防冲动争斗", "本命年，宜安分守己", "冲太岁，多变动", "防失物是非", "事多反复，宜守不宜攻"};
    /**
     * Indexed by tgIndex, so the order follows TG. meaning() picks TG_GOOD or TG_BAD by the stem's
     * label.
     */
    static final String[] TG_GOOD = {"朋友同事相助，合作有成", "得人相助，敢闯敢拼", "心情愉快，才艺发挥，口福丰",
            "才华显露，创意受赏识", "意外之财，投资有获", "收入稳定，勤劳得财", "魄力十足，有升迁掌权之机",
            "名誉提升，工作稳定，利考试", "利进修钻研，得专门技艺", "贵人扶持，利学业文书"};
    static final String[] TG_BAD = {"竞争多，易因朋友破财", "防小人争夺，钱财易散", "懒散享乐，计划难成",
            "言语招怨，防官非口舌", "投机失利，慎防破财", "财务压力，开支大", "压力沉重，防意外伤灾",
            "受上司约束，工作不顺", "心绪孤寂，计划多变", "依赖心重，进取不足"};

    /**
     * Birth input defaults to a solar date, gender 1 (male for relatives()), 1990-01-01 and hour
     * index 1.
     */
    int iCalendar = 1, iLeap, iGender = 1, iYear = 1990, iMonth = 1, iDay = 1, iShi = 1;
    /**
     * Per pillar: 0 is year, 1 month, 2 day and 3 hour. ts holds stems 1..10 and tb holds branches
     * 0..11.
     */
    int[] ts = new int[4], tb = new int[4];
    String[] gz = {"", "", "", ""};
    /**
     * The ten 大运 pillars and the 虚岁 at which each one starts, 10 years apart.
     */
    String[] dyGz = new String[10];
    int[] dyAge = new int[10];
    /**
     * share is each element's percentage, indexed 1..5. lab is each element's 喜忌 label, filled by
     * strength().
     */
    float[] share = new float[6];
    String[] lab = {"", "", "", "", "", ""};
    boolean bStrong, bLing;
    int iStrength;
    String anaRel = "";
    float anaScore, anaRelScore;
    int anaMode;

    @Override
    public void onCreate() {
        super.onCreate();
        pref = getSharedPreferences("jspterm", Context.MODE_PRIVATE);
        editor = pref.edit();
        gson = new Gson();
        ud = new BmobObj();
        // Restores the saved profile string, or "" when nothing has been saved yet.
        ud.sContaint = pref.getString("sContaint", "");
    }

    // ------------------------------------------------------------------ input
    public void setCalendar(int v) { iCalendar = v; }
    public void setLeap(int v) { iLeap = v; }
    public void setGender(int v) { iGender = v; }
    /**
     * The string is parsed after trimming. Non-numeric text throws NumberFormatException.
     */
    public void setYear(String s, int v) { iYear = Integer.parseInt(s.trim()); }
    public void setMonth(String s) { iMonth = Integer.parseInt(s.trim()); }
    public void setDay(String s) { iDay = Integer.parseInt(s.trim()); }
    public void setShi(int v) { iShi = v; }

    /** True when the calendar can convert the date: a real solar day, or an existing lunar (leap) month and day. */
    public boolean chkDate(int solar, int leap, String y, String m, String d) {
        try {
            int yy = Integer.parseInt(y), mm = Integer.parseInt(m), dd = Integer.parseInt(d);
            if (mm < 1 || mm > 12 || dd < 1) return false;
            if (solar == 1) return dd <= SolarUtil.getDaysOfMonth(yy, mm);
            if (leap == 1 && LunarYear.fromYear(yy).getLeapMonth() != mm) return false;
            Lunar.fromYmd(yy, leap == 1 ? -mm : mm, dd);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ chart
    /** Computes the four pillars and everything the pages read from them; returns "年-月-日-时". */
    public String term() {
        // hour index 1 is early 子 (0-1), 2..12 丑..亥, 13 late 子 (23-24)
        int hour = iShi <= 1 ? 0 : (iShi >= 13 ? 23 : 2 * (iShi - 1));
        // The library marks a leap lunar month with a negative month number.
        Lunar lunar = iCalendar == 1 ? Solar.fromYmdHms(iYear, iMonth, iDay, hour, 30, 0).getLunar()
                : Lunar.fromYmdHms(iYear, iLeap == 1 ? -iMonth : iMonth, iDay, hour, 30, 0);
        com.nlf.calendar.EightChar ec = lunar.getEightChar();
        gz[0] = ec.getYear();
        gz[1] = ec.getMonth();
        gz[2] = ec.getDay();
        gz[3] = ec.getTime();
        for (int i = 0; i < 4; i++) {
            // Adding 1 makes stems 1..10 while branches stay 0..11. Index -1 cannot occur because
            // the library returns valid 干支 characters.
            ts[i] = GAN.indexOf(gz[i].charAt(0)) + 1;
            tb[i] = ZHI.indexOf(gz[i].charAt(1));
        }
        int sy = lunar.getSolar().getYear();
        // The year pillar turns at 立春, so a birth before it belongs to the previous year. For a
        // birth on 1990-01-20 the year pillar is 己巳, which equals yearGz(1989), so termYear is
        // 1989.
        termYear = gz[0].equals(yearGz(sy)) ? sy : sy - 1;
        getAge();

        Yun yun = ec.getYun(iGender);
        // Entries 1..10 of the eleven are used as the ten 大运, and entry 0 is skipped. If the first
        // one starts in 1998 and termYear is 1989, iDyAge is 1998-1989+1 = 10.
        DaYun[] dy = yun.getDaYun(11);
        iDyAge = dy[1].getStartYear() - termYear + 1;
        for (int i = 0; i < 10; i++) {
            dyGz[i] = dy[i + 1].getGanZhi();
            dyAge[i] = iDyAge + 10 * i;
        }

        // ten-god stems of the day master
        int d = ts[2];
        ib1 = d; ib2 = partner(d);
        is1 = shift(d, 1, true); is2 = shift(d, 1, false);
        ic2 = shift(d, 2, true); ic1 = shift(d, 2, false);
        ig2 = shift(d, 3, true); ig1 = shift(d, 3, false);
        ie2 = shift(d, 4, true); ie1 = shift(d, 4, false);

        // strength() and shenSha() read ts, tb and gz, so they must follow the loops above. The
        // ten-god stems must be set before any reading uses them.
        strength();
        for (int i = 0; i < 4; i++) shenSha(i, "命局", 0);
        return gz[0] + "-" + gz[1] + "-" + gz[2] + "-" + gz[3];
    }

    static String yearGz(int y) {
        // The offset counts from year 4, a 甲子 year. The double modulo keeps the result
        // non-negative for early years. For 1990, 1986 % 60 = 6, which gives GAN[6] and ZHI[6],
        // 庚午.
        int i = ((y - 4) % 60 + 60) % 60;
        return "" + GAN.charAt(i % 10) + ZHI.charAt(i % 12);
    }

    /**
     * Pairs of stems share an element: 1 and 2 give 1, while 9 and 10 give 5.
     */
    static int elem(int stem) { return (stem + 1) / 2; }

    /**
     * Yang stem n pairs with n+1 and yin stem n with n-1, so 1↔2 and 9↔10.
     */
    static int partner(int stem) { return stem % 2 == 1 ? stem + 1 : stem - 1; }

    /** Stem whose element is rel steps on from the day stem's (1 produced, 2 controlled, 3 controller, 4 producer). */
    static int shift(int d, int rel, boolean samePolarity) {
        // For d=3 (丙, fire 2) and rel 2: e = (1+2)%5+1 = 4 (metal) and yang = 7. Since d is yang,
        // same polarity returns 7 (庚, 偏财) and opposite polarity returns 8.
        int e = (elem(d) - 1 + rel) % 5 + 1;
        int yang = 2 * e - 1;
        boolean dYang = d % 2 == 1;
        return (dYang == samePolarity) ? yang : yang + 1;
    }

    static String tgName(int d, int s) {
        return TG[tgIndex(d, s)];
    }

    static int tgIndex(int d, int s) {
        // The element distance times 2, plus 1 when the polarities differ. For d=3 and s=8:
        // (4-2+5)%5 = 2, giving 4, and the polarities differ, giving 5, which is TG[5] 正财.
        return ((elem(s) - elem(d) + 5) % 5) * 2 + ((d % 2) == (s % 2) ? 0 : 1);
    }

    /** Stem weights: visible stems 1, hidden stems 1 / 0.5 / 0.3, the month branch doubled. */
    void strength() {
        float[] sc = new float[11];
        float total = 0;
        for (int i = 0; i < 4; i++) {
            sc[ts[i]] += 1;
            int[] h = HIDE[tb[i]];
            float[] w = {1f, 0.5f, 0.3f};
            // The month pillar's hidden stems count double, so the month branch dominates the
            // weights.
            for (int k = 0; k < h.length; k++) sc[h[k]] += w[k] * (i == 1 ? 2 : 1);
        }
        for (int i = 1; i <= 10; i++) total += sc[i];
        for (int e = 0; e < 6; e++) share[e] = 0;
        for (int i = 1; i <= 10; i++) {
            fr[i] = 100f * sc[i] / total;
            share[elem(i)] += fr[i];
        }
        // prod is the element producing self, out the one self produces, wealth the one self
        // controls and ctrl the one controlling self. For wood (1), these are water 5, fire 2,
        // earth 3 and metal 4.
        int self = elem(ts[2]), prod = (self + 3) % 5 + 1;
        int out = self % 5 + 1, wealth = (self + 1) % 5 + 1, ctrl = (self + 2) % 5 + 1;
        // 得令 is judged by the element of the month branch's main hidden stem.
        int monthElem = elem(HIDE[tb[1]][0]);
        bLing = monthElem == self || monthElem == prod;
        // For example, self 30% plus prod 10% without 得令 gives 40, which is weak. With 得令 it gives
        // 55, which is strong. balanced means within 10 points of 50.
        iStrength = Math.round(share[self] + share[prod] + (bLing ? 15 : 0));
        bStrong = iStrength >= 50;
        boolean balanced = Math.abs(iStrength - 50) < 10;
        int use, like, third;
        if (bStrong) {
            // When the producer outweighs self, wealth (which controls the producer) becomes 用神.
            // Otherwise ctrl becomes 用神. In both cases the three draining elements get 用神, 喜神 and
            // 次喜/闲神, and self and prod get the two 忌 labels.
            if (share[prod] > share[self]) { use = wealth; like = out; third = ctrl; }
            else { use = ctrl; like = wealth; third = out; }
            lab[use] = "用神";
            lab[like] = "喜神";
            lab[third] = balanced ? "闲神" : "次喜";
            boolean prodMore = share[prod] > share[self];
            lab[prodMore ? prod : self] = "大忌神";
            lab[prodMore ? self : prod] = "忌神";
        } else {
            // In a weak chart the draining elements are sorted by share, strongest first. All five
            // elements receive a label on each call, so no label from an earlier chart survives.
            int[] opp = {out, wealth, ctrl};
            // strongest opposing element first
            for (int a = 0; a < 3; a++)
                for (int b = a + 1; b < 3; b++)
                    if (share[opp[b]] > share[opp[a]]) { int t = opp[a]; opp[a] = opp[b]; opp[b] = t; }
            // If wealth is the strongest drain, self becomes 用神 and prod 喜神. Otherwise the order
            // is swapped.
            if (opp[0] == wealth) { use = self; like = prod; }
            else { use = prod; like = self; }
            lab[use] = "用神";
            lab[like] = "喜神";
            lab[opp[0]] = "大忌神";
            lab[opp[1]] = "忌神";
            lab[opp[2]] = "闲神";
        }
        iGood[0] = strongerStem(use);
        iGood[1] = strongerStem(like);
    }

    int strongerStem(int e) {
        // On a tie the yang stem 2e-1 is returned.
        return fr[2 * e] > fr[2 * e - 1] ? 2 * e : 2 * e - 1;
    }

    public void cangGan(char branch, int[] out, int pillar) {
        int[] h = HIDE[ZHI.indexOf(branch)];
        // Slots beyond the branch's hidden stems are set to 0, and shiShen returns "" for a 0
        // stem.
        for (int i = 0; i < out.length; i++) out[i] = i < h.length ? h[i] : 0;
    }

    /** Ten-god of stem to the day stem; code = pillar*10 + 1 for a stem, + 2 for a hidden stem. */
    public String shiShen(int dayStem, int stem, int code) {
        if (stem < 1 || dayStem < 1) return "";
        // Hidden-stem codes end in 2 and get the stem character and a line break. Code 31 is the
        // day pillar's own stem, shown as 日主.
        if (code % 10 == 2) return GAN.charAt(stem - 1) + tgName(dayStem, stem) + "\n";
        if (code == 31) return "日主";
        return tgName(dayStem, stem);
    }

    public String f12ChangShen(int dayStem, String branch) {
        int b = ZHI.indexOf(branch.charAt(0)), st = CHANGSHENG[dayStem];
        // For example, 甲 (1) starts at 亥 11, so for 子 0: (0-11+12)%12 = 1, which is 沐浴. 乙 starts
        // at 午 6 and counts backward, so 巳 5 gives (6-5) = 1, also 沐浴.
        return STAGE[dayStem % 2 == 1 ? (b - st + 12) % 12 : (st - b + 12) % 12];
    }

    public String getSiShen(String stem) {
        return tgName(ts[2], GAN.indexOf(stem.charAt(0)) + 1);
    }

    public int getAge() {
        Calendar cal = Calendar.getInstance();
        // The age is today's 立春-based year minus termYear plus 1, a 虚岁 count. It depends on
        // termYear, which term() sets before calling this.
        age = lichunYear(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)) - termYear + 1;
        return age;
    }

    /** The year, counted from 立春, that holds the given day. */
    static int lichunYear(int y, int m, int d) {
        // June 1 of year y lies inside lunar year y, whose solar-term table holds that year's 立春.
        // For example, 2024-01-20 is before it, so 2023 is returned.
        Solar lc = Lunar.fromYmd(y, 6, 1).getJieQiTable().get("立春");
        return Solar.fromYmd(y, m, d).isBefore(Solar.fromYmd(lc.getYear(), lc.getMonth(), lc.getDay())) ? y - 1 : y;
    }

    public float getPer(int stem, int v) { return fr[stem]; }

    public String xiJi(int n) { return lab[elem(n)]; }

    /**
     * These weights make pillarScore range from -4 to 4.
     */
    static float weight(String label) {
        if (label.equals("用神")) return 2f;
        if (label.equals("喜神")) return 1.5f;
        if (label.equals("次喜")) return 1f;
        if (label.equals("忌神")) return -1.5f;
        if (label.equals("大忌神")) return -2f;
        return 0f;
    }

    /**
     * 用神, 喜神 and 次喜 count as favourable. 闲神 and the two 忌 labels do not.
     */
    static boolean good(String label) { return label.contains("用") || label.contains("喜"); }

    /** 1: the favourable elements, 0: the unfavourable ones. */
    public String yunShen(int v) {
        String s = "";
        for (int e = 1; e <= 5; e++) {
            boolean g = good(lab[e]);
            // 次喜 lands in the favourable list, and 闲神 appears in neither list.
            if ((v == 1 && g) || (v == 0 && lab[e].contains("忌"))) s += WX.charAt(e) + "(" + lab[e] + ") ";
        }
        return s.trim();
    }

    // ------------------------------------------------------------------ shensha
    public String shenSha(int pillar, String mode, int v) {
        // The day stem's tables, plus the year stem for 天乙, are tested against this pillar's
        // branch.
        int b = tb[pillar], d = ts[2];
        ArrayList<String> r = new ArrayList<String>();
        if (b == TIANYI1[d] || b == TIANYI2[d] || b == TIANYI1[ts[0]] || b == TIANYI2[ts[0]]) r.add("天乙");
        if (b == WENCHANG[d]) r.add("文昌");
        if (b == LU[d]) r.add("禄神");
        if (b == YANGREN[d]) r.add("阳刃");
        if (b == JINYU[d]) r.add("金舆");
        boolean yima = false, tao = false, hua = false, jie = false, wang = false;
        // The group stars are taken from the year and the day branches, skipping the pillar being
        // tested, so a branch is never checked against itself.
        for (int ref = 0; ref <= 2; ref += 2) {
            if (ref == pillar) continue;
            int g = tb[ref] % 4;
            yima |= b == YIMA[g];
            tao |= b == TAOHUA[g];
            hua |= b == HUAGAI[g];
            jie |= b == JIESHA[g];
            wang |= b == WANGSHEN[g];
        }
        if (yima) r.add("驿马");
        if (tao) r.add("桃花");
        if (hua) r.add("华盖");
        if (jie) r.add("劫煞");
        if (wang) r.add("亡神");
        if (pillar != 0) {
            // Groups the year branch by season: 亥子丑 gives 0 and 寅卯辰 gives 1. For year 子, 孤辰 is 寅
            // and 寅 寡宿 is 戌.
            int season = ((tb[0] + 1) % 12) / 3;
            if (b == new int[]{2, 5, 8, 11}[season]) r.add("孤辰");
            if (b == new int[]{10, 1, 4, 7}[season]) r.add("寡宿");
            // 红鸾 is 3 minus the year branch, so year 子 gives 卯. 天喜 is the branch opposite it, 酉.
            int hong = (3 - tb[0] + 12) % 12;
            if (b == hong) r.add("红鸾");
            if (b == (hong + 6) % 12) r.add("天喜");
        }
        int ref = pillar == 2 ? 0 : 2;
        // start is the branch paired with 甲 in the reference pillar's decade of ten, and the last
        // two branches of that cycle are 空亡. For 甲子, start is 0, giving 戌 and 亥. The year pillar
        // is the reference for the day pillar, and the day pillar for the others.
        int start = (tb[ref] - (ts[ref] - 1) + 12) % 12;
        if (b == (start + 10) % 12 || b == (start + 11) % 12) r.add("空亡");
        if (pillar == 2) {
            if (isPair("乙巳丁巳辛亥戊申甲寅壬子丙午戊午", gz[2])) r.add("孤鸾");
            if (isPair("庚辰庚戌壬辰戊戌", gz[2])) r.add("魁罡");
            if (isPair("丙子丁丑戊寅辛卯壬辰癸巳丙午丁未戊申辛酉壬戌癸亥", gz[2])) r.add("阴差阳错");
        }
        String s = "";
        for (String n : r) s += n + " ";
        sS[pillar] = s.trim();
        return sS[pillar];
    }

    /** True when the pillar is one of the two-character entries of the list. */
    static boolean isPair(String list, String pillar) {
        // The list is stepped two characters at a time, so a match can never straddle two entries.
        for (int i = 0; i + 1 < list.length(); i += 2)
            if (list.substring(i, i + 2).equals(pillar)) return true;
        return false;
    }

    // ------------------------------------------------------------------ relations
    /** Combinations, clashes, punishments and harms between two pillars, each as a short name. */
    ArrayList<String> rel(String a, String b) {
        ArrayList<String> r = new ArrayList<String>();
        int sa = GAN.indexOf(a.charAt(0)) + 1, sb = GAN.indexOf(b.charAt(0)) + 1;
        int ba = ZHI.indexOf(a.charAt(1)), bb = ZHI.indexOf(b.charAt(1));
        // Stems differing by 5 combine (甲己), and stems differing by 6 clash (甲庚). Branches summing
        // to 13 mod 12 combine (子丑, 寅亥). Branches 6 apart clash. Branches summing to 7 mod 12 harm
        // each other (子未). A stem clash together with a branch clash is named 反吟 instead of a
        // branch clash.
        if (a.equals(b)) r.add("伏吟");
        // The combined element is looked up by the smaller stem. 甲 (1) gives index 3, earth, so 甲己
        // gives "甲己合土".
        if (Math.abs(sa - sb) == 5) r.add("" + a.charAt(0) + b.charAt(0) + "合" + WX.charAt(new int[]{0, 3, 4, 5, 1, 2}[Math.min(sa, sb)]));
        boolean stemClash = Math.abs(sa - sb) == 6;
        if (stemClash) r.add("" + a.charAt(0) + b.charAt(0) + "冲");
        if (bb == (13 - ba) % 12) r.add("" + a.charAt(1) + b.charAt(1) + "合" + WX.charAt(liuHeWx(ba)));
        if (bb == (ba + 6) % 12) r.add(stemClash ? "反吟" : "" + a.charAt(1) + b.charAt(1) + "冲");
        if (xing(ba, bb)) r.add("" + a.charAt(1) + b.charAt(1) + "刑");
        if (bb == (7 - ba + 12) % 12) r.add("" + a.charAt(1) + b.charAt(1) + "害");
        return r;
    }

    static int liuHeWx(int b) {
        // Indexed by either branch of a 六合 pair. For example, 子 0 and 丑 1 both give earth 3.
        return new int[]{3, 3, 1, 2, 4, 5, 3, 3, 5, 4, 2, 1}[b];
    }

    static boolean xing(int a, int b) {
        // 辰午酉亥 punish themselves. 子 and 卯 (0 and 3) punish each other, as does any two of 寅巳申 and
        // any two of 丑戌未.
        if (a == b) return a == 4 || a == 6 || a == 9 || a == 11;
        return (a + b == 3 && a * b == 0) || (in(a, 2, 5, 8) && in(b, 2, 5, 8)) || (in(a, 1, 10, 7) && in(b, 1, 10, 7));
    }

    static boolean in(int v, int a, int b, int c) { return v == a || v == b || v == c; }

    /** Points a relation list adds: a combination into a favourable element +0.5, else -0.5; clashes and the like cost. */
    float relScore(ArrayList<String> r) {
        float f = 0;
        for (String s : r) {
            // The last character of a 合 or 會 entry is its element. For example, [子丑合土 with earth
            // favourable, 寅申冲] gives 0.5 - 0.5 = 0. 刑 and 害 fall to the last case.
            if (s.contains("合") || s.contains("會")) f += good(lab[WX.indexOf(s.charAt(s.length() - 1))]) ? 0.5f : -0.5f;
            else if (s.equals("反吟")) f -= 1f;
            else if (s.contains("冲") || s.equals("伏吟")) f -= 0.5f;
            else f -= 0.3f;
        }
        return f;
    }

    /** Score of a pillar's stem and the main stem of its branch by their 喜忌 labels. */
    float pillarScore(String p) {
        // The stem and the branch's main hidden stem each add their label weight.
        int s = GAN.indexOf(p.charAt(0)) + 1, m = HIDE[ZHI.indexOf(p.charAt(1))][0];
        return weight(lab[elem(s)]) + weight(lab[elem(m)]);
    }

    String pillarGods(String p, String sPre, String bPre) {
        int s = GAN.indexOf(p.charAt(0)) + 1, m = HIDE[ZHI.indexOf(p.charAt(1))][0];
        return sPre + p.charAt(0) + tgName(ts[2], s) + "(" + lab[elem(s)] + ")，" + bPre + p.charAt(1)
                + tgName(ts[2], m) + "(" + lab[elem(m)] + ")";
    }

    static String join(ArrayList<String> r) {
        String s = "";
        for (String x : r) s += (s.equals("") ? "" : "、") + x;
        return s;
    }

    static String verdict(float s) {
        // 0 counts as 凶. Scores above 0 and below 3 are 吉, and 3 or more is 大吉.
        return s >= 3 ? "大吉" : s > 0 ? "吉" : s <= -3 ? "大凶" : "凶";
    }

    // ------------------------------------------------------------------ periods
    /** The i-th 大运 (0..9): pillar, then its 虚岁 span. */
    public String daYun(int i) {
        sDy = dyGz[i] + "\n" + dyAge[i] + "-" + (dyAge[i] + 9) + "岁";
        return sDy;
    }

    /** A 大运 pillar's score: its own 喜忌 and its relations with the day and month pillars. */
    float dyScore(String p) {
        // Relations with the day pillar count in full and relations with the month pillar count
        // half.
        return pillarScore(p) + relScore(rel(gz[2], p)) + 0.5f * relScore(rel(gz[1], p));
    }

    public String tenYears(int i) {
        String p = dyGz[i];
        return p + "运(" + dyAge[i] + "-" + (dyAge[i] + 9) + "岁)" + verdict(dyScore(p)) + "：" + pillarGods(p, "天干", "地支") + "。"
                + meaning(p) + "。";
    }

    /** 流年 text: yc 1 is 虚岁 iDyAge, -1 the year before. */
    public String liuNian(int yc) {
        // yc 1 is iDyAge, yc 2 is iDyAge+1 and yc -1 is iDyAge-1. For example, with iDyAge 8 and
        // termYear 1990, yc -3 gives 虚岁 5 and year 1994.
        int xu = yc > 0 ? iDyAge + yc - 1 : iDyAge + yc;
        int year = termYear + xu - 1;
        String ln = yearGz(year);
        // Before the first 大运 the month pillar stands in. After that each 大运 covers ten years,
        // capped at the tenth.
        String dy = xu < iDyAge ? gz[1] : dyGz[Math.min(9, (xu - iDyAge) / 10)];
        String s = xu + " " + year + "年\n大运:" + dy + "\n流年:" + ln + "\n";
        if (xu < 1) return s + "未出生";

        int lb = ZHI.indexOf(ln.charAt(1)), d = ts[2];
        float sc = pillarScore(ln) + 0.5f * pillarScore(dy);
        ArrayList<String> ss = new ArrayList<String>();
        if (lb == LU[d]) ss.add("禄神");
        if (lb == JINYU[d]) ss.add("金舆");
        if (lb == WENCHANG[d]) ss.add("文昌");
        if (lb == TIANYI1[d] || lb == TIANYI2[d]) ss.add("天乙");
        if (lb == (tb[0] + 4) % 12) ss.add("五鬼");
        if (lb == (tb[0] + 10) % 12) ss.add("天狗");
        if (lb == (tb[0] + 8) % 12) ss.add("白虎");
        if (lb == YANGREN[d]) ss.add("阳刃");
        if (lb == tb[0]) ss.add("太岁");
        if (lb == (tb[0] + 6) % 12) ss.add("岁破");
        if (lb == WANGSHEN[tb[0] % 4]) ss.add("亡神");
        if (ln.equals(dy)) ss.add("岁运伏吟");
        // Only these four star names add 0.5, and every other listed star costs 0.5.
        for (String n : ss) sc += "禄神金舆文昌天乙".contains(n) ? 0.5f : -0.5f;

        // combinations of the year branch with the chart and the 大运
        ArrayList<String> he = new ArrayList<String>();
        // A 三合 or 三会 counts only when the year branch belongs to it and all three branches appear
        // among the chart, the 大运 and the year.
        String have = "" + ZHI.charAt(tb[0]) + ZHI.charAt(tb[1]) + ZHI.charAt(tb[2]) + ZHI.charAt(tb[3]) + dy.charAt(1) + ln.charAt(1);
        for (int i = 0; i < 4; i++) {
            String h = "" + ZHI.charAt(tb[i]) + ln.charAt(1);
            // The contains check drops a duplicate when two pillars share a branch.
            if (lb == (13 - tb[i]) % 12 && !he.contains(h + "合" + WX.charAt(liuHeWx(lb))))
                he.add(h + "合" + WX.charAt(liuHeWx(lb)));
            if (lb == (tb[i] + 6) % 12 && !he.contains(h + "冲")) he.add(h + "冲");
        }
        for (int g = 0; g < 4; g++) {
            if (SANHE[g].indexOf(ln.charAt(1)) >= 0 && hasAll(have, SANHE[g])) he.add(SANHE[g] + "合" + WX.charAt(SANHE_WX[g]));
            if (SANHUI[g].indexOf(ln.charAt(1)) >= 0 && hasAll(have, SANHUI[g])) he.add(SANHUI[g] + "會" + WX.charAt(SANHUI_WX[g]));
        }
        sc += relScore(he);

        // comment3_LiuNian later looks for "吉:" and "大吉" in this text, so these markers must stay
        // as they are.
        s += (sc >= 0 ? "吉:" : "凶:") + pillarGods(ln, "年干", "年支");
        if (ss.size() > 0) s += "\n神煞:" + join(ss);
        if (he.size() > 0) s += "\n合冲:" + join(he);
        if (sc >= 3) s += "\n大吉";
        if (sc <= -3) s += "\n大凶";
        return s;
    }

    static boolean hasAll(String have, String need) {
        for (int i = 0; i < need.length(); i++) if (have.indexOf(need.charAt(i)) < 0) return false;
        return true;
    }

    static int yearOf(String liuNianText) {
        // The first line is "虚岁 year年". For example, "25 2014年" gives 2014.
        String t = liuNianText.split("\n")[0].split(" ")[1];
        return Integer.parseInt(t.substring(0, t.indexOf('年')));
    }

    static final String[] JIE = {"立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪", "XIAO_HAN", "LI_CHUN"};
    static final String[] MON_NAME = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /** First days of the thirteen 节 from 立春 of year y to the next 立春. */
    static Solar[] jieDays(int y) {
        Map<String, Solar> t = Lunar.fromYmd(y, 6, 1).getJieQiTable();
        Solar[] r = new Solar[13];
        for (int i = 0; i < 13; i++) {
            Solar j = t.get(JIE[i]);
            // Each term is rebuilt from year, month and day only, so the isBefore tests compare
            // whole dates. Entry k+1 marks the end of month k.
            r[i] = Solar.fromYmd(j.getYear(), j.getMonth(), j.getDay());
        }
        return r;
    }

    static String monthGz(int year, int k) {
        int ys = GAN.indexOf(yearGz(year).charAt(0));
        // The first month stem follows from the year stem. A 甲 year (0) gives (0+2)%10 = 2, 丙,
        // with 寅, which is 丙寅. A 乙 year gives 戊寅.
        return "" + GAN.charAt(((ys % 5) * 2 + 2 + k) % 10) + ZHI.charAt((2 + k) % 12);
    }

    static String ymd(Solar s) { return s.getYear() + "/" + s.getMonth() + "/" + s.getDay(); }

    /** Fills aMonthly with the twelve months of that 流年; returns the month holding y/m/d, above 11 if none. */
    public int findMon(String liuNianText, int y, int m, int d) {
        int year = yearOf(liuNianText);
        Solar[] jd = jieDays(year);
        int found = 12;
        Solar day = null;
        try { day = Solar.fromYmd(y, m, d); } catch (RuntimeException e) { day = null; }
        for (int k = 0; k < 12; k++) {
            String name = k == 11 ? "小寒" : JIE[k];
            aMonthly[k] = name + ":" + monthGz(year, k) + "\n起 " + ymd(jd[k]) + "\n止 " + ymd(jd[k + 1].next(-1))
                    + "\n" + MON_NAME[k] + "(" + ZHI.charAt((2 + k) % 12) + "月)";
            // An invalid date, or one outside the year, leaves found at 12.
            if (day != null && !day.isBefore(jd[k]) && day.isBefore(jd[k + 1])) found = k;
        }
        return found;
    }

    /** The i-th (1..12) month of that 流年 with its reading, "eof" past the last. */
    public String LiuYue(String liuNianText, int i) {
        if (i < 1 || i > 12) return "eof";
        int year = yearOf(liuNianText);
        Solar[] jd = jieDays(year);
        String p = monthGz(year, i - 1), ln = yearGz(year);
        ArrayList<String> r = rel(ln, p);
        // The month scores its own pillar plus its relations with the year pillar and with the day
        // pillar. The result is shown only as 吉 or 凶.
        float sc = pillarScore(p) + relScore(r) + relScore(rel(gz[2], p));
        String s = MON_NAME[i - 1] + " " + p + " " + ymd(jd[i - 1]) + "起\n" + pillarGods(p, "", "") + "\n"
                + (verdict(sc).contains("吉") ? "吉" : "凶");
        if (r.size() > 0) s += " 与流年" + join(r);
        if (sc >= 3) s += "\n大吉";
        if (sc <= -3) s += "\n大凶";
        return s;
    }

    /** The i-th day (1..34) of a month from aMonthly: "y/m/d/农历/日柱" first; iStopDaily = 1 on its last day. */
    public String LiuRi(String monthText, int i) {
        String[] l = monthText.split("\n");
        Solar start = parseYmd(l[1].substring(2)), end = parseYmd(l[2].substring(2));
        // For example, i 1 is the start day and i 30 is 29 days later. This method only ever sets
        // iStopDaily to 1 and never clears it.
        Solar day = start.next(i - 1);
        if (day.isAfter(end)) {
            iStopDaily = 1;
            return "";
        }
        if (day.toYmd().equals(end.toYmd())) iStopDaily = 1;
        Lunar lu = day.getLunar();
        // mp is the month pillar after the colon on the month text's first line.
        String p = lu.getDayInGanZhi(), mp = l[0].split(":")[1];
        ArrayList<String> r = rel(mp, p);
        r.addAll(rel(gz[2], p));
        float sc = pillarScore(p) + relScore(r);
        String s = ymd(day) + "/" + lu.getMonthInChinese() + "月" + lu.getDayInChinese() + "/" + p + "\n"
                + pillarGods(p, "", "") + "\n" + verdict(sc);
        if (r.size() > 0) s += " " + join(r);
        return s;
    }

    static Solar parseYmd(String s) {
        String[] a = s.trim().split("/");
        return Solar.fromYmd(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
    }

    /** Relations between two pillars: 1 大运-流年, 2 流年-流月, 3 流月-流日. The comment*_Liu* calls read the result. */
    public void analysis(String a, String b, int mode) {
        anaMode = mode;
        ArrayList<String> r = rel(a.trim(), b.trim());
        anaRel = join(r);
        anaRelScore = relScore(r);
        // b is treated as the later period, so only its own pillar score counts.
        anaScore = pillarScore(b.trim()) + anaRelScore;
    }

    static String pillarAfterColon(String line) {
        String[] a = line.split(":");
        // A line without a colon is returned whole.
        return a[a.length > 1 ? 1 : 0].trim();
    }

    /** What the ten-god of the pillar's stem brings, for good or ill by its 喜忌. */
    String meaning(String p) {
        int s = GAN.indexOf(p.charAt(0)) + 1;
        return (good(lab[elem(s)]) ? TG_GOOD : TG_BAD)[tgIndex(ts[2], s)];
    }

    String godsReading(String p, String what) {
        return what + p + "：" + pillarGods(p, "天干", "地支") + "。" + meaning(p) + "。";
    }

    public String comment1_LiuNian(String text) {
        return godsReading(pillarAfterColon(text.split("\n")[2]), "流年");
    }

    public String comment2_LiuNian(String text) {
        String ln = pillarAfterColon(text.split("\n")[2]);
        // This reads anaRel and anaRelScore, so analysis(..., 1) must run before it.
        String s = "岁运关系：" + (anaRel.equals("") ? "大运与流年无刑冲合会，运势平稳。" : anaRel + "，"
                + (anaRelScore >= 0 ? "岁运相配，顺势而为可有收获。" : "岁运相争，行事宜稳。"));
        ArrayList<String> r = rel(gz[2], ln);
        if (r.size() > 0) s += "\n流年与日柱" + join(r) + "，" + (relScore(r) >= 0 ? "人际感情和顺。" : "家庭感情或身体宜多留意。");
        ArrayList<String> y = rel(gz[0], ln);
        if (y.size() > 0) s += "\n流年与年柱" + join(y) + "，" + (relScore(y) >= 0 ? "长辈家运平顺。" : "宜关心长辈与家宅。");
        return s;
    }

    public String comment3_LiuNian(String text) {
        // 大吉 and 大凶 are checked before "吉:", because a 大吉 year also carries "吉:".
        String v = text.contains("大吉") ? "大吉" : text.contains("大凶") ? "大凶" : text.contains("吉:") ? "吉" : "凶";
        String s = "全年运势：" + v + "。" + advice(v, "今年");
        for (int i = 0; i < YEAR_SS.length; i++)
            if (text.contains(YEAR_SS[i])) s += "\n" + YEAR_SS[i] + "：" + YEAR_SS_DESC[i] + "。";
        return s;
    }

    static String advice(String v, String when) {
        if (v.equals("大吉")) return when + "诸事顺遂，宜积极进取。";
        if (v.equals("吉")) return when + "运势平顺，可按计划行事。";
        if (v.equals("凶")) return when + "宜谨慎保守，少冒险。";
        return when + "诸事不宜，宜静守避险，注意身心。";
    }

    public String comment1_LiuYue(String monthText) {
        return godsReading(pillarAfterColon(monthText.split("\n")[0]), "流月");
    }

    public String comment2_LiuYue(String text) {
        // Mode 3 (month-day) changes the wording. Both this and comment3_LiuYue read the last
        // analysis call.
        String what = anaMode == 3 ? "月日关系：" : "年月关系：";
        if (anaRel.equals("")) return what + "无刑冲合会，平稳。";
        return what + anaRel + "，" + (anaRelScore >= 0 ? "彼此相配，事易成。" : "彼此相争，宜多忍让。");
    }

    public String comment3_LiuYue(String text) {
        String v = verdict(anaScore);
        return (anaMode == 3 ? "本日" : "本月") + v + "：" + advice(v, anaMode == 3 ? "今日" : "本月");
    }

    public String comment1_LiuRi(String dayText) {
        // The first line has five "/" fields, and the 日柱 is the fifth.
        String p = dayText.split("\n")[0].split("/")[4];
        String s = godsReading(p, "流日");
        // A day branch six from the chart's day branch clashes with it.
        if (ZHI.indexOf(p.charAt(1)) == (tb[2] + 6) % 12) s += "今日冲日支，防情绪与人际摩擦。";
        return s;
    }

    // ------------------------------------------------------------------ readings
    /** 五行合会强弱 */
    public String comment() {
        int self = elem(ts[2]);
        String s = "日主" + GAN.charAt(ts[2] - 1) + WX.charAt(self) + "，生于" + ZHI.charAt(tb[1]) + "月，"
                + (bLing ? "得令" : "失令") + "，同类与生扶共" + iStrength + "分，身" + (bStrong ? "强" : "弱") + "。\n";
        // On ties the lower-numbered element stays max or min. An element below 0.5% is reported
        // as missing.
        int max = 1, min = 1;
        String lack = "";
        for (int e = 1; e <= 5; e++) {
            s += "" + WX.charAt(e) + Math.round(share[e]) + "% ";
            if (share[e] > share[max]) max = e;
            if (share[e] < share[min]) min = e;
            if (share[e] < 0.5f) lack += WX.charAt(e);
        }
        s += "\n五行最旺为" + WX.charAt(max) + "，最弱为" + WX.charAt(min) + "。";
        if (!lack.equals("")) s += "命局五行缺" + lack + "。";
        ArrayList<String> r = new ArrayList<String>();
        for (int i = 0; i < 4; i++)
            for (int j = i + 1; j < 4; j++)
                for (String x : rel(gz[i], gz[j])) if (!x.equals("伏吟") && !r.contains(x)) r.add(x);
        String have = "" + ZHI.charAt(tb[0]) + ZHI.charAt(tb[1]) + ZHI.charAt(tb[2]) + ZHI.charAt(tb[3]);
        for (int g = 0; g < 4; g++) {
            if (hasAll(have, SANHE[g])) r.add(SANHE[g] + "合" + WX.charAt(SANHE_WX[g]) + "局");
            if (hasAll(have, SANHUI[g])) r.add(SANHUI[g] + "會" + WX.charAt(SANHUI_WX[g]) + "方");
        }
        s += "\n合会刑冲：" + (r.size() == 0 ? "无" : join(r)) + "。";
        s += "\n喜用：" + yunShen(1) + "；忌：" + yunShen(0) + "。";
        return s;
    }

    static final String[] DAY_STEM = {"甲木如参天大树，正直仁厚，有上进心，重原则而稍欠变通。", "乙木如花草藤萝，温和柔顺，适应力强，心思细腻。",
            "丙火如太阳，热情开朗，慷慨大方，好面子而性急。", "丁火如灯烛，外柔内刚，思虑周密，富同情心。",
            "戊土如高山城墙，稳重厚道，守信用，略显固执。", "己土如田园，包容谦和，多才多艺，略多疑虑。",
            "庚金如刀剑，刚毅果断，讲义气，锋芒较露。", "辛金如珠玉，清秀自尊，重仪表，感受敏锐。",
            "壬水如江河，聪明机智，豪爽好动，随性不羁。", "癸水如雨露，文静内敛，想象丰富，善于谋划。"};
    static final String[] CAT = {"比劫", "食伤", "财星", "官杀", "印星"};
    static final String[] CAT_GOOD = {"重友情，独立自主。", "聪明有才艺，表达力佳。", "务实勤俭，善于理财。", "守法负责，有领导才能。", "好学仁慈，有修养。"};
    static final String[] CAT_BAD = {"好胜心强，易与人争。", "任性叛逆，言多易失。", "重利计较，易为钱财所困。", "压力大，多忧虑或性急易怒。", "依赖性强，想得多做得少。"};

    /** Personality */
    public String personality() {
        int self = elem(ts[2]);
        String s = DAY_STEM[ts[2] - 1] + "\n" + (bStrong ? "日主身强，个性主动自信，能担重任，宜防固执己见。" : "日主身弱，个性谦和随缘，重视人情，宜培养自信与魄力。");
        int best = 0;
        // Offset c from self runs over 比劫, 食伤, 财, 官杀 and 印, in CAT order. On ties the lower offset
        // is kept.
        for (int c = 1; c < 5; c++) if (share[(self - 1 + c) % 5 + 1] > share[(self - 1 + best) % 5 + 1]) best = c;
        int e = (self - 1 + best) % 5 + 1;
        boolean g = good(lab[e]);
        s += "\n命局" + CAT[best] + "最旺，为" + lab[e] + "，" + (g ? CAT_GOOD : CAT_BAD)[best];
        return s;
    }

    String relative(String who, String star, float f, int stem) {
        String l = lab[elem(stem)];
        boolean g = good(l);
        // For example, f 10 is below fMuch 15 but at least 3, so it gives level 1. With a
        // favourable label that reads 关系和睦.
        int lv = f >= fMuch ? 2 : f >= 3 ? 1 : 0;
        String[][] ph = {{"缘分较薄，影响不大。", "相处需多包容。", "缘分多磨，易受其拖累或管束。"},
                {"有缘而助力有限。", "关系和睦，互有照应。", "缘深情厚，得其助力。"}};
        return who + "(" + star + ")" + (lv == 2 ? "有力" : lv == 1 ? "平和" : "力弱") + "，为" + l + "：" + ph[g ? 1 : 0][lv] + "\n";
    }

    /** 六亲 */
    public String relatives() {
        boolean male = iGender == 1;
        // The sibling weight is the partner stem in full plus half the day stem's own share.
        String s = relative("父亲", "偏财", fr[ic2], ic2) + relative("母亲", "正印", fr[ie1], ie1)
                + relative("兄弟姐妹", "比劫", fr[ib2] + fr[ib1] / 2, ib2)
                + (male ? relative("妻子", "正财", fr[ic1], ic1) : relative("丈夫", "正官", fr[ig1], ig1))
                + (male ? relative("子女", "官杀", fr[ig1] + fr[ig2], ig1) : relative("子女", "食伤", fr[is1] + fr[is2], is1));
        boolean chong = false, he = false;
        for (int i = 0; i < 4; i++) {
            if (i == 2) continue;
            chong |= tb[i] == (tb[2] + 6) % 12;
            he |= tb[i] == (13 - tb[2]) % 12;
        }
        // A clash takes precedence over a combination.
        s += chong ? "日支夫妻宫逢冲，婚姻易有波折，宜晚婚或多包容。" : he ? "日支夫妻宫逢合，夫妻感情较和睦。" : "日支夫妻宫平稳。";
        if (sS[2].contains("孤鸾")) s += "日柱带孤鸾，感情宜多经营。";
        return s;
    }

    static final String[] TG_JOB = {"宜合伙、技术、体力劳动或自主创业。", "宜业务、外交、竞争性行业。", "宜餐饮、艺术、教育、服务业。",
            "宜创意、演艺、设计、律师、技术研发。", "宜商贸、投资、销售、流动性行业。", "宜财务、会计、稳定的上班族工作。",
            "宜军警、执法、管理、开创性事业。", "宜公职、行政、管理岗位。", "宜医药、宗教、玄学、专门技艺。", "宜教育、学术、文化、出版。"};
    static final String[] WX_JOB = {"", "文教、出版、园艺、服饰", "能源、电子、餐饮、传媒", "地产、建筑、农业、矿产", "金融、机械、五金、汽车", "物流、贸易、水产、旅游"};

    /** Career tendency */
    public String career() {
        int a = 0, b = 0;
        for (int i = 1; i <= 10; i++) {
            if (i == ts[2]) continue;
            // Keeps the two strongest stems other than the day stem, with a as the strongest and b
            // as the runner-up.
            if (a == 0 || fr[i] > fr[a]) { b = a; a = i; }
            else if (b == 0 || fr[i] > fr[b]) b = i;
        }
        String s = "命局以" + tgName(ts[2], a) + "、" + tgName(ts[2], b) + "较旺：" + TG_JOB[tgIndex(ts[2], a)] + TG_JOB[tgIndex(ts[2], b)];
        s += "\n" + (bStrong ? "身强能任财官，适合自主开创。" : "身弱宜在团队或组织中发挥，借力成事。");
        // strength() gives exactly one element the 用神 label, so this adds one line.
        for (int e = 1; e <= 5; e++) if (lab[e].equals("用神")) s += "\n用神为" + WX.charAt(e) + "，宜从事" + WX_JOB[e] + "等相关行业。";
        return s;
    }

    /** Lifetime luck over the ten 大运 */
    public String lifeLuck() {
        String s = "";
        int best = 0, worst = 0;
        float[] sc = new float[10];
        for (int i = 0; i < 10; i++) {
            sc[i] = dyScore(dyGz[i]);
            // On ties the earliest 大运 stays best or worst.
            if (sc[i] > sc[best]) best = i;
            if (sc[i] < sc[worst]) worst = i;
            s += dyAge[i] + "-" + (dyAge[i] + 9) + "岁 " + dyGz[i] + "运：" + verdict(sc[i]) + "\n";
        }
        s += "一生以" + dyAge[best] + "-" + (dyAge[best] + 9) + "岁" + dyGz[best] + "运最佳，"
                + dyAge[worst] + "-" + (dyAge[worst] + 9) + "岁" + dyGz[worst] + "运较需谨慎。";
        return s;
    }

    /** 吉神凶煞 by pillar */
    public String shenShaByPillar() {
        String[] who = {"年柱(幼年)", "月柱(青年)", "日柱(壮年)", "时柱(晚年)"};
        String s = "";
        for (int p = 0; p < 4; p++) {
            s += who[p] + gz[p] + "：";
            if (sS[p].equals("")) s += "无特别神煞。";
            // Splitting an empty sS entry yields [""], which matches no name.
            for (String n : sS[p].split(" ")) {
                for (int i = 0; i < SS_NAME.length; i++) if (SS_NAME[i].equals(n)) s += n + "，" + SS_DESC[i] + "。";
            }
            s += "\n";
        }
        return s.trim();
    }

    /** 小儿关煞 by the month and hour branches */
    public String guanSha() {
        int mb = tb[1], hb = tb[3];
        String s = "";
        // Each test compares the hour branch with a value derived from the month branch. For
        // example, month 寅 (2) and hour 丑 (1): 1%3 = 1 = (2+2)%3, so 百日关 applies.
        if (hb % 3 == (mb % 3 + 2) % 3) s += "百日关：百日内宜少出门，避免惊吓。\n";
        if (hb % 6 == (7 - mb % 6) % 6) s += "四柱关：幼时宜防跌撞，少坐高椅栏杆。\n";
        if (hb % 6 == new int[]{1, 4, 0, 3}[((mb + 10) % 12) / 3]) s += "阎王关：幼时体弱，宜细心照护，注意饮食起居。\n";
        return s.equals("") ? "命局无明显小儿关煞，平安易养。" : s.trim();
    }
}
