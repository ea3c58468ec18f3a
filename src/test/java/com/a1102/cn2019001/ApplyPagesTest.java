/*
 * Runs each page of the apply tab end to end through the AppTestBase helpers: open the tab, press
 * a page button, supply a person through the input form or by tapping a search row, then check
 * which fragment a.fmActive holds and what the result views show. Every test starts from
 * launchWithWoman, so the woman is the current profile and fills row 0 of the search list. Pages
 * that go on to a month page must come back to their caller when the home tab is reselected.
 */
package com.a1102.cn2019001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 13-17 and 20: the apply tab's match, money, health, study and judging pages. */
public class ApplyPagesTest extends AppTestBase {

    /**
     * Switching to the apply tab first means the button is looked up in the apply fragment's view,
     * whatever page was showing before.
     */
    void apply(int button) {
        tab(R.id.nav_apply);
        click(button);
    }

    /** A female profile first, from the fresh start's input page. */
    void launchWithWoman() {
        // launch leaves the input page showing, which enter needs.
        launch();
        enter("李四", true, false, false, 1985, 12, 3, 4);
    }

    @Test
    public void matchTwoPeople() {
        launchWithWoman();
        apply(R.id.iButMatch);
        assertSame(a.fmMatch, a.fmActive);
        // With no man chosen yet, the male button shows a two-line prompt instead of a name.
        assertEquals("男性未知\n请按我输入资料", text(R.id.butMale));
        click(R.id.butMale);
        assertSame(a.fmGender, a.fmActive);
        // A new man goes through the input form, and saving it returns to the gender page rather
        // than to the match page.
        click(R.id.butMaleNew);
        assertSame(a.fmInp, a.fmActive);
        enter("张三", true, false, true, 1990, 5, 12, 7);
        // back on the gender page for the partner; the man's buttons are dimmed
        assertSame(a.fmGender, a.fmActive);
        assertFalse(page().findViewById(R.id.butMaleOld).isEnabled());
        click(R.id.butFemaleOld);
        assertSame(a.fmSearch, a.fmActive);
        // The list opened for the female side holds one entry, so row 0 is the woman entered at
        // launch, as the female button confirms below.
        assertEquals(1, jt.entityUserList.size());
        pickRow(0);

        assertSame(a.fmMatch, a.fmActive);
        assertEquals("张三", text(R.id.butMale));
        assertEquals("李四", text(R.id.butFemale));
        // Each reading comes from a fixed set of phrases, so only membership in the set is
        // checked, not which phrase the scoring picked.
        List<String> temper = Arrays.asList("忠实可靠", "温柔体贴", "温和明理", "不易相处", "固执偏颇", "暴戾顽劣");
        assertTrue(temper.contains(text(R.id.tvTemper01)) && temper.contains(text(R.id.tvTemper02)));
        assertTrue(Arrays.asList("缘份深厚", "多能长久", "不易长久", "缘份浅薄").contains(text(R.id.tvTime02)));
        assertTrue(Arrays.asList("财运不错", "财运尚可", "财运不佳").contains(text(R.id.tvFate01)));
        assertTrue(Arrays.asList("志同道合", "所见略同", "有待磨合", "南辕北辙").contains(text(R.id.tvFive01)));
        // 李四's day pillar 丙子 holds no 空亡 of her year, 张三's chart carries no 孤鸾/寡宿
        assertEquals("不受影响", text(R.id.tvShensha02));
        assertFalse(text(R.id.tvTotal01).isEmpty());
        // The pair is stored under coupleList as a Gson array of strings, each of which is itself
        // PersonData JSON whose sUser begins with the name and a colon, man first and woman
        // second.
        String[] saved = jt.gson.fromJson(jt.pref.getString("coupleList", ""), String[].class);
        assertEquals(2, saved.length);
        assertTrue(jt.gson.fromJson(saved[0], PersonData.class).sUser.startsWith("张三:"));
        assertTrue(jt.gson.fromJson(saved[1], PersonData.class).sUser.startsWith("李四:"));

        // away to the home tab and back: the result stays
        String total = text(R.id.tvTotal01);
        // Leaving for home and coming back must keep the chosen names and the same total rather
        // than clearing the match.
        tab(R.id.nav_home);
        apply(R.id.iButMatch);
        assertEquals("张三", text(R.id.butMale));
        assertEquals(total, text(R.id.tvTotal01));
    }

