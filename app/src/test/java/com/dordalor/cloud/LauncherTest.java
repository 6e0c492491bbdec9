/*
 * Checks that the accounts screen starts and stays open once the app's services are bound.
 */
package com.dordalor.cloud;

import static org.junit.Assert.assertFalse;

import com.dordalor.cloud.ui.activity.AccountsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherStarts() {
        // Binds the app's services before the screen is built, as TestServer does for the other
        // tests.
        RunApp.bindServices();
        AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
