/*
 * Drives the app through the helpers inherited from AppTestBase and checks the period pages that
 * the home page's buttons open: the 100-year grid with its decades, the twelve months of the year,
 * the days of the month, and the this-year, this-month and today summaries. Each test launches
 * first. home() goes back to the nav_home tab before pressing a button, so one test can open
 * several pages in turn. Expected values come from the device clock, run through JspTerm, rather
 * than from fixed dates, so they shift with the day the suite runs.
 */
package com.a1102.cn2019001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;

/** Jobs 8-11: decades and years, months of a year, days of a month, this year / month / today. */
public class PeriodPagesTest extends AppTestBase {
    /**
     * JUnit builds a fresh instance for each test, so the clock is read once per test, when that
     * instance is created.
     */
    Calendar now = Calendar.getInstance();
    /**
     * No zero padding, e.g. 2024/3/5. The pages are expected to show this followed by "/".
     */
    String today = now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH);
    /**
     * The year JspTerm.lichunYear assigns to today, with the month passed 1-based. The pages label
     * it as the flowing year.
     */
    int thisYear = JspTerm.lichunYear(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

    TextView cell(String name) {
        // Cell names are built at run time (lun_3, TextView07), so they are resolved through
        // getIdentifier. A name with no such id makes getIdentifier return 0.
        return page().findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    void home(int button) {
        tab(R.id.nav_home);
        click(button);
    }

    @Test
    public void decadesAndHundredYears() {
        launchWithProfile();
        home(R.id.butFlowyear);
        assertTrue(text(R.id.dyc0).startsWith("壬午\n9-18岁"));
        assertTrue(text(R.id.dys3).startsWith("乙酉运(39-48岁)"));
        int filled = 0, good = 0, bad = 0;
        // Covers 100 cells, -10..90 without 0. A negative i maps to lun_ plus its absolute value,
        // so i = -3 gives lun_3 and i = 3 gives lun3.
        for (int i = -10; i <= 90; i++) {
            if (i == 0) continue;
            TextView tv = cell(i < 0 ? "lun_" + -i : "lun" + i);
            String s = tv.getText().toString();
            // The cast requires every grid cell's background to be a ColorDrawable.
            int color = ((ColorDrawable) tv.getBackground()).getColor();
            if (!s.isEmpty()) filled++;
            // Every cell must carry one of exactly three colors. The checks run in order, so a
            // cell containing both 大吉 and 大凶 is held to the 大吉 color.
            if (s.contains("大吉")) { good++; assertEquals(Color.parseColor("#f94f25"), color); }
            else if (s.contains("大凶")) { bad++; assertEquals(Color.GREEN, color); }
            else assertEquals(Color.parseColor("#aaaaaa"), color);
        }
        // Every one of the 100 cells must be filled.
        assertEquals(100, filled);
        assertTrue(good > 0 && bad > 0);
        // lun_1 is the year just before the first 大运 (虚岁 9), lun1 its first year
        assertTrue(cell("lun_1").getText().toString().startsWith("8 1997年\n大运:辛巳"));
        assertTrue(cell("lun1").getText().toString().startsWith("9 1998年\n大运:壬午"));
    }

    @Test
    public void monthsOfThisYear() {
        launchWithProfile();
        home(R.id.butFlowmon);
        // The expected ganzhi and year number come from the same JspTerm calls, applied to
        // thisYear.
        assertTrue(text(R.id.TextView00).endsWith("流年:" + JspTerm.yearGz(thisYear) + ":" + thisYear));
        assertTrue(text(R.id.TextView01).startsWith("正月 " + JspTerm.monthGz(thisYear, 0)));
        assertTrue(text(R.id.TextView12).startsWith("十二月 "));
    }

    @Test
    public void daysOfThisMonthStopAtItsLastDay() {
        launchWithProfile();
        home(R.id.butFlowday);
        String title = text(R.id.textView00);
        assertTrue(title.startsWith("阴曆" + thisYear + "年节气"));
        // The title's third line, minus its first two characters, is taken as the month's last
        // date. The last filled cell must start with it.
        String last = title.split("\n")[2].substring(2);
        int shown = 0;
        boolean hasToday = false;
        String lastShown = "";
        // Cells run TextView01..TextView34, zero-padded below 10. Empty cells are skipped, so only
        // filled days are counted.
        for (int i = 1; i <= 34; i++) {
            String s = cell("TextView" + (i < 10 ? "0" + i : "" + i)).getText().toString();
            if (s.isEmpty()) continue;
            shown++;
            hasToday |= s.startsWith(today + "/");
            lastShown = s;
        }
        assertTrue(hasToday);
        // A month shows between 28 and 32 filled cells.
        assertTrue(shown >= 28 && shown <= 32);
        assertTrue(lastShown.startsWith(last + "/"));
    }

    @Test
    public void thisYearThisMonthToday() {
        launchWithProfile();
        home(R.id.butThisYear);
        assertTrue(text(R.id.textView1).contains("流年:" + JspTerm.yearGz(thisYear) + ","));
        assertTrue(text(R.id.tv01).startsWith("流年" + JspTerm.yearGz(thisYear)));
        assertTrue(text(R.id.tv02).startsWith("岁运关系"));
        assertTrue(text(R.id.tv03).startsWith("全年运势"));

        home(R.id.butThisMon);
        // Compared with the app's own jt.sLiuYue, so this checks the page matches that value, not
        // the value itself.
        assertTrue(text(R.id.tv01).startsWith("流月" + jt.sLiuYue));
        assertTrue(text(R.id.tv02).startsWith("年月关系"));
        assertTrue(text(R.id.tv03).startsWith("本月"));

        home(R.id.butToday);
        assertTrue(text(R.id.textView1).startsWith(today + "/"));
        assertTrue(text(R.id.tv01).startsWith("流日" + jt.sLiuRi));
        assertTrue(text(R.id.tv02).startsWith("月日关系"));
        assertTrue(text(R.id.tv03).startsWith("本日"));
    }

    @Test
    public void childBeforeFirstDecadeStillGetsThisYear() {
        launch();
        // The last argument is the hour index (7 gives 午时 in ProfileTest). Born last year, the
        // child is younger than the first decade age.
        enter("小明", true, false, true, now.get(Calendar.YEAR) - 1, 6, 20, 5);
        // Guards the premise: without it the test would not cover a person with no decade yet.
        assertTrue(jt.getAge() < jt.iDyAge);
        home(R.id.butThisYear);
        assertTrue(text(R.id.textView1), text(R.id.textView1).contains(" " + thisYear + "年"));
        home(R.id.butFlowday);
        assertFalse(text(R.id.textView00).isEmpty());
    }

    @Test
    public void dayAfterMonthOffsets() {
        launchWithProfile();
        for (int months : new int[]{1, 12}) {
            // The offset overflows instead of clamping. With today on Jan 31 and months 1, Feb 1
            // plus 30 days gives Mar 3 in a non-leap year, and Tomorrow must land on the same
            // date.
            java.time.LocalDate d = java.time.LocalDate.now().withDayOfMonth(1).plusMonths(months)
                    .plusDays(now.get(Calendar.DAY_OF_MONTH) - 1);
            String day = a.fmBasic.Tomorrow(0, months, 0);
            assertTrue(day, day.startsWith(d.getYear() + "/" + d.getMonthValue() + "/" + d.getDayOfMonth() + "/"));
            int y = JspTerm.lichunYear(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
            // The same call must also move jt's year and month ganzhi. The month is checked
            // against the lunar library's exact month ganzhi for that date.
            assertEquals(y, JspTerm.yearOf(jt.sliuNian));
            assertEquals(com.nlf.calendar.Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth())
                    .getLunar().getMonthInGanZhiExact(), jt.sLiuYue);
        }
    }
}
