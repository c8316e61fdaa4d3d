/*
 * Checks that a freshly started app shows the main menu, with its Play and Options buttons, and
 * the banner visible.
 */
package nl.melvitra.clashlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.melvitra.clashlands.device.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startingTheAppShowsTheMainMenuUnderTheBanner() {
        Device device = new Device().start();

        assertEquals("MenuScreen", device.screen());
        assertEquals("[Play, Options]", device.buttons().keySet().toString());
        assertTrue(device.bannerVisible());
    }
}
