/*
 * Aims the compass page by feeding synthetic sensor events straight into
 * FragHouse.onSensorChanged, then checks the shown angle and mountain, the substitute-star head,
 * and that each door or room label opens its own reading dialog. The house and shop pages are both
 * FragHouse instances, so analyse(shop) runs one script against either.
 */
package com.a1102.cn2019001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18 and 19: the compass page for a house and for a shop. */
public class XuanKongTest extends AppTestBase {

    /** Lays the phone flat with magnetic north along (x, y), one batch of 200 readings. */
    void aim(FragHouse f, float x, float y) {
        // Gravity along +z (phone flat) is sent only while mGravity is still null, then 200
        // identical magnetic readings follow. Used below, (0, 30) reads 000 and (30, 0) reads 270.
        if (f.mGravity == null) f.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0f, 0f, 9.81f}).build());
        for (int i = 0; i < 200; i++)
            f.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
                    .setValues(new float[]{x, y, -40f}).build());
    }

    void analyse(boolean shop) {
        launchWithProfile();
        tab(R.id.nav_xuankong);
        click(shop ? R.id.iButShop : R.id.iButHouse);
        FragHouse f = shop ? a.fmShop : a.fmHouse;
        assertSame(f, a.fmActive);
        // North reads "000" with mountain 坐午向子.
        aim(f, 0f, 30f);                       // facing north
        assertEquals("000", text(R.id.tvAngleValue));
        assertEquals("坐午向子", text(R.id.tvDirectionMount));
        ((Spinner) page().findViewById(R.id.spPeriods)).setSelection(8);
        click(R.id.butHouseDoor);
        assertTrue(text(R.id.tvHouseDoor).length() > 10);
        click(R.id.tvHouseDoor);
        // Kept to compare with the room's reading later.
        String door = reading();
        aim(f, 30f, 0f);                       // turned a quarter to the west
        assertEquals("270", text(R.id.tvAngleValue));
        click(R.id.butHouseRoom01);
        assertTrue(text(R.id.tvHouseRoom01).startsWith(text(R.id.tvDirectionGua)));
        click(R.id.tvHouseRoom01);
        assertNotEquals(door, reading());
        click(R.id.tvHouseDoor);               // each label keeps its own reading
        assertEquals(door, reading());
    }

    /**
     * Reads the message text of the most recently shown alert dialog.
     */
    static String reading() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    void openHouse() {
        launchWithProfile();
        tab(R.id.nav_xuankong);
        click(R.id.iButHouse);
    }

    @Test
    public void buttonsBeforeTheCompassSettlesOnlyHint() {
        openHouse();
        // A baseline is taken because launching may already have shown toasts. Each press before
        // any sensor event must add exactly one toast and leave its label empty.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.butHouseDoor);
        click(R.id.butHouseRoom01);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("", text(R.id.tvHouseDoor));
        assertEquals("", text(R.id.tvHouseRoom01));
    }

    @Test
    public void earthMountainOfPalaceThreeTakesStarOne() {
        openHouse();
        double r = Math.toRadians(80.5);       // 坐庚向甲, near its edge: substitute stars
        // For 80.5°, x ≈ -29.59 and y ≈ 4.95, which the page must show as 080.
        aim(a.fmHouse, (float) (-30 * Math.sin(r)), (float) (30 * Math.cos(r)));
        assertEquals("080", text(R.id.tvAngleValue));
        ((Spinner) page().findViewById(R.id.spPeriods)).setSelection(4);
        click(R.id.butHouseDoor);
        assertEquals(1, a.fmHouse.iaHead[0]);  // star 3 flies to 震; its earth mountain 甲 takes 1
    }

    @Test
    public void houseCompassAnalysis() {
        analyse(false);
        click(R.id.butHouseGuide);
        // The guide button must open a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void shopShowsTheSameAnalysis() {
        analyse(true);
        // On the shop path the house instance stays hidden.
        assertFalse(a.fmHouse.isVisible());
    }
}
