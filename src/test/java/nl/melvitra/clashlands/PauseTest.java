/*
 * Checks the in-game pause control and the app being sent to the background, on a quick game
 * started without the foe's AI. A `Device` taps, waits and reads back the screen's buttons,
 * sliders and banner. Unit positions, read from a friendly character's `Transform`, show whether
 * world time moves. Freezing time, resuming and leaving to the main menu are checked in turn.
 */
package nl.melvitra.clashlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.artemis.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.melvitra.clashlands.component.ClSprite;
import nl.melvitra.clashlands.component.Transform;
import nl.melvitra.clashlands.core.GroupHelper;
import nl.melvitra.clashlands.core.TagHelper;
import nl.melvitra.clashlands.core.specific.Groups;
import nl.melvitra.clashlands.core.specific.Tags;
import nl.melvitra.clashlands.device.Device;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    /**
     * Screen point that opens the pause menu; each test taps it again to reopen it.
     */
    private static final float PAUSE_X = 400;
    private static final float PAUSE_Y = 19;

    @Test
    public void thePauseButtonStopsTheGameUntilBackOrExit() {
        Device device = QuickGame.start(false);
        // Taps a purchase, so the friendly character group holds one unit whose movement shows
        // whether time runs.
        device.tap(42, 448);
        Transform worker = GroupHelper.getEntitiesByGroup(Groups.CHARACTER_FRIENDLY).get(0).getComponent(Transform.class);

        device.tap(PAUSE_X, PAUSE_Y);
        assertEquals("[Back, Exit to main menu]", device.buttons().keySet().toString());
        assertEquals(2, device.sliders().size());
        float x = worker.getX();
        device.waitSeconds(1);
        // A delta of zero: while paused the unit must not move at all.
        assertEquals(x, worker.getX(), 0f);

        device.tap("Back");
        assertTrue(device.buttons().isEmpty());
        device.waitSeconds(1);
        // After Back, frames advance the world again, so the unit has moved on from where the
        // pause held it.
        assertTrue(worker.getX() > x);

        device.tap(PAUSE_X, PAUSE_Y);
        device.tap("Exit to main menu");
        assertEquals("MenuScreen", device.screen());
        assertEquals("[Play, Options]", device.buttons().keySet().toString());
        assertTrue(device.bannerVisible());
    }

    @Test
    public void aGameSentToTheBackgroundComesBackPausedAndGoesOn() {
        Device device = QuickGame.start(false);

        // Simulates the app going to the background and returning; the game must come back on the
        // pause menu rather than running.
        device.pauseAndResume();
        assertEquals("GameScreen", device.screen());
        // The castle drawn before the pause still draws with a live texture.
        assertNotEquals(0, TagHelper.getEntityByTag(Tags.CASTLE_FRIENDLY).getComponent(ClSprite.class)
                .getSprite().getTexture().getTextureObjectHandle());
        assertEquals("[Back, Exit to main menu]", device.buttons().keySet().toString());
        device.tap("Back");
        device.tap(142, 448);
        // The tap bought one unit, so the friendly castle's gold has dropped to 95.
        assertEquals(95, device.gold(Tags.CASTLE_FRIENDLY));
        Entity swordsman = GroupHelper.getEntitiesByGroup(Groups.CHARACTER_FRIENDLY).get(0);
        float x = swordsman.getComponent(Transform.class).getX();
        device.waitSeconds(1);
        assertTrue(swordsman.getComponent(Transform.class).getX() > x);
        assertFalse(device.bannerVisible());

        device.tap(PAUSE_X, PAUSE_Y);
        device.tap("Exit to main menu");
        // Backgrounding the app from the main menu must leave the menu working, so Play still
        // opens the game-mode list.
        device.pauseAndResume();
        device.tap("Play");
        assertEquals("[Quick game, Story mode, Online, Back]", device.buttons().keySet().toString());
    }
}
