/*
 * Checks the battle's rules against a live quick game: purchase costs and cooldowns, score
 * counting and colours, event and collision dispatch, group and tag lookup, math helpers, height
 * maps, scope removal and weather. A fresh game without the foe's AI is started before each test,
 * so the world holds only what the game places and what a test adds. Most tests add bare entities,
 * fire events or call systems directly. Some let `Device` frames run so that systems act, since
 * removal, collision and tag replacement take effect only during a frame.
 */
package nl.melvitra.clashlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.melvitra.clashlands.collision.CollisionEvent;
import nl.melvitra.clashlands.collision.CollisionListener;
import nl.melvitra.clashlands.collision.CollisionRegistry;
import nl.melvitra.clashlands.component.Character;
import nl.melvitra.clashlands.component.HeightMap;
import nl.melvitra.clashlands.component.OutOfScope;
import nl.melvitra.clashlands.component.Shape;
import nl.melvitra.clashlands.component.Transform;
import nl.melvitra.clashlands.core.GroupHelper;
import nl.melvitra.clashlands.core.TagHelper;
import nl.melvitra.clashlands.core.WorldHelper;
import nl.melvitra.clashlands.core.specific.Groups;
import nl.melvitra.clashlands.core.specific.Tags;
import nl.melvitra.clashlands.core.specific.Team;
import nl.melvitra.clashlands.device.Device;
import nl.melvitra.clashlands.event.Event;
import nl.melvitra.clashlands.event.EventListener;
import nl.melvitra.clashlands.event.impl.ArrowFireEvent;
import nl.melvitra.clashlands.event.impl.DeathEvent;
import nl.melvitra.clashlands.event.impl.PurchaseEvent;
import nl.melvitra.clashlands.event.impl.UnregisterTagEvent;
import nl.melvitra.clashlands.factory.LandscapeFactory;
import nl.melvitra.clashlands.manager.EventManager;
import nl.melvitra.clashlands.screen.MenuScreen;
import nl.melvitra.clashlands.screen.menu.ScoreMenu;
import nl.melvitra.clashlands.system.CollisionSystem;
import nl.melvitra.clashlands.system.PlayerSystem;
import nl.melvitra.clashlands.system.ResourceSystem;
import nl.melvitra.clashlands.system.ScoreSystem;
import nl.melvitra.clashlands.system.ScoreSystem.ScoreType;
import nl.melvitra.clashlands.system.WeatherSystem;
import nl.melvitra.clashlands.utils.MathUtil;

