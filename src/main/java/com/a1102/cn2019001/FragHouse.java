/*
 * Turns compass readings into a house direction and grades that direction on a nine-palace star
 * chart. onSensorChanged averages each batch of 200 azimuths and shows the 15-degree sector that
 * mk24Mount picks. The door button runs xuanKong, which builds a period board plus mountain and
 * heading boards through forBack and flying; xkAna then grades them into a short label (str) and a
 * long text (strDlg) that is kept as the label's tag. Room and desk buttons need those boards
 * first: onButHouseRooms takes the palace the phone now points into and rates its two stars
 * through wangShuai and twoStar.
 */
package com.a1102.cn2019001;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Acts as its own sensor listener: onResume registers it for both sensors and onPause and onStop
 * unregister it, so readings, and with them the angle labels, change only while the fragment is
 * resumed. Most fields are working state shared between the click handlers and the chart methods
 * below, not per-call locals, so the order in which buttons are pressed matters.
 */
public class FragHouse extends Fragment implements SensorEventListener {
    //  for acce + geom
    Sensor accelerometer;
    Sensor magnetometer;
    /**
     * Hold the newest values arrays of the two sensors. Both stay set after their first event, so
     * once each sensor has reported, every later event of either type recomputes the orientation
     * from the latest pair.
     */
    float[] mGravity;    //  for 加速度傳感器
    float[] mGeomagnetic;   //  for 地磁傳感器
    private SensorManager mSensorManager;

    View vi;
    /**
     * Shared label reference, reassigned by each click handler and by init. showDlg reads the tag
     * of whatever tv points to, so a handler must point it at the clicked label before calling
     * noDirection.
     */
    TextView tv, tvang, tvdir, tvmou, tvgua;
    Button button;
    /**
     * Short result text. xkAna, twoStar and onButHouseRooms build it piece by piece in this field
     * rather than in locals, so each button handler clears it before a run; twoStar only ever
     * appends to it.
     */
    String str;
    JspTerm jt;

    public HouseInterface HouseCallback;
    AlertDialog dlg;
    /**
     * Long explanation built alongside str and stored as a label's tag for showDlg. Like str it is
     * appended to across several methods, so each button handler empties it before starting.
     */
    String strDlg;

    /**
     * The three dash-separated parts of sDirDescription from the last display update. Parts [0] (a
     * 24-direction pair) and [1] (a palace pair) are four characters each, with the mountain
     * character at index 1 and the heading character at index 3; part [2] is the compass text
     * shown in tvdir.
     */
    String[] staa;
    /**
     * Outcome flags of the last xuanKong run, reset at its start and set by xkAna: i7 is 0, 1 or 2
     * for the two seven-star results, iFanFu 0 to 4 for which board and which flight direction
     * produced a centre 5, and iPrison 0 to 2 for the heading or mountain board. Later blocks of
     * xkAna read earlier flags to decide what to prefix or hold back.
     */
    int i2mou = 0, i2hea = 0, iOneMou = 0, iOneHea = 0,
            i7 = 0, ij = 0, iShangShan = 0, iFanFu = 0, iPrison=0;
    /**
     * Per-palace notes gathered by the four loops near the end of xkAna and appended to strDlg
     * after the main verdict.
     */
    String sFanFuYens = "";

    /**
     * One builder shared by the guide dialog and showDlg. Each use sets title, message and both
     * buttons again before create(), so nothing from the previous dialog carries over.
     */
    AlertDialog.Builder alt = null;
    /**
     * iStartYuanYun is the spinner's 1-based position and seeds iaStart, from which flying takes
     * every board centre. iYuanYun comes from the calendar year (8 for 2004–2023, 9 for 2024–2043,
     * 1 for 2044–2063); other years leave it unchanged, 0 before any run. Every current-star test
     * in xkAna and both ratings in onButHouseRooms compare against iYuanYun.
     */
    int iStartYuanYun, iYuanYun;
    /**
     * Flight direction recorded by flying for the mountain (mode 1) and heading (mode 2) boards, 1
     * forward and 0 reverse; the centre-5 test in xkAna reads them to choose its verdict.
     */
    int iOrdM, iOrdH;
    /**
     * Newest single azimuth in whole degrees, 0 to 359. mk24Mount reads this single value, while
     * tvang shows the batch average.
     */
    public int azi;
    /**
     * idx is the next write slot in iaAng; iLimit is the batch size, which sets how many stored
     * readings pass between display updates.
     */
    int idx, iLimit;
    /**
     * Batch of the last iLimit azimuths. average() sorts it in place; the order does not matter
     * afterwards because idx is back at 0 and all slots are rewritten before the next average.
     */
    int[] iaAng;
    int[] iaYd ={5,6,7,8,9,1,2,3,4};       //  洛书原盘, 五黄入中

    /**
     * Period board, counted forward from iStartYuanYun by xuanKong. flying takes each board's
     * centre from the slot of this array that belongs to the palace named by a gua character.
     */
    int[] iaStart = new int[9];     //  9 方位星
    int[] iaYuanYun = new int[9];
    /**
     * Mountain-star board from flying mode 1. A 0 here means no chart has been built since the
     * last reset, which onButHouseRooms tests before rating.
     */
    int[] iaMount = new int[9];
    /**
     * Heading-star board from flying mode 2, with the same meaning for 0.
     */
    int[] iaHead = new int[9];

    /**
     * Set only by forBack; callers zero it first, so a character outside the 24 leaves it 0.
     * flying uses it to pick the flight direction and which replacement centre applies.
     */
    int itrd;      //  卦内三山之位 1~3
    /**
     * Set by forBack and passed to flying as ordM, where it is kept only when the centre star is
     * 5; every other centre picks its own direction from itrd.
     */
    int ifb;       //  顺逆 1/0

    String stRoom1="", stMount="",stHeading="", stRoom2="",stRoom3="",stRoom4 ="",stBook="",stGod="", stOvenSeat="";
    /**
     * cMountGua and cHeadGua are palace characters, chMount and chHead 24-direction characters,
     * all taken from staa by xuanKong; cDoor24 is written by flying mode 3. The room markers are
     * compared by rooms(); onCreateView sets most of them to 'x', which appears in no palace
     * label.
     */
    char cMountGua,     //  坐山卦宮
         cHeadGua,
         cDoor24,
         chHead,        //  向(向首) 24方
         chRoom1,
         chMount,       //  24净盤
         chGod,
         chOven, chRoom2, chRoom3, chRoom4, chBook;
    String sDirDescription = "";
    /**
     * isMount and isHead become non-zero when the averaged angle lies in the outer 3 degrees of
     * its 15-degree sector; flying only checks them against 0. isanban1 and isanban2 flag the two
     * whole-board three-number patterns found by xkAna.
     */
    int isMount, isHead, isanban1, isanban2;

