/*
 * Builds SortInfraActivity from four infrared-type names through its createIntent. The test checks
 * the letter labels, the first row, and the hint that a letter selection shows and then hides
 * after a delay. It also checks the name a row tap returns as the activity result.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brameria.smartaircondition.mainc_communicationlist.been.AddDeviceinfraTypeBeen;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 10, ordering: infrared types by initial letter, "#" last; a letter jumps, a tap returns the type. */
@RunWith(RobolectricTestRunner.class)
public class SortInfraActivityTest {

    @Test
    public void sortsByInitialAndReturnsThePickedType() {
        ArrayList<String> names = new ArrayList<String>(Arrays.asList("电视遥控码A", "1号遥控", "Aux遥控", "空调遥控码B"));
        ActivityController<SortInfraActivity> c = Robolectric.buildActivity(SortInfraActivity.class,
                SortInfraActivity.createIntent(RuntimeEnvironment.getApplication(), names)).setup();
        SortInfraActivity a = c.get();
        // The four names give the labels A, D and K, plus "#" for the name that starts with a
        // digit; "#" sorts after every letter.
        assertEquals("[A, D, K, #]", Arrays.toString(a.labels));
        // Row 0 is the only name in the A group.
        assertEquals("Aux遥控", ((AddDeviceinfraTypeBeen) a.listView.getAdapter().getItem(0)).getInfratype_name());

        // Calls the sort listener directly with the letter, as a touch on the index bar would.
        new SortInfraListener(a, (byte) 0).onSortSelected("K");
        assertEquals(View.VISIBLE, a.hintView.getVisibility());
        assertEquals("K", a.hintView.getText().toString());
        // Advancing the main looper 1600 ms runs the delayed hide of the hint.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertEquals(View.GONE, a.hintView.getVisibility());

        // With rows ordered A, D, K, #, position 1 is the name in the D group, which is what comes
        // back as "infraName".
        a.listView.performItemClick(null, 1, 0);
        ShadowActivity shadow = shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("电视遥控码A", shadow.getResultIntent().getStringExtra("infraName"));
        c.pause().stop().destroy();
    }
}
