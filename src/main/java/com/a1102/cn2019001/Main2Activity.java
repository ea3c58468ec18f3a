/*
 * Runs the whole app in one activity: every page is a fragment in one container, and a switch
 * hides the page in fmActive and shows another. Fragments call back through the listener
 * interfaces implemented here, which onAttachFragment wires up. The bottom bar and those callbacks
 * pick the next page from the iUsage and iApply codes kept on the shared JspTerm application
 * object. initData parses the stored profile text into the search list and loads the chosen person
 * into JspTerm. It then runs the chart calculation, refreshes the basic and element pages and
 * routes to the page the usage code asks for, saving couple pairs to preferences along the way.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementing every fragment's callback interface lets this one object receive all page-to-page
 * requests. Each callback either swaps pages directly or first stores a computed string in jt.sFrg
 * for the page about to be shown.
 */
public class Main2Activity extends AppCompatActivity implements
        FragSearch.SearchInterface ,
        FragHome.HomeInterface ,
        FragHome.AnaInterface,
        FragHome.PersonalityInterface,
        FragHome.RelativeInterface,
        FragHome.JobInterface,
        FragHome.FavoriteInterface,
        FragHome.FlowyearInterface,
        FragHome.FlowmonInterface,
        FragHome.FlowdayInterface,
        FragHome.ThisYearInterface,
        FragHome.ThisMonInterface,
        FragHome.TodayInterface,
        FragHome.ShenshaInterface,
        FragHome.ReadmeInterface,
        FragInput.InputInterface,
        FragApply.ApplyInterface,
        FragMatch.GenderInterface,
        FragGender.HeadInterface,
        FragFortune.FortuneInterface,
        FragMedical.MedicalInterface
        , FragEducation.EducationInterface
        , FragFamiliar.FamiliarInterface
        ,FragXuanKong.XuanKongInterface
{

    /**
     * The application object, cast in onCreate; callbacks read and change its iUsage, iApply,
     * iCouple, iAdd and sFrg fields, so it is the state all pages share.
     */
    public JspTerm jt;

    public static final String EXTRA_MESSAGE = "";

    public static String BMOB_APPID = "YOUR_BMOB_APP_ID";

    private TextView mTextMessage;

    public Toolbar toolbar;

    public BottomNavigationView navigation;

    /**
     * 1 after a profile is picked from the search list, which makes onStart skip reloading and
     * makes initData keep jt.entityNowUser instead of rebuilding the list; 0 otherwise.
     */
    public int iUserSelected;           // 是否使用者選取

    public AdapterSearch mCollectRecyclerAdapter;   // 搜尋結果

    public FragHome fmHome;
    public FragInput fmInp;
    public FragMatch fmMatch;
    public FragFortune fmFortune;
    public FragHouse fmHouse;
    public FragShop fmShop;
    public FragMedical fmMedical;
    public FragEducation fmEducation;
    public FragFamiliar fmFamiliar;
    public FragGender fmGender;
    public FragSearch fmSearch;         // 搜尋清單

    /**
     * Every switch hides this fragment and then shows the target, so it must always point at a
     * page that was added to the container in onCreate.
     */
    public Fragment fmActive;           // 作用中的
    public FragBasic fmBasic;
    public FragApply fmApp;
    public FragXuanKong fmXuanKong;
    public FragElement fmElement;
    public FragPersonality fmPerson;
    public FragRelative fmRelative;
    public FragJob fmJob;
    public FragFavorite fmFavorite;
    public FragFlowyear fmFlowyear;
    public FragShensha fmShensha;
    public FragReadme fmReadme;
    public FragFlowmon fmFlowmon;
    public FragFlowday fmFlowday;
    public FragThisYear fmThisYear;
    public FragThisMon fmThisMon;
    public FragToday fmToday;

    public FragmentManager fm;

    /**
     * The first tab normally goes home, but acts as a back button while fmFortune.iBack is 1. The
     * apply and xuankong tabs open their menus, and the input tab starts a new entry through the
     * gender page.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_home:
                    // iBack is set by chgMenu when a flow-month page was opened from the fortune
                    // or medical page, so this tap returns there instead of going home.
                    if ( fmFortune.iBack==1 ) {
                        navigation.getMenu().getItem(0).setIcon(R.drawable.home48);
                        navigation.getMenu().getItem(0).setTitle("首頁");
                        // Usage codes 2003–2006 come from the fortune page and 3003–3006 from the
                        // medical page, so the range tells which page to go back to.
                        if ( (jt.iUsage>=2003 && jt.iUsage<=2006) ) {
                            fm.beginTransaction().hide(fmActive).commit();
                            fm.beginTransaction().show(fmFortune).commit();
                            fmActive = fmFortune;
                        }
                        else if ( (jt.iUsage>=3003 && jt.iUsage<=3006) ) {
                            fm.beginTransaction().hide(fmActive).commit();
                            fm.beginTransaction().show(fmMedical).commit();
                            fmActive = fmMedical;
                        }

                        // Clearing the flag makes the next tap on the first tab behave as home
                        // again, matching the icon and title restored just above.
                        fmFortune.iBack = 0;
                    }
                    else {
                        fm.beginTransaction().hide(fmActive).commit();
                        fm.beginTransaction().show(fmHome).commit();
                        fmActive = fmHome;
                    }
                    return true;
                case R.id.nav_apply:
                    fm.beginTransaction().hide(fmActive).commit();
                    fm.beginTransaction().show(fmApp).commit();
                    fmActive = fmApp;
                    return true;
                case R.id.nav_input:
                    // Marks a fresh entry started from the tab and resets the couple counter, so
                    // the next stored partner would go into slot 0 of jt.aPda.
                    jt.iUsage = 6001;
                    jt.iCouple = 0;
                    fm.beginTransaction().hide(fmActive).commit();
                    fm.beginTransaction().show(fmGender).commit();
                    fmActive = fmGender;
                    return true;
                case R.id.nav_xuankong:
                    fm.beginTransaction().hide(fmActive).commit();
                    fm.beginTransaction().show(fmXuanKong).commit();
                    fmActive = fmXuanKong;
                    return true;
            }
            // Returning false for an unknown item tells the bottom bar not to show it as selected.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        iUserSelected =0;
        fmHome = new FragHome();
        fmInp = new FragInput();
        fmMatch = new FragMatch();
        fmFortune = new FragFortune();
        fmHouse = new FragHouse();
        fmShop = new FragShop();
        fmMedical = new FragMedical();
        fmEducation = new FragEducation();
        fmFamiliar = new FragFamiliar();
        fmGender = new FragGender();
        fmSearch = new FragSearch();
        fmActive = new FragHome();

        fmBasic = new FragBasic();
        fmApp = new FragApply();
        fmXuanKong = new FragXuanKong();
        fmElement = new FragElement();
        fmPerson = new FragPersonality();
        fmRelative = new FragRelative();
        fmJob  = new FragJob();
        fmFavorite = new FragFavorite();
        fmFlowyear = new FragFlowyear();
        fmShensha = new FragShensha();
        fmReadme = new FragReadme();
        fmFlowmon = new FragFlowmon();
        fmFlowday = new FragFlowday();
        fmThisYear = new FragThisYear();
        fmThisMon = new FragThisMon();
        fmToday = new FragToday();

        // A recreated activity gets the previous pages back from its saved state; they are removed
        // so that the container holds only the set added below.
        fm = getSupportFragmentManager();
        // A recreated activity gets the previous pages back from its saved state; they are removed
        // so that the container holds only the set added below.
        for (Fragment f : fm.getFragments()) fm.beginTransaction().remove(f).commitNow();
        // Each page is added once and then only shown or hidden, so a page keeps its views and
        // fields between visits. Only home starts visible. Each commit is queued, and they run in
        // the order made.
        fm.beginTransaction().add(R.id.container01, fmHome, "home"    ).show(fmHome).commit();
        fm.beginTransaction().add(R.id.container01, fmInp, "input"      ).hide(fmInp).commit();
        fm.beginTransaction().add(R.id.container01, fmMatch, "Match").hide(fmMatch).commit();
        fm.beginTransaction().add(R.id.container01, fmFortune, "Fortune" ).hide(fmFortune).commit();
        fm.beginTransaction().add(R.id.container01, fmHouse, "House" ).hide(fmHouse).commit();
        fm.beginTransaction().add(R.id.container01, fmShop, "Shop" ).hide(fmShop).commit();
        fm.beginTransaction().add(R.id.container01, fmMedical, "Medical" ).hide(fmMedical).commit();
        fm.beginTransaction().add(R.id.container01, fmEducation, "Education" ).hide(fmEducation).commit();
        fm.beginTransaction().add(R.id.container01, fmFamiliar, "Familiar" ).hide(fmFamiliar).commit();
        fm.beginTransaction().add(R.id.container01, fmGender, "Gender" ).hide(fmGender).commit();
        fm.beginTransaction().add(R.id.container01, fmSearch, "search" ).hide(fmSearch).commit();
        fm.beginTransaction().add(R.id.container01, fmBasic , "Basic" ).hide(fmBasic).commit();
        fm.beginTransaction().add(R.id.container01, fmApp , "Apply" ).hide(fmApp).commit();
        fm.beginTransaction().add(R.id.container01, fmXuanKong , "XuanKongly" ).hide(fmXuanKong).commit();
        fm.beginTransaction().add(R.id.container01, fmFlowyear , "Flowyear" ).hide(fmFlowyear).commit();
        fm.beginTransaction().add(R.id.container01, fmShensha , "Shensha" ).hide(fmShensha).commit();
        fm.beginTransaction().add(R.id.container01, fmReadme , "Readme" ).hide(fmReadme).commit();
        fm.beginTransaction().add(R.id.container01, fmFlowmon , "Flowmon" ).hide(fmFlowmon).commit();
        fm.beginTransaction().add(R.id.container01, fmFlowday , "Flowday" ).hide(fmFlowday).commit();
        fm.beginTransaction().add(R.id.container01, fmElement , "Element" ).hide(fmElement).commit();
        fm.beginTransaction().add(R.id.container01, fmPerson , "Personality" ).hide(fmPerson).commit();
        fm.beginTransaction().add(R.id.container01, fmRelative , "Relative" ).hide(fmRelative).commit();
        fm.beginTransaction().add(R.id.container01, fmJob , "Relative" ).hide(fmJob).commit();
        fm.beginTransaction().add(R.id.container01, fmFavorite , "Favorite" ).hide(fmFavorite).commit();
        fm.beginTransaction().add(R.id.container01, fmThisYear , "ThisYear" ).hide(fmThisYear).commit();
        fm.beginTransaction().add(R.id.container01, fmThisMon , "ThisMon" ).hide(fmThisMon).commit();
        fm.beginTransaction().add(R.id.container01, fmToday , "Today" ).hide(fmToday).commit();
        // From here on fmActive refers to the added home page that is actually visible.
        fmActive = fmHome;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("妙应八字");

        navigation = findViewById(R.id.navigation);
        // A null tint list keeps the menu icons in their own drawable colours instead of a single
        // tint.
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Requires the manifest's application class to be JspTerm, or this cast throws; callbacks
        // and onStart depend on jt being set here.
        jt = (JspTerm)getApplication();

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

     }

    @Override
    public void onStart() {
        super.onStart();

        // After a search pick, coming back to the activity keeps the chosen person and the current
        // page instead of reloading the first profile.
        if ( iUserSelected==1 ) return;

        // initData returns 0 when there is no saved profile text (chkData has then already shown
        // the input page) or when the chosen entry has no info.
        int rc = initData(0);       //0=從第一个Data開始
        if ( rc == 0) return;   // 無個人資料

        // Whatever page initData routed to, a successful load in onStart ends on the home page.
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmHome).commit();
        fmActive = fmHome;

    }

    @Override
    public void onBackPressed() {
        // Finishing the whole task and ending the process means back never returns to an earlier
        // page inside this activity.
        super.onBackPressed();
        this.finishAffinity();
        System.exit(0);
    }

    /**
     * Called as each fragment attaches; each type that has callbacks gets this activity
     * registered. FragHome gets fourteen setters because its buttons lead to fourteen different
     * pages.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {

        if ( fragment instanceof FragSearch ) {
            FragSearch f = (FragSearch) fragment;
            f.setSearchInterface(this);
        }

        if ( fragment instanceof FragInput ) {
            FragInput f = (FragInput)fragment;
            f.setInputInterface(this);
        }

        if ( fragment instanceof FragApply ) {
            FragApply f = (FragApply)fragment;
            f.setApplyInterface(this);
        }

        if ( fragment instanceof FragFortune ) {
            FragFortune f = (FragFortune)fragment;
            f.setFortuneInterface(this);
        }

        if ( fragment instanceof FragMedical ) {
            FragMedical f = (FragMedical)fragment;
            f.setMedicalInterface(this);
        }

        if ( fragment instanceof FragEducation ) {
            FragEducation f = (FragEducation)fragment;
            f.setEducationInterface(this);
        }

        if ( fragment instanceof FragFamiliar ) {
            FragFamiliar f = (FragFamiliar)fragment;
            f.setFamiliarInterface(this);
        }

        if ( fragment instanceof FragXuanKong ) {
            FragXuanKong f = (FragXuanKong)fragment;
            f.setXuanKongInterface(this);
        }

        if ( fragment instanceof FragMatch ) {
            FragMatch f = (FragMatch)fragment;
            f.setGenderInterface(this);
        }

        if ( fragment instanceof FragGender ) {
            FragGender f = (FragGender)fragment;
            f.setHeadInterface(this);
        }

        if ( fragment instanceof FragHome ) {
            FragHome f = (FragHome)fragment;
            f.setHomeInterface(this);
            f.setAnaInterface(this);
            f.setPersonalityInterface(this);
            f.setRelativeInterface(this);
            f.setJobInterface(this);
            f.setFavoriteInterface(this);
            f.setFlowyearInterface(this);
            f.setFlowmonInterface(this);
            f.setFlowdayInterface(this);
            f.setThisYearInterface(this);
            f.setThisMonInterface(this);
            f.setTodayInterface(this);
            f.setShenshaInterface(this);
            f.setReadmeInterface(this);
        }

    }

    // 處理輸入人員資料
    @Override
    public void DataAdded(int v) {
        // 隱藏鍵盤
        if (getCurrentFocus() != null) {
            // Hides the soft keyboard left open by the input form before the page changes.
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Resetting the flag makes initData rebuild the list from the saved text; a non-zero v
        // then picks the last entry of that list as the current person.
        iUserSelected=0;
        int rc = initData(v);
        if ( rc==0 ) { return; }   // 無資料
    }

    // 處理搜尋結果資料
    @Override
    public void SearchSelected(EntityUser entityUser) {
        // With the flag at 1, initData skips the rebuild and loads whatever jt.entityNowUser
        // already holds.
        iUserSelected=1;
        int rc = initData(0);
        if ( rc==0 ) { return; }   // 無資料可供選擇

        // 若未曾點選命盤，此時先回首頁
        if ( jt.iUsage==0 ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmHome).commit();
            fmActive = fmHome;
        }

    }

    // 點選個人檔案
    @Override
    public void BasicImgButSelected() {
        // Shows the basic profile page; fmBasic is also the page that initData refreshes and whose
        // onBut methods compute the flow strings.
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmBasic).commit();
        fmActive = fmBasic;
    }

    @Override
    public void XuanKongImgButSelected() {
        // iApply 6 opens the house page and 7 opens the shop page.
        fm.beginTransaction().hide(fmActive).commit();
        if ( jt.iApply==6 ) {
            fm.beginTransaction().show(fmHouse).commit();
            fmActive = fmHouse;
        } else if ( jt.iApply==7 ) {
            fm.beginTransaction().show(fmShop).commit();
            fmActive = fmShop;
        }
    }

    // 點選應用
    @Override
    public void ApplyImgButSelected() {
        // iApply selects the application page: 1 match, 2 fortune, 3 medical, 4 education, 5
        // familiar.
        fm.beginTransaction().hide(fmActive).commit();
        if ( jt.iApply==1 ) {
            fm.beginTransaction().show(fmMatch).commit();
            fmActive = fmMatch;
        } else if ( jt.iApply==2 ) {
            fm.beginTransaction().show(fmFortune).commit();
            fmActive = fmFortune;
        } else if ( jt.iApply==3 ) {
            fm.beginTransaction().show(fmMedical).commit();
            fmActive = fmMedical;
        } else if ( jt.iApply==4 ) {
            fm.beginTransaction().show(fmEducation).commit();
            fmActive = fmEducation;
        } else if ( jt.iApply==5 ) {
            fm.beginTransaction().show(fmFamiliar).commit();
            fmActive = fmFamiliar;
        }
    }

    // FamiliarImgButSelected
    @Override
    public void FamiliarImgButSelected() {
        // 加入
        if ( jt.iUsage==5001 ) {
            // In the usage codes the thousands digit names the application (2 fortune, 3 medical,
            // 4 education, 5 familiar). The last digit 1 means add a person and 2 means pick from
            // the search list.
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmInp).commit();
            fmActive = fmInp;
        }
        // 使用搜尋清單
        else if ( jt.iUsage==5002 ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmSearch).commit();
            fmActive = fmSearch;
        }
    }

    // Education
    @Override
    public void EducationImgButSelected() {
        // 加入
        if ( jt.iUsage==4001 ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmInp).commit();
            fmActive = fmInp;
        }
        // 使用搜尋清單
        else if ( jt.iUsage==4002 ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmSearch).commit();
            fmActive = fmSearch;
        }
    }

    // 點選健康
    @Override
    public void MedicalImgButSelected() {
        // 加入
        if ( jt.iUsage==3001 ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmInp).commit();
            fmActive = fmInp;
        }
        // 使用搜尋清單
        else if ( jt.iUsage==3002 ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmSearch).commit();
            fmActive = fmSearch;
        }
        // 流年
        else if ( jt.iUsage==3003 ) {
            // Codes 3003–3006 pass offsets 0–3 to onButThisYear, e.g. 3005 passes 2. The returned
            // string goes to jt.sFrg before showFlowMon, which also turns the first tab into a
            // back button.
            jt.sFrg = fmBasic.onButThisYear(0);
            showFlowMon();
        }
        else if ( jt.iUsage==3004 ) {
            jt.sFrg = fmBasic.onButThisYear(1);
            showFlowMon();
        }
        else if ( jt.iUsage==3005 ) {
            jt.sFrg = fmBasic.onButThisYear(2);
            showFlowMon();
        }
        else if ( jt.iUsage==3006 ) {
            jt.sFrg = fmBasic.onButThisYear(3);
            showFlowMon();
        }
    }


    // 點選運程
    @Override
    public void FortuneImgButSelected() {
        // 加入
        if ( jt.iUsage==2001 ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmInp).commit();
            fmActive = fmInp;
        }
        // 使用搜尋清單
        else if ( jt.iUsage==2002 ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmSearch).commit();
            fmActive = fmSearch;
        }
        // 流年
        else if ( jt.iUsage==2003 ) {
            // Same offset mapping as the medical page: 2003 passes 0 and 2006 passes 3.
            jt.sFrg = fmBasic.onButThisYear(0);
            showFlowMon();
        }
        else if ( jt.iUsage==2004 ) {
            jt.sFrg = fmBasic.onButThisYear(1);
            showFlowMon();
        }
        else if ( jt.iUsage==2005 ) {
            jt.sFrg = fmBasic.onButThisYear(2);
            showFlowMon();
        }
        else if ( jt.iUsage==2006 ) {
            jt.sFrg = fmBasic.onButThisYear(3);
            showFlowMon();
        }
    }

    @Override
    public void GenderImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmGender).commit();
        fmActive = fmGender;
    }

    @Override
    public void HeadImgButSelected() {
        // For couple matching (1003–1006) and gender entry (6002–6005), codes 1003, 1005, 6002 and
        // 6004 open the input form. Codes 1004, 1006, 6003 and 6005 open the search list.
        if ( jt.iUsage==1003 || jt.iUsage==1005
                || jt.iUsage==6002 || jt.iUsage==6004
                ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmInp).commit();
            fmActive = fmInp;
        } else if (jt.iUsage==1004 || jt.iUsage==1006
                || jt.iUsage==6003 || jt.iUsage==6005
                    ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmSearch).commit();
            fmActive = fmSearch;
        }
    }

    @Override
    public void AnaImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmElement).commit();
        fmActive = fmElement;
    }

    @Override
    public void PersonalityImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmPerson).commit();
        fmActive = fmPerson;
    }

    @Override
    public void RelativeImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmRelative).commit();
        fmActive = fmRelative;
    }

    @Override
    public void JobImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmJob).commit();
        fmActive = fmJob;
    }

    @Override
    public void FavoriteImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmFavorite).commit();
        fmActive = fmFavorite;
    }

    @Override
    public void FlowyearImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmFlowyear).commit();
        fmActive = fmFlowyear;
    }

    @Override
    public void ShenshaImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmShensha).commit();
        fmActive = fmShensha;
    }

    @Override
    public void ReadmeImgButSelected() {
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmReadme).commit();
        fmActive = fmReadme;
    }

    @Override
    public void FlowmonImgButSelected() {
        // jt.iAdd is the offset given to onButThisYear; its result in jt.sFrg must be set before
        // the flow-month page is shown.
        jt.sFrg = fmBasic.onButThisYear(jt.iAdd);
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmFlowmon).commit();
        fmActive = fmFlowmon;
    }

    @Override
    public void FlowdayImgButSelected() {
        // onButNextMon's return value is not kept here; the call runs before the flow-day page is
        // shown.
        fmBasic.onButNextMon(jt.iAdd);
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmFlowday).commit();
        fmActive = fmFlowday;
    }

    @Override
    public void ThisYearImgButSelected() {
        // Same computation as the flow-month callback, feeding the this-year page through jt.sFrg.
        jt.sFrg = fmBasic.onButThisYear(jt.iAdd);
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmThisYear).commit();
        fmActive = fmThisYear;
    }

    @Override
    public void ThisMonImgButSelected() {
        fmBasic.onButNextMon(jt.iAdd);
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmThisMon).commit();
        fmActive = fmThisMon;
    }

    @Override
    public void TodayImgButSelected() {
        // The third argument of Tomorrow is jt.iAdd here, while the tomorrow button below passes a
        // fixed 1; both show the same today page.
        jt.sFrg = fmBasic.Tomorrow(0, 0, jt.iAdd);
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmToday).commit();
        fmActive = fmToday;
    }

    public void TomorrowImgButSelected() {
        jt.sFrg = fmBasic.Tomorrow(0, 0, 1);
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmToday).commit();
        fmActive = fmToday;
    }

    // 取得排命紀錄並初始内部變數資料
    public int initData(int v) {

        // chkData switches to the input page itself when there is no saved profile text, so a 0
        // here needs no further page handling.
        int rc = chkData();        // 確認是否有資料
        if ( rc==0 ) return rc;

        // 非搜尋結果則更新搜尋清單(entityUserList)
        if ( iUserSelected == 0 ) {

            jt.entityUserList.clear();

            // Records are separated by ';', and each is 'name:info' with a dash-separated info
            // part. For example, info 'lunar-isLeap-girl-1985-4-8-1' becomes the display text
            // '女阴历1985年闰4月8日子时'.
            String[] saA = jt.ud.sContaint.split(";");
            for (int i = 0; i < saA.length; i++) {
                // 每筆資料以 : 分隔名稱與資訊
                EntityUser cell = new EntityUser();
                cell.ItemAll = saA[i];      // [0] 全部
                // Each record must contain ':' and its info must have at least seven dash fields,
                // since cellA[1] and cellA2[3..6] are indexed without checks.
                String[] cellA = saA[i].split(":");     // [1] 個別
                String str1 = cellA[0];
                cell.ItemInfo = cellA[1];

                // 圖片、男女
                String str2;
                // The gender icon and label come from whether 'boy' appears anywhere in the info,
                // while jt's gender below compares field 2 exactly.
                if ( cellA[1].contains("boy") )   {
                    str2 = "" + "男";
                    cell.setItemImg( R.drawable.man128 );
                } else {
                    str2 = "" + "女";
                    cell.setItemImg( R.drawable.woman128 );
                }

                // 陰曆陽曆
                if ( cellA[1].contains("solar") ) str2 += "阳历";
                else str2 += "阴历";

                // 年
                String[] cellA2 = cellA[1].split("-");
                str2 += cellA2[3] + "年";
                // The leap mark is added only for lunar dates whose second field is exactly
                // 'isLeap'.
                if ( str2.contains("阴历") ) {
                    if ( cellA2[1].equals("isLeap") ) str2 += "闰";
                }

                // 月日
                str2 += cellA2[4] + "月" + cellA2[5] + "日";

                // 時
                 if ( cellA2[6].equals("1") || cellA2[6].equals("13") )   str2 += "子时";
                 else if ( cellA2[6].equals("2") )   str2 += "丑时";
                 else if ( cellA2[6].equals("3") )   str2 += "寅时";
                 else if ( cellA2[6].equals("4") )   str2 += "卯时";
                 else if ( cellA2[6].equals("5") )   str2 += "辰时";
                 else if ( cellA2[6].equals("6") )   str2 += "巳时";
                 else if ( cellA2[6].equals("7") )   str2 += "午时";
                 else if ( cellA2[6].equals("8") )   str2 += "未时";
                 else if ( cellA2[6].equals("9") )   str2 += "申时";
                 else if ( cellA2[6].equals("10") )   str2 += "酉时";
                 else if ( cellA2[6].equals("11") )   str2 += "戌时";
                 else if ( cellA2[6].equals("12") )   str2 += "亥时";

                cell.setItemName(str1);
                cell.setItemData(str2);

                // add cell to entityUserList
                jt.entityUserList.add(cell);
            }

            // 無資料則傳回錯誤
            int iSize = jt.entityUserList.size();
            // An empty list is possible when the text holds only separators, e.g. ';;' splits into
            // no records.
            if (iSize == 0) {
                return 0;
            }

            // v 0 picks the first record; any other v picks the last, which DataAdded relies on to
            // select the profile just entered.
            if ( v==0) {    // 第一個
                jt.entityNowUser = jt.entityUserList.get(0);
            } else {        // 最後一個
                jt.entityNowUser = jt.entityUserList.get(iSize-1);
            }

        }

        // Toolbar 更新
        String sTitleName = jt.entityNowUser.ItemName + jt.entityNowUser.ItemData;
        // The title combines the name with the display text built above, e.g. name plus
        // '女阴历1985年闰4月8日子时'.
        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle(sTitleName);


        // 有資料，初始内部變數資料
        String[] cellATemp;
        String str1 = jt.entityNowUser.ItemInfo;
        // An empty info string stops here, after the toolbar title has already been updated.
        if (str1 == null || str1.equals("") ) {
            return 0;
        }

        // 初始化參數
        cellATemp = str1.split("-");
        // Info fields map in order: 0 calendar (solar 1, else 0), 1 leap (isLeap 1, else 0), 2
        // gender (boy 1, else 0), then year, month, day and hour.
        if (cellATemp[0].equals("solar")) {
            jt.setCalendar(1);
        } else {
            jt.setCalendar(0);
        }

        if (cellATemp[1].equals("isLeap")) {
            jt.setLeap(1);
        } else {
            jt.setLeap(0);
        }

        if (cellATemp[2].equals("boy")) {
            jt.setGender(1);
        } else {
            jt.setGender(0);
        }

        jt.setYear(cellATemp[3],1);
        jt.setMonth(cellATemp[4]);
        jt.setDay(cellATemp[5]);
        // The hour field must be numeric, or parseInt throws NumberFormatException.
        jt.setShi(Integer.parseInt(cellATemp[6]));

        // 運行排命
        jt.stResGz = jt.term();

        fmBasic.initBasic();
        fmElement.initElement();

        // Codes x001 and x002 for applications 2–5 finish by opening their application page.
        // Fortune and medical first store four onButThisYear results, offsets 0–3, in sFrg to
        // sFrg4.
        if ( jt.iUsage==5001 || jt.iUsage==5002 ||
                jt.iUsage==4001 || jt.iUsage==4002 ||
                jt.iUsage==3001 || jt.iUsage==3002 ||
                jt.iUsage==2001 || jt.iUsage==2002
        ) {
            if ( jt.iUsage==5001 || jt.iUsage==5002 ) {
                fm.beginTransaction().hide(fmActive).commit();
                fm.beginTransaction().show(fmFamiliar).commit();
                fmActive = fmFamiliar;
            } else if ( jt.iUsage==4001 || jt.iUsage==4002  ) {
                fm.beginTransaction().hide(fmActive).commit();
                fm.beginTransaction().show(fmEducation).commit();
                fmActive = fmEducation;
            } else if ( jt.iUsage==3001 || jt.iUsage==3002 ) {
                jt.sFrg = fmBasic.onButThisYear(0);
                jt.sFrg2 = fmBasic.onButThisYear(1);
                jt.sFrg3 = fmBasic.onButThisYear(2);
                jt.sFrg4 = fmBasic.onButThisYear(3);
                fm.beginTransaction().hide(fmActive).commit();
                fm.beginTransaction().show(fmMedical).commit();
                fmActive = fmMedical;
            } else if ( jt.iUsage==2001 || jt.iUsage==2002 ) {
                jt.sFrg = fmBasic.onButThisYear(0);
                jt.sFrg2 = fmBasic.onButThisYear(1);
                jt.sFrg3 = fmBasic.onButThisYear(2);
                jt.sFrg4 = fmBasic.onButThisYear(3);
                fm.beginTransaction().hide(fmActive).commit();
                fm.beginTransaction().show(fmFortune).commit();
                fmActive = fmFortune;
            }
            return 1;
        }

        // 合婚: 存入第一及第二伴侶資料
        if ( jt.iUsage>=1003 && jt.iUsage<=1006 ) {

            // jt.iCouple is the slot for this partner: the first pass fills slot 0 and returns to
            // the gender page, and the second fills slot 1 and saves the pair.
            if (jt.aPda[jt.iCouple]==null) {
                jt.aPda[jt.iCouple] = new PersonData();
            }

            jt.aPda[jt.iCouple].sUser = jt.entityNowUser.ItemAll;
            // Copies of the arrays are stored, so later chart runs that write into jt.sS or the
            // shishen arrays do not change the saved partner.
            jt.aPda[jt.iCouple].sSa = Arrays.copyOf(jt.sS, jt.sS.length);   // 排盤内容
            jt.aPda[jt.iCouple].saTen = Arrays.copyOf(jt.saShiShen, jt.saShiShen.length);
            jt.aPda[jt.iCouple].faTen = Arrays.copyOf(jt.faShiShen, jt.faShiShen.length);

            // iCouple stays at 2 after a saved pair; the input tab resets it to 0 before a new
            // pair is entered.
            jt.iCouple++;
            if ( jt.iCouple == 2) {
                jt.coupleList.clear();

                // 讀取已存的 coupleList
                String sCouple = jt.pref.getString("coupleList","");
                if (!sCouple.equals("") ) {
                    String[] entityU = jt.gson.fromJson(sCouple, String[].class);
                    for (int i1=0; i1<entityU.length;i1++) {
                        jt.coupleList.add(jt.gson.fromJson(entityU[i1], PersonData.class));
                    }
                }

                // 加入第一及第二伴侶
                jt.coupleList.add(jt.aPda[0]);
                jt.coupleList.add(jt.aPda[1]);

                // 輸出個案
                List<String> cList = new ArrayList<String>();
                for (int i1 = 0; i1 < jt.coupleList.size(); i1++) {
                    cList.add(jt.gson.toJson(jt.coupleList.get(i1)));
                }
                sCouple = jt.gson.toJson(cList);
                jt.editor.putString("coupleList", sCouple);
                // commit writes synchronously, so the list is stored before the match page reads
                // it.
                jt.editor.commit();

                fm.beginTransaction().hide(fmActive).commit();
                fm.beginTransaction().show(fmMatch).commit();
                fmActive = fmMatch;
            }
            else if ( jt.iCouple == 1) {
                fm.beginTransaction().hide(fmActive).commit();
                fm.beginTransaction().show(fmGender).commit();
                fmActive = fmGender;
            }
            return 1;
        }

        // 定位首頁
        if ( jt.iUsage==0 || jt.iUsage==6002 || jt.iUsage==6003
                || jt.iUsage==6004 || jt.iUsage==6005
        ) {
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmHome).commit();
            fmActive = fmHome;
        }

        return 1;
    }

    // 檢查使用者是否有個人資料
    public int chkData() {
        // 無任何個人資料 定位表單
        if (jt.ud.sContaint.equals("")) {
            // Opening the input form is how an empty profile store is handled, both from onStart
            // and from the callbacks.
            fm.beginTransaction().hide(fmActive).commit();
            fm.beginTransaction().show(fmInp).commit();
            fmActive = fmInp;
            return 0;
        }
        return 1;
    }

    /**
     * Turns the first tab into a back button. The flag lives on fmFortune even when called for the
     * medical page, since the listener checks only that field.
     */
    public void chgMenu() {
        navigation.getMenu().getItem(0).setIcon(R.drawable.menu_back32);
        navigation.getMenu().getItem(0).setTitle("回上页");
        fmFortune.iBack=1;
    }

    /**
     * Every flow-month view opened from fortune or medical goes through here, so the back-button
     * state is set before the page swap.
     */
    public void showFlowMon() {
        chgMenu();
        fm.beginTransaction().hide(fmActive).commit();
        fm.beginTransaction().show(fmFlowmon).commit();
        fmActive = fmFlowmon;
    }


}