/**
 * The rules that the battle rests on, each checked in a quick game's own world.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Both fields are replaced before every test, so no state carries over between tests.
     */
    private Device device;
    private World world;

    @Before
    public void startGame() {
        device = QuickGame.start(false);
        world = WorldHelper.getWorld();
    }

    @Test
    public void purchasesCheckCostAndCooldown() {
        PlayerSystem player = WorldHelper.getSystem(PlayerSystem.class);
        // Costs are indexed by the type's ordinal, so this array must follow the declaration order
        // of `Character.Type`, with one entry per type.
        int[] costs = {5, 5, 10, 25, 40};
        for (Character.Type type : Character.Type.values()) {
            assertEquals(type.toString(), costs[type.ordinal()], player.getCostForType(type));
        }

        // The gold left covers an archer but not a horse. One worker bought then leaves less than
        // an archer costs, so the archer buy is refused.
        WorldHelper.getSystem(ResourceSystem.class).subtractResource(Team.FRIENDLY, 90);
        assertTrue(player.canAfford(Character.Type.ARCHER));
        assertFalse(player.canAfford(Character.Type.HORSE));
        assertTrue(player.purchase(Character.Type.WORKER));
        assertFalse(player.canAfford(Character.Type.ARCHER));
        assertFalse(player.purchase(Character.Type.ARCHER));

        // The worker's cooldown is 6 s of world time, 4 s of frames.
        assertTrue(player.isOnCooldown(Character.Type.WORKER));
        assertFalse(player.isOnCooldown(Character.Type.SWORDSMAN));
        device.waitSeconds(3.9f);
        // At 3.9 s of frames the worker is still cooling down, so a second worker is refused; 0.2
        // s more passes the 4 s mark.
        assertFalse(player.purchase(Character.Type.WORKER));
        device.waitSeconds(0.2f);
        assertFalse(player.isOnCooldown(Character.Type.WORKER));
        assertTrue(player.purchase(Character.Type.WORKER));
    }

    @Test
    public void theScoreCountsEachSideAndColoursFewerDeathsAsBetter() {
        ScoreSystem scores = WorldHelper.getSystem(ScoreSystem.class);
        // Bare entities in a team group are enough to give death and arrow events a side.
        Entity friendlyUnit = world.createEntity();
        Groups.addTo(friendlyUnit, Team.FRIENDLY);
        Entity foeUnit = world.createEntity();
        Groups.addTo(foeUnit, Team.FOE);

        EventManager events = WorldHelper.getEventManager();
        // The assertions below count these two deaths as kills for the friendly side and deaths
        // for the foe side.
        events.fireEvent(new DeathEvent(friendlyUnit, foeUnit));
        events.fireEvent(new DeathEvent(friendlyUnit, foeUnit));
        events.fireEvent(new ArrowFireEvent(foeUnit));
        events.fireEvent(new PurchaseEvent(Team.FRIENDLY, Character.Type.HORSE, 25));
        events.fireEvent(new PurchaseEvent(Team.FRIENDLY, Character.Type.MAGE, 40));

        ScoreSystem.GameScore score = scores.getScore();
        // The boolean picks the side: true is the friendly score, false the foe score.
        assertEquals(2, score.getScore(ScoreType.KILLS.getName(), true).getScore());
        assertEquals(2, score.getScore(ScoreType.DEATHS.getName(), false).getScore());
        assertEquals(0, score.getScore(ScoreType.DEATHS.getName(), true).getScore());
        assertEquals(1, score.getScore(ScoreType.ARROWS_FIRED.getName(), false).getScore());
        assertEquals(2, score.getScore(ScoreType.PURCHASE.getName(), true).getScore());
        // Purchase cost adds the prices carried by the events: 25 + 40 = 65.
        assertEquals(65, score.getScore(ScoreType.PURCHASE_COST.getName(), true).getScore());
        // Each purchase also counts under a per-type score, here one horse.
        assertEquals(1, score.getScore(ScoreType.PURCHASE_HORSE.getName(), true).getScore());
        assertEquals(0, score.getScore(ScoreType.PURCHASE.getName(), false).getScore());

        // Only buildView is used, so the menu is built with null arguments it needs for nothing
        // else.
        Table table = (Table) new ScoreMenu(new MenuScreen(null), null, score).buildView();
        Map<String, Color[]> colours = new HashMap<>();
        collectValueColours(table, colours);
        // More kills is better, more deaths is worse: green is the side that does better.
        assertEquals(Color.GREEN, colours.get(ScoreType.KILLS.getName())[0]);
        assertEquals(Color.RED, colours.get(ScoreType.KILLS.getName())[1]);
        assertEquals(Color.GREEN, colours.get(ScoreType.DEATHS.getName())[0]);
        assertEquals(Color.RED, colours.get(ScoreType.DEATHS.getName())[1]);
        // Neither side bought a worker, so the tied value is drawn black rather than green or red.
        assertEquals(Color.BLACK, colours.get(ScoreType.PURCHASE_WORKER.getName())[0]);
    }

    /** Each score's friendly and foe value colours, by score name. */
    private static void collectValueColours(Table table, Map<String, Color[]> colours) {
        List<Label> labels = new ArrayList<>();
        for (Actor actor : table.getChildren()) {
            if (actor instanceof Table) {
                collectValueColours((Table) actor, colours);
            } else if (actor instanceof Label) {
                labels.add((Label) actor);
            }
        }
        // The bound i + 3 < size skips a trailing group of fewer than four labels.
        for (int i = 0; i + 3 < labels.size(); i += 4) {
            // The name label's text is trimmed before use as a key, so it matches the score names.
            String name = labels.get(i).getText().toString().trim();
            colours.put(name, new Color[]{labels.get(i + 1).getStyle().fontColor, labels.get(i + 3).getStyle().fontColor});
        }
    }

    @Test
    public void eventsReachGlobalListenersAndThoseOfTheirEntity() {
        EventManager events = WorldHelper.getEventManager();
        Entity archer = world.createEntity();
        Groups.addTo(archer, Team.FRIENDLY);
        Entity other = world.createEntity();
        Groups.addTo(other, Team.FOE);
        final List<String> heard = new ArrayList<>();
        EventListener<Event> anyEvent = new EventListener<Event>() {
            @Override
            public void handle(Event event) {
                heard.add("any");
            }
        };
        EventListener<ArrowFireEvent> archerOnly = new EventListener<ArrowFireEvent>() {
            @Override
            public void handle(ArrowFireEvent event) {
                heard.add("archer");
            }
        };
        // A listener on `Event` receives every subclass, and with no entity it hears events fired
        // for any entity.
        events.addEventListener(Event.class, anyEvent);
        events.addEventListener(ArrowFireEvent.class, archer, archerOnly);

        // Trace: the archer's event reaches both listeners (any, archer), the other unit's only
        // the global one (any), and the event fired with no entity reaches both again (any,
        // archer).
        events.fireEvent(new ArrowFireEvent(archer), archer);
        events.fireEvent(new ArrowFireEvent(other), other);
        events.fireEvent(new ArrowFireEvent(other));
        assertEquals("[any, archer, any, any, archer]", heard.toString());

        heard.clear();
        events.removeEventListener(ArrowFireEvent.class, archer, archerOnly);
        events.fireEvent(new ArrowFireEvent(archer), archer);
        // Removing the archer's listener leaves only the global one.
        assertEquals("[any]", heard.toString());

        heard.clear();
        events.replaceEventListener(ArrowFireEvent.class, archer, archerOnly);
        events.fireEvent(new ArrowFireEvent(archer), archer);
        // After the replace only the archer's listener is heard; the global listener no longer
        // receives this event.
        assertEquals("[archer]", heard.toString());
    }

    @Test
    public void eachEntityAndGroupPairHasOneCollisionHandler() {
        // A registry of its own, separate from the collision system's, so its pairs are checked in
        // isolation.
        CollisionRegistry registry = new CollisionRegistry();
        Entity unit = world.createEntity();
        CollisionListener handler = new CollisionListener() {
            @Override
            public void handle(CollisionEvent event) {
            }
        };

        registry.addEntityCollisionHandler(unit, Groups.TOWER_FOE, handler);
        // One entity may hold handlers for several groups; only a repeated entity and group pair
        // is refused.
        registry.addEntityCollisionHandler(unit, Groups.CHARACTER_FOE, handler);
        assertSame(handler, registry.getEntityCollisionHandler(unit, Groups.TOWER_FOE));
        // An unknown group or entity gives null rather than throwing.
        assertNull(registry.getEntityCollisionHandler(unit, Groups.TOWER_FRIENDLY));
        assertNull(registry.getEntityCollisionHandler(world.createEntity(), Groups.TOWER_FOE));
        try {
            registry.addEntityCollisionHandler(unit, Groups.TOWER_FOE, handler);
            fail("a second handler was taken");
        } catch (IllegalArgumentException expected) {
            // one handler per pair
        }
    }

    @Test
    public void onlyShapesThatTouchCollide() {
        // Circles of radius 10, 21 apart: their bounding boxes overlap, the circles do not.
        Entity unit = circle(400, 400);
        Entity other = circle(415, 415);
        final List<Entity> hits = new ArrayList<>();
        // The handler is keyed on `CLOUDS`, the group that circle() puts both entities in.
        WorldHelper.getSystem(CollisionSystem.class).addEntityCollisionHandler(unit, Groups.CLOUDS, new CollisionListener() {
            @Override
            public void handle(CollisionEvent event) {
                hits.add(event.getTarget());
            }
        });
        // Collisions are found only while frames run.
        device.waitSeconds(0.1f);
        assertTrue(hits.isEmpty());

        // At (410, 410) the centres are about 14.1 apart, under the 20 that the two radii sum to,
        // so the circles now touch.
        other.getComponent(Transform.class).setX(410);
        other.getComponent(Transform.class).setY(410);
        device.waitSeconds(0.1f);
        assertSame(other, hits.get(0));
    }

    private Entity circle(float x, float y) {
        Entity entity = world.createEntity();
        Transform transform = new Transform(x, y);
        entity.addComponent(transform);
        CircleShape circle = new CircleShape();
        circle.setRadius(10);
        entity.addComponent(new Shape(circle, entity, BodyDef.BodyType.DynamicBody, transform, 1));
        // Both circles join `CLOUDS` so that the handler keyed on that group sees them.
        GroupHelper.addToGroup(entity, Groups.CLOUDS);
        // The entity must be added to the world before systems process it.
        entity.addToWorld();
        return entity;
    }

    @Test
    public void groupsAndTagsAreLookedUpByName() {
        Entity unit = world.createEntity();
        GroupHelper.addToGroup(unit, Groups.CHARACTER_FRIENDLY);
        // Adding to the team puts the unit in `FRIENDLY` too, so it is in two groups; the lookup
        // below lists them in the order they were added.
        Groups.addTo(unit, Team.FRIENDLY);

        assertTrue(GroupHelper.isInGroup(unit, Groups.FRIENDLY));
        assertFalse(GroupHelper.isInGroup(unit, Groups.FOE));
        assertEquals(1, GroupHelper.countEntitiesInGroup(Groups.CHARACTER_FRIENDLY));
        assertEquals(2, GroupHelper.getGroupsByEntity(unit).size());
        assertSame(Groups.CHARACTER_FRIENDLY, GroupHelper.getGroupsByEntity(unit).get(0));
        assertSame(Groups.TOWER_FOE, GroupHelper.stringToGroup("TOWER_FOE"));
        // A name with no group gives null.
        assertNull(GroupHelper.stringToGroup("NO_SUCH_GROUP"));
        GroupHelper.removeFromAllGroups(unit);
        // removeFromAllGroups also takes the unit out of the group's count.
        assertEquals(0, GroupHelper.countEntitiesInGroup(Groups.CHARACTER_FRIENDLY));

        Entity oldLandscape = TagHelper.getEntityByTag(Tags.LANDSCAPE);
        Entity landscape = world.createEntity();
        // The tag moves to the new entity at once, but the old landscape is only deactivated
        // during the next frame.
        TagHelper.registerOrReplace(landscape, Tags.LANDSCAPE);
        assertSame(landscape, TagHelper.getEntityByTag(Tags.LANDSCAPE));
        device.frame();
        assertFalse(oldLandscape.isActive());
        assertSame(Tags.CASTLE_FOE, TagHelper.stringToTag("CASTLE_FOE"));
        final List<Entity> untagged = new ArrayList<>();
        WorldHelper.getEventManager().addEventListener(UnregisterTagEvent.class, new EventListener<UnregisterTagEvent>() {
            @Override
            public void handle(UnregisterTagEvent event) {
                untagged.add(event.getEntity());
            }
        });
        Entity sky = TagHelper.getEntityByTag(Tags.SKY);
        TagHelper.unregisterTag(Tags.SKY);
        assertFalse(TagHelper.isRegistered(Tags.SKY));
        // Unregistering fires an `UnregisterTagEvent` that carries the entity the tag held.
        assertEquals(Collections.singletonList(sky), untagged);
    }

    @Test
    public void mathMovesWrapsAndBounds() {
        // change moves the first value toward the second by at most the third: 0 toward 10 gives
        // 3, 0 toward 2 stops at 2, and 10 toward 0 gives 7.
        assertEquals(3f, MathUtil.change(0f, 10f, 3f), 0f);
        assertEquals(2f, MathUtil.change(0f, 2f, 3f), 0f);
        assertEquals(7f, MathUtil.change(10f, 0f, 3f), 0f);
        // With the fourth argument the move from 10 is only 0.5, not the full step of 10.
        assertEquals(9.5f, MathUtil.change(10f, 0f, 10f, 0.05f), 0f);
        assertEquals(3, MathUtil.change(0, 10, 3));

        // cycle wraps into [-180, 180): 270 − 360 = −90 and −190 + 360 = 170. The top bound is
        // excluded, so 180 becomes −180.
        assertEquals(-90f, MathUtil.cycle(270f, -180f, 180f), 0f);
        assertEquals(170f, MathUtil.cycle(-190f, -180f, 180f), 0f);
        assertEquals(-180f, MathUtil.cycle(180f, -180f, 180f), 0f);

        assertTrue(MathUtil.inBounds(10, 10, 100, 100));
        assertFalse(MathUtil.inBounds(750, 10, 100, 100));
        // The two-argument form counts 799, 479 as inside and a negative coordinate as outside.
        assertTrue(MathUtil.inBounds(799, 479));
        assertFalse(MathUtil.inBounds(-1, 10));
        // Rectangles that only partly overlap are not in bounds.
        assertFalse(MathUtil.inBounds(new Rectangle(0, 0, 10, 10), new Rectangle(5, 5, 10, 10)));
    }

    @Test
    public void heightMapsRoundToTheNearestColumn() {
        Map<Integer, Float> heights = new HashMap<>();
        heights.put(2, 20f);
        heights.put(3, 30f);
        HeightMap heightMap = new HeightMap(heights);

        // Positions round to the nearest column: 2.4 reads column 2, and 2.5 rounds up to column
        // 3.
        assertEquals(20f, heightMap.getHeight(2.4f), 0f);
        assertEquals(30f, heightMap.getHeight(2.5f), 0f);
        // A column missing from the map has height 0.
        assertEquals(0f, heightMap.getHeight(7), 0f);
        // The game's own landscape must be about 80 high at x 400, within 0.5.
        assertEquals(80f, TagHelper.getEntityByTag(Tags.LANDSCAPE).getComponent(HeightMap.class).getHeight(400), 0.5f);
    }

    @Test
    public void entitiesPastTheirScopeEdgeAreRemoved() {
        // x 801 lies past the right edge, while 799 stays inside.
        Entity pastRight = scoped(801, 100, OutOfScope.Scope.RIGHT);
        Entity insideRight = scoped(799, 100, OutOfScope.Scope.RIGHT);
        Entity pastLeft = scoped(-1, 100, OutOfScope.Scope.LEFT);
        Entity pastBottom = scoped(100, -1, OutOfScope.Scope.BOTTOM);
        // y 480 is not past the top edge, so this entity is kept.
        Entity insideTop = scoped(100, 480, OutOfScope.Scope.TOP);
        // With no scope set, an entity is kept even far off screen.
        Entity noScope = scoped(-100, -100);
        // Removal happens only while frames run.
        device.waitSeconds(0.1f);

        assertFalse(pastRight.isActive());
        assertTrue(insideRight.isActive());
        assertFalse(pastLeft.isActive());
        assertFalse(pastBottom.isActive());
        assertTrue(insideTop.isActive());
        assertTrue(noScope.isActive());
    }

    private Entity scoped(float x, float y, OutOfScope.Scope... scopes) {
        Entity entity = world.createEntity();
        entity.addComponent(new Transform(x, y));
        OutOfScope outOfScope = new OutOfScope();
        for (OutOfScope.Scope scope : scopes) {
            outOfScope.addScope(scope);
        }
        entity.addComponent(outOfScope);
        GroupHelper.addToGroup(entity, Groups.CLOUDS);
        entity.addToWorld();
        return entity;
    }

    @Test
    public void theWeatherSuitsTheLandscape() {
        WeatherSystem weather = WorldHelper.getSystem(WeatherSystem.class);

        // Lava forces night, and a random choice between storm and rain.
        LandscapeFactory.makeLandscape(LandscapeFactory.LandscapeType.LAVA);
        assertEquals(WeatherSystem.CycleTime.NIGHT, weather.getCycleTime());
        assertTrue(EnumSet.of(WeatherSystem.WeatherType.STORM, WeatherSystem.WeatherType.RAIN)
                .contains(weather.getWeatherType()));

        LandscapeFactory.makeLandscape(LandscapeFactory.LandscapeType.ICE);
        assertEquals(WeatherSystem.WeatherType.SNOW, weather.getWeatherType());

        LandscapeFactory.makeLandscape(LandscapeFactory.LandscapeType.DESERT);
        // Desert gives either night or sun, so only that one of the two is checked.
        assertTrue(weather.getCycleTime() == WeatherSystem.CycleTime.NIGHT
                || weather.getWeatherType() == WeatherSystem.WeatherType.SUN);

        // Rain that the sun took away is not deleted again when snow comes.
        weather.setWeatherType(WeatherSystem.WeatherType.RAIN);
        weather.setWeatherType(WeatherSystem.WeatherType.SUN);
        // A frame runs after each change so that it takes effect before the next step.
        device.frame();
        Entity other = world.createEntity();
        other.addToWorld();
        weather.setWeatherType(WeatherSystem.WeatherType.SNOW);
        device.frame();
        assertTrue(other.isActive());
    }
}