    /**
     * Builds the view once: fetches the sensors, resets working state and wires six label/button
     * pairs plus the guide button. Door, desk and room labels show a result as text and keep the
     * long explanation as their tag; clicking a label opens that tag, or shows a hint toast while
     * the label is still empty.
     */
    @Override
    public View onCreateView(    LayoutInflater inflater, ViewGroup container,    Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        vi = inflater.inflate(R.layout.frag_house, container, false);
        jt = (JspTerm)getActivity().getApplication();
        alt = new AlertDialog.Builder(getActivity());

        // Zero boards mark that no chart exists yet, which onButHouseRooms checks.
        Arrays.fill(iaMount , 0);
        Arrays.fill(iaHead , 0);
        idx = 0;
        // With 200 readings per batch, the angle labels change once every 200 readings stored by
        // onSensorChanged.
        iLimit = 200;
        iaAng = new int[iLimit];
        // 'x' matches none of the character cases in flying, forBack or rooms, so it stands for a
        // value not yet set.
        cDoor24 = 'x';
        sDirDescription = "";
        chHead = 'x';      //  24净盤
        chRoom1 = 'x';
        chMount = 'x';
        chGod = 'x';
        chOven = 'x';
        chRoom2 = 'x';
        chRoom3 = 'x';
        stRoom1 = ""; stMount = ""; stHeading = ""; stRoom2 = ""; stRoom3 = ""; stRoom4 = "";stBook = ""; stGod = ""; stOvenSeat = "";

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // xuanKong parses the text of tvang back into the angle it charts, so whatever this label
        // shows is what gets charted, not the live reading.
        tvang = vi.findViewById(R.id.tvAngleValue);  // 角度
        tvdir = vi.findViewById(R.id.tvDirectionValue);
        tvmou = vi.findViewById(R.id.tvDirectionMount);
        tvgua = vi.findViewById(R.id.tvDirectionGua);

        // Each of the six result labels gets the same pair of handlers: clicking the label shows
        // its stored explanation, pressing its button computes a new one.
        tv = vi.findViewById(R.id.tvHouseRoom04);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // Re-pointing the shared tv field here is what makes showDlg read this label's tag
                // rather than the one touched last.
                tv = vi.findViewById(R.id.tvHouseRoom04);
                String text = tv.getText().toString();
                noDirection(text);
            }
        });

        // Room button: rates the stars of the palace the phone points into now, using the boards
        // built earlier by the door button.
        button = vi.findViewById(R.id.butHouseRoom04);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // Both buffers are cleared because twoStar only appends to them.
                str ="";
                strDlg ="";
                onButHouseRooms();
                // onButHouseRooms puts its error text into str when the boards are not built; the
                // label and its tag then keep their previous result.
                if(str.contains("error")) return;
                tv = vi.findViewById(R.id.tvHouseRoom04);
                tv.setText(str);
                tv.setTag(strDlg);
            }
        });
        tv = vi.findViewById(R.id.tvHouseRoom03);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                tv = vi.findViewById(R.id.tvHouseRoom03);
                String text = tv.getText().toString();
                noDirection(text);
            }
        });
        button = vi.findViewById(R.id.butHouseRoom03);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                str ="";
                strDlg ="";
                onButHouseRooms();
                if(str.contains("error")) return;
                tv = vi.findViewById(R.id.tvHouseRoom03);
                tv.setText(str);
                tv.setTag(strDlg);
            }
        });
        tv = vi.findViewById(R.id.tvHouseRoom02);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                tv = vi.findViewById(R.id.tvHouseRoom02);
                String text = tv.getText().toString();
                noDirection(text);
            }
        });
        button = vi.findViewById(R.id.butHouseRoom02);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                str ="";
                strDlg ="";
                onButHouseRooms();
                if(str.contains("error")) return;
                tv = vi.findViewById(R.id.tvHouseRoom02);
                tv.setText(str);
                tv.setTag(strDlg);
            }
        });
        tv = vi.findViewById(R.id.tvHouseRoom01);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                tv = vi.findViewById(R.id.tvHouseRoom01);
                String text = tv.getText().toString();
                noDirection(text);
            }
        });
        button = vi.findViewById(R.id.butHouseRoom01);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                str ="";
                strDlg ="";
                onButHouseRooms();
                if(str.contains("error")) return;
                tv = vi.findViewById(R.id.tvHouseRoom01);
                tv.setText(str);
                tv.setTag(strDlg);
            }
        });

        tv = vi.findViewById(R.id.tvHouseDesk);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                tv = vi.findViewById(R.id.tvHouseDesk);
                String text = tv.getText().toString();
                noDirection(text);
            }
        });
        // The desk button runs the same rating as the four room buttons; only the target label
        // differs.
        button = vi.findViewById(R.id.butHouseDesk);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                str ="";
                strDlg ="";
                onButHouseRooms();
                if(str.contains("error")) return;
                tv = vi.findViewById(R.id.tvHouseDesk);
                tv.setText(str);
                tv.setTag(strDlg);
            }
        });
        tv = vi.findViewById(R.id.tvHouseDoor);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                tv = vi.findViewById(R.id.tvHouseDoor);
                String text = tv.getText().toString();
                noDirection(text);
            }
        });

        // Door button: charts the whole house from the shown angle and the chosen period. It must
        // run before any room button, since it fills iaMount and iaHead.
        button = vi.findViewById(R.id.butHouseDoor);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                str ="";
                strDlg ="";
                // xuanKong returns an empty string when no angle has been shown yet, which leaves
                // this label and its tag empty.
                str = xuanKong();
                tv = vi.findViewById(R.id.tvHouseDoor);
                tv.setText(str);
                tv.setTag(strDlg);
            }
        });
        // Guide button: shows a fixed help text; with setCancelable(false), back and outside taps
        // do not close it.
        button = vi.findViewById(R.id.butHouseGuide);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                alt.setCancelable(false);
                alt.setTitle("");
                alt.setMessage("1,\u5148\u70b9\u9009\u5165\u4f4f\u65f6\u95f4.\u59822004~2023\u4e3a\u516b\u8fd0.\n2,\u7ad9\u7acb\u4f4f\u5b85\u7ea6\u4e2d\u9593\u4f4d\u7f6e,\u624b\u6a5f\u5e73\u653e\u51f3\u5b50\u6216\u8173\u67b6\u529b\u6c42\u5e73\u7a69\uff0c\u9762\u5411\u5927\u95e8\u6216\u5ba2\u5385\u7a97(\u9762\u79ef\u5927\u8005,\u6240\u8c13\u6c14\u53e3).\u624b\u673a\u9876\u7aef\u7ea2\u4e09\u89d2\u6307\u5411\u95e8\u6216\u7a97\u4e2d\u9593.\n" +
                        "3,\u624b\u673a\u9759\u7f6e,\u5f85(\u89d2\u5ea6)\u53d8\u52a8\u57281~2\u5ea6\u5185,(\u5c71\u5411)\u4e0d\u518d\u53d8\u5316,\u6309\u4e0b'\u623f\u5c4b\u671d\u5411'\u5b9a\u5411.\n4,\u4ee5\u76f8\u540c\u65b9\u6cd5,\u6307\u5411\u5404\u623f\u95e8\u4e2d\u95f4,\u4e66\u623f\u795e\u4f4d\u91d1\u5e93(\u8d22\u4f4d)\u7b49\u5b8c\u6210\u5404\u5904\u5b9a\u5411.\n" +
                        "5,\u4e00\u5b9a\u8981\u5148\u9009\u5165\u4f4f\u65f6\u95f4\u53ca\u5b9a\u4f4d'\u623f\u5c4b\u671d\u5411'.\u624b\u673a\u79bb\u5899\u907f\u5730\u9762,\u7535\u5668\u7535\u8111,\u91d1\u5c5e\u5bb6\u5177\u81f3\u5c1150cm\u4ee5\u514d\u7535\u78c1\u5e72\u6270.");
                alt.setPositiveButton("\u4e86\u89e3", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alt.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dlg = alt.create();
                dlg.show();
            }
        });
        return vi;
    }

    /**
     * Registering at the fastest rate keeps each 200-reading batch short. Both registrations are
     * undone by unregisterListener(this) in onPause.
     */
    @Override   //  for accomter + geomagb
    public void onResume()
    {
        super.onResume();
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        mSensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSensorManager.unregisterListener(this);
    }

    /**
     * Coming back into view clears the previous chart and labels through init, so room buttons ask
     * for a new door chart first.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) return;
        init();
    }

    /**
     * Zeroing the boards makes onButHouseRooms refuse to rate until the door button runs again.
     * Only label texts are cleared, not tags; an empty text sends a click to the hint toast, so an
     * old tag is not shown. getView() must already return the inflated view, which holds when
     * called from onHiddenChanged after onCreateView.
     */
    public void init(){
        Arrays.fill(iaMount , 0);
        Arrays.fill(iaHead , 0);
        tv = getView().findViewById(R.id.tvHouseDoor);
        tv.setText("");
        tv = getView().findViewById(R.id.tvHouseDesk);
        tv.setText("");
        tv = getView().findViewById(R.id.tvHouseRoom01);
        tv.setText("");
        tv = getView().findViewById(R.id.tvHouseRoom02);
        tv.setText("");
        tv = getView().findViewById(R.id.tvHouseRoom03);
        tv.setText("");
        tv = getView().findViewById(R.id.tvHouseRoom04);
        tv.setText("");
    }

    public interface HouseInterface{
        void HouseImgButSelected();
    }

    public void setHouseInterface(HouseInterface call){
        HouseCallback = call;
    }

    /**
     * Shows a long toast centred on the screen; noDirection and onButHouseRooms use it for their
     * hints.
     */
    public void toa(String str){
        Toast toast = Toast.makeText(getActivity(),str,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Each event updates the stored values of its own sensor; once both exist, the azimuth is
     * computed and added to the batch. Only the event that fills the batch goes on to update the
     * three direction labels; every other event returns right after storing its reading.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mGravity = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mGeomagnetic = event.values;
        }
        if (mGravity != null && mGeomagnetic != null) {
            float R[] = new float[9];          //	方向陣列
            float I[] = new float[9];           // 傾斜矩陣
            // getRotationMatrix returns false when the two vectors cannot give a rotation; that
            // event is then dropped without touching the batch.
            boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
            if (success) {
                float orientation[] = new float[3];     // 方位方框陣列
                SensorManager.getOrientation(R, orientation);   //	獲取與地平面的方向
                // orientation[0] is the azimuth in radians from -π to π. The int cast truncates
                // toward zero and negatives are shifted up: -90.7 degrees becomes -90, then 270.
                azi = (int) Math.toDegrees(orientation[0]);   // 換轉方位
                azi %= 360;
                if (azi < 0) azi += 360;
                // idx wraps to 0 when the batch is full, and only that event continues past the
                // else below.
                iaAng[idx++] = azi;
                if(idx>= iLimit) idx=0;
                else return;

                //  每收集 iLimit 个读数后更新显示
                iLastAzi = average();
                // iLastAzi is the mean of the whole batch, shown with three digits (7 becomes
                // "007") so xuanKong can parse it back.
                tvang.setText(String.format("%03d", iLastAzi));
                // mk24Mount reads azi, the reading just stored, not iLastAzi.
                sDirDescription = mk24Mount();      //  24方名
                // staa keeps the three parts for xuanKong, which reads them when the door button
                // is pressed.
                staa = sDirDescription.split("-");
                // tvdir gets the compass words, tvmou the 24-direction pair that xuanKong later
                // puts at the start of its label, and tvgua the palace pair that onButHouseRooms
                // reads.
                tvdir.setText(staa[2]); //  坐向
                tvmou.setText(staa[0]);//  坐
                tvgua.setText(staa[1]); //  山向卦
            }
        }
    }

    int iLastAzi;

    /**
     * Returns the mean of all iLimit stored azimuths and copes with a batch that straddles north.
     * After sorting, the low readings of such a batch come first; they get 360 added so they
     * average with the high ones. Example: 100 readings of 2 and 100 of 358 leave a gap after
     * index 99, n becomes 100, the sum is 100·362 + 100·358 = 72000 and the mean 360, which wraps
     * to 0.
     */
    public int average(){
        // Readings are sorted so that a jump of more than 180 between neighbours marks where the
        // set wraps past 0/360; n counts the readings before that jump.
        Arrays.sort(iaAng);
        int i = 0, n =0, sum1, sum ;
        for(i=0;i<iLimit;i++){
            // Reaching the last index without a jump means the batch does not straddle north.
            if(i + 1 == iLimit) {n=0; break;}
            if( (iaAng[i + 1] - iaAng[i]) > 180) {n=i + 1; break;}
        }
        //  读数跨越 0/360 时, 0 之后的读数加 360 再平均
        if(n!=0){
            sum1 =0;
            for(int j=0; j< n; j++) sum1 += iaAng[j] + 360;
            for(int j = n; j < iLimit; j++) sum1 += iaAng[j];
            // Integer division truncates: 50 readings of 1 and 150 of 359 give (50·361 + 150·359)
            // / 200 = 71900 / 200 = 359.
            sum = sum1 / iLimit;
        }
        else {
            sum =0;
            for(int j=0;j<iLimit;j++) sum += iaAng[j];
            sum /= iLimit;
        }

        // Only the wrap branch can reach 360, as it counts the readings past 0 from 360.
        if(sum >= 360) sum %= 360;
        return sum;
    }

    /**
     * Maps azi to one of 24 sectors of 15 degrees with edges at half degrees and returns three
     * dash-separated parts. As azi is an int, the edges fall between whole degrees: 337.5 to 352.5
     * covers 338 to 352. The ranges do not overlap, so at most one if replaces the default, which
     * covers 353 to 359 and 0 to 7. Consecutive sectors come in threes that share one palace pair
     * in the second part, so each 45 degrees map to one palace.
     */
    public String mk24Mount(){
        String str = "\u5750\u5348\u5411\u5b50-\u5750\u79bb\u5411\u574e-\u5750\u5357\u5411\u5317";   //   default 子午, 352.5~7.5
        if(azi >= 337.5 && azi < 352.5 ) str = "\u5750\u4e19\u5411\u58ec-\u5750\u79bb\u5411\u574e-\u5750\u5357\u5411\u5317";
        if(azi >= 7.5 && azi < 22.5 ) str = "\u5750\u4e01\u5411\u7678-\u5750\u79bb\u5411\u574e-\u5750\u5357\u5411\u5317";
        if(azi >= 22.5 && azi < 37.5  ) str = "\u5750\u672a\u5411\u4e11-\u5750\u5764\u5411\u826e-\u5750\u897f\u5357\u5411\u4e1c\u5317";
        if(azi >= 37.5 && azi < 52.5  ) str = "\u5750\u5764\u5411\u826e-\u5750\u5764\u5411\u826e-\u5750\u897f\u5357\u5411\u4e1c\u5317";
        if(azi >= 52.5 && azi < 67.5  ) str = "\u5750\u7533\u5411\u5bc5-\u5750\u5764\u5411\u826e-\u5750\u897f\u5357\u5411\u4e1c\u5317";
        if(azi >= 67.5 && azi < 82.5  ) str = "\u5750\u5e9a\u5411\u7532-\u5750\u5151\u5411\u9707-\u5750\u897f\u5411\u4e1c";
        if(azi >= 82.5 && azi < 97.5  ) str = "\u5750\u9149\u5411\u536f-\u5750\u5151\u5411\u9707-\u5750\u897f\u5411\u4e1c";
        if(azi >= 97.5 && azi < 112.5  ) str = "\u5750\u8f9b\u5411\u4e59-\u5750\u5151\u5411\u9707-\u5750\u897f\u5411\u4e1c";
        if(azi >= 112.5 && azi < 127.5  ) str = "\u5750\u620c\u5411\u8fb0-\u5750\u4e7e\u5411\u5dfd-\u5750\u897f\u5317\u5411\u4e1c\u5357";
        if(azi >= 127.5 && azi < 142.5  ) str = "\u5750\u4e7e\u5411\u5dfd-\u5750\u4e7e\u5411\u5dfd-\u5750\u897f\u5317\u5411\u4e1c\u5357";
        if(azi >= 142.5 && azi < 157.5  ) str = "\u5750\u4ea5\u5411\u5df3-\u5750\u4e7e\u5411\u5dfd-\u5750\u897f\u5317\u5411\u5357\u4e1c";
        if(azi >= 157.5 && azi < 172.5  ) str = "\u5750\u58ec\u5411\u4e19-\u5750\u574e\u5411\u79bb-\u5750\u5317\u5411\u5357";
        if(azi >= 172.5 && azi < 187.5  ) str = "\u5750\u5b50\u5411\u5348-\u5750\u574e\u5411\u79bb-\u5750\u5317\u5411\u5357";
        if(azi >= 187.5 && azi < 202.5  ) str = "\u5750\u7678\u5411\u4e01-\u5750\u574e\u5411\u79bb-\u5750\u5317\u5411\u5357";
        if(azi >= 202.5 && azi < 217.5  ) str = "\u5750\u4e11\u5411\u672a-\u5750\u826e\u5411\u5764-\u5750\u4e1c\u5317\u5411\u897f\u5357";
        if(azi >= 217.5 && azi < 232.5  ) str = "\u5750\u826e\u5411\u5764-\u5750\u826e\u5411\u5764-\u5750\u4e1c\u5317\u5411\u897f\u5357";
        if(azi >= 232.5 && azi < 247.5  ) str = "\u5750\u5bc5\u5411\u7533-\u5750\u826e\u5411\u5764-\u5750\u4e1c\u5317\u5411\u897f\u5357";
        if(azi >= 247.5 && azi < 262.5  ) str = "\u5750\u7532\u5411\u5e9a-\u5750\u9707\u5411\u5151-\u5750\u4e1c\u5411\u897f";
        if(azi >= 262.5 && azi < 277.5  ) str = "\u5750\u536f\u5411\u9149-\u5750\u9707\u5411\u5151-\u5750\u4e1c\u5411\u897f";
        if(azi >= 277.5 && azi < 292.5  ) str = "\u5750\u4e59\u5411\u8f9b-\u5750\u9707\u5411\u5151-\u5750\u4e1c\u5411\u897f";
        if(azi >= 292.5 && azi < 307.5  ) str = "\u5750\u8fb0\u5411\u620c-\u5750\u5dfd\u5411\u4e7e-\u5750\u4e1c\u5357\u5411\u897f\u5317";
        if(azi >= 307.5 && azi < 322.5  ) str = "\u5750\u5dfd\u5411\u4e7e-\u5750\u5dfd\u5411\u4e7e-\u5750\u4e1c\u5357\u5411\u897f\u5317";
        if(azi >= 322.5 && azi < 337.5  ) str = "\u5750\u5df3\u5411\u4ea5-\u5750\u5dfd\u5411\u4e7e-\u5750\u4e1c\u5357\u5411\u897f\u5317";
        return str;
    }

    /**
     * Charts the house for the shown angle: resets the flags, marks a replacement when the angle
     * is near a sector edge, builds iaStart from the spinner period and iYuanYun from the year,
     * flies the mountain board from the mountain palace and the heading board from the heading
     * palace, then appends the verdict of xkAna to the mountain text. Returns the label text;
     * xkAna leaves the long text in strDlg.
     */
    String xuanKong(){      //  立盘
        // Flags are reset here because xkAna sets most of them only when its pattern is found, so
        // old values would otherwise survive into the next chart.
        i2mou = 0;
        i2hea = 0;
        iOneMou = 0;
        iOneHea = 0;
        i7 = 0;
        ij = 0;
        iShangShan = 0;
        iFanFu = 0;
        iPrison = 0;

        isMount = 0;        //  山星
        isHead = 0;         //  向星

        // The angle comes from the displayed text, which stays empty until the first full batch of
        // sensor readings has been shown; until then only the hint is given.
        if(tvang.getText().length() == 0) { noDirection(""); return ""; }
        // The angle is a whole number, so the half-degree bounds below always split cleanly
        // between integers.
        int angle = Integer.valueOf(tvang.getText().toString());

        //  兼向时替卦
        if(angle >= 337.5 && angle < 352.5 ){
            // Each 15-degree sector has a 9-degree middle that charts normally and 3 degrees at
            // each edge that set isMount and isHead. Example: 339 lies in 337.5 to 352.5 but
            // outside 340.5 to 349.5, so isMount = 7 and isHead = 2; 345 changes nothing.
            if(angle >= 340.5 && angle < 349.5 ){ }
            else {isMount = 7; isHead = 2;}
        }
        // The north sector is split in two because it crosses 0: 353 to 355 and 5 to 7 are its
        // edge degrees, 356 to 359 and 0 to 4 its middle.
        if(angle >= 352.5 && angle < 360 ){
            if(angle >= 355.5 && angle < 360){ }
            else {isMount = 9;isHead =1;}
        }
        if(angle >= 0 && angle < 7.5 ){
            if(angle >= 0 && angle < 4.5){ }
            else {isMount = 9;isHead =1;}
        }
        if(angle >= 7.5 && angle < 22.5 ){
            if(angle >= 10.5 && angle < 19.5 ){ }
            else {isMount = 9;isHead =1;}
        }
        if(angle >= 22.5 && angle < 37.5  ){
            if(angle >= 25.5 && angle < 34.5 ){ }
            else {isMount =2;isHead =7;}
        }
        if(angle >= 37.5 && angle < 52.5  ){
            if(angle >= 40.5 && angle < 49.5 ){ }
            else {isMount = 2;isHead =7;}
        }
        if(angle >= 52.5 && angle < 67.5  ){
            if(angle >= 55.5 && angle < 64.5 ){ }
            else {isMount = 1;isHead =9;}
        }
        if(angle >= 67.5 && angle < 82.5  ){
            if(angle >= 70.5 && angle < 79.5){ }
            else {isMount = 9; isHead = 1;}
        }
        if(angle >= 82.5 && angle < 97.5  ){
            if(angle >= 85.5 && angle < 94.5 ){ }
            else {isMount = 7; isHead = 2;}
        }
        if(angle >= 97.5 && angle < 112.5  ){
            if(angle >= 100.5 && angle < 109.5){ }
            else {isMount = 7; isHead = 2;}
        }
        if(angle >= 112.5 && angle < 127.5  ){
            if(angle >= 115.5 && angle < 124.5 ){ }
            else {isMount = 6; isHead = 6;}
        }
        if(angle >= 127.5 && angle < 142.5  ){
            if(angle >= 130.5 && angle < 139.5 ){ }
            else {isMount = 6; isHead = 6;}
        }
        if(angle >= 142.5 && angle < 157.5  ){
            if(angle >= 145.5 && angle < 154.5 ){ }
            else {isMount = 6; isHead = 6;}
        }
        if(angle >= 157.5 && angle < 172.5  ){
            if(angle >=160.5 && angle < 169.5) {}
            else{isMount = 2; isHead = 7;}
        }
        if(angle >= 172.5 && angle < 187.5  ){
            if(angle >= 175.5 && angle < 184.5 ){ }
            else {isMount = 1; isHead = 9;}
        }
        if(angle >= 187.5 && angle < 202.5  ){
            if(angle >= 190.5 && angle < 199.5 ){ }
            else {isMount = 1; isHead = 9;}
        }
        if(angle >= 202.5 && angle < 217.5  ){
            if(angle >= 205.5 && angle < 214.5){ }
            else {isMount = 7; isHead = 2;}
        }
        if(angle >= 217.5 && angle < 232.5  ){
            if(angle >= 220.5 && angle < 229.5 ){ }
            else {isMount = 7; isHead = 2;}
        }
        if(angle >= 232.5 && angle < 247.5  ){
            if(angle >= 235.5 && angle < 244.5 ){ }
            else {isMount = 9; isHead = 1;}
        }
        if(angle >= 247.5 && angle < 262.5  ){
            if(angle >= 250.5 && angle < 259.5){ }
            else {isMount = 1; isHead = 9;}
        }
        if(angle >= 262.5 && angle < 277.5  ){
            if(angle >= 265.5 && angle < 274.5 ){ }
            else {isMount = 2; isHead = 7;}
        }
        if(angle >= 277.5 && angle < 292.5  ){
            if(angle >= 280.5 && angle < 289.5 ){ }
            else {isMount = 2; isHead = 7;}
        }
        if(angle >= 292.5 && angle < 307.5  ){
            if(angle >= 295.5 && angle < 304.5){ }
            else {isMount = 6; isHead = 6;}
        }
        if(angle >= 307.5 && angle < 322.5  ){
            if(angle >= 310.5 && angle < 319.5 ){ }
            else {isMount = 6; isHead = 6;}
        }
        if(angle >= 322.5 && angle < 337.5  ){
            if(angle >= 325.5 && angle < 334.5 ){ }
            else {isMount = 6; isHead = 6;}
        }
        //  時代纪元
        Spinner spinner = getView().findViewById(R.id.spPeriods);
        // Spinner positions start at 0, so the first item becomes period 1.
        iStartYuanYun = spinner.getSelectedItemPosition();
        iStartYuanYun++;        //  1 base

        Calendar cal = Calendar.getInstance();
        int iYear = cal.get(Calendar.YEAR);
        // Years outside 2004–2063 match no line and keep the previous iYuanYun.
        if(iYear >= 2004 && iYear <= 2023) iYuanYun = 8;
        if(iYear >= 2024 && iYear <= 2043) iYuanYun = 9;
        if(iYear >= 2044 && iYear <= 2063) iYuanYun = 1;

        // Counts forward from the start period, wrapping 10 to 1: period 8 gives
        // [8,9,1,2,3,4,5,6,7].
        int iStar = iStartYuanYun;
        iaStart[0] = iStar;
        for(int i=1; i<9; i++){
            iStar++;
            if(iStar>9) iStar -=9;
            iaStart[i] = iStar;
        }
        // Same forward count from iYuanYun.
        iStar = iYuanYun;
        iaYuanYun[0] = iStar;
        for(int i=1; i<9; i++){
            iStar++;
            if(iStar>9) iStar -=9;
            iaYuanYun[i] = iStar;
        }
        // Zeroed first because forBack leaves both untouched for a character outside its six
        // groups.
        itrd = 0;
        ifb = 0;

        // staa was written in the same display update as the angle text parsed above.
        chMount = staa[0].charAt(1);      //  坐
        chHead = staa[0].charAt(3);       //  向
        cMountGua = staa[1].charAt(1);    //  坐卦字符
        cHeadGua = staa[1].charAt(3);         //  向卦字符
        forBack(chMount);   //  坐山
        flying(ifb, cMountGua, itrd, iaMount, isMount, 1);
        itrd = 0;
        ifb = 0;
        forBack(chHead);
        flying(ifb, cHeadGua, itrd, iaHead, isHead, 2);

        // The text shown in tvmou starts the label; the replacement marker is added when either
        // edge flag was set.
        String strMou = tvmou.getText().toString() + ".";
        if(isHead!=0||isMount!=0) strMou = strMou + "\u66ff\u5366.";
        return strMou + xkAna();
    } //  xuankong

    //  mode 1:山星  2:向星  3:城门诀
    int flying(int ordM, char gua,  int iTram, int[] iaStar, int isStar, int mode) {
        // Fills iaStar with a nine-palace board and returns 1 only in mode 3 when the gate test
        // holds. The centre comes from iaStart at the palace of gua; the direction comes from that
        // centre star and iTram, with ordM kept only for a centre 5; a non-zero isStar swaps in a
        // replacement centre; the other eight palaces are then filled by counting up or down from
        // the centre.
        int iFlyStar = 0;
        //  入中之星
        if (gua == '\u4e7e') iFlyStar = iaStart[1];
        else if (gua == '\u5151') iFlyStar = iaStart[2];
        else if (gua == '\u826e') iFlyStar = iaStart[3];
        else if (gua == '\u79bb') iFlyStar = iaStart[4];
        else if (gua == '\u574e') iFlyStar = iaStart[5];
        else if (gua == '\u5764') iFlyStar = iaStart[6];
        else if (gua == '\u9707') iFlyStar = iaStart[7];
        else if (gua == '\u5dfd') iFlyStar = iaStart[8];

        // A gua outside the eight cases leaves the centre 0; it then takes the forward branch and
        // palaces 1 to 8 get 1 to 8. Storing the centre here, before the mode-3 swap below, keeps
        // a centre of 5 as 5 on the board.
        iaStar[0] = iFlyStar;
        // The gate runs in mode 3 never use a replacement centre.
        if(mode==3) isStar = 0;
        //  五黄入中, 以宫位原星定顺逆
        if(iFlyStar == 5 && mode == 3){
            if (gua == '\u4e7e') iFlyStar = 6;
            if (gua == '\u5151') iFlyStar = 7;
            if (gua == '\u826e') iFlyStar = 8;
            if (gua == '\u79bb') iFlyStar = 9;
            if (gua == '\u574e') iFlyStar = 1;
            if (gua == '\u5764') iFlyStar = 2;
            if (gua == '\u9707') iFlyStar = 3;
            if (gua == '\u5dfd') iFlyStar = 4;
        }
        //  定顺逆, 替卦时换入中之星
        if (iFlyStar != 5) {
            // Direction rule: for odd centres 1, 3, 7 and 9, positions 1 and 2 fly in reverse and
            // position 3 forward; for even centres 2, 4, 6 and 8 it is the other way round;
            // position 0 flies forward. A centre of 5 outside mode 3 skips this block and keeps
            // the ordM passed in from forBack.
            if (iFlyStar == 6) {
                if (iTram == 3) ordM = 0;
                else ordM = 1;
            }
            else if (iFlyStar == 7) {
                if (iTram == 1 || iTram == 2) ordM = 0;
                else {
                    // A replacement changes only the stored centre; the direction already chosen
                    // from the original star stays. Example: centre 7 at position 3 with a
                    // non-zero isStar becomes 9 but still flies forward.
                    if (iTram == 3 && isStar != 0) iaStar[0] = 9;
                    ordM = 1;
                }
            }
            else if (iFlyStar == 8) {
                if (iTram == 1) {
                    if (isStar != 0) iaStar[0] = 7;
                    ordM = 1;
                }
                else if (iTram == 2) {
                    if (isStar != 0) iaStar[0] = 9;
                    ordM = 1;
                }
                else if (iTram == 3) {
                    if (isStar != 0) iaStar[0] = 7;
                    ordM = 0;
                }
                else ordM = 1;
            }
            else if (iFlyStar == 9) {
                if (iTram == 1 || iTram == 2) ordM = 0;
                else {
                    if (iTram == 3 && isStar != 0) iaStar[0] = 7;
                    ordM = 1;
                }
            }
            else if (iFlyStar == 1) {
                if (iTram == 1 || iTram == 2) ordM = 0;
                else {
                    if (iTram == 3 && isStar != 0) iaStar[0] = 2;
                    ordM = 1;
                }
            }
            else if (iFlyStar == 2) {
                if (iTram == 1) ordM = 1;
                else if (iTram == 2) {
                    if (isStar != 0) iaStar[0] = 1;
                    ordM = 1;
                }
                else if (iTram == 3) ordM = 0;
                else ordM = 1;
            }
            else if (iFlyStar == 3) {
                if (iTram == 1) {
                    if (isStar != 0) iaStar[0] = 2;
                    ordM = 0;
                }
                else if (iTram == 2) {
                    if (isStar != 0) iaStar[0] = 2;
                    ordM = 0;
                }
                else {
                    if (iTram == 3 && isStar != 0) iaStar[0] = 1;
                    ordM = 1;
                }
            }
            else if (iFlyStar == 4) {
                if (iTram == 1) {
                    if (isStar != 0) iaStar[0] = 6;
                    ordM = 1;
                }
                else if (iTram == 2) {
                    if (isStar != 0) iaStar[0] = 6;
                    ordM = 1;
                }
                else if (iTram == 3) {
                    if (isStar != 0) iaStar[0] = 6;
                    ordM = 0;
                }
                else ordM = 1;
            }
            else ordM = 1;
        }
        // Counting starts from the stored centre, so a replacement centre shifts the whole board.
        int iLocStar = iaStar[0];

        //  顺飞或逆飞排九宫
        if (ordM == 1) {
            // Forward from 8 gives 9,1,2,3,4,5,6,7 in palaces 1 to 8; reverse from 8 gives
            // 7,6,5,4,3,2,1,9. With a centre from 1 to 9 the board holds each of 1 to 9 once.
            for (int i = 1; i < 9; i++) {
                iLocStar++;
                if (iLocStar > 9) iLocStar -= 9;
                iaStar[i] = iLocStar;
            }
        } else {
            for (int i = 1; i < 9; i++) {
                iLocStar--;
                if (iLocStar < 1) iLocStar += 9;
                iaStar[i] = iLocStar;
            }
        }
        // Only the mountain and heading runs record their direction; the gate runs in mode 3 leave
        // iOrdM and iOrdH alone.
        if (mode == 1) iOrdM = ordM;
        if (mode == 2) iOrdH = ordM;
        // Gate test: succeeds when the star flown into gua's own palace equals iYuanYun, and then
        // names one of that palace's three 24-direction characters according to iTram.
        if (mode == 3) {      //  flying door
            if(gua == '\u4e7e' && iaStar[1] == iYuanYun){
                if (iTram == 1) cDoor24 = '\u4e7e';
                if(iTram ==  2) cDoor24 = '\u4ea5';
                if(iTram ==  3) cDoor24 = '\u620c';
                return 1;
            }
            if(gua == '\u5151' && iaStar[2] == iYuanYun){
                if (iTram == 1) cDoor24 = '\u9149';
                if(iTram ==  2) cDoor24 = '\u8f9b';
                if(iTram ==  3) cDoor24 = '\u5e9a';
                return 1;
            }
            if(gua == '\u826e' && iaStar[3] == iYuanYun){
                if (iTram == 1) cDoor24 = '\u826e';
                if(iTram ==  2) cDoor24 = '\u5bc5';
                if(iTram ==  3) cDoor24 = '\u4e11';
                return 1;
            }
            if(gua == '\u79bb' && iaStar[4] == iYuanYun){
                if (iTram == 1) cDoor24 = '\u5348';
                if(iTram ==  2) cDoor24 = '\u4e01';
                if(iTram ==  3) cDoor24 = '\u4e19';
                return 1;
            }
            if(gua == '\u574e' && iaStar[5] == iYuanYun){
                if (iTram == 1) cDoor24 = '\u5b50';
                if(iTram ==  2) cDoor24 = '\u7678';
                if(iTram ==  3) cDoor24 = '\u58ec';
                return 1;
            }
            if(gua == '\u5764' && iaStar[6] == iYuanYun){
                if (iTram == 1) cDoor24 = '\u5764';
                if(iTram ==  2) cDoor24 = '\u7533';
                if(iTram ==  3) cDoor24 = '\u672a';
                return 1;
            }
            if(gua == '\u9707' && iaStar[7] == iYuanYun){
                if (iTram == 1) cDoor24 = '\u536f';
                if(iTram ==  2) cDoor24 = '\u4e59';
                if(iTram ==  3) cDoor24 = '\u7532';
                return 1;
            }
            if(gua == '\u5dfd' && iaStar[8] == iYuanYun){
                if (iTram == 1) cDoor24 = '\u5dfd';
                if(iTram ==  2) cDoor24 = '\u5df3';
                if(iTram ==  3) cDoor24 = '\u8fb0';
                return 1;
            }
        }
        return 0;
    }

    //    forBack +-
    public void forBack(char chGua) {

        if (chGua == '\u4e7e' || chGua == '\u5764' ||chGua == '\u826e' ||chGua == '\u5dfd' ){
            ifb = 1;
            itrd = 1;
        }
        else if (chGua == '\u5b50' || chGua == '\u5348' ||chGua == '\u536f' || chGua == '\u9149' )  {
            ifb = 0;
            itrd = 1;
        }
        else if (chGua == '\u5bc5' || chGua == '\u7533'||chGua == '\u5df3' || chGua == '\u4ea5' ){
            ifb = 1;
            itrd = 2;
        }
        else if (chGua == '\u4e59' || chGua == '\u4e01' ||chGua == '\u8f9b' || chGua == '\u7678' ){
            ifb = 0;
            itrd = 2;
        }
        else if (chGua == '\u7532' || chGua == '\u4e19'||chGua == '\u5e9a' || chGua == '\u58ec' ){
            ifb = 1;
            itrd = 3;
        }
        else if (chGua == '\u8fb0' || chGua == '\u620c'||chGua == '\u4e11' || chGua == '\u672a' )  {
            ifb = 0;
            itrd = 3;
        }
    }

    /**
     * Grades the mountain and heading boards built by xuanKong against iaStart and iYuanYun. The
     * order of the blocks matters: later ones can append to str, replace it with a single label,
     * or clear str and strDlg and rebuild them with prefixes naming patterns found earlier. It
     * ends by adding the per-palace notes and any gate directions to strDlg and returns str.
     */
    public String xkAna() {

        str = "";
        strDlg = "";
        sFanFuYens = "";

        // iHeadGua is the index of the heading palace, set only when both boards hold the same
        // star there; 0 means the stars differ.
        int iHeadGua = 0;
        switch (cHeadGua){      //      判斷向宮
            case '\u4e7e':
                if(iaMount[1] == iaHead[1]) iHeadGua = 1;
                break;
            case '\u5151':
                if(iaMount[2] == iaHead[2]) iHeadGua = 2;
                break;
            case '\u826e':
                if(iaMount[3] == iaHead[3]) iHeadGua = 3;
                break;
            case '\u79bb':
                if(iaMount[4] == iaHead[4]) iHeadGua = 4;
                break;
            case '\u574e':
                if(iaMount[5] == iaHead[5]) iHeadGua = 5;
                break;
            case '\u5764':
                if(iaMount[6] == iaHead[6]) iHeadGua = 6;
                break;
            case '\u9707':
                if(iaMount[7] == iaHead[7]) iHeadGua = 7;
                break;
            case '\u5dfd':
                if(iaMount[8] == iaHead[8]) iHeadGua = 8;
                break;
        }
        // i2hea marks that shared star being the current one. For the angle-180, period-8 boards
        // traced in xuanKong, palace 4 holds 8 on both boards, so iHeadGua = 4 and, with iYuanYun
        // 8, i2hea = 1.
        if(iHeadGua != 0){
            if(iaMount[iHeadGua] == iYuanYun) i2hea = 1;
            else i2hea = 0;
        }
        //  七星打劫
        if(iHeadGua != 0){
            // Heading palace 1, 4 or 7: every test must pass for i7 to stay 1. A centre 5 on
            // either board rejects it; then the heading, period and mountain boards each need
            // their centre to pair with palace 4 or 5 as 1-6, 2-7, 3-8 or 4-9; finally palaces 1,
            // 4 and 7 of all three boards must form 1-4-7, 2-5-8 or 3-6-9.
            if(iHeadGua == 1 || iHeadGua ==4 || iHeadGua ==7 ){
                i7 = 1;
                if(iaMount[0] == 5|| iaHead[0]== 5) i7 = 0;
                if(i7 == 1){
                    // With the angle-180 boards: heading 3 with 8 in palace 4, period 8 with 3 in
                    // palace 4, and mountain 4 with 9 in palace 5 all pair; palaces 1, 4, 7 give
                    // 9-3-6, 2-8-5 and 5-8-2, so i7 stays 1.
                    if(senChen(iaHead[0], iaHead[4]) ==1)  i7 = 1;
                    else if(senChen(iaHead[0], iaHead[5])==1)  i7 = 1;
                    else i7 = 0;
                }
                if(i7 == 1){
                    if(senChen(iaStart[0], iaStart[4]) ==1)  i7 = 1;
                    else if(senChen(iaStart[0], iaStart[5])==1)  i7 = 1;
                    else i7 = 0;
                }
                if(i7 == 1){
                    if(senChen(iaMount[0], iaMount[4]) ==1)  i7 = 1;
                    else if(senChen(iaMount[0], iaMount[5])==1)  i7 = 1;
                    else i7 = 0;
                }
                if(i7 == 1){
                    if(sanBan(iaStart[1], iaStart[4],iaStart[7],1) ==1){
                        if(sanBan(iaHead[1], iaHead[4],iaHead[7],1) ==1) {
                            if(sanBan(iaMount[1], iaMount[4],iaMount[7],1) ==1) i7 = 1;
                            else i7 = 0;
                        }
                        else i7 = 0;
                    }
                    else i7 = 0;
                }
            }
            // Same chain for heading palaces 2, 5 and 8, using palaces 2, 5 and 8 for the
            // three-number test and recording 2; sanBan in mode 2 returns 2 on a match, hence the
            // comparisons with 2.
            if(iHeadGua == 2 || iHeadGua ==5 || iHeadGua ==8 ){
                i7 = 2;
                if(iaMount[0] == 5|| iaHead[0]== 5) i7 = 0;
                if(i7 == 2){
                    if(senChen(iaHead[0], iaHead[4]) ==1)  i7 = 2;
                    else if(senChen(iaHead[0], iaHead[5])==1)  i7 = 2;
                    else i7 = 0;

                    if(i7 == 2){
                        if(senChen(iaStart[0], iaStart[4]) ==1)  i7 = 2;
                        else if(senChen(iaStart[0], iaStart[5])==1)  i7 = 2;
                        else i7 = 0;
                    }
                    if(i7 == 2){
                        if(senChen(iaMount[0], iaMount[4]) ==1)  i7 = 2;
                        else if(senChen(iaMount[0], iaMount[5])==1)  i7 = 2;
                        else i7 = 0;
                    }
                }
                if(i7 == 2){
                    if(sanBan(iaStart[2], iaStart[5],iaStart[8],2) ==2) {
                        if (sanBan(iaHead[2], iaHead[5], iaHead[8], 2) == 2) {
                            if (sanBan(iaMount[2], iaMount[5], iaMount[8], 2) == 2) i7 = 2;
                            else i7 = 0;
                        }
                        else i7 = 0;
                    }
                    else i7 = 0;
                }
            }
            //  排除卦名
            if(iStartYuanYun == 6 ){
                // These period and mountain combinations clear i7 after all the tests, whatever
                // they found.
                if(chMount == '\u5dfd' || chMount =='\u5df3') i7 = 0;
            }
            if(iStartYuanYun == 9 ){
                if(chMount == '\u58ec' ) i7 = 0;
            }
            // Both seven-star labels contain the substring that the xiangWang and shanWang tests
            // further down look for, so they keep those two labels out; the heading double-star
            // label is kept out by the i7 test just below.
            if(i7 ==1 ) {
                str = "\u771f\u4e03\u661f\u6253\u52ab\u4f73\u5c40.\n";
                strDlg +="\u771f\u4e03\u661f\u6253\u52ab\u4f73\u5c40,\u96e2\u9707\u4e7e\u65b9\u5b9c\u5730\u52bf\u8f83\u4f4e,\u958b\u9614\u5e73\u5766\u6216\u89c1\u6c34\u89c1\u5927\u9a6c\u8def,\n" +
                        ",\u5176\u540e\u6709\u4e18\u9675\u6216\u5c71\u66f4\u4f73,\u5c71\u6c34\u5f97\u5b9c\u5730\u8fd0\u60a0\u4e45.\n";
            }
            if(i7 ==2 ) {
                str = "\u5047\u4e03\u661f\u6253\u52ab\u4f73\u5c40.\n";
                strDlg +="\u5047\u4e03\u661f\u6253\u52ab\u4f73\u5c40,\u96e2\u9707\u4e7e\u65b9\u5b9c\u5730\u52bf\u8f83\u4f4e,\u958b\u9614\u5e73\u5766\u6216\u89c1\u6c34\u89c1\u5927\u9a6c\u8def,\n" +
                        ",\u5176\u540e\u6709\u4e18\u9675\u6216\u5c71\u66f4\u4f73,\u5c71\u6c34\u5f97\u5b9c\u5730\u8fd0\u60a0\u4e45.\n";

            }
        }

        // The heading double-star label is used only when no seven-star result was found.
        if(i2hea == 1 && i7==0){
            str = "\u53cc\u661f\u4f1a\u5411\u4f73\u5c40\n";
            strDlg +="\u53cc\u661f\u4f1a\u5411\u683c\u5c40,\u5b9c\u5c4b\u524d\u6709\u6c34\u6216\u5927\u9a6c\u8def,\u65e0\u6c34\u5219\u5b9c\u5730\u52bf\u8f83\u4f4e,\u5f00\u9614\u5e73\u5766.\n\u6c34\u6216\u5e73\u5730\u4e4b\u5916\u53c8\u6709\u5c71,\u4e18\u9675\u6216\u8005\u5730\u52bf\u8f83\u9ad8,\u5f53\u8fd0\u65fa\u8d22\u65fa\u4e01.\n";
        }
        // Mirror of the heading test for the mountain palace; its label is appended even when a
        // seven-star result exists.
        int iMountGua = 0;
        switch (cMountGua){      //  山宮判斷
            case '\u4e7e':
                if(iaMount[1] == iaHead[1]) iMountGua = 1;
                break;
            case '\u5151':
                if(iaMount[2] == iaHead[2]) iMountGua = 2;
                break;
            case '\u826e':
                if(iaMount[3] == iaHead[3]) iMountGua = 3;
                break;
            case '\u79bb':
                if(iaMount[4] == iaHead[4]) iMountGua = 4;
                break;
            case '\u574e':
                if(iaMount[5] == iaHead[5]) iMountGua = 5;
                break;
            case '\u5764':
                if(iaMount[6] == iaHead[6]) iMountGua = 6;
                break;
            case '\u9707':
                if(iaMount[7] == iaHead[7]) iMountGua = 7;
                break;
            case '\u5dfd':
                if(iaMount[8] == iaHead[8]) iMountGua = 8;
                break;
        }

        if(iMountGua != 0){
            if(iaMount[iMountGua] == iYuanYun) {
                i2mou = 1;
                str +="\u53cc\u661f\u4f1a\u5750\u4f73\u5c40\n";
                strDlg +="\u53cc\u661f\u4f1a\u5750\u683c\u5c40,\u5b9c\u5c4b\u540e\u6709\u6c34,\u89c1\u9a6c\u8def,\u6216\u8005\u5730\u52bf\u8f83\u4f4e,\u6216\u8005\u5e73\u5766\u5f00\u9614.\n\u6c34\u6216\u5e73\u5730\u4e4b\u540e\u6709\u5c71,\u4e18\u9675\u6216\u8005\u5730\u52bf\u8f83\u9ad8,\u5f53\u8fd0\u65fa\u8d22\u65fa\u4e01.\n";

            }
        }
        //  旺山旺向
        boolean shanWang = false;
        // xiangWang and shanWang only ask whether the current star sits in the heading or mountain
        // palace of its own board; unlike the double-star tests they do not need the two boards to
        // match.
        boolean xiangWang = false;

        if(cHeadGua == '\u4e7e')  if(iaHead[1] == iYuanYun) xiangWang =true;
        if(cHeadGua == '\u5151')  if(iaHead[2] == iYuanYun) xiangWang =true;
        if(cHeadGua == '\u826e')  if(iaHead[3] == iYuanYun) xiangWang =true;
        if(cHeadGua == '\u79bb')  if(iaHead[4] == iYuanYun) xiangWang =true;
        if(cHeadGua == '\u574e')  if(iaHead[5] == iYuanYun) xiangWang =true;
        if(cHeadGua == '\u5764')  if(iaHead[6] == iYuanYun) xiangWang =true;
        if(cHeadGua == '\u9707')  if(iaHead[7] == iYuanYun) xiangWang =true;
        if(cHeadGua == '\u5dfd')  if(iaHead[8] == iYuanYun) xiangWang =true;

        if(cMountGua == '\u4e7e')  if(iaMount[1] == iYuanYun)  shanWang =true;
        if(cMountGua == '\u5151')  if(iaMount[2] == iYuanYun) shanWang =true;
        if(cMountGua == '\u826e')  if(iaMount[3] == iYuanYun) shanWang =true;
        if(cMountGua == '\u79bb')  if(iaMount[4] == iYuanYun) shanWang =true;
        if(cMountGua == '\u574e')  if(iaMount[5] == iYuanYun) shanWang =true;
        if(cMountGua == '\u5764')  if(iaMount[6] == iYuanYun) shanWang =true;
        if(cMountGua == '\u9707')  if(iaMount[7] == iYuanYun) shanWang =true;
        if(cMountGua == '\u5dfd')  if(iaMount[8] == iYuanYun) shanWang =true;

        // A single-board label is skipped when a stronger label already in str covers that side,
        // found by substring.
        if(xiangWang && !str.contains("\u53cc\u661f\u4f1a\u5411") && !str.contains("\u6253\u52ab")){
            iOneHea = 1;
            str +="\u65fa\u5411\u4f73\u5c40,\u524d\u6709\u6c34\u62db\u8d22\n";
            strDlg +="\u65fa\u5411\u683c\u5c40,\u5b9c\u5c4b\u524d\u6709\u6c34,\u6216\u9a6c\u8def,\u6216\u5730\u52bf\u8f83\u4f4e\u4e14\u5f00\u9614\u5e73\u5766,\u5f53\u8fd0\u4e8b\u4e1a\u987a\u5229,\u751f\u610f\u5174\u9686,\u8d22\u8fd0\u4ea8\u901a.\n";
        }
        if(shanWang && !str.contains("\u53cc\u661f\u4f1a\u5750") && !str.contains("\u6253\u52ab")){
            iOneMou = 1;
            str +="\u65fa\u5c71\u4f73\u5c40,\u540e\u6709\u5c71\u65fa\u4e01.\n";
            strDlg +="\u65fa\u5c71,\u5b9c\u5c4b\u540e\u6709\u5c71,\u6216\u6709\u4e18\u9675,\u6216\u8005\u5730\u52bf\u8f83\u9ad8,\u5f53\u8fd0\u4eba\u4e01\u5174\u65fa,\u5bb6\u5ead\u548c\u7766,\u5b66\u4e1a\u8fdb\u6b65,\u5e73\u6b65\u9752\u4e91.\n";
        }
        //  三般卦
        int[] starAry = new int[3];
        // isanban1 needs every palace, centre included, to hold 1-4-7, 2-5-8 or 3-6-9 across the
        // heading, mountain and period boards; the first palace that fails stops the loop with 0.
        // With the angle-180 boards the centre gives 3, 4, 8 and fails at once.
        isanban1 = 0;
        for(int i=0; i<9; i++) {
            starAry[0] = iaHead[i];
            starAry[1] = iaMount[i];
            starAry[2] = iaStart[i];
            Arrays.sort(starAry);
            if (starAry[0] == 1 && starAry[1] == 4 && starAry[2] == 7) isanban1 = 1;
            else if (starAry[0] == 2 && starAry[1] == 5 && starAry[2] == 8) isanban1 = 1;
            else if (starAry[0] == 3 && starAry[1] == 6 && starAry[2] == 9) isanban1 = 1;
            else {
                isanban1 = 0;
                break;
            }
        }
        // A whole-board three-number pattern replaces every label gathered so far in str, while
        // strDlg keeps its earlier text.
        if(isanban1 == 1) {
            str = "";
            str += "\u7236\u6bcd\u4e09\u822c\u5366\u4f73\u5c40,\u5c71\u6c34\u5408\u5b9c\u5b85\u8fd0\u7ef5\u957f.\n";
            strDlg +="\u7236\u6bcd\u4e09\u822c\u5366,\u7136\u591a\u4e0a\u5c71\u4e0b\u6c34,\u5b9c\u5c4b\u524d\u6709\u5c71,\u4e18\u9675\u6216\u8005\u5730\u52bf\u8f83\u9ad8."+
                    "\n\u5c4b\u540e\u5b9c\u89c1\u6c34,\u89c1\u9a6c\u8def,\u6216\u8005\u5730\u52bf\u8f83\u4f4e,\u4e14\u5f00\u9614\u5e73\u5766,\u5f53\u8fd0\u591a\u8d35\u4eba,\u5e73\u5b89\u660c\u76db,\u53d1\u8fd0\u60a0\u4e45.\n";
        }

        // isanban2 needs each palace to hold three consecutive numbers, where the sorted sets
        // 1,2,9 and 1,8,9 count as consecutive across the 9-to-1 wrap.
        isanban2 = 0;
        for(int i=0; i<9; i++) {
            starAry[0] = iaHead[i];
            starAry[1] = iaMount[i];
            starAry[2] = iaStart[i];
            Arrays.sort(starAry);
            // Example: sorted 6, 7, 8 passes since 6 = 8 − 2 and 7 = 8 − 1.
            if ((starAry[0] ==starAry[2]-2) && (starAry[1] == starAry[2]-1) ) isanban2 = 1;
            else if (starAry[0] == 1 && starAry[1] == 2 && starAry[2] == 9) isanban2 = 1;
            else if (starAry[0] == 1 && starAry[1] == 8 && starAry[2] == 9) isanban2 = 1;
            else {
                isanban2 = 0;
                break;
            }
        }
        // Like the other three-number pattern, this replaces str with its own label.
        if(isanban2 == 1) {
            str = "";
            str += "\u8fde\u73e0\u4e09\u822c\u5366\u4f73\u5c40,\u5c71\u6c34\u5408\u5b9c\u4eba\u548c\u8d22\u987a.\n";
            strDlg +="\u8fde\u73e0\u4e09\u822c\u5366,\u80fd\u53d1\u8fd0\u60a0\u4e45,\u7136\u591a\u6240\u8c13\u4e0a\u5c71\u4e0b\u6c34\u683c\u5c40,\u5b9c\u5c4b\u524d\u6709\u5c71,\u4e18\u9675\u6216\u8005\u5730\u52bf\u8f83\u9ad8."+
                    "\n\u5c4b\u540e\u5b9c\u89c1\u6c34,\u89c1\u9a6c\u8def,\u6216\u8005\u5730\u52bf\u8f83\u4f4e,\u4e14\u5f00\u9614\u5e73\u5766,\u5f53\u8fd0\u591a\u8d35\u4eba,\u5e73\u5b89\u660c\u76db,\u80fd\u53d1\u8fd0\u60a0\u4e45.\n";
        }

        //  合十; ref/ira 存当运向星/山星所在宫的卦字字符码
        int ref =120
                ,ira = 120;
        boolean tri = false;
        for(int i=0; i<9; i++){
            starAry[0] = iaHead[i];
            starAry[1] = iaStart[i];
            tri = starAry[0] + starAry[1] == 10;

            // While scanning, each palace holding the current heading or mountain star records its
            // palace code, and a current star in the centre fails the pattern outright.
            if(iaHead[i] == iYuanYun) {
                if(i == 0) tri = false;
                if(i == 1) ref = 20094;
                if(i == 2) ref = 20817;
                if(i == 3) ref = 33390;
                if(i == 4) ref = 31163;
                if(i == 5) ref = 22350;
                if(i == 6) ref = 22372;
                if(i == 7) ref = 38663;
                if(i == 8) ref = 24061;
            }
            if(iaMount[i] == iYuanYun) {
                if(i == 0) tri = false;
                if(i == 1) ira = 20094;
                if(i == 2) ira = 20817;
                if(i == 3) ira = 33390;
                if(i == 4) ira = 31163;
                if(i == 5) ira = 22350;
                if(i == 6) ira = 22372;
                if(i == 7) ira = 38663;
                if(i == 8) ira = 24061;
            }
            // The loop stops at the first failing palace, so ref and ira only reflect palaces up
            // to that point; when it completes, each board holds the current star once, so they
            // name exactly one palace each.
            if(!tri) break;
        }
        if(tri){
            str += "\u5411\u661f\u6ee1\u76d8\u5408\u5341\u4f73\u5c40\n";
            strDlg +="\u5411\u661f\u6ee1\u76d8\u5408\u5341,\u82e5"+(char)ref+"\u65b9\u6709\u6c34,"+(char)ira+"\u65b9\u89c1\u5c71,\u5c71\u6c34\u5f97\u5b9c,\n\u8d35\u4eba\u76f8\u52a9,\u4e8b\u4e1a\u987a\u5229,\u5de5\u4f5c\u5e73\u987a,\u8d22\u6e90\u5e7f\u8fdb.\n\u82e5\u72af\u4e0a\u5c71\u4e0b\u6c34\u6216\u53cc\u661f\u5230\u5750,\u800c\u540e\u65e0\u6c34\u8005\u65e0\u6548.\n";
        }

        // Same scan pairing the mountain board with the period board; ref and ira are recorded
        // again.
        boolean tai = false;
        for(int i=0; i<9; i++){
            starAry[0] = iaMount[i];
            starAry[1] = iaStart[i];
            tai = starAry[0] + starAry[1] == 10;

            if(iaHead[i] == iYuanYun) {
                if(i == 0) tai = false;
                if(i == 1) ref = 20094;
                if(i == 2) ref = 20817;
                if(i == 3) ref = 33390;
                if(i == 4) ref = 31163;
                if(i == 5) ref = 22350;
                if(i == 6) ref = 22372;
                if(i == 7) ref = 38663;
                if(i == 8) ref = 24061;
            }
            if(iaMount[i] == iYuanYun) {
                if(i == 0) tai = false;
                if(i == 1) ira = 20094;
                if(i == 2) ira = 20817;
                if(i == 3) ira = 33390;
                if(i == 4) ira = 31163;
                if(i == 5) ira = 22350;
                if(i == 6) ira = 22372;
                if(i == 7) ira = 38663;
                if(i == 8) ira = 24061;
            }
            if(!tai) break;
        }
        if(tai){
            str += "\u5c71\u661f\u6ee1\u76d8\u5408\u5341\u4f73\u5c40\n";
            strDlg +="\u5c71\u661f\u6ee1\u76d8\u5408\u5341,\u82e5"+(char)ref+"\u65b9\u6709\u6c34,"+(char)ira+"\u65b9\u89c1\u5c71,\n\u5c71\u6c34\u5f97\u5b9c,\u8d35\u4eba\u6276\u6301,\u5b66\u4e1a\u8fdb\u6b65,\u5bb6\u5ead\u7f8e\u6ee1,\u4eba\u4e01\u5174\u65fa.\n\u82e5\u72af\u4e0a\u5c71\u4e0b\u6c34\u6216\u53cc\u661f\u5230\u5750,\u800c\u540e\u65e0\u6c34\u8005\u65e0\u6548.\n";
        }

        //  上山下水: 当运山星到向, 当运向星到坐
        boolean shanDaoXiang = false;
        // The bad case needs both halves: the current mountain star in the heading palace and the
        // current heading star in the mountain palace. With the angle-180 boards only the first
        // holds (mountain palace holds 7), so no label.
        boolean xiangDaoShan = false;

        if(cHeadGua == '\u4e7e')  if(iaMount[1] == iYuanYun) shanDaoXiang = true;
        if(cHeadGua == '\u5151')  if(iaMount[2] == iYuanYun) shanDaoXiang = true;
        if(cHeadGua == '\u826e')  if(iaMount[3] == iYuanYun) shanDaoXiang = true;
        if(cHeadGua == '\u79bb')  if(iaMount[4] == iYuanYun) shanDaoXiang = true;
        if(cHeadGua == '\u574e')  if(iaMount[5] == iYuanYun) shanDaoXiang = true;
        if(cHeadGua == '\u5764')  if(iaMount[6] == iYuanYun) shanDaoXiang = true;
        if(cHeadGua == '\u9707')  if(iaMount[7] == iYuanYun) shanDaoXiang = true;
        if(cHeadGua == '\u5dfd')  if(iaMount[8] == iYuanYun) shanDaoXiang = true;

        if(cMountGua == '\u4e7e')  if(iaHead[1] == iYuanYun) xiangDaoShan = true;
        if(cMountGua == '\u5151')  if(iaHead[2] == iYuanYun) xiangDaoShan = true;
        if(cMountGua == '\u826e')  if(iaHead[3] == iYuanYun) xiangDaoShan = true;
        if(cMountGua == '\u79bb')  if(iaHead[4] == iYuanYun) xiangDaoShan = true;
        if(cMountGua == '\u574e')  if(iaHead[5] == iYuanYun) xiangDaoShan = true;
        if(cMountGua == '\u5764')  if(iaHead[6] == iYuanYun) xiangDaoShan = true;
        if(cMountGua == '\u9707')  if(iaHead[7] == iYuanYun) xiangDaoShan = true;
        if(cMountGua == '\u5dfd')  if(iaHead[8] == iYuanYun) xiangDaoShan = true;

        // The label is withheld when either whole-board three-number pattern was found.
        if(shanDaoXiang && xiangDaoShan && isanban1 == 0 && isanban2 == 0){
            iShangShan = 1;
            str += "\u4e0a\u5c71\u4e0b\u6c34\u52a3\u5c40.\n";
            strDlg += "\u4e0a\u5c71\u4e0b\u6c34,\u5b9c\u5c4b\u524d\u6709\u5c71\u6216\u4e18\u9675,\u6216\u8005\u5730\u52bf\u8f83\u9ad8.\u5c4b\u540e\u6709\u6c34,\u5927\u9a6c\u8def\u6216\u8005\u5730\u52bf\u8f83\u4f4e\u4e14\u5f00\u9614\u5e73\u5766.\n\u5426\u5219\u4eba\u53e3\u4f24\u75c5,\u5931\u548c\u7eb7\u4e89,\u4e8b\u4e1a\u4e0d\u987a,\u5931\u5229\u7834\u8d22.\n";
        }
        // A centre 5 on a board marks a board-wide pattern whose kind depends on the recorded
        // direction, 1 forward or 0 reverse. The mountain checks come last, so when both centres
        // are 5 the mountain result sets sBad and iFanFu.
        String sBad = "";
        if(iaHead[0] == 5 && iOrdH == 1){
            sBad = "\u5411\u661f\u6ee1\u76d8\u4f0f\u541f";
            iFanFu = 1;
        }
        if(iaHead[0] == 5 && iOrdH == 0){
            sBad = "\u5411\u661f\u6ee1\u76d8\u53cd\u541f";
            iFanFu = 2;
        }
        if(iaMount[0] == 5 && iOrdM == 1){
            sBad = "\u5c71\u661f\u6ee1\u76d8\u4f0f\u541f";
            iFanFu = 3;
        }
        if(iaMount[0] == 5 && iOrdM == 0){
            sBad = "\u5c71\u661f\u6ee1\u76d8\u53cd\u541f";
            iFanFu = 4;
        }
        // Any of these clears str and strDlg and rebuilds them: prefixes for the three-number,
        // sum-to-10, double-star and single-board patterns found earlier, then sBad with its
        // warning.
        if(iFanFu != 0 ){
            str = "";
            strDlg= "";
            if(isanban1 == 1) { str +="\u7236\u6bcd\u4e09\u822c\u5366,\u4ea6\u4e3a";
                strDlg += "\u7236\u6bcd\u4e09\u822c\u5366,\u4ea6\u4e3a"; }
            if(isanban2 == 1) {  str +="\u8fde\u73e0\u4e09\u822c\u5366.\u4ea6\u4e3a";
                strDlg += "\u8fde\u73e0\u4e09\u822c\u5366,\u4ea6\u4e3a";
            }
            if(tri || tai) {  str +="\u5c71\u661f\u6216\u5411\u661f\u5408\u5341,\u4ea6\u4e3a";
                strDlg += "\u5168\u76d8\u5c71\u661f\u6216\u5411\u661f\u5408\u5341,\u4e5f\u662f";
            }
            if(i2hea == 1 ||  i2mou == 1) {
                str +="\u53cc\u661f\u4f1a\u5750\u6216\u4f1a\u5411,\u4ea6\u4e3a";
                strDlg +="\u53cc\u661f\u4f1a\u5750\u6216\u4f1a\u5411,\u4e5f\u662f";
            }
            if(iOneHea == 1 ||  iOneMou == 1)  {  str +="\u65fa\u5c71\u6216\u65fa\u5411,\u4ea6\u4e3a";
                strDlg +="\u65fa\u5c71\u6216\u65fa\u5411,\u4e5f\u662f";
            }
            // In this branch str ends with sBad and the bad-layout marker, so the fallback test
            // further down leaves it alone.
            str += sBad + "\u52a3\u5c40.\u96be\u4ee5\u5316\u89e3\u907f\u7528";
            // The dialog advice differs depending on whether a three-number pattern was present.
            if(isanban1 != 1 && isanban2 != 1) {
                strDlg = strDlg + sBad +
                        "\u52a3\u5c40.\u96be\u4ee5\u5316\u89e3\u5e94\u907f\u7528,\u5426\u5219\u5931\u548c\u4f24\u75c5\u7834\u8d22.\n" +
                        "\u65fa\u5411\u6709\u6c34,\u9a6c\u8def\u6216\u5730\u52bf\u8f83\u4f4e\u4e4b\u5e73\u5730.\u65fa\u5c71\u6709\u5c71,\u4e18\u9675\u6216\u8005\u5730\u52bf\u8f83\u9ad8,\u80fd\u6e1b\u4f4e\u51f6\u5ea6.\n" +
                        "\u82e5\u6709\u57ce\u95e8\u8bc0,\u53ef\u5728\u8be5\u65b9\u5411\u8bbe\u95e8\u7a97\u6539\u53d8\u671d\u5411,\u7136\u53ea\u5f53\u8fd0\u6709\u6548.\n" +
                        "\u6216\u8005\u4ee5\u66ff\u5366\u53d8\u661f\u6765\u6539\u8fd0.\u603b\u4e4b\u975e\u7ecf\u9ad8\u4eba\u6307\u70b9\u6700\u597d\u4e0d\u7528.\n";
            }
            else{
                strDlg = strDlg + sBad +
                        "\u52a3\u5c40.\u5c71\u6c34\u5f62\u52bf\u4e0d\u5408\u5e94\u907f\u7528,\u5426\u5219\u5931\u548c\u4f24\u75c5,\u5931\u8d25\u7834\u8d22,\u4e8b\u4e8b\u96be\u987a.\n" +
                        "\u4e09\u822c\u5366\u591a\u4e3a\u4e0a\u5c71\u4e0b\u6c34\u4e4b\u683c\u5c40\uff0c\u5b9c\u65fa\u5411\u6709\u5c71,\u4e18\u9675\u6216\u8005\u5730\u52bf\u8f83\u9ad8,\n" +
                        "\u65fa\u5c71\u89c1\u6c34,\u9a6c\u8def\u6216\u5730\u52bf\u8f83\u4f4e\u4e4b\u5e73\u5730.\u65b9\u80fd\u5316\u89e3.\n" +
                        "\u82e5\u6709\u57ce\u95e8\u8bc0,\u53ef\u5728\u8be5\u65b9\u5411\u8bbe\u95e8\u7a97\u6539\u53d8\u671d\u5411,\u7136\u53ea\u5f53\u8fd0\u6709\u6548.\n" +
                        "\u6216\u8005\u4ee5\u66ff\u5366\u53d8\u661f\u6765\u6539\u8fd0.\u603b\u4e4b\u975e\u7ecf\u9ad8\u4eba\u6307\u70b9\u6700\u597d\u4e0d\u7528.\n";
            }

        }
        // The four per-palace loops run only without a whole-board result. They compare palaces 1
        // to 8 with iaYd: an equal star adds one note, a star summing to 10 with iaYd another,
        // first for the heading board, then the mountain board. With the angle-180 boards, heading
        // palace 8 equals the 4 in iaYd, and mountain palace 5 holds 9, which sums to 10 with the
        // 1 in iaYd.
        if(isanban1 == 0 && isanban2 == 0 && iFanFu == 0){
            for(int i=1; i<9; i++){
                if(iaHead[i] == iaYd[i]){
                    if(i == 1)sFanFuYens += "\u4e7e\u5bab\u5411\u661f\u4f0f\u541f.";
                    else if(i == 2)sFanFuYens +="\u5151\u5bab\u5411\u661f\u4f0f\u541f.";
                    else if(i == 3)sFanFuYens += "\u826e\u5bab\u5411\u661f\u4f0f\u541f.";
                    else if(i == 4)sFanFuYens += "\u79bb\u5bab\u5411\u661f\u4f0f\u541f.";
                    else if(i == 5)sFanFuYens += "\u574e\u5bab\u5411\u661f\u4f0f\u541f.";
                    else if(i == 6)sFanFuYens += "\u5764\u5bab\u5411\u661f\u4f0f\u541f.";
                    else if(i == 7)sFanFuYens += "\u9707\u5bab\u5411\u661f\u4f0f\u541f.";
                    else if(i == 8)sFanFuYens += "\u5dfd\u5bab\u5411\u661f\u4f0f\u541f.";
                    sFanFuYens += "\u4e3b\u7834\u8d22,\u4e8b\u4e1a\u4e0d\u987a.\n";
                }
            }
        }

        if(isanban1 == 0 && isanban2 == 0 && iFanFu == 0){
            for(int i=1; i<9; i++){
                if(iaMount[i] == iaYd[i]){
                    if(i == 1)sFanFuYens += "\u4e7e\u5bab\u5c71\u661f\u4f0f\u541f.";
                    else if(i == 2)sFanFuYens +="\u5151\u5bab\u5c71\u661f\u4f0f\u541f.";
                    else if(i == 3)sFanFuYens += "\u826e\u5bab\u5c71\u661f\u4f0f\u541f.";
                    else if(i == 4)sFanFuYens += "\u79bb\u5bab\u5c71\u661f\u4f0f\u541f.";
                    else if(i == 5)sFanFuYens += "\u574e\u5bab\u5c71\u661f\u4f0f\u541f.";
                    else if(i == 6)sFanFuYens += "\u5764\u5bab\u5c71\u661f\u4f0f\u541f.";
                    else if(i == 7)sFanFuYens += "\u9707\u5bab\u5c71\u661f\u4f0f\u541f.";
                    else if(i == 8)sFanFuYens += "\u5dfd\u5bab\u5c71\u661f\u4f0f\u541f.";
                    sFanFuYens += "\u4e3b\u4e0d\u548c,\u53e3\u820c\u662f\u975e, \u4f24\u75c5.\n";
                }
            }
        }

        if(isanban1 == 0 && isanban2 == 0 && iFanFu == 0){
            for(int i=1; i<9; i++){
                if(iaHead[i] + iaYd[i] == 10){
                    if(i == 1)sFanFuYens += "\u4e7e\u5bab\u5411\u661f\u53cd\u541f.";
                    else if(i == 2)sFanFuYens +="\u5151\u5bab\u5411\u661f\u53cd\u541f.";
                    else if(i == 3)sFanFuYens += "\u826e\u5bab\u5411\u661f\u53cd\u541f.";
                    else if(i == 4)sFanFuYens += "\u79bb\u5bab\u5411\u661f\u53cd\u541f.";
                    else if(i == 5)sFanFuYens += "\u574e\u5bab\u5411\u661f\u53cd\u541f.";
                    else if(i == 6)sFanFuYens += "\u5764\u5bab\u5411\u661f\u53cd\u541f.";
                    else if(i == 7)sFanFuYens += "\u9707\u5bab\u5411\u661f\u53cd\u541f.";
                    else if(i == 8)sFanFuYens += "\u5dfd\u5bab\u5411\u661f\u53cd\u541f.";
                    sFanFuYens += "\u4e3b\u7834\u8d22,\u4e8b\u4e1a\u4e0d\u987a.\n";
                }
            }
        }

        if(isanban1 == 0 && isanban2 == 0 && iFanFu == 0){
            for(int i=1; i<9; i++){
                if(iaMount[i] + iaYd[i] == 10){
                    if(i == 1)sFanFuYens += "\u4e7e\u5bab\u5c71\u661f\u53cd\u541f.";
                    else if(i == 2)sFanFuYens +="\u5151\u5bab\u5c71\u661f\u53cd\u541f.";
                    else if(i == 3)sFanFuYens += "\u826e\u5bab\u5c71\u661f\u53cd\u541f.";
                    else if(i == 4)sFanFuYens += "\u79bb\u5bab\u5c71\u661f\u53cd\u541f.";
                    else if(i == 5)sFanFuYens += "\u574e\u5bab\u5c71\u661f\u53cd\u541f.";
                    else if(i == 6)sFanFuYens += "\u5764\u5bab\u5c71\u661f\u53cd\u541f.";
                    else if(i == 7)sFanFuYens += "\u9707\u5bab\u5c71\u661f\u53cd\u541f.";
                    else if(i == 8)sFanFuYens += "\u5dfd\u5bab\u5c71\u661f\u53cd\u541f.";
                    sFanFuYens += "\u4e3b\u4e0d\u548c,\u53e3\u820c\u662f\u975e, \u4f24\u75c5.\n";
                }
            }
        }
        // The current star in a board's centre is tested on the heading board first, so the
        // heading result wins when both centres hold it; an iYuanYun of 5 is excluded.
        if(iaHead[0] == iYuanYun && iYuanYun != 5){
            sBad = "\u5411\u661f\u5165\u56da\u52a3\u5c40.";
            iPrison = 1;
        }
        else if(iaMount[0] == iYuanYun && iYuanYun != 5) {
            sBad = "\u5c71\u661f\u5165\u56da\u52a3\u5c40.";
            iPrison = 2;
        }
        else iPrison = 0;
        // Like the centre-5 case this clears both buffers and rebuilds them, and because it runs
        // later its text replaces any centre-5 verdict.
        if(iPrison != 0){
            str = "";
            strDlg = "";
            if(i7 != 0) {
                str += "\u4e03\u661f\u6253\u52ab,\u4ea6\u4e3a";
                strDlg = "\u4e03\u661f\u6253\u52ab,\u4ea6\u4e3a";
            }
            if(isanban1 == 1) {
                str += "\u7236\u6bcd\u4e09\u822c\u5366,\u4ea6\u4e3a";
                strDlg = "\u7236\u6bcd\u4e09\u822c\u5366,\u4ea6\u4e3a";
            }
            if(isanban2 == 1) {
                str += "\u8fde\u73e0\u4e09\u822c\u5366,\u4ea6\u4e3a";
                strDlg = "\u8fde\u73e0\u4e09\u822c\u5366,\u4ea6\u4e3a";
            }
            if(tri || tai) {
                str +="\u5168\u76d8\u5c71\u661f\u6216\u5411\u661f\u5408\u5341,\u4e5f\u662f";
                strDlg = "\u5168\u76d8\u5c71\u661f\u6216\u5411\u661f\u5408\u5341,\u4e5f\u662f";
            }
            if(i2hea == 1 ||  i2mou == 1) {
                str += "\u53cc\u661f\u4f1a\u5750\u6216\u4f1a\u5411,\u4e5f\u662f";
                strDlg += "\u53cc\u661f\u4f1a\u5750\u6216\u4f1a\u5411,\u4e5f\u662f";
            }
            if(iOneHea == 1 ||  iOneMou == 1)  {  str += "\u65fa\u5c71\u6216\u65fa\u5411,\u4ea6\u4e3a";
                strDlg += "\u65fa\u5c71\u6216\u65fa\u5411,\u4e5f\u662f";
            }
            str += sBad + "\u96be\u4ee5\u5316\u89e3\u5e94\u907f\u7528";
            strDlg = sBad + "\u96be\u4ee5\u5316\u89e3\u5e94\u907f\u7528.\u5426\u5219";
            // The advice for the heading-board case (1) or the mountain-board case (2) is appended
            // after the sBad text.
            if(iPrison == 1 ){
                strDlg = strDlg + "\u5730\u8fd0\u7ec8\u7ed3,\u4e8b\u4e1a\u4e0d\u987a,\u5931\u5229\u7834\u8d22,\u8fd0\u9014\u574e\u82db.\u5c4b\u524d\u5b9c\u6709\u6c5f\u6d0b\u5927\u6c34,\u6216\u8005\u5730\u52bf\u6e10\u4f4e\u4e4b\u5343\u91cc\u5e73\u7574.\u65b9\u80fd\u5316\u89e3,\n" +
                        "\u4f4d\u57ce\u5e02\u90fd\u4f1a\u66f4\u4f73.\u672c\u5c40\u975e\u7ecf\u9ad8\u4eba\u6307\u70b9\u52ff\u7528.\n";
            }
            if(iPrison == 2 ){
                strDlg = strDlg + "\u5730\u8fd0\u6d88\u6563,\u4eba\u53e3\u4f24\u75c5\u635f\u5931,\u53e3\u89d2\u662f\u975e\u72af\u5c0f\u4eba,\u5c4b\u540e\u6709\u6c5f\u6d0b\u5927\u6c34,\u6216\u8005\u5730\u52bf\u6e10\u4f4e\u4e4b\u5343\u91cc\u5e73\u7574.\u65b9\u80fd\u5316\u89e3,\n" +
                        "\u4f4d\u57ce\u5e02\u90fd\u4f1a\u66f4\u4f73.\u672c\u5c40\u975e\u7ecf\u9ad8\u4eba\u6307\u70b9\u52ff\u7528.\n";
            }
        }
        // Every label xkAna can put in str contains one of these two substrings, so this fallback
        // applies only when no pattern was found.
        if(!str.contains("\u52a3\u5c40") &&!str.contains("\u4f73\u5c40")){
            str = "\u666e\u901a\u4e00\u822c\u4e4b\u9633\u5b85";
            strDlg = "\u65e0\u7279\u522b\u597d\u4e4b\u4f73\u5c40,\u4ea6\u65e0\u7279\u522b\u574f\u4e4b\u52a3\u5c40,\u5c31\u662f\u666e\u901a,\u5e73\u51e1\u65e0\u5947\u4e4b\u4f4f\u5b85,\n" +
                    "\u9002\u5408\u5de5\u85aa\u9636\u7ea7\u5c45\u4f4f,\u6216\u4f5c\u4e3a\u5bbf\u820d\u5de5\u5bee\u4ed3\u5e93.\n";
        }

        // The per-palace notes go after the main text, whichever branch produced it.
        strDlg += sFanFuYens;

        //  城门诀: 向宫两侧之卦
        int doorA = 120, doorB = 120;
        // doorA and doorB hold the codes of the two palace characters listed for the heading
        // palace, in the same code form as ref. For an unknown heading they stay 120, the code of
        // 'x', and flying then finds no palace and returns 0.
        switch (cHeadGua){
            case '\u4e7e':
                doorA = 20817;
                doorB = 22350;
                break;
            case '\u5151':
                doorA = 20094;
                doorB = 22372;
                break;
            case '\u826e':
                doorA = 22350;
                doorB = 38663;
                break;
            case '\u79bb':
                doorA = 22372;
                doorB = 24061;
                break;
            case '\u574e':
                doorA = 20094;
                doorB = 33390;
                break;
            case '\u5764':
                doorA = 31163;
                doorB = 20817;
                break;
            case '\u9707':
                doorA = 33390;
                doorB = 24061;
                break;
            case '\u5dfd':
                doorA = 31163;
                doorB = 38663;
                break;
        }
        // The gate runs take itrd and ifb from the heading character, not from the gate palace.
        itrd = 0;
        ifb = 0;
        int[] doorStars = new int[9];
        forBack(chHead);
        if(flying(ifb, (char) doorA, itrd, doorStars, 0, 3) == 1){
            if(str.contains("\u52a3\u5c40")) strDlg +="\n"+ cDoor24 + "\u5411\u57ce\u95e8\u8bc0,\u8be5\u5411\u4ea6\u5b9c\u8bbe\u6c14\u53e3,\u89c1\u6c34,\u9762\u9a6c\u8def.\n\u683c\u5c40\u4e0d\u4f73\u53ef\u8bbe\u95e8\u7a97\u505a\u4e3a\u671d\u5411\u6539\u8fd0,\u4ec5\u5f53\u8fd0\u6709\u6548.\n";
            else strDlg +="\n"+ cDoor24 + "\u5411\u57ce\u95e8\u8bc0,\u8be5\u5411\u4ea6\u5b9c\u8bbe\u6c14\u53e3,\u89c1\u6c34,\u9762\u9a6c\u8def.\n";
        }
        // The second run reuses doorStars and may overwrite cDoor24; the first message already
        // holds its own character because its text was built before this call.
        if(flying(ifb, (char) doorB, itrd, doorStars, 0, 3) == 1){
            if(str.contains("\u52a3\u5c40")) strDlg +="\n"+ cDoor24 + "\u5411\u57ce\u95e8\u8bc0,\u8be5\u5411\u4ea6\u5b9c\u8bbe\u6c14\u53e3,\u89c1\u6c34,\u9762\u9a6c\u8def.\n\u683c\u5c40\u4e0d\u4f73\u53ef\u8bbe\u95e8\u7a97\u505a\u4e3a\u671d\u5411\u6539\u8fd0,\u4ec5\u5f53\u8fd0\u6709\u6548.\n";
            else strDlg +="\n"+ cDoor24 + "\u5411\u57ce\u95e8\u8bc0,\u8be5\u5411\u4ea6\u5b9c\u8bbe\u6c14\u53e3,\u89c1\u6c34,\u9762\u9a6c\u8def.\n";
        }

        return str;
    }

    /**
     * Builds a palace label for rm 1 to 8 and appends a tag for each room marker found in it. Any
     * other rm gives an empty label, in which indexOf finds nothing, so no tag is added.
     */
    public String rooms(int rm){
        String roomAry = "";
        if(rm == 1) roomAry += "\u4e7e\u5bab";
        if(rm == 2) roomAry += "\u5151\u5bab";
        if(rm == 3) roomAry += "\u826e\u5bab";
        if(rm == 4) roomAry += "\u79bb\u5bab";
        if(rm == 5) roomAry += "\u574e\u5bab";
        if(rm == 6) roomAry += "\u5764\u5bab";
        if(rm == 7) roomAry += "\u9707\u5bab";
        if(rm == 8) roomAry += "\u5dfd\u5bab";

        // Each test searches roomAry as it grows, so tags appended by earlier tests are searched
        // by the later ones too.
        if(roomAry.indexOf(chRoom1)!= -1) roomAry +="\u4e3b\u5367(\u5efa),";
        if(roomAry.indexOf(chRoom2)!= -1) roomAry +="\u6b21\u5367(\u5efa),";
        if(roomAry.indexOf(chRoom3)!= -1) roomAry +="\u4e09\u5367(\u5efa),";
        if(roomAry.indexOf(chRoom4)!= -1) roomAry +="\u56db\u5367(\u5efa),";
        if(roomAry.indexOf(chGod)!= -1) roomAry +="\u795e\u4f4d,";
        if(roomAry.indexOf(chOven)!= -1) roomAry +="\u7076\u5750,";
        if(roomAry.indexOf(chBook)!= -1) roomAry +="\u4e66\u623f,";

        return roomAry;
    }

    /**
     * Takes a "label-star" string from wangShuai and appends the label to str and a description to
     * strDlg. The label's first four characters pick one of six groups, matching the six label
     * beginnings wangShuai produces, and the star number picks the text within that group.
     */
    public String twoStar(String s) {
        String[] staa = s.split("-");
        // The star is the number after the dash; the string must contain a dash, or staa[1] does
        // not exist.
        int school = Integer.valueOf(staa[1]);

        // The label goes into str whichever group matches, followed by a period.
        str += staa[0] + ".";
        //  山星
        if (staa[0].contains("\u5c71\u661f\u751f\u65fa")){
            if (school == 1 )  strDlg +=staa[0]+"," +
                    "\u574e\u6c34\u751f\u65fa,\u6210\u7ee9\u4f18\u826f,\u5b66\u4e1a\u8fdb\u6b65,\u5de5\u4f5c\u5e73\u987a,\u4e8b\u4e1a\u6709\u6210,\u9e3e\u51e4\u548c\u9e23,\u5e78\u798f\u7f8e\u6ee1,\u5c24\u9002\u4e94\u884c\u559c\u6c34\u8005,\u9752\u58ee\u7537\u6027,\u6392\u884c\u4e2d\u95f4\u7537\u5b50,\u4e8c\u623f.\n\n";
            else if (school == 2 )  strDlg +=staa[0]+"," +
                    "\u5764\u571f\u751f\u65fa,\u8c26\u606d\u6709\u793c,\u54c1\u6027\u7aef\u6b63,\u6e29\u67d4\u4f53\u8d34,\u548c\u8c10\u7f8e\u6ee1,\u8d35\u4eba\u6276\u6301,\u5347\u804c\u52a0\u85aa,\u5c24\u9002\u4e94\u884c\u559c\u571f\u8005,\u8001\u5a66,\u5973\u4e3b\u4eba,\u6bcd\u4eb2,\u5973\u957f\u8f88.\n\n";
            else if (school == 3 )  strDlg +=staa[0]+"," +
                    "\u9707\u6728\u751f\u65fa,\u5fc3\u80f8\u5f00\u6717,\u6d3b\u529b\u5145\u6c9b,\u5e72\u52b2\u5341\u8db3,\u8fdb\u53d6\u4e50\u89c2,\u5347\u8fc1\u8fdb\u7ea7,\u5927\u6709\u65a9\u83b7,\u5c24\u9002\u4e94\u884c\u559c\u6728\u8005,\u4e2d\u5e74\u7537\u6027,\u957f\u7537,\u5927\u623f.\n\n";
            else if (school == 4 )  strDlg +=staa[0]+"," +
                    "\u5dfd\u6728\u751f\u65fa,\u5b66\u4e1a\u8fdb\u6b65,\u8003\u8fd0\u4ea8\u901a,\u6280\u827a\u7cbe\u6e5b,\u52a0\u5b98\u664b\u7984,\u7075\u5de7\u6e05\u79c0,\u4e0e\u4e16\u65e0\u4e89,\u5c24\u9002\u5408\u4e94\u884c\u559c\u6728\u8005,\u4e2d\u5e74\u5973\u6027,\u957f\u5973.\n\n";
            else if (school == 5 )  strDlg +=staa[0]+"," +
                    "\u4e94\u9ec4\u571f\u751f\u65fa,\u6709\u5229\u638c\u6743,\u664b\u7ea7\u52a0\u85aa,\u4e0a\u699c\u5f55\u53d6,\u65f6\u6765\u8fd0\u8f6c,\u9e3f\u8fd0\u5f53\u5934,\u518d\u521b\u4f73\u7ee9,\u521b\u4e1a\u5174\u5bb6,\u5f97\u4ea7\u83b7\u5229,\u5c24\u9002\u4e94\u884c\u559c\u571f\u8005.\n\n";
            else if (school == 6 )  strDlg +=staa[0]+"," +
                    "\u4e7e\u91d1\u751f\u65fa,\u610f\u5fd7\u575a\u5b9a,\u5251\u53ca\u5c65\u53ca,\u8a00\u800c\u6709\u4fe1,\u4e0d\u5c48\u4e0d\u6320,\u52e4\u594b\u4e0d\u61c8,\u6709\u5229\u8fbe\u6210\u76ee\u6807,\u5c24\u9002\u4e94\u884c\u559c\u91d1\u8005,\u7537\u4e3b\u4eba,\u957f\u8f88,\u8001\u4eba.\n\n";
            else if (school == 7 )  strDlg +=staa[0]+"," +
                    "\u5151\u91d1\u751f\u65fa,\u6e29\u67d4\u4f53\u8d34,\u5584\u89e3\u4eba\u610f,\u611f\u60c5\u878d\u6d3d,\u5bb6\u5ead\u548c\u7766,\u7236\u6148\u5b50\u5b5d,\u5144\u53cb\u5f1f\u606d,\u5c24\u9002\u4e94\u884c\u559c\u91d1\u8005,\u5c11\u5973,\u4e48\u5973,\u5973\u5b69.\n\n";
            else if (school == 8 )  strDlg +=staa[0]+"," +
                    "\u826e\u571f\u751f\u65fa,\u6c89\u7740\u5fcd\u8010,\u4fdd\u5b88\u4f4e\u8c03,\u6df1\u85cf\u4e0d\u6f0f,\u5fe0\u539a\u8001\u5b9e,\u6b65\u6b65\u4e3a\u8425,\u7a33\u5b9a\u53d1\u5c55,\u5b89\u5b9a\u7e41\u8363,\u5c24\u9002\u4e94\u884c\u559c\u571f\u8005,\u5c11\u7537,\u7537\u5b69,\u4e48\u7537.\n\n";
            else if (school == 9 )  strDlg +=staa[0]+"," +
                    "\u79bb\u706b\u751f\u65fa,\u6e05\u65b0\u8131\u4fd7,\u6587\u91c7\u98de\u626c,\u624d\u534e\u6a2a\u6ea2,\u6210\u7ee9\u6590\u7136,\u8f89\u714c\u707f\u70c2,\u79ef\u6781\u8fdb\u53d6,\u53d1\u626c\u5149\u5927,\u5c24\u9002\u4e94\u884c\u559c\u706b\u8005,\u9752\u58ee\u5973\u6027,\u6392\u884c\u4e2d\u95f4\u5973\u5b50.\n\n";
        }
        else if (staa[0].contains("\u5c71\u661f\u9000\u6c14")){
            if (school == 1 )  strDlg +=staa[0]+"," +
                    "\u574e\u6c34\u9000\u6c14,\u6210\u7ee9\u9000\u6b65,\u5de5\u4f5c\u4e0d\u987a,\u611f\u60c5\u4e0d\u7766,\u5bb6\u5ead\u5931\u548c,\u96be\u4ee5\u51fa\u5934,\u51a4\u6789\u7275\u8fde,\u4ea4\u53cb\u4e0d\u614e,\u89e6\u72af\u5c0f\u4eba,\u8bec\u9677\u683d\u8d43,\u5c24\u5fcc\u4e94\u884c\u559c\u6c34\u8005,\u9752\u58ee\u7537\u6027,\u6392\u884c\u4e2d\u95f4\u7537\u5b50,\u4e8c\u623f.\n\n";
            else if (school == 2 )  strDlg +=staa[0]+"," +
                    "\u5764\u571f\u9000\u6c14,\u767d\u8d39\u529b\u6c14,\u4eb2\u4eba\u5206\u6563,\u611f\u60c5\u4e0d\u7766,\u540c\u5e8a\u5f02\u68a6,\u5931\u5ba0\u5931\u6019,\u6709\u5fd7\u96be\u4f38,\u964d\u7ea7\u843d\u7b2c,\u5c24\u5fcc\u4e94\u884c\u559c\u571f\u8005,\u8001\u5a66,\u5973\u4e3b\u4eba,\u6bcd\u4eb2,\u5973\u957f\u8f88.\n\n";
            else if (school == 3 )  strDlg +=staa[0]+"," +
                    "\u9707\u6728\u9000\u6c14,\u6210\u7ee9\u9000\u6b65,\u7ee9\u6548\u4e0d\u5f70,\u5938\u5f20\u865a\u6d6e,\u91ce\u5fc3\u8fc7\u5927,\u540d\u843d\u5b59\u5c71,\u5347\u8fc1\u53d7\u963b,\u8e81\u52a8\u4e0d\u5b89,\u900f\u652f\u8fc7\u52b3,\u610f\u5fd7\u6d88\u6c89,\u5c24\u5fcc\u4e94\u884c\u559c\u6728\u8005,\u4e2d\u5e74\u7537\u6027,\u957f\u7537,\u5927\u623f.\n\n";
            else if (school == 4 )  strDlg +=staa[0]+"," +
                    "\u5dfd\u6728\u9000\u6c14,\u529f\u8bfe\u9000\u6b65,\u4e1a\u7ee9\u6d88\u9000,\u5915\u9633\u4ea7\u4e1a,\u5bb6\u5ead\u5931\u548c,\u51fa\u8f68\u80cc\u53db,\u8001\u5316\u9000\u5316,\u610f\u5fd7\u6d88\u6c89,\u524d\u9014\u832b\u832b,\u5c24\u5fcc\u4e94\u884c\u559c\u6728\u8005,\u4e2d\u5e74\u5973\u6027,\u957f\u5973.\n\n";
            else if (school == 5 )  strDlg +=staa[0]+"," +
                    "\u4e94\u9ec4\u571f\u9000\u6c14,\u8f66\u7978\u610f\u5916,\u6c34\u706b\u707e\u5bb3,\u65f1\u6f66\u5175\u71f9,\u751f\u75c5\u53d7\u4f24,\u5931\u667a\u9000\u5316,\u529f\u8bfe\u9000\u6b65,\u4e8b\u4e1a\u505c\u6ede,\u8363\u666f\u4e0d\u518d,\u5012\u95ed\u5931\u4e1a,\u5c24\u5fcc\u4e94\u884c\u559c\u571f\u8005.\n\n";
            else if (school == 6 )  strDlg +=staa[0]+"," +
                    "\u4e7e\u91d1\u9000\u6c14,\u5012\u53f0\u5931\u52bf,\u843d\u9009\u5931\u610f,\u9000\u804c\u4e22\u5b98,\u53e3\u89d2\u662f\u975e,\u8bc9\u8bbc\u5b98\u707e,\u5bb6\u5ead\u5931\u548c,\u56e0\u8272\u62db\u7978,\u5012\u95ed\u7834\u8d22,\u4e00\u843d\u5343\u4e08,\u5c24\u5fcc\u4e94\u884c\u559c\u91d1\u8005,\u7537\u4e3b\u4eba,\u8001\u4eba,\u957f\u8f88.\n\n";
            else if (school == 7 )  strDlg +=staa[0]+"," +
                    "\u5151\u91d1\u9000\u6c14,\u53e3\u89d2\u7eb7\u4e89,\u611f\u60c5\u7834\u88c2,\u7231\u60c5\u4e0d\u987a,\u5bb6\u4eba\u4e0d\u7766,\u4fe1\u7528\u53d7\u635f,\u540d\u8a89\u626b\u5730,\u88ab\u4eba\u9677\u5bb3,\u70e6\u607c\u5fe7\u6101,\u6210\u7ee9\u9000\u6b65,\u5de5\u4f5c\u74f6\u9888,\u5c24\u5fcc\u4e94\u884c\u559c\u91d1\u8005,\u5c11\u5973,\u4e48\u5973,\u5973\u5b69.\n\n";
            else if (school == 8 )  strDlg +=staa[0]+"," +
                    "\u826e\u571f\u9000\u6c14,\u6709\u5fd7\u96be\u4f38,\u9047\u4eba\u4e0d\u6dd1,\u6709\u82e6\u96be\u8a00,\u8fdb\u9000\u5931\u636e,\u4e3e\u6b65\u552f\u8270,\u6210\u7ee9\u4e0d\u4f73,\u6210\u6548\u4e0d\u5f70,\u5f98\u5f8a\u4e0d\u524d,\u5fc3\u6d6e\u6c14\u71e5,\u51a5\u987d\u4e0d\u7075,\u5c24\u5fcc\u4e94\u884c\u559c\u571f\u8005,\u5c11\u7537,\u7537\u5b69,\u4e48\u7537.\n\n";
            else if (school == 9 )  strDlg +=staa[0]+"," +
                    "\u79bb\u706b\u9000\u6c14,\u51b2\u52a8\u504f\u6fc0,\u51b2\u7a81\u7eb7\u4e89,\u53e3\u820c\u662f\u975e,\u6784\u9677\u6b3a\u8bc8,\u7834\u8d22\u4f24\u8eab,\u8fdd\u6cd5\u72af\u7eaa,\u5931\u63a7\u72af\u9519,\u4e0d\u670d\u7ba1\u6559,\u5fe4\u9006\u80cc\u53db,\u5c24\u5fcc\u4e94\u884c\u559c\u706b\u8005,\u9752\u58ee\u5973\u6027,\u6392\u884c\u4e2d\u95f4\u5973\u5b50.\n\n";
        }
        else if (staa[0].contains("\u5c71\u661f\u8870\u6c14")){
            if (school == 1 )  strDlg +=staa[0]+"," +
                    "\u574e\u6c34\u4e3a\u51f6,\u6050\u4f24\u773c,\u8033\u9f3b\u5589,\u8170\u80be,\u6ccc\u5c3f,\u6216\u7cd6\u5c3f,\u5987\u75be,\u8840\u6db2,\u6c34\u707e\u70eb\u4f24,\u6613\u611f\u5192\u5c24\u4e0d\u5229\u4e94\u884c\u5fcc\u6c34\u8005,\u9752\u58ee\u7537\u6027,\u6392\u884c\u4e2d\u95f4\u7537\u5b50,\u4e8c\u623f.\n\n";
            else if (school == 2 )  strDlg +=staa[0]+"," +
                    "\u5764\u571f\u4e3a\u51f6,\u6613\u7f79\u5185\u79d1,\u809d\u80c6\u80a0\u80c3\u75be,\u6050\u4f24\u808c\u8089,\u7b4b\u8171\u97e7\u5e26,\u614e\u9632\u80bf\u7624\u606f\u8089,\u5c24\u4e0d\u5229\u4e94\u884c\u5fcc\u571f\u8005,\u8001\u5a66,\u5973\u4e3b\u4eba,\u6bcd\u4eb2,\u5973\u957f\u8f88.\n\n";
            else if (school == 3 )  strDlg +=staa[0]+"," +
                    "\u9707\u6728\u4e3a\u51f6,\u5934\u4e2d\u4e94\u5b98\u75be,\u59a8\u5bb3\u7761\u7720\u7cbe\u795e,\u7b4b\u9aa8\u56db\u80a2,\u809d\u810f,\u5c24\u4e0d\u5229\u4e94\u884c\u5fcc\u6728\u8005,\u4e2d\u5e74\u7537\u6027,\u957f\u7537,\u5927\u623f.\n\n";
            else if (school == 4 )  strDlg +=staa[0]+"," +
                    "\u5dfd\u6728\u4e3a\u51f6,\u5934\u4e2d\u4e94\u5b98\u75be,\u5f71\u54cd\u7761\u7720\u7cbe\u795e,\u7b4b\u9aa8\u56db\u80a2,\u809d\u810f,\u5c24\u4e0d\u5229\u4e94\u884c\u5fcc\u6728\u8005,\u4e2d\u5e74\u5973\u6027,\u957f\u5973.\n\n";
            else if (school == 5 )  strDlg +=staa[0]+"," +
                    "\u4e94\u9ec4\u571f\u4e3a\u51f6,\u6613\u7f79\u5185\u79d1,\u809d\u80c6\u80a0\u80c3\u75be,\u7559\u610f\u80bf\u7624\u606f\u8089,\u5c24\u5176\u4e94\u884c\u5fcc\u571f\u8005.\n\n";
            else if (school == 6 )  strDlg +=staa[0]+"," +
                    "\u4e7e\u91d1\u4e3a\u51f6,\u6613\u6709\u8033\u9f3b\u5589,\u547c\u5438\u80f8\u80ba\u75be,\u4f24\u7b4b\u9aa8,\u76ae\u80a4,\u610f\u5916,\u5200\u4f24,\u8f66\u7978,\u5c24\u5176\u4e94\u884c\u5fcc\u91d1\u8005,\u7537\u4e3b\u4eba,\u8001\u4eba,\u957f\u8f88.\n\n";
            else if (school == 7 )  strDlg +=staa[0]+"," +
                    "\u5151\u91d1\u4e3a\u51f6,\u6613\u6709\u53e3\u8154,\u547c\u5438\u7cfb\u7edf,\u80ba\u75be,\u4f24\u7b4b\u9aa8,\u76ae\u80a4\u610f\u5916,\u5200\u4f24,\u8f66\u7978,,\u5c24\u5176\u4e94\u884c\u5fcc\u91d1\u8005,\u5c11\u5973,\u5973\u5b69,\u4e48\u5973.\n\n";
            else if (school == 8 )  strDlg +=staa[0]+"," +
                    "\u826e\u571f\u4e3a\u51f6,\u6613\u7f79\u5185\u79d1,\u809d\u80c6\u80a0\u80c3,\u624b\u811a\u5173\u8282\u75be,\u7559\u610f\u80bf\u7624\u606f\u8089,\u5c24\u5176\u4e94\u884c\u5fcc\u571f\u8005,\u5c11\u7537,\u7537\u5b69,\u4e48\u7537.\n\n";
            else if (school == 9 )  strDlg +=staa[0]+"," +
                    "\u79bb\u706b\u4e3a\u51f6,\u591a\u7761\u7720\u7cbe\u795e\u969c\u788d,\u635f\u5fc3\u8840\u7ba1,\u80f8\u90e8,\u80a0\u80c3,\u706b\u707e\u70e7\u70eb\u4f24,\u5c24\u5176\u4e94\u884c\u5fcc\u706b\u8005,\u9752\u58ee\u5973\u6027,\u6392\u884c\u4e2d\u95f4\u5973\u5b50.\n\n";

        }
        //  向星
        if (staa[0].contains("\u5411\u661f\u751f\u65fa")){
            // Heading labels start with a different character from mountain labels, so at most one
            // of the two chains adds text per call.
            if (school == 1 )  strDlg +=staa[0]+"," +
                    "\u574e\u6c34\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u6c34\u4ea7,\u6e38\u6f5c,\u822a\u7a7a\u822a\u6d77,\u7269\u6d41\u8fd0\u8f93,\u996e\u6599,\u6db2\u4f53,\u4f4e\u6e29\u51b7\u51bb\u884c\u4e1a.\u5c24\u9002\u4e94\u884c\u559c\u6c34\u8005,\u9752\u58ee\u7537\u6027,\u6392\u884c\u4e2d\u95f4\u7537\u5b50,\u4e8c\u623f.\n\n";
            else if (school == 2 )  strDlg +=staa[0]+"," +
                    "\u5764\u571f\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u8425\u9020,\u8003\u53e4\u77ff\u4e1a,\u73e0\u5b9d,\u77f3\u5316,\u571f\u77f3,\u571f\u8015\u7b49\u4e1a,\u5c24\u9002\u4e94\u884c\u559c\u571f\u8005,\u8001\u5a66,\u5973\u4e3b\u4eba,\u6bcd\u4eb2,\u5973\u957f\u8f88.\n\n";
            else if (school == 3 )  strDlg +=staa[0]+"," +
                    "\u9707\u6728\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u5b66\u672f,\u670d\u52a1,\u8bbe\u8ba1,\u8865\u6559,\u519c\u6797,\u7ba1\u7406\u7b49\u4e1a,\u5c24\u9002\u4e94\u884c\u559c\u6728\u8005,\u4e2d\u5e74\u7537\u6027,\u957f\u7537,\u5927\u623f.\n\n";
            else if (school == 4 )  strDlg +=staa[0]+"," +
                    "\u5dfd\u6728\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u5b66\u672f,\u670d\u52a1,\u8bbe\u8ba1,\u8865\u6559,\u519c\u6797,\u7ba1\u7406\u7b49\u4e1a,\u5c24\u9002\u5408\u4e94\u884c\u559c\u6728\u8005,\u4e2d\u5e74\u5973\u6027,\u957f\u5973.\n\n";
            else if (school == 5 )  strDlg +=staa[0]+"," +
                    "\u4e94\u9ec4\u571f\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u8425\u9020,\u77ff\u4e1a,\u6316\u6398,\u73e0\u5b9d,\u77f3\u5316,\u571f\u77f3,\u571f\u8015\u7b49\u4e1a,\u5c24\u5176\u9002\u5408\u4e94\u884c\u559c\u571f\u8005.\n\n";
            else if (school == 6 )  strDlg +=staa[0]+"," +
                    "\u4e7e\u91d1\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u91d1\u5c5e,\u673a\u68b0,\u7535\u5b50,\u9a7e\u8f66,\u64cd\u4f5c,\u5de5\u5320\u7b49\u4e1a,\u5c24\u9002\u4e94\u884c\u559c\u91d1\u8005,\u7537\u4e3b\u4eba,\u957f\u8f88,\u8001\u4eba.\n\n";
            else if (school == 7 )  strDlg +=staa[0]+"," +
                    "\u5151\u91d1\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u91d1\u5c5e,\u673a\u68b0,\u7535\u5b50,\u9a7e\u8f66,\u64cd\u4f5c,\u5de5\u5320\u7b49\u4e1a,\u5c24\u9002\u4e94\u884c\u559c\u91d1\u8005,\u5c11\u5973,\u4e48\u5973,\u5973\u5b69.\n\n";
            else if (school == 8 )  strDlg +=staa[0]+"," +
                    "\u826e\u571f\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u8425\u9020,\u73e0\u5b9d,\u77f3\u5316,\u571f\u77f3,\u519c\u8015\u7b49\u4e1a,\u5c24\u9002\u4e94\u884c\u559c\u571f\u8005,\u5c11\u7537,\u7537\u5b69,\u4e48\u7537.\n\n";
            else if (school == 9 )  strDlg +=staa[0]+"," +
                    "\u79bb\u706b\u751f\u65fa,\u5c24\u5229\u4ece\u4e8b\u70f9\u8c03,\u70d8\u7119,\u51b6\u70bc,\u80fd\u6e90,\u52b3\u52a8,\u6280\u827a,\u519b\u8b66\u7b49\u4e1a,\u5c24\u9002\u4e94\u884c\u559c\u706b\u8005,\u9752\u58ee\u5973\u6027,\u6392\u884c\u4e2d\u95f4\u5973\u5b50.\n\n";
        }
        else if (staa[0].contains("\u5411\u661f\u9000\u6c14")){
            if (school == 1 )  strDlg +=staa[0]+"," +
                    "\u574e\u6c34\u9000\u6c14,\u4e0d\u5229\u4ece\u4e8b\u6c34\u4ea7,\u6e38\u6f5c,\u822a\u7a7a\u822a\u6d77,\u7269\u6d41\u8fd0\u8f93,\u996e\u6599,\u6db2\u4f53,\u4f4e\u6e29\u51b7\u51bb\u884c\u4e1a.\u4e0d\u5b9c\u4e94\u884c\u559c\u6c34\u8005,\u9752\u58ee\u7537\u6027\n\n";
            else if (school == 2 )  strDlg +=staa[0]+"," +
                    "\u5764\u571f\u9000\u6c14,\u4ece\u4e8b\u8425\u9020,\u8003\u53e4\u77ff\u4e1a,\u73e0\u5b9d,\u77f3\u5316,\u571f\u77f3,\u571f\u8015\u7b49\u4e1a,\u4e0d\u5b9c\u4e94\u884c\u559c\u571f\u8005,\u8001\u5a66,\u5973\u4e3b\u4eba,\u6bcd\u4eb2,\u5973\u957f\u8f88.\n\n";
            else if (school == 3 )  strDlg +=staa[0]+"," +
                    "\u9707\u6728\u9000\u6c14,\u4e0d\u5229\u4ece\u4e8b\u5b66\u672f,\u670d\u52a1,\u8bbe\u8ba1,\u8865\u6559,\u519c\u6797,\u7ba1\u7406\u7b49\u4e1a,\u4e0d\u5b9c\u4e94\u884c\u559c\u6728\u8005,\u4e2d\u5e74\u7537\u6027,\u957f\u7537,\u5927\u623f.\n\n";
            else if (school == 4 )  strDlg +=staa[0]+"," +
                    "\u5dfd\u6728\u9000\u6c14,\u4e0d\u5229\u4ece\u4e8b\u5b66\u672f,\u670d\u52a1,\u8bbe\u8ba1,\u8865\u6559,\u519c\u6797,\u7ba1\u7406\u7b49\u4e1a,\u4e0d\u5b9c\u4e94\u884c\u559c\u6728\u8005,\u4e2d\u5e74\u5973\u6027,\u957f\u5973.\n\n";
            else if (school == 5 )  strDlg +=staa[0]+"," +
                    "\u4e94\u9ec4\u571f\u9000\u6c14,\u4e0d\u5229\u4ece\u4e8b\u8425\u9020,\u77ff\u4e1a,\u6316\u6398,\u73e0\u5b9d,\u77f3\u5316,\u571f\u77f3,\u571f\u8015\u7b49\u4e1a,\u4e0d\u5b9c\u4e94\u884c\u559c\u571f\u8005.\n\n";
            else if (school == 6 )  strDlg +=staa[0]+"," +
                    "\u4e7e\u91d1\u9000\u6c14,\u4e0d\u5229\u4ece\u4e8b\u91d1\u5c5e,\u673a\u68b0,\u7535\u5b50,\u9a7e\u8f66,\u64cd\u4f5c,\u5de5\u5320\u7b49\u4e1a,\u4e0d\u5b9c\u4e94\u884c\u559c\u91d1\u8005,\u7537\u4e3b\u4eba,\u957f\u8f88,\u8001\u4eba.\n\n";
            else if (school == 7 )  strDlg +=staa[0]+"," +
                    "\u5151\u91d1\u9000\u6c14,\u4e0d\u5229\u4ece\u4e8b\u91d1\u5c5e,\u673a\u68b0,\u7535\u5b50,\u9a7e\u8f66,\u64cd\u4f5c,\u5de5\u5320\u7b49\u4e1a,\u4e0d\u5b9c\u4e94\u884c\u559c\u91d1\u8005,\u5c11\u5973,\u4e48\u5973,\u5973\u5b69.\n\n";
            else if (school == 8 )  strDlg +=staa[0]+"," +
                    "\u826e\u571f\u9000\u6c14,\u4e0d\u5229\u4ece\u4e8b\u8425\u9020,\u73e0\u5b9d,\u77f3\u5316,\u571f\u77f3,\u519c\u8015\u7b49\u4e1a,\u4e0d\u5b9c\u4e94\u884c\u559c\u571f\u8005,\u5c11\u7537,\u7537\u5b69,\u4e48\u7537.\n\n";
            else if (school == 9 )  strDlg +=staa[0]+"," +
                    "\u79bb\u706b\u9000\u6c14,\u4e0d\u5229\u4ece\u4e8b\u70f9\u8c03,\u70d8\u7119,\u51b6\u70bc,\u80fd\u6e90,\u52b3\u52a8,\u6280\u827a,\u519b\u8b66\u7b49\u4e1a,\u4e0d\u5b9c\u4e94\u884c\u559c\u706b\u8005,\u9752\u58ee\u5973\u6027,\u6392\u884c\u4e2d\u95f4\u5973\u5b50.\n\n";
        }
        else if (staa[0].contains("\u5411\u661f\u8870\u6c14")){
            if (school == 1 )  strDlg +=staa[0]+"," +
                    "\u574e\u6c34\u4e3a\u51f6,\u6050\u72af\u5c0f\u4eba,\u88ab\u4eba\u9677\u5bb3,\u5931\u4e1a\u964d\u7ea7,\u7834\u4ea7\u505c\u4e1a,\u540d\u843d\u5b59\u5c71,\u6210\u7ee9\u4f4e\u843d,\u7559\u7ea7\u9000\u5b66,\u5c24\u4e0d\u5229\u4e94\u884c\u5fcc\u6c34\u8005,\u9752\u58ee\u7537\u6027,\u6392\u884c\u4e2d\u95f4\u7537\u5b50,\u4e8c\u623f.\n\n";
            else if (school == 2 )  strDlg +=staa[0]+"," +
                    "\u5764\u571f\u4e3a\u51f6,\u56e0\u5c0f\u5931\u5927,\u51a5\u987d\u4e0d\u7075,\u62b1\u6b8b\u5b88\u65e7,\u98df\u53e4\u4e0d\u5316,\u611a\u771b\u9a7d\u949d,\u4e27\u5931\u826f\u673a,\u843d\u4f0d\u6dd8\u6c70,\u5b64\u5bb6\u5be1\u4eba,\u5c24\u4e0d\u5229\u4e94\u884c\u5fcc\u571f\u8005,\u8001\u5a66,\u5973\u4e3b\u4eba,\u6bcd\u4eb2,\u5973\u957f\u8f88.\n\n";
            else if (school == 3 )  strDlg +=staa[0]+"," +
                    "\u9707\u6728\u4e3a\u51f6,\u6a2a\u707e\u6a2a\u7978,\u5931\u4fe1\u80cc\u53db,\u86ee\u6a2a\u65e0\u7406,\u8d2a\u5f97\u65e0\u538c,\u56e0\u8d2a\u62db\u7978,\u9886\u5bfc\u65e0\u65b9,\u65b9\u5411\u9519\u8bef,\u767d\u8d39\u5fc3\u673a,\u8840\u672c\u65e0\u5f52,\u5c24\u4e0d\u5229\u4e94\u884c\u5fcc\u6728\u8005,\u4e2d\u5e74\u7537\u6027,\u957f\u7537,\u5927\u623f.\n\n";
            else if (school == 4 )  strDlg +=staa[0]+"," +
                    "\u5dfd\u6728\u4e3a\u51f6,\u5b66\u4e1a\u53d7\u632b,\u8003\u8bd5\u5931\u5229,\u5347\u8fc1\u53d7\u963b,\u6b32\u6c42\u4e0d\u6ee1,\u56e0\u8272\u62db\u707e,\u8d2a\u8d22\u8d3e\u7978,\u80cc\u5f03\u5206\u79bb,\u7978\u8d77\u8427\u556c,\u9047\u4eba\u4e0d\u6dd1,\u5c24\u4e0d\u5229\u4e94\u884c\u5fcc\u6728\u8005,\u4e2d\u5e74\u5973\u6027,\u957f\u5973.\n\n";
            else if (school == 5 )  strDlg +=staa[0]+"," +
                    "\u4e94\u9ec4\u571f\u4e3a\u51f6,\u4f24\u75c5\u610f\u5916,\u964d\u804c\u5931\u4e1a,\u7834\u4ea7\u5012\u95ed,\u7a81\u906d\u6a2a\u7978,\u5b66\u4e1a\u4e2d\u65ad,\u9000\u5b66\u4f11\u5b66,\u7559\u7ea7\u8f6c\u5b66,\u6789\u8d39\u5fc3\u673a,\u635f\u5931\u60e8\u91cd,\u5c24\u5176\u4e94\u884c\u5fcc\u571f\u8005.\n\n";
            else if (school == 6 )  strDlg +=staa[0]+"," +
                    "\u4e7e\u91d1\u4e3a\u51f6,\u5931\u52bf\u843d\u9a6c,\u964d\u7ea7\u4e22\u5b98,\u7f62\u514d\u53bb\u804c,\u4f17\u53db\u4eb2\u79bb,\u8003\u8bd5\u5931\u8d25,\u664b\u7ea7\u65e0\u671b,\u540d\u8a89\u626b\u5730,\u989c\u9762\u5168\u5931,\u7262\u72f1\u4e4b\u707e,\u665a\u8282\u4e0d\u4fdd,\u5c24\u5176\u4e94\u884c\u5fcc\u91d1\u8005,\u7537\u4e3b\u4eba,\u8001\u4eba,\u957f\u8f88.\n\n";
            else if (school == 7 )  strDlg +=staa[0]+"," +
                    "\u5151\u91d1\u4e3a\u51f6,\u6c88\u8ff7\u9152\u8272,\u4e89\u5435\u6597\u62a0,\u5b98\u53f8\u8bc9\u9882,\u7978\u4ece\u53e3\u51fa,\u963f\u8c00\u5949\u627f,\u4fe1\u7528\u5c0f\u4eba,\u4e3a\u60c5\u6240\u56f0,\u611f\u60c5\u7528\u4e8b,\u6025\u8e81\u51b2\u52a8,\u5b66\u4e1a\u614c\u5e9f,\u524d\u9014\u832b\u7136,\u5c11\u5973,\u5973\u5b69,\u4e48\u5973.\n\n";
            else if (school == 8 )  strDlg +=staa[0]+"," +
                    "\u826e\u571f\u4e3a\u51f6,\u524d\u9014\u574e\u5777,\u98ce\u6ce2\u6c79\u6d8c,\u7a77\u9014\u672b\u8def,\u6b7b\u786c\u56fa\u6267,\u4e0d\u77e5\u53d8\u901a,\u62b1\u6b8b\u5b88\u65e7,\u8fc2\u8150\u987d\u56fa,\u8001\u65e7\u843d\u4f0d,\u6ede\u788d\u96be\u884c,\u529f\u8bfe\u843d\u540e,\u5c24\u5176\u4e94\u884c\u5fcc\u571f\u8005,\u5c11\u7537,\u7537\u5b69,\u4e48\u7537.\n\n";
            else if (school == 9 )  strDlg +=staa[0]+"," +
                    "\u79bb\u706b\u4e3a\u51f6,\u8eab\u4f53\u6b20\u4f73,\u7cbe\u795e\u6b20\u5b89,\u6b3a\u7792\u821e\u5f0a,\u8bef\u4ea4\u635f\u53cb,\u906d\u9022\u5978\u4f5e,\u6027\u6025\u8e81\u52a8,\u4e0d\u660e\u4e8b\u7406,\u8131\u5e8f\u51fa\u8f68,\u6b65\u5165\u6b67\u9014,\u81ea\u6bc1\u524d\u7a0b,\u5176\u4e94\u884c\u5fcc\u706b\u8005,\u9752\u58ee\u5973\u6027,\u6392\u884c\u4e2d\u95f4\u5973\u5b50.\n\n";

        }

        return str;}

    /**
     * Returns 1 in mode 1 or 2 in mode 2 when the three numbers, in any order, are 1-4-7, 2-5-8 or
     * 3-6-9, and 0 otherwise; xkAna compares the result with the mode it passed. Any other mode
     * returns 1 on a match.
     */
    public int sanBan(int lop1, int lop2, int lop3, int mode) {
        int isanban = 0;
        int[] iaSan = new int[3];
        Arrays.fill(iaSan , 0);
        // The loop body runs once; break just leaves as soon as a test decides.
        while (true) {
            iaSan[0] = lop1;
            iaSan[1] = lop2;
            iaSan[2] = lop3;
            Arrays.sort(iaSan);
            if (iaSan[0] == 1 && iaSan[1] == 4 && iaSan[2] == 7) {
                isanban = 1;
                break;
            }
            else if  (iaSan[0] == 2 && iaSan[1] == 5 && iaSan[2] == 8){
                isanban = 1;
                break;
            }
            else if  (iaSan[0] == 3 && iaSan[1] == 6 && iaSan[2] == 9){
                isanban = 1;
                break;
            }
            else break;
        }

        if(isanban == 1 && mode ==1) return 1;
        if(isanban == 1 && mode ==2) return 2;

        return isanban;
    }

    //  生成之数: 1-6, 2-7, 3-8, 4-9
    public int senChen(int lop1, int lop2) {

        // Returns 1 when the two numbers, in either order, are 1 and 6, 2 and 7, 3 and 8, or 4 and
        // 9, else 0; equal numbers and any pair with 5 give 0.
        int[] iaSan = {lop1, lop2};
        Arrays.sort(iaSan);

        if(iaSan[0] == 1 && iaSan[1] == 6) return 1;
        if(iaSan[0] == 2 && iaSan[1] == 7) return 1;
        if(iaSan[0] == 3 && iaSan[1] == 8) return 1;
        if(iaSan[0] == 4 && iaSan[1] == 9) return 1;

        return 0;
    }

    /**
     * Grades one star for a period. The period parameter shadows the field of the same name;
     * onButHouseRooms passes iYuanYun. Exactly one of mou and hea must be non-zero, otherwise
     * "error" is returned. The result is a grade label, a dash and the star, for example the
     * mountain first-grade label followed by "-9" for mountain star 9 in period 8.
     */
    public String wangShuai(int mou, int hea, int iStartYuanYun)
    {
        String pchStrAna = "";
        int iStar;
        int iLevel = 0;     //  1:生旺 2:退气 3:衰气

        if(mou != 0 && hea == 0) iStar = mou;
        else if(mou == 0 && hea != 0) iStar = hea;
        else return "error";

        // For period p, stars p, p+1 and p+2 (wrapping 9 to 1) get grade 1, the two stars before p
        // grade 2, and the remaining four grade 3: period 8 gives 8, 9, 1 grade 1; 7, 6 grade 2;
        // 5, 4, 3, 2 grade 3. Every star 1 to 9 is graded for periods 1 to 9; only other periods
        // leave 0.
        if(iStartYuanYun == 1){
            if(iStar == 1 || iStar == 2 || iStar ==3) iLevel = 1;
            else if(iStar == 9 || iStar ==8) iLevel = 2;
            else if(iStar == 7 || iStar == 6 || iStar == 5|| iStar == 4) iLevel = 3;
            else iLevel = 0;
        }
        else if(iStartYuanYun == 2){
            if(iStar == 2 || iStar == 3 || iStar ==4) iLevel = 1;
            else if(iStar == 1 || iStar ==9) iLevel = 2;
            else if(iStar == 8 || iStar == 7 || iStar == 6|| iStar == 5) iLevel = 3;
            else iLevel = 0;
        }

        else if(iStartYuanYun == 3){
            if(iStar == 3 || iStar == 4 || iStar ==5) iLevel = 1;
            else if(iStar == 2 || iStar ==1) iLevel = 2;
            else if(iStar == 9 || iStar == 8|| iStar == 7|| iStar == 6) iLevel = 3;
            else iLevel = 0;
        }
        else if(iStartYuanYun == 4){
            if(iStar == 4 || iStar == 5 || iStar ==6) iLevel = 1;
            else if(iStar == 3 || iStar ==2) iLevel = 2;
            else if(iStar == 1 || iStar == 9|| iStar == 8|| iStar ==7) iLevel = 3;
            else iLevel = 0;
        }
        else if(iStartYuanYun == 5){
            if(iStar == 5 || iStar == 6 || iStar ==7) iLevel = 1;
            else if(iStar == 4 || iStar ==3) iLevel = 2;
            else if(iStar == 2 || iStar == 1|| iStar == 9|| iStar == 8) iLevel = 3;
            else iLevel = 0;
        }
        else if(iStartYuanYun == 6){
            if(iStar == 6 || iStar == 7 || iStar ==8) iLevel = 1;
            else if(iStar == 5 || iStar ==4) iLevel = 2;
            else if(iStar == 3 || iStar == 2|| iStar == 1|| iStar == 9) iLevel = 3;
            else iLevel = 0;
        }
        else if(iStartYuanYun == 7){
            if(iStar == 7 || iStar == 8 || iStar ==9) iLevel = 1;
            else if(iStar == 6 || iStar ==5) iLevel = 2;
            else if(iStar == 4 || iStar == 3|| iStar == 2|| iStar == 1) iLevel = 3;
            else iLevel = 0;
        }
        else if(iStartYuanYun == 8){
            if(iStar == 8 || iStar == 9 || iStar ==1) iLevel = 1;
            else if(iStar == 7 || iStar ==6) iLevel = 2;
            else if(iStar == 5 || iStar == 4|| iStar == 3|| iStar == 2) iLevel = 3;
            else iLevel = 0;
        }
        else if(iStartYuanYun == 9){
            if(iStar == 9 || iStar == 1 || iStar ==2) iLevel = 1;
            else if(iStar == 8 || iStar ==7) iLevel = 2;
            else if(iStar == 6 || iStar == 5|| iStar == 4|| iStar == 3) iLevel = 3;
            else iLevel = 0;
        }

        // A grade of 0 adds no label, so the result is then the bare star number with no dash.
        if(mou != 0 && hea == 0){
            if(iLevel == 1) pchStrAna +="\u5c71\u661f\u751f\u65fa\u4eba\u5b89\u5eb7-";
            else if(iLevel == 2) pchStrAna +="\u5c71\u661f\u9000\u6c14\u4eba\u96be\u5174-";
            else if(iLevel == 3) pchStrAna +="\u5c71\u661f\u8870\u6c14\u5931\u548c\u4f24\u75c5-";

        }
        else if(mou == 0 && hea != 0){
            if(iLevel == 1) pchStrAna +="\u5411\u661f\u751f\u65fa\u524d\u9014\u5149\u660e-";
            else if(iLevel == 2) pchStrAna +="\u5411\u661f\u9000\u6c14\u7ee9\u6548\u96be\u5174-";
            else if(iLevel == 3) pchStrAna +="\u5411\u661f\u8870\u6c14\u5931\u8d25\u7834\u8d22-";
        }

        return pchStrAna + iStar;
    }

    /**
     * Rates the palace the phone currently points into: the heading palace character in tvgua
     * selects a palace of iaMount and iaHead, whose two stars are graded against iYuanYun. On
     * success str holds the direction text and both labels; the returned heading rating is not
     * what the handlers read, they read str.
     */
    public String onButHouseRooms() {     //  入房间
        String dir = tvgua.getText().toString();
        // tvgua holds the palace pair with the heading palace at index 3; shorter text yields 'x',
        // which matches no palace.
        char uiFleet = dir.length() > 3 ? dir.charAt(3) : 'x';   //  向卦

        int mou = 0, hea = 0;
        if (uiFleet == '\u4e7e') {
            mou = iaMount[1]; hea = iaHead[1];
        }
        else if (uiFleet == '\u5151') {
            mou = iaMount[2]; hea = iaHead[2];
        }
        else if (uiFleet == '\u826e') {
            mou = iaMount[3]; hea = iaHead[3];
        }
        else if (uiFleet == '\u79bb') {
            mou = iaMount[4]; hea = iaHead[4];
        }
        else if (uiFleet == '\u574e') {
            mou = iaMount[5]; hea = iaHead[5];
        }
        else if (uiFleet == '\u5764') {
            mou = iaMount[6]; hea = iaHead[6];
        }
        else if (uiFleet == '\u9707') {
            mou = iaMount[7]; hea = iaHead[7];
        }
        else if (uiFleet == '\u5dfd') {
            mou = iaMount[8]; hea = iaHead[8];
        }

        // A zero star means the door chart has not been built since the last reset; the "error"
        // text in str tells the handler to leave its label alone.
        if(mou == 0 ||hea == 0){
            toa("\u8bf7\u5148\u9009\u62e9\u5143\u8fd0,\u5b8c\u6210\u300c\u623f\u5c4b\u671d\u5411\u300d\u5b9a\u5411.");
            str = "onButHouseRooms error.";
            return str;
        }
        // The mountain star is graded and appended first and the heading star second, so str lists
        // the mountain label before the heading label.
        twoStar(wangShuai(mou, 0, iYuanYun));
        String sHead = wangShuai(0, hea, iYuanYun);
        twoStar(sHead);

        // The direction text goes in front of the two labels that twoStar appended.
        str = dir + "." +str;
        return sHead;
    }

    /**
     * Shows the tag of the label tv points to, set by the handler that last filled that label.
     */
    public void showDlg(){
        alt.setCancelable(false);
        alt.setTitle("");
        alt.setMessage((String) tv.getTag());     //  tv is the label just clicked
        alt.setPositiveButton("\u4e86\u89e3", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alt.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dlg = alt.create();
        dlg.show();
    }

    /**
     * An empty label means nothing has been computed for it yet, so the user gets a hint instead
     * of a dialog.
     */
    public void noDirection(String str){
        if(str.equals("")) toa("\u8bf7\u5148\u9009\u62e9\u6b64\u5904\u671d\u5411,\u6216\u70b9\u9009\u4f7f\u7528\u8bf4\u660e\u770b\u5982\u4f55\u5b9a\u5411.");
        else showDlg();
    }

    /**
     * Accuracy changes are ignored; readings are averaged in batches regardless.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

}
