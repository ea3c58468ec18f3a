/*
 * Checks profile handling: the input page on a first start, saving solar and lunar leap-month
 * profiles, refusing bad input, picking a saved profile by gender, and reloading after restart.
 * State lives in the JspTerm application jt: its preferences, current user data and entity list.
 * Pages are checked through a.fmActive and the toolbar title.
 */
package com.a1102.cn2019001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: start, entering a profile, picking a saved one. */
public class ProfileTest extends AppTestBase {

    @Test
    public void freshStartShowsInputPage() {
        launch();
        assertSame(a.fmInp, a.fmActive);
        assertEquals("妙应八字", a.toolbar.getTitle().toString());
    }

    @Test
    public void enteredProfileBecomesCurrentAndSurvivesRestart() {
        launchWithProfile();
        assertSame(a.fmHome, a.fmActive);
        assertEquals("张三男阳历1990年5月12日午时", a.toolbar.getTitle().toString());
        // Stored form is name:calendar-leap-gender-year-month-day-hour index.
        assertEquals("张三:solar-noLeap-boy-1990-5-12-7", jt.pref.getString("sContaint", ""));

        // a lunar leap-month profile through tab nav_input -> gender page -> "new" (female)
        tab(R.id.nav_input);
        assertSame(a.fmGender, a.fmActive);
        click(R.id.butFemaleNew);
        assertSame(a.fmInp, a.fmActive);
        assertTrue(((android.widget.RadioButton) page().findViewById(R.id.rbFemale)).isChecked());
        // Arguments after the name are read, from this title, as solar, leap and male flags, then
        // year, month, day and hour index.
        enter("李四", false, true, false, 2023, 2, 15, 1);
        assertEquals("李四女阴历2023年闰2月15日子时", a.toolbar.getTitle().toString());
        // 00:30 on 2023-04-05, before that day's 清明: still the 卯 month
        assertEquals("癸卯-乙卯-癸巳-壬子", jt.stResGz);

        // restart: the application reloads the list from its preferences, the activity shows home
        jt.ud.sContaint = "";
        jt.onCreate();
        launch();
        assertSame(a.fmHome, a.fmActive);
        // Both saved profiles come back.
        assertEquals(2, jt.entityUserList.size());
        assertEquals("张三男阳历1990年5月12日午时", a.toolbar.getTitle().toString());
    }

    @Test
    public void emptyNameOrImpossibleDateIsRefused() {
        launch();
        enter(" ", true, false, true, 1990, 5, 12, 7);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Feb 30 passes the name check but fails the date check.
        enter("王五", true, false, true, 1990, 2, 30, 7);
        assertEquals("生辰日期有误", ShadowToast.getTextOfLatestToast());
        enter("王五", false, true, true, 2024, 5, 1, 7);   // 2024 has no leap 5th month
        // None of the three entries was saved, and the page stays on input.
        assertEquals("", jt.ud.sContaint);
        assertSame(a.fmInp, a.fmActive);
    }

    @Test
    public void pickingASavedProfileMakesItCurrent() {
        launchWithProfile();
        tab(R.id.nav_input);
        click(R.id.butFemaleNew);
        enter("李四", true, false, false, 1992, 8, 20, 3);
        tab(R.id.nav_input);
        click(R.id.butMaleOld);          // the search list shows male profiles only
        assertSame(a.fmSearch, a.fmActive);
        // Only the one male profile of the two saved is listed.
        assertEquals(1, jt.entityUserList.size());
        tab(R.id.nav_input);
        click(R.id.butFemaleOld);
        pickRow(0);
        assertEquals("李四女阳历1992年8月20日寅时", a.toolbar.getTitle().toString());
        assertSame(a.fmHome, a.fmActive);
        // The chart no longer has the 1990 profile's 庚午 year pillar.
        assertFalse(jt.stResGz.startsWith("庚午"));
    }

    @Test
    public void recreatedActivityKeepsOneSetOfPages() {
        launchWithProfile();
        a = org.robolectric.Robolectric.buildActivity(Main2Activity.class).setup().recreate().get();
        idle();
        int shown = 0;
        for (androidx.fragment.app.Fragment f : a.fm.getFragments()) if (f.isVisible()) shown++;
        // Recreation must reuse the pages: exactly 27 fragments and one visible.
        assertEquals(27, a.fm.getFragments().size());
        assertEquals(1, shown);
        assertTrue(a.fmHome.isVisible());
    }
}
