/*
 * Checks the chart pages reached from home against one fixed male profile whose pillars and
 * derived labels are known exactly. open always passes through the home tab, so each call starts
 * from the same page and returns the named text view of the page it opens.
 * readingPagesFollowTheChart then adds a female profile and expects each reading to change, which
 * shows the pages read the newest profile.
 */
package com.a1102.cn2019001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;

/** Jobs 4-7 and 12: the chart pages reached from home, each computed from the current profile. */
public class ChartPagesTest extends AppTestBase {

    String open(int button, int view) {
        tab(R.id.nav_home);
        click(button);
        return text(view);
    }

    /**
     * Saving through the input tab's new-female button makes the woman the profile that the chart
     * pages read next.
     */
    void addSecondProfile() {
        tab(R.id.nav_input);
        click(R.id.butFemaleNew);
        enter("李四", true, false, false, 1985, 12, 3, 4);
    }

    @Test
    public void basicChartShowsPillarsAndWhatFollowsFromThem() {
        launchWithProfile();
        tab(R.id.nav_home);
        click(R.id.butBasic);
        // The year, month, day and hour pillars sit in separate views, and joined they give the
        // whole chart.
        assertEquals("庚午辛巳丁丑丙午", text(R.id.e8y) + text(R.id.e8m) + text(R.id.e8d) + text(R.id.e8s));
        assertEquals("正财", text(R.id.shiShenYear));
        assertEquals("日主", text(R.id.shiShenDay));
        // Hidden stems end in a newline, one per line, each with its ten-god label: two in the
        // year branch and three in the month branch.
        assertEquals("丁比肩\n己食神\n", text(R.id.cangGanYear));
        assertEquals("丙劫财\n庚正财\n戊伤官\n", text(R.id.cangGanMonth));
        assertEquals("临官", text(R.id.changShenYear));
        assertEquals("墓", text(R.id.changShenDay));
        assertTrue(text(R.id.ssd).contains("天乙"));
        assertTrue(text(R.id.ssy).contains("禄神"));
        assertTrue(text(R.id.user).startsWith("张三男阳历1990年5月12日午时"));
        assertTrue(text(R.id.igood).contains("水(用神)"));
        assertTrue(text(R.id.ibad).contains("火(大忌神)"));
        // None of these views may hold a raw <br> tag, so line breaks must be turned into real
        // newlines before they are shown.
        for (int id : new int[]{R.id.shiShenMonth, R.id.cangGanDay, R.id.cangGanShi, R.id.ssm})
            assertFalse(text(id).contains("<br>"));
    }

    @Test
    public void elementPageShowsPercentsColouredByXiJi() {
        launchWithProfile();
        open(R.id.butAna, R.id.textViewConclude);
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            // The ten percent views are looked up by name, textView101 to textView110, with i
            // below 10 padded by a zero.
            int id = a.getResources().getIdentifier("textView1" + (i < 10 ? "0" + i : "" + i), "id", a.getPackageName());
            String s = text(id);
            // All non-digit characters are stripped before parsing, and the 98 to 102 window
            // allows each shown percent to be rounded.
            sum += Integer.parseInt(s.replaceAll("[^0-9]", ""));
        }
        assertTrue("sum " + sum, sum >= 98 && sum <= 102);
        assertEquals(Color.parseColor("#1a850c"), ((TextView) page().findViewById(R.id.textView502)).getCurrentTextColor());
        assertEquals(0xffff0000, ((TextView) page().findViewById(R.id.textView505)).getCurrentTextColor());
        assertTrue(text(R.id.textViewConclude).contains("身强"));
        // saShiShen entry 3 marks 丙 fire 劫财 as the chief taboo, which agrees with fire being 大忌神
        // on the basic page.
        assertTrue(jt.saShiShen[3].startsWith("大忌神-丙火劫财-"));
    }

    @Test
    public void readingPagesFollowTheChart() {
        launchWithProfile();
        String person = open(R.id.butPersonality, R.id.tvPerson01);
        String rel = open(R.id.butRelative, R.id.tvRelative01);
        String job = open(R.id.butJob, R.id.tvJob01);
        String fav = open(R.id.butFavorite, R.id.tvFavorite01);
        // tvFavorite02 is read from the favourite page that open just left showing.
        String taboo = text(R.id.tvFavorite02);
        String shensha = open(R.id.butShensha, R.id.tvShensha01);
        assertTrue(person.contains("丁火"));
        assertTrue(rel.contains("妻子(正财)"));
        assertTrue(job.contains("一生行运") && job.contains("甲申运"));
        assertTrue(fav.contains("用神为为水"));
        assertTrue(taboo.contains("大忌神为火"));
        assertTrue(shensha.contains("禄神") && !shensha.contains("小儿关煞"));

        addSecondProfile();
        assertNotEquals(person, open(R.id.butPersonality, R.id.tvPerson01));
        assertTrue(open(R.id.butRelative, R.id.tvRelative01).contains("丈夫(正官)"));
        assertNotEquals(job, open(R.id.butJob, R.id.tvJob01));
        assertNotEquals(fav, open(R.id.butFavorite, R.id.tvFavorite01));
        assertNotEquals(shensha, open(R.id.butShensha, R.id.tvShensha01));
    }

    @Test
    public void childShowsGuanShaAndReadmeIsFilled() {
        launch();
        // A boy born two years before the current year falls inside the before-seven child guard
        // window, unlike the adult profile above, which must not show it.
        enter("小明", true, false, true, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2, 3, 1, 5);
        assertTrue(open(R.id.butShensha, R.id.tvShensha01).contains("七岁前小儿关煞"));
        assertFalse(open(R.id.butReadme, R.id.tv05).isEmpty());
    }
}
