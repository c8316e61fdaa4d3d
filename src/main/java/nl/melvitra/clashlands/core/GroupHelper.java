package nl.melvitra.clashlands.core;

import com.artemis.Entity;
import com.artemis.managers.GroupManager;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;

/**
 * Within this helper you can retrieve Entity groups.
 */
public final class GroupHelper {

    /**
     * Set by registerGroups, which must run before any lookup from a name.
     */
    private static Group[] groups;

    /**
     * Overriding the constructor prevents from instantiating this class.
     */
    private GroupHelper() {}

    /**
     * Registers all the groups.
     *
     * @param groups The groups that needs to be registered to know which entities are true groups.
     */
    public static void registerGroups(final Group[] groups) {
        // Keeps a copy so later edits to the caller's array do not change the lookup.
        GroupHelper.groups = groups.clone();
    }

    /**
     * Adds the given entity to the given group.
     *
     * @param entity The entity to add to the group.
     * @param group The group to receive the entity.
     */
    public static void addToGroup(final Entity entity, final Group group) {
        final GroupManager groupManager = WorldHelper.getGroupManager();
        groupManager.add(entity, groupToString(group));
    }

    /**
     * Fetches all the entities belonging to the given group.
     *
     * @param group The group from which the entities are to be retrieved.
     * @return All the entities that belong to the given group.
     */
    public static ImmutableBag<Entity> getEntitiesByGroup(final Group group) {
        final GroupManager groupManager = WorldHelper.getGroupManager();

        return groupManager.getEntities(groupToString(group));
    }

    /**
     * Fetches all the groups the given entity belongs to.
     *
     * @param entity The entity to fetch all the groups from that it belongs to.
     * @return All the groups the entity belongs to.
     */
    public static ImmutableBag<Group> getGroupsByEntity(final Entity entity) {
        final GroupManager groupManager = WorldHelper.getGroupManager();
        final ImmutableBag<String> groupsAsString = groupManager.getGroups(entity);
        // Sized to the entity's group count, one slot per name.
        final Bag<Group> groupsByEntity = new Bag<>(groupsAsString.size());

        for (int i = 0; i < groupsAsString.size(); i++) {
            // A name that matches no registered group comes back as null and is added as null.
            final Group group = getGroupFromString(groupsAsString.get(i));

            groupsByEntity.add(group);
        }

        return groupsByEntity;
    }

    /**
     * Retrieves the corresponding group enum based on the given group string.
     *
     * @param group The group to retrieve the actual group enum from.
     * @return The group enum that corresponds to the given group string.
     */
    private static Group getGroupFromString(final String group) {
        // Linear search over the registered groups; the first one with a matching name wins.
        for (final Group g : GroupHelper.groups) {
            if (groupToString(g).equals(group)) {
                return g;
            }
        }

        // No registered group carries this name.
        return null;
    }

    /**
     * Checks if the entity belong to the given group.
     *
     * @param entity The entity to check the group membership from.
     * @param group The group to check for.
     * @return True if the entity belongs to the group, otherwise false.
     */
    public static boolean isInGroup(final Entity entity, final Group group) {
        final GroupManager groupManager = WorldHelper.getGroupManager();

        return groupManager.isInGroup(entity, groupToString(group));
    }

    /**
     * Counts the number of entity's belonging to the given group.
     *
     * @param group The group to count the entity's from.
     * @return The amount of entity's belonging to the group.
     */
    public static int countEntitiesInGroup(final Group group) {
        final GroupManager groupManager = WorldHelper.getGroupManager();

        return groupManager.getEntities(groupToString(group)).size();
    }

    /**
     * Removes an entity from all the groups it's part of.
     *
     * @param entity The entity to remove from all the groups.
     */
    public static void removeFromAllGroups(final Entity entity) {
        final GroupManager groupManager = WorldHelper.getGroupManager();

        groupManager.removeFromAllGroups(entity);
    }

    /**
     * Converts the enum Group to a String.
     *
     * @param group The group to convert to a String.
     * @return the String representation of the enum.
     */
    public static String groupToString(final Group group) {
        // The name is the only key used in GroupManager, so two groups sharing a name are treated
        // as one.
        return group.getName();
    }

    /**
     * Converts the String representation of a group to an enum.
     *
     * @param group The group to convert to an enum.
     * @return The enum representation of the String group.
     */
    public static Group stringToGroup(final String group) {
        return getGroupFromString(group);
    }
}
