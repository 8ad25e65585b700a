/*
 * Checks that UiConfig picks colours, sizes and drawables from the PLAT_UI_TYPE meta-data and the
 * RealNameManager type. Each test writes the meta-data into the shadowed package info and
 * reinitialises the shared UiConfig singleton. The After hook sets the manager type back to 0 so
 * the next test starts from the SDK screens.
 */
package com.lanvelor.fn.common.realname.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;

import com.lanvelor.fn.common.realname.RealNameManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final UiConfig ui = UiConfig.getInstance();

    /**
     * The meta-data is placed before init so that init reads the chosen style.
     */
    private void initWithStyle(int style) {
        Bundle metaData = new Bundle();
        metaData.putInt("PLAT_UI_TYPE", style);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ui.init(app);
    }

    @After
    public void sdkScreens() {
        RealNameManager.getInstance().setType(0);
    }

    /**
     * Style 1 with manager type 0 switches to the SDK colours, and getColor also returns sizes,
     * here a corner radius of 4. Reinitialising with style 0 falls back to black titles and no
     * tips drawable.
     */
    @Test
    public void sdkStyleOverridesColoursAndSizes() {
        initWithStyle(1);
        assertEquals(0xFF333333, ui.getColor("rn_title_text_color"));
        assertEquals(0xFFFFEE00, ui.getColor("rn_submit_btn_text_color"));
        assertEquals(4, ui.getColor("rn_input_bar_corner_radius"));
        assertEquals(0xFFEE9922, ui.getColor("rn_award_bg"));
        initWithStyle(0);
        assertEquals(0xFF000000, ui.getColor("rn_title_text_color"));
        assertNull(ui.getDrawable("pay_real_name_tips"));
    }

    /**
     * With manager type 1 the platform style wins: green titles and focus stroke, radius 8, white
     * button text and a tips drawable. The three-argument getDrawable gives a StateListDrawable
     * when both names resolve and returns the fallback when either is missing.
     */
    @Test
    public void platformStyleOverridesAndSuppliesDrawables() {
        RealNameManager.getInstance().setType(1);
        initWithStyle(1);
        assertEquals(0xFF2E7D32, ui.getColor("rn_title_text_color"));
        assertEquals(0xFF2E7D32, ui.getColor("rn_input_bar_focused_stroke_bg"));
        assertEquals(8, ui.getColor("rn_input_bar_corner_radius"));
        assertEquals(0xFFFFFFFF, ui.getColor("rn_submit_btn_text_color"));

        Drawable fallback = new ColorDrawable(0xFF000000);
        assertNotNull(ui.getDrawable("pay_real_name_tips"));
        assertNull(ui.getDrawable("pay_real_name_missing"));
        assertSame(fallback, ui.getDrawable("pay_real_name_missing", fallback));
        assertTrue(ui.getDrawable("pay_real_name_tips", "pay_real_name_tips", fallback) instanceof StateListDrawable);
        assertSame(fallback, ui.getDrawable("pay_real_name_tips", "pay_real_name_missing", fallback));
    }
}
