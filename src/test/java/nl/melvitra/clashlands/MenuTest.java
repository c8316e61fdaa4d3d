/*
 * Walks the menus on a simulated device: the backdrop and music behind the main menu, navigation
 * between the play, options and credits views, and volume sliders whose values persist across a
 * restart. Each view is identified by its button labels, read in display order, or by the labels
 * it shows.
 */
package nl.melvitra.clashlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.artemis.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import nl.melvitra.clashlands.component.Transform;
import nl.melvitra.clashlands.core.GroupHelper;
import nl.melvitra.clashlands.core.TagHelper;
import nl.melvitra.clashlands.core.specific.Groups;
import nl.melvitra.clashlands.core.specific.Preferences;
import nl.melvitra.clashlands.core.specific.SoundHelperImpl;
import nl.melvitra.clashlands.core.specific.Tags;
import nl.melvitra.clashlands.device.Device;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final String MENU_MUSIC = "data/music/msc_menu.mp3";

    @Test
    public void mainMenuPlaysOverItsBackdrop() {
        Device device = new Device().start();

        assertTrue(TagHelper.isRegistered(Tags.LANDSCAPE));
        assertTrue(TagHelper.isRegistered(Tags.CASTLE_FRIENDLY));
        assertTrue(TagHelper.isRegistered(Tags.CASTLE_FOE));
        // Before any game starts, the main menu already shows a live backdrop: landscape, both
        // castles, one precipitation entity and a cloud that moves.
        assertEquals(1, GroupHelper.countEntitiesInGroup(Groups.RAIN_AND_SNOW));
        Entity cloud = GroupHelper.getEntitiesByGroup(Groups.CLOUDS).get(0);
        float cloudX = cloud.getComponent(Transform.class).getX();
        device.waitSeconds(1);
        assertTrue(cloud.getComponent(Transform.class).getX() > cloudX);
        assertNotEquals(-1f, SoundHelperImpl.getInstance().getMusicPosition(MENU_MUSIC), 0f);
        // One track playing at full volume, since both volumes start at 100.
        assertEquals(Collections.singletonList(1f), device.playingMusic());
        assertTrue(device.bannerVisible());

        device.tap("Options");
        assertEquals(Arrays.asList("Sound volume", "Music volume"), device.labels());
    }

    @Test
    public void playMenuStartsAQuickGameOrGoesBack() {
        Device device = new Device().start();

        device.tap("Play");
        // Comparing the whole string checks the order of the buttons as well as their names.
        assertEquals("[Quick game, Story mode, Online, Back]", device.buttons().keySet().toString());
        device.tap("Back");
        assertEquals("[Play, Options]", device.buttons().keySet().toString());

        device.tap("Play");
        device.tap("Quick game");
        assertEquals("GameScreen", device.screen());
    }

    @Test
    public void volumesAreStoredAppliedAndShownAgainAfterARestart() {
        Device device = new Device().start();
        device.tap("Options");
        // Each slider is read as an array: index 0 the value, 1 and 2 the low and high ends of the
        // track in x, and 3 the y to tap at.
        assertEquals(100f, device.sliders().get(0)[0], 0f);
        assertEquals(100f, device.sliders().get(1)[0], 0f);

        float[] music = device.sliders().get(1);
        // Tapping midway along the track sets the music near 50; the test accepts anything from 20
        // to 80 rather than an exact value.
        device.tap(music[1] + (music[2] - music[1]) / 2, music[3]);
        int musicVolume = Preferences.Preference.getMusicVolume();
        assertTrue(musicVolume > 20 && musicVolume < 80);
        assertEquals(musicVolume, device.sliders().get(1)[0], 0f);
        // The playing track's volume follows the preference as a fraction: e.g. 50 gives 0.5.
        assertEquals(Collections.singletonList(musicVolume / 100f), device.playingMusic());

        float[] sound = device.sliders().get(0);
        // Tapping the low end sets sound to 0, which is both stored and applied to the sound
        // helper at once.
        device.tap(sound[1], sound[3]);
        assertEquals(0, (int) Preferences.Preference.getSoundVolume());
        assertEquals(0f, SoundHelperImpl.getInstance().getSoundVolume(), 0f);

        // After the restart, both sliders and the music volume come back from the stored
        // preferences instead of the defaults of 100.
        device.restart();
        device.tap("Options");
        assertEquals(0f, device.sliders().get(0)[0], 0f);
        assertEquals(musicVolume, device.sliders().get(1)[0], 0f);
        assertEquals(Collections.singletonList(musicVolume / 100f), device.playingMusic());
    }

    @Test
    public void creditsOpenFromOptionsAndBackLeadsHome() {
        Device device = new Device().start();

        device.tap("Options");
        device.tap("Credits");
        // The credits view shows two labels, the second of them empty.
        assertEquals(Arrays.asList("Music by audionautix.com", ""), device.labels());
        device.tap("Back");
        // Back from credits returns to the options view, whose buttons are Credits and Back, and a
        // second Back reaches the main menu.
        assertEquals("[Credits, Back]", device.buttons().keySet().toString());
        device.tap("Back");
        assertEquals("[Play, Options]", device.buttons().keySet().toString());
    }
}
