/*
 * Robolectric tests of MenuActivity against the local API server. They cover opening the named
 * item, retrying after a rejected login, and passing a result back on back press.
 */
package zensator.com.activities.menu;

import static org.junit.Assert.*;
import static zensator.com.StandIn.*;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.method.MenuManager;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void startOpensTheNamedItemWithItsBody() throws Exception {
        MenuActivity activity = launch("agenda", 1);
        assertEquals("Agenda", activity.getTitle().toString());
        assertEquals("Opening walk", text(activity.getWindow().getDecorView(), R.id.title));
        assertTrue(body(activity).contains("main gate"));
    }

    @Test
    public void staleLoginIsDroppedAndTheRequestReloaded() throws Exception {
        // setLoginData needs MenuManager initialised first. The activity later calls init again on
        // the same preferences file.
        MenuManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        MenuManager.INSTANCE.setLoginData("stale-token");
        assertTrue(body(launch("agenda", 2)).contains("spare seeds"));
        // Only ApiCall's 401 branch clears the login, so a null here shows the request was
        // rejected and repeated without it.
        assertNull(MenuManager.INSTANCE.getLoginData());
    }

    @Test
    public void backHandsTheItemIdToTheCaller() throws Exception {
        MenuActivity activity = launch("agenda", 1);
        row(activity, R.id.peopleList, 0).performClick();
        await(() -> shownId(activity) == 2);
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener(AbstractFragment.RESULT_KEY, activity, (key, bundle) -> result[0] = bundle);
        // Two screens are on the back stack, so the top fragment's result is published and the
        // stack pops instead of the activity finishing.
        activity.onBackPressed();
        assertEquals(2, result[0].getInt("id"));
        await(() -> shownId(activity) == 1);
    }
}
