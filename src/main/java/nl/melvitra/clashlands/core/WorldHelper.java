package nl.melvitra.clashlands.core;

import com.artemis.EntitySystem;
import com.artemis.Manager;
import com.artemis.World;
import com.artemis.managers.GroupManager;
import com.artemis.managers.TagManager;
import com.artemis.utils.ImmutableBag;

import nl.melvitra.clashlands.core.exception.CoreException;
import nl.melvitra.clashlands.manager.EventManager;
import nl.melvitra.clashlands.system.PostConstruct;

/**
 * Helper class which contains a bunch of useful methods to connect to the world.
 *
 */
public abstract class WorldHelper {

    /**
     * Set by newInstance. Every static accessor goes through getInstance and throws
     * IllegalStateException until that has happened.
     */
    private static volatile WorldHelper instance = null;
    private volatile World world;

    protected WorldHelper(){}

    /**
     * The four hooks run inside setupWorld in this order: default managers first, then
     * registerGroups, registerTags, setupManagers and setupSystems.
     */
    protected abstract void setupManagers(World world);
    protected abstract void setupSystems(World world);
    protected abstract Group[] registerGroups();
    protected abstract Tag[] registerTags();

    /**
     * The getter for the game world.
     *
     * @return the game world.
     */
    public static World getWorld() {
        return getInstance().world;
    }

    /**
     * Retrieves the current instance of the WorldHelper. newInstance has to be called first, before
     * you retrieve anything from the world.
     *
     * @return WorldHelper with a world set.
     */
    public static synchronized WorldHelper getInstance() {
        if (instance != null) {
            return instance;
        }

        throw new IllegalStateException("WorldHelper should first be created before an instance can be retrieved. " +
                "Call newInstance first!");
    }

    /**
     * World.initialize must come first, so postConstruct hooks run only after all managers and
     * systems are set up and can look up other systems.
     */
    public static void initialize() {
        getInstance().world.initialize();
        postConstruct();
    }

    private static <T extends EntitySystem> void postConstruct() {
        ImmutableBag<EntitySystem> systems = getWorld().getSystems();

        // Visits systems in the bag's index order.
        for (int i = 0; systems.size() > i; i++) {
            postConstructSystem(systems.get(i));
        }
    }

    private static <T extends EntitySystem> void postConstructSystem(T system) {
        if (system instanceof PostConstruct) {
            ((PostConstruct)system).postConstruct();
        }
    }

    /**
     * The helper's world is fully built before it is published. During setup, static accessors
     * still see the previous instance, or throw if there is none, so hooks must use the World
     * passed to them.
     */
    public static synchronized void newInstance(WorldHelper _instance) {
        instance = getWorld(_instance);
    }

    /**
     * Method which is used to request a system for Artemis.
     *
     * @param classType The class of which the system is.
     * @param <T> ignore
     * @throws nl.melvitra.clashlands.core.exception.CoreException when you request a system that has not yet been initialized.
     * @return the system.
     */
    public static <T extends EntitySystem> T getSystem(Class<T> classType) {
        // A null result is turned into a CoreException, so callers never receive null.
        T system = getWorld().getSystem(classType);

        if (system == null) {
            throw new CoreException(String.format("System of type %s has not yet been initialized", classType.toString()));
        }

        return system;
    }

    /**
     * Method which is used to request a manager from Artemis.
     *
     * @param classType The class from which the manager is.
     * @param <T> ignore
     * @throws nl.melvitra.clashlands.core.exception.CoreException when you request a manager that has not yet been initialized.
     * @return the manager.
     */
    public static <T extends Manager> T getManager(Class<T> classType) {
        T manager = getWorld().getManager(classType);

        if (manager == null) {
            throw new CoreException(String.format("Manager of type %s has not yet been initialized", classType.toString()));
        }

        return manager;
    }

    /**
     * Method which retrieves the default group manager. See {@link nl.melvitra.clashlands.core.GroupHelper}
     * for more.
     *
     * @return the default groupmanager.
     */
    public static GroupManager getGroupManager() {
        // Looked up by the exact class registered in setupWorld, so it only works with the
        // ObservableGroupManager.
        return getManager(ObservableGroupManager.class);
    }

    /**
     * Method which retrieves the default tag manager. See {@link nl.melvitra.clashlands.core.TagHelper}
     * for more.
     *
     * @return the default tagmanager.
     */
    public static TagManager getTagManager() {
        return getManager(ObservableTagManager.class);
    }

    /**
     * Method which retrieves the default event manager.
     *
     * @return the default eventmanager.
     */
    public static EventManager getEventManager() {
        return getManager(EventManager.class);
    }

    /**
     * Stores the newly built world on the given helper and returns that same helper.
     */
    private static WorldHelper getWorld(WorldHelper worldHelper) {
        // Create the world through the given helper and store it there
        worldHelper.world = worldHelper.setupWorld();

        return worldHelper;
    }

    private World setupWorld() {
        // Create world instance.
        World world = new World();

        // Default group manager.
        final GroupManager groupManager = new ObservableGroupManager();
        // The default managers are set before the subclass hooks run, so setupManagers and
        // setupSystems can rely on them.
        world.setManager(groupManager);

        // Default tag manager.
        final TagManager tagManager = new ObservableTagManager();
        world.setManager(tagManager);

        // Default event manager.
        final EventManager eventManager = new EventManager();
        world.setManager(eventManager);

        // Register the groups and tags supplied by the subclass.
        GroupHelper.registerGroups(registerGroups());
        // Tags must be registered here before TagHelper.stringToTag can resolve anything.
        TagHelper.registerTags(registerTags());

        // This method instantiates the managers.
        setupManagers(world);

        // This method instantiates the systems.
        setupSystems(world);

        return world;
    }

}
