/*
 * Plays quick games on a simulated device and checks the economy, purchasing, AI timing, resource
 * gathering, combat, end of game and weather against exact numbers. record subscribes a list to
 * one event class, tapUnit taps the HUD button for a type by its ordinal, framesUntil steps frames
 * up to a cap, and onlyUnit asserts that a side has exactly one unit. Each test first stores a
 * fresh device in the shared field that tapUnit and framesUntil use, so that assignment must come
 * before either is called.
 */
package nl.melvitra.clashlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import nl.melvitra.clashlands.component.Character;
import nl.melvitra.clashlands.component.ClSprite;
import nl.melvitra.clashlands.component.Health;
import nl.melvitra.clashlands.component.Transform;
import nl.melvitra.clashlands.core.AssetManagerHelper;
import nl.melvitra.clashlands.core.GroupHelper;
import nl.melvitra.clashlands.core.TagHelper;
import nl.melvitra.clashlands.core.WorldHelper;
import nl.melvitra.clashlands.core.specific.Groups;
import nl.melvitra.clashlands.core.specific.SoundHelperImpl;
import nl.melvitra.clashlands.core.specific.Tags;
import nl.melvitra.clashlands.core.specific.Team;
import nl.melvitra.clashlands.device.Device;
import nl.melvitra.clashlands.event.Event;
import nl.melvitra.clashlands.event.EventListener;
import nl.melvitra.clashlands.event.impl.ArrowFireEvent;
import nl.melvitra.clashlands.event.impl.DeathEvent;
import nl.melvitra.clashlands.event.impl.FailedPurchaseEvent;
import nl.melvitra.clashlands.event.impl.PurchaseEvent;
import nl.melvitra.clashlands.event.impl.ResourceDeliveredEvent;
import nl.melvitra.clashlands.event.impl.ResourceGraspEvent;
import nl.melvitra.clashlands.event.impl.TowerDamageEvent;
import nl.melvitra.clashlands.factory.CharacterFactory;
import nl.melvitra.clashlands.factory.WeatherFactory;
import nl.melvitra.clashlands.system.AISystem;
import nl.melvitra.clashlands.system.PlayerSystem;
import nl.melvitra.clashlands.system.ResourceSystem;
import nl.melvitra.clashlands.system.WeatherSystem;
import nl.melvitra.clashlands.system.util.CharacterUtil;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
    /** Where the unit buttons are tapped: worker, swordsman, archer, horse, mage. */
    private static final float[] UNIT_BUTTON_X = {42, 142, 242, 342, 442};
    /**
     * One shared y for the whole row; the x array is indexed by Character.Type ordinal, so the
     * enum order must match the buttons from left to right.
     */
    private static final float UNIT_BUTTON_Y = 448;

    private Device device;

    /**
     * The listener goes on whatever event manager WorldHelper returns at the time of the call, so
     * call this after the game has started; the returned list fills as events fire during later
     * frames.
     */
    private static <T extends Event> List<T> record(Class<T> eventClass) {
        final List<T> events = new ArrayList<>();
        WorldHelper.getEventManager().addEventListener(eventClass, new EventListener<T>() {
            @Override
            public void handle(T event) {
                events.add(event);
            }
        });
        return events;
    }

    private void tapUnit(Character.Type type) {
        device.tap(UNIT_BUTTON_X[type.ordinal()], UNIT_BUTTON_Y);
    }

    /** Draws frames until the condition holds, for at most a minute; returns how many it drew. */
    private int framesUntil(BooleanSupplier condition) {
        int frames = 0;
        // At 60 * 60 = 3600 frames the loop stops even if the condition is still false, so callers
        // check their condition again through the assertions that follow.
        while (!condition.getAsBoolean() && frames < 60 * 60) {
            device.frame();
            frames++;
        }
        return frames;
    }

    private static Entity onlyUnit(Groups side) {
        // Fails with a clear count whenever the side has zero or several units, before get(0)
        // could throw or pick one of many.
        assertEquals(1, GroupHelper.countEntitiesInGroup(side));
        return GroupHelper.getEntitiesByGroup(side).get(0);
    }

    @Test
    public void aQuickGameOpensWithBothCastlesAndTheHud() {
        device = QuickGame.start(true);

        assertEquals("GameScreen", device.screen());
        assertFalse(device.bannerVisible());
        assertEquals(100, device.gold(Tags.CASTLE_FRIENDLY));
        assertEquals(100, device.gold(Tags.CASTLE_FOE));
        assertEquals(100f, device.health(Tags.CASTLE_FRIENDLY), 0f);
        assertEquals(100f, device.health(Tags.CASTLE_FOE), 0f);
        // A health bar and a gold field for each side, the pause button and five unit buttons.
        assertEquals(10, GroupHelper.countEntitiesInGroup(Groups.INTERFACE));
        // The health bars draw the castles' own health, so they shrink with it.
        Health foeHealth = TagHelper.getEntityByTag(Tags.CASTLE_FOE).getComponent(Health.class);
        int showingFoeHealth = 0;
        for (Entity hud : GroupHelper.getEntitiesByGroup(Groups.INTERFACE)) {
            // Compared by reference: this counts HUD entities holding the foe castle's very Health
            // object rather than an equal copy, and exactly two do.
            showingFoeHealth += hud.getComponent(Health.class) == foeHealth ? 1 : 0;
        }
        assertEquals(2, showingFoeHealth);
        assertTrue(TagHelper.isRegistered(Tags.LANDSCAPE));
        assertEquals(1, GroupHelper.countEntitiesInGroup(Groups.SKY));
        // A position of -1 for the menu track and anything else for the game track shows that the
        // music switched on entering the game.
        assertEquals(-1f, SoundHelperImpl.getInstance().getMusicPosition("data/music/msc_menu.mp3"), 0f);
        assertNotEquals(-1f, SoundHelperImpl.getInstance().getMusicPosition("data/music/msc_game.mp3"), 0f);
        // playingMusic lists the volume of each playing track, so this means one track playing at
        // full volume.
        assertEquals(Collections.singletonList(1f), device.playingMusic());
    }

    @Test
    public void tappingAUnitButtonBuysItWhenOffCooldownAndAffordable() {
        device = QuickGame.start(false);
        List<FailedPurchaseEvent> failed = record(FailedPurchaseEvent.class);
        PlayerSystem player = WorldHelper.getSystem(PlayerSystem.class);

        tapUnit(Character.Type.ARCHER);
        // An archer costs 10, so 100 - 10 leaves 90.
        assertEquals(90, device.gold(Tags.CASTLE_FRIENDLY));
        Entity archer = onlyUnit(Groups.CHARACTER_FRIENDLY);
        float x = archer.getComponent(Transform.class).getX();
        // The archer spawns near the friendly castle, between x 25 and 120, and must then move
        // right within one second.
        assertTrue(x > 25 && x < 120);
        device.waitSeconds(1);
        assertTrue(archer.getComponent(Transform.class).getX() > x);
        assertTrue(player.isOnCooldown(Character.Type.ARCHER));

        // Refused by the cooldown rather than by gold, since the 90 left would cover another
        // archer; gold is unchanged and one failure naming the archer is recorded.
        tapUnit(Character.Type.ARCHER);
        assertEquals(90, device.gold(Tags.CASTLE_FRIENDLY));
        assertEquals(1, failed.size());
        assertEquals(Character.Type.ARCHER, failed.get(0).getType());

        // Gold drops from 90 to 20. The horse is then refused with gold still at 20, the second
        // recorded failure, and a swordsman costs 5, leaving 15 and two friendly units.
        WorldHelper.getSystem(ResourceSystem.class).subtractResource(Team.FRIENDLY, 70);
        tapUnit(Character.Type.HORSE);
        assertEquals(20, device.gold(Tags.CASTLE_FRIENDLY));
        assertEquals(2, failed.size());
        tapUnit(Character.Type.SWORDSMAN);
        assertEquals(15, device.gold(Tags.CASTLE_FRIENDLY));
        assertEquals(2, device.units(Groups.CHARACTER_FRIENDLY));
    }

    @Test
    public void bothCastlesEarnFiveGoldEveryFourSecondsOfWorldTime() {
        device = QuickGame.start(false);

        // The world runs at 1.5 times the frame time, so 4 s of world time is 2.67 s.
        device.waitSeconds(2.5f);
        assertEquals(100, device.gold(Tags.CASTLE_FRIENDLY));
        device.waitSeconds(0.1f);
        assertEquals(105, device.gold(Tags.CASTLE_FRIENDLY));
        assertEquals(105, device.gold(Tags.CASTLE_FOE));
        // Another 2.67 s, about 4 s of world time, brings the second payout: 105 + 5 = 110.
        device.waitSeconds(2.67f);
        assertEquals(110, device.gold(Tags.CASTLE_FOE));
    }

    @Test
    public void theFoeBuysAUnitEachSecondFromTheThirdOn() {
        device = new Device().start();
        device.tap("Play");
        device.tap("Quick game");
        AISystem ai = WorldHelper.getSystem(AISystem.class);
        // A one-element array lets the anonymous listener read the running world time, which the
        // loop updates after each frame.
        final float[] worldTime = new float[1];
        final List<Float> purchaseTimes = new ArrayList<>();
        WorldHelper.getEventManager().addEventListener(PurchaseEvent.class, new EventListener<PurchaseEvent>() {
            @Override
            public void handle(PurchaseEvent event) {
                assertEquals(Team.FOE, event.getTeam());
                // The loop adds this frame's delta only after device.frame returns, so the
                // listener adds it itself to stamp the purchase with the end-of-frame time.
                purchaseTimes.add(worldTime[0] + WorldHelper.getWorld().getDelta());
            }
        });

        // Cooldowns are cleared and gold given each frame, so every choice the AI makes succeeds.
        while (worldTime[0] < 5.5f) {
            for (Character.Type type : Character.Type.values()) {
                ai.getCooldownForType(type).setCurrent(0);
            }
            WorldHelper.getSystem(ResourceSystem.class).deliverResource(Team.FOE);
            device.frame();
            worldTime[0] += WorldHelper.getWorld().getDelta();
        }

        // Over 5.5 s of world time, purchases land at 3, 4 and 5 s. The 0.03 s tolerance is a
        // little more than one 0.025 s frame.
        assertEquals(3, purchaseTimes.size());
        assertEquals(3f, purchaseTimes.get(0), 0.03f);
        assertEquals(4f, purchaseTimes.get(1), 0.03f);
        assertEquals(5f, purchaseTimes.get(2), 0.03f);
        assertEquals(3, device.units(Groups.CHARACTER_FOE));
    }

    @Test
    public void aWorkerCarriesAChestHomeForFifteenGold() {
        device = QuickGame.start(false);
        List<ResourceGraspEvent> grasped = record(ResourceGraspEvent.class);
        List<ResourceDeliveredEvent> delivered = record(ResourceDeliveredEvent.class);

        // The first chest comes after 10 s of world time, near the middle.
        device.waitSeconds(6.5f);
        assertEquals(0, GroupHelper.countEntitiesInGroup(Groups.RESOURCE));
        device.waitSeconds(0.1f);
        Entity chest = GroupHelper.getEntitiesByGroup(Groups.RESOURCE).get(0);
        // The tolerance of 140 accepts any x from 260 to 540.
        assertEquals(400, chest.getComponent(Transform.class).getX(), 140);

        tapUnit(Character.Type.WORKER);
        Entity worker = onlyUnit(Groups.CHARACTER_FRIENDLY);
        int frames = framesUntil(() -> !delivered.isEmpty());
        assertEquals(1, grasped.size());
        assertEquals(1, delivered.size());
        // Income is 5 gold per 4 s of world time at 0.025 s per frame, counting about 6.7 s of
        // waiting at 60 frames a second, the frames framesUntil drew and 2 more; the int cast
        // drops a partial interval. E.g. 120 frames gives (402 + 120 + 2) * 0.025 / 4 = 3.275, so
        // 3 payouts and 15 gold.
        int income = 5 * (int) ((6.7f * 60 + frames + 2) * 0.025f / 4);
        // 95 is the starting 100 less 5 for the worker, then the income and 15 for the delivered
        // chest are added.
        assertEquals(95 + income + 15, device.gold(Tags.CASTLE_FRIENDLY));
        device.frame();
        // One more frame lets the world remove the worker that delivered and show a single
        // particle.
        assertFalse(worker.isActive());
        assertEquals(1, GroupHelper.countEntitiesInGroup(Groups.PARTICLE));
    }

    @Test
    public void aUnitThatReachesTheFoeTowerDamagesItByFive() {
        device = QuickGame.start(false);
        List<TowerDamageEvent> damage = record(TowerDamageEvent.class);

        tapUnit(Character.Type.SWORDSMAN);
        // Counted after the swordsman has spawned, so only textures loaded later, by the crumble,
        // have to be freed again for the count to match.
        int textures = Texture.getNumManagedTextures();
        framesUntil(() -> !damage.isEmpty());
        assertEquals(95f, device.health(Tags.CASTLE_FOE), 0f);
        device.frame();
        // The swordsman is gone from the friendly side one frame after its hit.
        assertEquals(0, device.units(Groups.CHARACTER_FRIENDLY));
        assertEquals(1, GroupHelper.countEntitiesInGroup(Groups.PARTICLE));
        // The crumble frees the textures it loaded once it has played.
        framesUntil(() -> GroupHelper.countEntitiesInGroup(Groups.PARTICLE) == 0);
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void anArcherStopsShootsThreeArrowsAndWalksHome() {
        device = QuickGame.start(false);
        List<ArrowFireEvent> arrows = record(ArrowFireEvent.class);
        List<TowerDamageEvent> damage = record(TowerDamageEvent.class);

        tapUnit(Character.Type.ARCHER);
        Transform archer = onlyUnit(Groups.CHARACTER_FRIENDLY).getComponent(Transform.class);
        framesUntil(() -> arrows.size() >= 3);
        // Read once three arrows have flown, while the archer still stands at its firing position,
        // about x 350.
        float firingLine = archer.getX();
        assertEquals(350, firingLine, 2);
        device.waitSeconds(5);
        // Still three after 5 s more, so an archer fires exactly three arrows.
        assertEquals(3, arrows.size());
        assertTrue(archer.getX() < firingLine);
        assertEquals(3, damage.size());
        // Three hits of 5 each: 100 - 15 = 85.
        assertEquals(85f, device.health(Tags.CASTLE_FOE), 0f);

        framesUntil(() -> device.units(Groups.CHARACTER_FRIENDLY) <= 0);
        assertEquals(0, device.units(Groups.CHARACTER_FRIENDLY));
    }

    @Test
    public void aMageThrowsOneFlaskForTwentyFiveDamage() {
        device = QuickGame.start(false);
        // Flask throws are recorded through ArrowFireEvent, the same event the archer's shots
        // raise.
        List<ArrowFireEvent> throwsMade = record(ArrowFireEvent.class);
        List<TowerDamageEvent> damage = record(TowerDamageEvent.class);

        tapUnit(Character.Type.MAGE);
        Transform mage = onlyUnit(Groups.CHARACTER_FRIENDLY).getComponent(Transform.class);
        framesUntil(() -> !damage.isEmpty());
        assertEquals(1, throwsMade.size());
        // The single hit takes 25, so 100 - 25 = 75.
        assertEquals(75f, device.health(Tags.CASTLE_FOE), 0f);
        // The mage throws from afar: it is still left of x 150 when the flask lands.
        assertTrue(mage.getX() < 150);
    }

    @Test
    public void swordsmenKillWorkersWhoFallAndFade() {
        device = QuickGame.start(false);
        List<DeathEvent> deaths = record(DeathEvent.class);

        tapUnit(Character.Type.SWORDSMAN);
        // The foe worker is made directly by the factory, outside the AI's purchases.
        Entity foeWorker = CharacterFactory.makeCharacter(Team.FOE, Character.Type.WORKER);
        framesUntil(() -> !deaths.isEmpty());
        // getEnemy returns the worker that was killed, compared by identity with the one made
        // above.
        assertEquals(foeWorker, deaths.get(0).getEnemy());
        device.frame();
        assertEquals(0, device.units(Groups.CHARACTER_FOE));
        assertEquals(1, device.units(Groups.CHARACTER_FRIENDLY));
        // The dead worker remains as one entity in the death group until it fades; after 5 s more
        // that group is empty.
        assertEquals(1, GroupHelper.countEntitiesInGroup(Groups.DEATH_CHARACTER));
        device.waitSeconds(5);
        assertEquals(0, GroupHelper.countEntitiesInGroup(Groups.DEATH_CHARACTER));
    }

    @Test
    public void theGameEndsWhenATowerFallsToTwentyAndShowsTheScore() {
        device = QuickGame.start(false);
        tapUnit(Character.Type.WORKER);
        // 79 damage leaves 21, still above 20, so play goes on; one more point brings the tower to
        // 20 and ends the game.
        CharacterUtil.hitTower(TagHelper.getEntityByTag(Tags.CASTLE_FOE), 79);
        device.frame();
        assertEquals("GameScreen", device.screen());

        CharacterUtil.hitTower(TagHelper.getEntityByTag(Tags.CASTLE_FOE), 1);
        device.frame();
        assertEquals("MenuScreen", device.screen());
        assertTrue(device.bannerVisible());
        List<String> labels = device.labels();
        assertEquals("Winner", labels.get(0));
        // Labels are read in display order, so each value sits at a fixed offset after its
        // caption: the label right after Purchases shows 1, and the one three places after shows
        // 0.
        int purchases = labels.indexOf("Purchases  ");
        assertEquals("1", labels.get(purchases + 1));
        assertEquals("0", labels.get(purchases + 3));
        int workers = labels.indexOf("Workers purchased  ");
        assertEquals("1", labels.get(workers + 1));

        // Main Menu leads back to the first menu with Play and Options.
        device.tap("Main Menu");
        assertEquals("[Play, Options]", device.buttons().keySet().toString());
    }

    @Test
    public void theGameIsLostWhenTheFriendlyTowerFalls() {
        device = QuickGame.start(false);
        // 85 damage leaves 15, below 20, so the friendly side loses.
        CharacterUtil.hitTower(TagHelper.getEntityByTag(Tags.CASTLE_FRIENDLY), 85);
        device.frame();

        assertEquals("You lose", device.labels().get(0));
    }

    @Test
    public void cloudsDriftOffTheRightEdgeAndStormsBringLightning() {
        device = QuickGame.start(false);
        WeatherSystem weather = WorldHelper.getSystem(WeatherSystem.class);

        Entity cloud = WeatherFactory.makeCloud(false);
        // Placed at x 795, near the right edge, so one second of drift takes it off screen and
        // leaves it inactive.
        cloud.getComponent(Transform.class).setX(795);
        device.waitSeconds(1);
        assertFalse(cloud.isActive());

        weather.setCycleTime(WeatherSystem.CycleTime.NIGHT);
        Sprite sky = TagHelper.getEntityByTag(Tags.SKY).getComponent(ClSprite.class).getSprite();
        // Night swaps the sky to the dark texture, compared through its U coordinate.
        assertEquals(AssetManagerHelper.getAsSprite("cloud/tex_sky_dark").getU(), sky.getU(), 0f);

        weather.setWeatherType(WeatherSystem.WeatherType.STORM);
        device.frame();
        assertEquals(1, GroupHelper.countEntitiesInGroup(Groups.RAIN_AND_SNOW));
        // A storm rolls for lightning every 10 s of world time, at 35 in 100.
        boolean lightning = false;
        // Up to 12000 frames, or 300 s of world time at 0.025 s per frame, gives about 30 rolls at
        // 35 in 100. The chance of seeing no lightning is about 0.65^30, a few in a million.
        for (int frame = 0; frame < 60 * 200 && !lightning; frame++) {
            device.frame();
            lightning = GroupHelper.countEntitiesInGroup(Groups.LIGHTNING) > 0;
        }
        assertTrue(lightning);
    }
}
