/*
 * Inflates the home layout and turns each of its fourteen buttons into a call on a callback that
 * the host activity supplies. The host registers a listener per button through the matching
 * setter, either before or after the view exists, because each click reads the callback field at
 * click time. A click whose callback is still null does nothing. The five buttons for the month,
 * day, this-year, this-month and today pages first write 0 into the shared application's iAdd and
 * only then call back. The flow-year button leaves iAdd untouched, so that page sees whatever
 * offset was last stored. jt is fetched in onCreateView, so it stays null until the view has been
 * built.
 */
package com.a1102.cn2019001;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Home page: one button per chart page. The month, day and year pages read jt.iAdd as their
 * offset, so it is set to 0 (the current period) before each callback.
 */
public class FragHome extends Fragment {
    /**
     * The shared application object, cast from getActivity().getApplication(). The cast throws
     * ClassCastException if the app's Application class is not a JspTerm.
     */
    public JspTerm jt;

    /**
     * There is one single-method interface per button, so a host implements only the pages it
     * handles. Each interface is fired from exactly one click listener in onCreateView.
     */
    public interface HomeInterface { void BasicImgButSelected(); }
    public interface AnaInterface { void AnaImgButSelected(); }
    public interface PersonalityInterface { void PersonalityImgButSelected(); }
    public interface RelativeInterface { void RelativeImgButSelected(); }
    public interface JobInterface { void JobImgButSelected(); }
    public interface FavoriteInterface { void FavoriteImgButSelected(); }
    public interface FlowyearInterface { void FlowyearImgButSelected(); }
    public interface FlowmonInterface { void FlowmonImgButSelected(); }
    public interface FlowdayInterface { void FlowdayImgButSelected(); }
    public interface ThisYearInterface { void ThisYearImgButSelected(); }
    public interface ThisMonInterface { void ThisMonImgButSelected(); }
    public interface TodayInterface { void TodayImgButSelected(); }
    public interface ShenshaInterface { void ShenshaImgButSelected(); }
    public interface ReadmeInterface { void ReadmeImgButSelected(); }

    /**
     * These fields are null until the host sets them. Every listener null-checks its field, so an
     * unset callback makes its button a silent no-op. The fields are public and can also be
     * assigned directly, bypassing the setters.
     */
    public HomeInterface HomeCallback;
    public AnaInterface AnaCallback;
    public PersonalityInterface PersonalityCallback;
    public RelativeInterface RelativeCallback;
    public JobInterface JobCallback;
    public FavoriteInterface FavoriteCallback;
    public FlowyearInterface FlowyearCallback;
    public FlowmonInterface FlowmonCallback;
    public FlowdayInterface FlowdayCallback;
    public ThisYearInterface ThisYearCallback;
    public ThisMonInterface ThisMonCallback;
    public TodayInterface TodayCallback;
    public ShenshaInterface ShenshaCallback;
    public ReadmeInterface ReadmeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself. Passing true would add it twice.
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // The listeners below read jt when they fire, not when they are registered. This needs the
        // fragment to still be attached to its activity when the view is created.
        jt = (JspTerm) getActivity().getApplication();

        // Each anonymous listener looks up its callback field on every click. A callback set or
        // replaced after the view exists therefore takes effect at once, without rebuilding the
        // view.
        view.findViewById(R.id.butBasic).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (HomeCallback != null) HomeCallback.BasicImgButSelected(); }
        });
        view.findViewById(R.id.butAna).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (AnaCallback != null) AnaCallback.AnaImgButSelected(); }
        });
        view.findViewById(R.id.butPersonality).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (PersonalityCallback != null) PersonalityCallback.PersonalityImgButSelected(); }
        });
        view.findViewById(R.id.butRelative).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (RelativeCallback != null) RelativeCallback.RelativeImgButSelected(); }
        });
        view.findViewById(R.id.butJob).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (JobCallback != null) JobCallback.JobImgButSelected(); }
        });
        view.findViewById(R.id.butFavorite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (FavoriteCallback != null) FavoriteCallback.FavoriteImgButSelected(); }
        });
        view.findViewById(R.id.butFlowyear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (FlowyearCallback != null) FlowyearCallback.FlowyearImgButSelected(); }
        });
        // The offset is reset before the callback runs, so anything the callback opens already
        // reads 0. The reset happens even when no callback is set.
        view.findViewById(R.id.butFlowmon).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // iAdd lives on the application, so every page shares it. Zeroing it here discards
                // any offset a chart page left from earlier paging.
                jt.iAdd = 0;
                if (FlowmonCallback != null) FlowmonCallback.FlowmonImgButSelected();
            }
        });
        view.findViewById(R.id.butFlowday).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jt.iAdd = 0;
                if (FlowdayCallback != null) FlowdayCallback.FlowdayImgButSelected();
            }
        });
        view.findViewById(R.id.butThisYear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jt.iAdd = 0;
                if (ThisYearCallback != null) ThisYearCallback.ThisYearImgButSelected();
            }
        });
        view.findViewById(R.id.butThisMon).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jt.iAdd = 0;
                if (ThisMonCallback != null) ThisMonCallback.ThisMonImgButSelected();
            }
        });
        view.findViewById(R.id.butToday).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jt.iAdd = 0;
                if (TodayCallback != null) TodayCallback.TodayImgButSelected();
            }
        });
        view.findViewById(R.id.butShensha).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (ShenshaCallback != null) ShenshaCallback.ShenshaImgButSelected(); }
        });
        view.findViewById(R.id.butReadme).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (ReadmeCallback != null) ReadmeCallback.ReadmeImgButSelected(); }
        });
        // The returned view holds all fourteen listeners. Each listener captures this fragment,
        // not the view.
        return view;
    }

    /**
     * Each setter only stores its argument. Only one listener per button is kept, so a later call
     * replaces the earlier one, and passing null disables the button.
     */
    public void setHomeInterface(HomeInterface callback) { HomeCallback = callback; }
    public void setAnaInterface(AnaInterface callback) { AnaCallback = callback; }
    public void setPersonalityInterface(PersonalityInterface callback) { PersonalityCallback = callback; }
    public void setRelativeInterface(RelativeInterface callback) { RelativeCallback = callback; }
    public void setJobInterface(JobInterface callback) { JobCallback = callback; }
    public void setFavoriteInterface(FavoriteInterface callback) { FavoriteCallback = callback; }
    public void setFlowyearInterface(FlowyearInterface callback) { FlowyearCallback = callback; }
    public void setFlowmonInterface(FlowmonInterface callback) { FlowmonCallback = callback; }
    public void setFlowdayInterface(FlowdayInterface callback) { FlowdayCallback = callback; }
    public void setThisYearInterface(ThisYearInterface callback) { ThisYearCallback = callback; }
    public void setThisMonInterface(ThisMonInterface callback) { ThisMonCallback = callback; }
    public void setTodayInterface(TodayInterface callback) { TodayCallback = callback; }
    public void setShenshaInterface(ShenshaInterface callback) { ShenshaCallback = callback; }
    public void setReadmeInterface(ReadmeInterface callback) { ReadmeCallback = callback; }
}