    @Test
    public void moneyYearsAndTheirMonths() {
        launchWithWoman();
        apply(R.id.iButMoney);
        click(R.id.butCoin01);      // no profile chosen yet: refused, page stays
        assertSame(a.fmFortune, a.fmActive);
        // A person entered from the fortune page comes back to it with the name on the button and
        // at least one of the two year lines filled.
        click(R.id.butFortuneNew);
        assertSame(a.fmInp, a.fmActive);
        enter("张三", true, false, true, 1990, 5, 12, 7);
        assertSame(a.fmFortune, a.fmActive);
        assertEquals("张三", text(R.id.butFortuneNew));
        String y1 = text(R.id.tvCoin01), y2 = text(R.id.tvCoin02);
        assertFalse(y1.isEmpty() && y2.isEmpty());

        // The year button opens the month page and relabels the first navigation item as a back
        // item; reselecting home returns to the fortune page, restores the label and leaves the
        // year lines unchanged.
        click(R.id.butCoin02);
        assertSame(a.fmFlowmon, a.fmActive);
        assertEquals("回上页", a.navigation.getMenu().getItem(0).getTitle().toString());
        // The heading begins with jt.getAge() plus one, followed by the nominal-age marker.
        assertTrue(text(R.id.TextView00).startsWith((jt.getAge() + 1) + "虚岁"));
        tab(R.id.nav_home);
        assertSame(a.fmFortune, a.fmActive);
        assertEquals("首頁", a.navigation.getMenu().getItem(0).getTitle().toString());
        assertEquals(y1, text(R.id.tvCoin01));
    }

    @Test
    public void healthYearsDirectionsAndMonths() {
        launchWithWoman();
        apply(R.id.iButHealth);
        // The existing-profile button goes through the search list, and row 0 picks the woman.
        click(R.id.butMedicalOld);
        assertSame(a.fmSearch, a.fmActive);
        pickRow(0);
        assertSame(a.fmMedical, a.fmActive);
        assertEquals("李四", text(R.id.butMedicalOld));
        for (int id : new int[]{R.id.tvMedical01, R.id.tvMedical02, R.id.tvMedical03, R.id.tvMedical04})
            assertTrue(text(id).contains("年逢"));
        // 李四 is weak fire with wood as 用神: east and south, earth not favourable
        assertEquals("医贵方位：东 南 ，土为忌闲，故乡无医贵，需到外县市，它区求医。", text(R.id.tvMedical05));
        // As on the fortune page, the month page opened from here returns to the health page when
        // home is reselected.
        click(R.id.butMedical01);
        assertSame(a.fmFlowmon, a.fmActive);
        tab(R.id.nav_home);
        assertSame(a.fmMedical, a.fmActive);
    }

    @Test
    public void healthReadingNamesTheElementOfTheYear() {
        launchWithWoman();                     // wood 用神, water 大忌神
        // Called directly with two ints: in these cases a first argument of 0 gives the bad-year
        // prefix and 1 the good-year one, while a second argument of 10 or 9 names water and 1
        // names wood.
        assertTrue(a.fmMedical.chk5s(0, 10).startsWith("凶年逢忌用水"));
        assertTrue(a.fmMedical.chk5s(1, 9).startsWith("吉年逢忌用水"));
        assertTrue(a.fmMedical.chk5s(0, 1).startsWith("凶年逢喜用木"));
    }

    @Test
    public void studyAndJudgingFollowTheChart() {
        launchWithWoman();
        apply(R.id.iButEducation);
        click(R.id.butEducationOld);
        pickRow(0);
        assertSame(a.fmEducation, a.fmActive);
        assertFalse(text(R.id.tvEducation01).isEmpty());
        assertTrue(text(R.id.tvEducation03).startsWith("喜木"));

        // The judging page takes a freshly entered person instead and shows the name on its
        // new-entry button.
        apply(R.id.iButFamiliar);
        click(R.id.butFamiliarNew);
        enter("张三", true, false, true, 1990, 5, 12, 7);
        assertSame(a.fmFamiliar, a.fmActive);
        assertEquals("张三", text(R.id.butFamiliarNew));
        assertFalse(text(R.id.tvFamiliar01).isEmpty());
        assertFalse(text(R.id.tvFamiliar02).isEmpty());
    }

    @Test
    public void infoButtonsOpenTheirDialogs() {
        launchWithWoman();
        // Each pair is an apply-page button and that page's info button.
        int[][] pages = {{R.id.iButMatch, R.id.butTemper}, {R.id.iButHealth, R.id.butMedical05},
                {R.id.iButEducation, R.id.butEducation01}, {R.id.iButFamiliar, R.id.butFamiliar04}};
        for (int[] p : pages) {
            apply(p[0]);
            click(p[1]);
            // Each click must show a dialog with a non-empty message; dismissing it before the
            // next pair keeps every check on its own dialog.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertFalse(((TextView) d.findViewById(android.R.id.message)).getText().toString().isEmpty());
            d.dismiss();
        }
    }
}
