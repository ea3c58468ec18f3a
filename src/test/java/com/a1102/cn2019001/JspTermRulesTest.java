/*
 * Checks JspTerm's calculations directly on the application object, without any page. chart passes
 * every input through the setters in a fixed order, always as male, and returns term()'s four
 * pillars joined by dashes; fields such as termYear, bStrong, iGood and aMonthly are read from the
 * same object after that call. Each test takes dates on both sides of an edge: a solar term, the
 * zi hour, a leap month, a switch in strength, the first luck decade and the ends of a month
 * period.
 */
package com.a1102.cn2019001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the chart and period pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class JspTermRulesTest {
    /**
     * The test application is the JspTerm itself, so its state carries over between chart calls
     * within a test.
     */
    JspTerm jt = (JspTerm) RuntimeEnvironment.getApplication();

    String chart(int solar, int leap, int y, int m, int d, int hour) {
        jt.setCalendar(solar);
        jt.setLeap(leap);
        jt.setGender(1);
        jt.setYear("" + y, 1);
        jt.setMonth("" + m);
        jt.setDay("" + d);
        jt.setShi(hour);
        return jt.term();
    }

    @Test
    public void yearAndMonthTurnAtTheSolarTerms() {
        // On 3 February 1990 the year and month pillars are still the previous year's and termYear
        // is 1989; two days later both have turned.
        assertEquals("己巳-丁丑-己亥-庚午", chart(1, 0, 1990, 2, 3, 7));
        assertEquals(1989, jt.termYear);
        assertEquals("庚午-戊寅-辛丑-甲午", chart(1, 0, 1990, 2, 5, 7));
        assertEquals(1990, jt.termYear);
    }

    @Test
    public void earlyAndLateZiHours() {
        // Hours 1 and 13 on the same day keep the day pillar but give different hour stems, while
        // hour 1 on the next day moves the day pillar and matches hour 13's hour pillar.
        assertEquals("庚午-辛巳-丁丑-庚子", chart(1, 0, 1990, 5, 12, 1));
        assertEquals("庚午-辛巳-丁丑-壬子", chart(1, 0, 1990, 5, 12, 13));
        assertEquals("庚午-辛巳-戊寅-壬子", chart(1, 0, 1990, 5, 13, 1));
    }

    @Test
    public void leapMonthIsItsOwnMonth() {
        // The same lunar date with the leap flag set gives a different chart; chkDate accepts a
        // leap fifth month in 1990 but not a leap fourth, and rejects 29 February 2023 as a solar
        // date.
        assertNotEquals(chart(0, 0, 1990, 5, 10, 7), chart(0, 1, 1990, 5, 10, 7));
        assertTrue(jt.chkDate(0, 1, "1990", "5", "10"));
        assertTrue(!jt.chkDate(0, 1, "1990", "4", "10") && !jt.chkDate(1, 0, "2023", "2", "29"));
    }

    @Test
    public void strengthChoosesFavourableElements() {
        chart(1, 0, 1990, 5, 12, 7);            // 丁 fire in 巳 month: strong
        float sum = 0;
        // getPer over indices 1 to 10 with a second argument of 1 totals 100 to within 0.01.
        for (int i = 1; i <= 10; i++) sum += jt.getPer(i, 1);
        assertEquals(100f, sum, 0.01f);
        assertTrue(jt.bStrong);
        // xiJi takes a ten-god index: in the strong chart, indices 3 and 1 are taboo and 9 is the
        // useful god.
        assertTrue(jt.xiJi(3).contains("忌") && jt.xiJi(1).contains("忌"));
        assertEquals("用神", jt.xiJi(9));
        assertEquals(jt.ig2, jt.iGood[0]);      // 癸 七杀
        assertTrue(jt.fr[jt.ib1] > jt.fMuch);

        chart(1, 0, 1984, 8, 20, 9);            // 丙 fire in 申 month among metal and water: weak
        assertTrue(!jt.bStrong);
        assertEquals("用神", jt.xiJi(1));       // 印 wood
        assertEquals("喜神", jt.xiJi(3));
        assertTrue(jt.xiJi(9).contains("大忌"));
        // In the weak chart the first favoured index is either ie1 or ie2.
        assertTrue(jt.iGood[0] == jt.ie1 || jt.iGood[0] == jt.ie2);
    }

    @Test
    public void periodsAroundTheFirstDecadeAndTheMonthEdges() {
        chart(1, 0, 1990, 5, 12, 7);
        // The first decade starts at age 9, so liuNian(n) for n of at least 1 gives age 9 + n - 1:
        // n = 1 gives 9 in 1998, n = 11 gives 19 and n = 29 gives 37 in 2026, while n = -1 gives
        // age 8 in 1997, still under the month pillar.
        assertEquals(9, jt.iDyAge);
        assertTrue(jt.liuNian(-1).startsWith("8 1997年\n大运:辛巳\n流年:丁丑\n"));
        assertTrue(jt.liuNian(1).startsWith("9 1998年\n大运:壬午\n流年:戊寅\n"));
        assertTrue(jt.liuNian(11).startsWith("19 2008年\n大运:癸未\n"));

        String y2026 = jt.liuNian(29);
        assertTrue(y2026.startsWith("37 2026年"));
        // findMon maps a date onto the month slots of a year's text: 6 December 2026 is slot 9, 7
        // December opens slot 10, 3 February 2027 is slot 11, and a date before the year's first
        // month gives a value above 11.
        assertEquals(9, jt.findMon(y2026, 2026, 12, 6));
        assertEquals(10, jt.findMon(y2026, 2026, 12, 7));
        assertEquals(11, jt.findMon(y2026, 2027, 2, 3));
        assertTrue(jt.findMon(y2026, 2026, 2, 3) > 11);
        assertTrue(jt.aMonthly[10].startsWith("大雪:庚子\n起 2026/12/7\n止 2027/1/4\n"));

        // iStopDaily is reset before the days are stepped: offset 28 reaches 3 January and leaves
        // it at 0, offset 29 reaches the stop date of 4 January and sets it to 1, and offset 30
        // returns an empty string.
        jt.iStopDaily = 0;
        assertTrue(jt.LiuRi(jt.aMonthly[10], 28).startsWith("2027/1/3/"));
        assertEquals(0, jt.iStopDaily);
        assertTrue(jt.LiuRi(jt.aMonthly[10], 29).startsWith("2027/1/4/"));
        assertEquals(1, jt.iStopDaily);
        assertEquals("", jt.LiuRi(jt.aMonthly[10], 30));
        assertEquals("eof", jt.LiuYue(y2026, 13));
    }

    @Test
    public void relationsBetweenPeriods() {
        chart(1, 0, 1990, 5, 12, 7);
        // analysis takes two pillars and a level and leaves the relation in anaRel: 甲 against 庚 is
        // a clash and the pair is 反吟, identical pillars give 伏吟, and 甲子 with 己丑 combine in both
        // stem and branch.
        jt.analysis("甲子", "庚午", 1);
        assertEquals("甲庚冲、反吟", jt.anaRel);
        assertTrue(jt.comment2_LiuNian(jt.liuNian(29)).contains("岁运相争"));
        jt.analysis("庚子", "庚子", 2);
        assertEquals("伏吟", jt.anaRel);
        jt.analysis("甲子", "己丑", 3);
        assertEquals("甲己合土、子丑合土", jt.anaRel);
        // Called with an empty string, it still reports the relation set by the preceding analysis
        // call, so the order of these calls matters.
        assertTrue(jt.comment2_LiuYue("").startsWith("月日关系：甲己合土"));
    }
}
