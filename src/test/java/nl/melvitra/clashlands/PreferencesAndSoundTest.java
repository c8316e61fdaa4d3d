/*
 * Checks typed preferences, stored skins and music playback against a started `Device` with no
 * game running. `PreferencesHelper` keeps values by key and type. It gives defaults for missing
 * keys and refuses any type it does not support. A skin stored for a character type is read back
 * whole and then used by `CharacterFactory` when it makes that type. `SoundHelperImpl` plays one
 * music track at a time, and the volume it was given carries over to the next track.
 */
package nl.melvitra.clashlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import nl.melvitra.clashlands.component.Character;
import nl.melvitra.clashlands.core.PreferencesHelper;
import nl.melvitra.clashlands.core.SoundHelper;
import nl.melvitra.clashlands.core.specific.Preferences.SkinPreference;
import nl.melvitra.clashlands.core.specific.SkinAsset;
import nl.melvitra.clashlands.core.specific.SoundHelperImpl;
import nl.melvitra.clashlands.core.specific.Team;
import nl.melvitra.clashlands.device.Device;
import nl.melvitra.clashlands.factory.CharacterFactory;

@RunWith(RobolectricTestRunner.class)
public class PreferencesAndSoundTest {
    /**
     * Music asset paths, also used as keys to ask the sound helper about a track.
     */
    private static final String MENU_MUSIC = "data/music/msc_menu.mp3";
    private static final String GAME_MUSIC = "data/music/msc_game.mp3";

    @Test
    public void preferencesAreTypedWithDefaultsAndRefuseOtherTypes() {
        new Device().start();

        // Integer, Float, String, Long and Boolean are the types stored here; putAndPersist also
        // writes the store out.
        PreferencesHelper.put("integer", Integer.class, 7);
        PreferencesHelper.put("float", Float.class, 0.5f);
        PreferencesHelper.put("string", String.class, "text");
        PreferencesHelper.put("long", Long.class, 9L);
        PreferencesHelper.putAndPersist("boolean", Boolean.class, true);
        assertEquals(7, (int) PreferencesHelper.get("integer", Integer.class));
        assertEquals(0.5f, PreferencesHelper.get("float", Float.class), 0f);
        assertEquals("text", PreferencesHelper.get("string", String.class));
        assertEquals(9L, (long) PreferencesHelper.get("long", Long.class));
        assertTrue(PreferencesHelper.get("boolean", Boolean.class));

        // A default is ignored when the key holds a value: 7 is returned, not 3.
        assertEquals(7, (int) PreferencesHelper.get("integer", Integer.class, 3));
        assertEquals(3, (int) PreferencesHelper.get("missing", Integer.class, 3));
        // With no default, a missing Integer key reads as 0 rather than null.
        assertEquals(0, (int) PreferencesHelper.get("missing", Integer.class));
        PreferencesHelper.remove("integer");
        // The removal is persisted before contains is checked, so the key is gone from the written
        // store as well.
        PreferencesHelper.persist();
        assertFalse(PreferencesHelper.contains("integer"));

        try {
            // Double is not one of the supported types, so put throws IllegalArgumentException and
            // leaves no entry under the key.
            PreferencesHelper.put("double", Double.class, 1.0);
            fail("a Double was stored");
        } catch (IllegalArgumentException expected) {
            assertFalse(PreferencesHelper.contains("double"));
        }
        try {
            // Reading with an unsupported type is refused too, even though nothing is stored under
            // the key.
            PreferencesHelper.get("double", Double.class);
            fail("a Double was read");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void aStoredSkinRoundTripsAndDressesNewUnits() {
        new Device().start();
        // A fresh start has no archer skin, so getSkin gives null.
        assertNull(SkinPreference.getSkin(SkinPreference.ARCHER_SKIN));

        SkinAsset skin = new SkinAsset();
        skin.setLegAsset("character/legs/tex_leg_default");
        skin.setArmAsset("character/arms/tex_arm_default");
        skin.setHeadAsset("character/heads/tex_head_default");
        skin.setBodyAsset("character/bodies/tex_body_default");
        skin.setEyesAsset("character/eyes/tex_eyes_blue");
        skin.setWeaponAsset("character/weapons/tex_weapon_default");
        skin.setHelmetAsset("character/helmets/tex_helmet_default");
        // fromCharacterType(ARCHER) gives the ARCHER_SKIN key that getSkin reads below.
        SkinPreference.setSkin(SkinPreference.fromCharacterType(Character.Type.ARCHER), skin);
        PreferencesHelper.persist();

        SkinAsset stored = SkinPreference.getSkin(SkinPreference.ARCHER_SKIN);
        // Comparing all seven asset paths as two lists reports every field of a mismatch in one
        // failure message.
        assertEquals(Arrays.asList(skin.getLegAsset(), skin.getArmAsset(), skin.getHeadAsset(),
                        skin.getBodyAsset(), skin.getEyesAsset(), skin.getWeaponAsset(), skin.getHelmetAsset()),
                Arrays.asList(stored.getLegAsset(), stored.getArmAsset(), stored.getHeadAsset(),
                        stored.getBodyAsset(), stored.getEyesAsset(), stored.getWeaponAsset(), stored.getHelmetAsset()));

        // The stored skin names a helmet that the atlas lacks, so only an archer fails to be made.
        try {
            CharacterFactory.makeCharacter(Team.FRIENDLY, Character.Type.ARCHER);
            fail("the stored skin was not read");
        } catch (IllegalArgumentException expected) {
            // The exception message names the helmet region that could not be found, which proves
            // the stored skin was used.
            assertTrue(expected.getMessage().contains("tex_helmet_default"));
        }
    }

    @Test
    public void oneMusicPlaysAtTheSetVolume() {
        Device device = new Device().start();
        SoundHelper sound = SoundHelperImpl.getInstance();

        // Asking for the position of a track that is not playing gives -1.
        sound.playMusic(GAME_MUSIC, true, true);
        assertEquals(-1f, sound.getMusicPosition(MENU_MUSIC), 0f);
        // playingMusic lists the volume of each playing track; one entry means only the game music
        // plays, at full volume.
        assertEquals(Collections.singletonList(1f), device.playingMusic());

        sound.setMusicVolume(0.25f);
        // A volume change applies at once to the track already playing.
        assertEquals(Collections.singletonList(0.25f), device.playingMusic());
        sound.playMusic(MENU_MUSIC, true, true);
        // Starting the menu music replaces the game music, so there is still a single track, and
        // it plays at the 0.25 set before.
        assertEquals(Collections.singletonList(0.25f), device.playingMusic());
    }
}
