/*
 * Drives a full start on a simulated device and checks that every landscape type, every unit type,
 * rain and snow, and both particle kinds can be created. The single test runs in order: landscapes
 * first, then the menu into a quick game, then purchases, weather and particles. Each stage is
 * followed by a frame so the world processes the new entities before counts are read.
 */
package nl.melvitra.clashlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.artemis.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.melvitra.clashlands.component.Character;
import nl.melvitra.clashlands.component.HeightMap;
import nl.melvitra.clashlands.core.GroupHelper;
import nl.melvitra.clashlands.core.WorldHelper;
import nl.melvitra.clashlands.core.specific.Groups;
import nl.melvitra.clashlands.device.Device;
import nl.melvitra.clashlands.factory.LandscapeFactory;
import nl.melvitra.clashlands.factory.ParticleFactory;
import nl.melvitra.clashlands.system.PlayerSystem;
import nl.melvitra.clashlands.system.WeatherSystem;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Test
    public void everyLandscapeUnitAndEffectLoads() {
        Device device = new Device().start();

        for (LandscapeFactory.LandscapeType type : LandscapeFactory.LandscapeType.values()) {
            Entity landscape = LandscapeFactory.makeLandscape(type);
            HeightMap heightMap = landscape.getComponent(HeightMap.class);
            // Samples x from 0 to 700 in steps of 100, and every sampled ground height must be
            // positive.
            for (int x = 0; x < 800; x += 100) {
                assertTrue(type + " ground at " + x, heightMap.getHeight(x) > 0);
            }
        }
        device.frame();

        device.tap("Play");
        device.tap("Quick game");
        PlayerSystem player = WorldHelper.getSystem(PlayerSystem.class);
        for (Character.Type type : Character.Type.values()) {
            assertTrue(type.toString(), player.purchase(type));
        }
        device.frame();
        // One friendly unit per type, so the count equals the size of the enum, five.
        assertEquals(Character.Type.values().length, device.units(Groups.CHARACTER_FRIENDLY));

        WeatherSystem weather = WorldHelper.getSystem(WeatherSystem.class);
        weather.setWeatherType(WeatherSystem.WeatherType.RAIN);
        device.frame();
        weather.setWeatherType(WeatherSystem.WeatherType.SNOW);
        device.frame();
        // After switching from rain to snow only one precipitation entity remains, so the switch
        // replaces the effect rather than adding a second one.
        assertEquals(1, GroupHelper.countEntitiesInGroup(Groups.RAIN_AND_SNOW));

        ParticleFactory.makeCoin(400, 200);
        ParticleFactory.makeCrumble(400, 200);
        device.frame();
        assertEquals(2, GroupHelper.countEntitiesInGroup(Groups.PARTICLE));
        device.waitSeconds(3);
        assertEquals(0, GroupHelper.countEntitiesInGroup(Groups.PARTICLE));
    }
}
