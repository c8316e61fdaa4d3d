/*
 * Links Tag values to entities through the world's tag manager, keyed by each tag's name.
 * registerTags keeps a copy of the known tags so that stringToTag can map a name back to a Tag.
 * Manager calls need WorldHelper's instance to be set, or getInstance throws
 * IllegalStateException.
 */
package nl.melvitra.clashlands.core;

import com.artemis.Entity;
import com.artemis.managers.TagManager;

public final class TagHelper {
    private static Tag[] tags;

    private TagHelper(){}

    public static void registerTags(final Tag[] tags) {
        // Cloning keeps later changes to the caller's array out of the lookup table.
        TagHelper.tags = tags.clone();
    }

    public static void registerOrReplace(Entity entity, final Tag tag) {
        // The entity that holds the tag is deleted from the world, not just untagged, before the
        // new entity takes the tag.
        if (isRegistered(tag)) {
            Entity e = getEntityByTag(tag);

            if (e != null) {
                e.deleteFromWorld();
            }
        }

        registerTag(entity, tag);
    }

    public static void registerTag(final Entity entity, final Tag tag) {
        TagManager manager = WorldHelper.getTagManager();
        manager.register(tagToString(tag), entity);
    }

    public static boolean isRegistered(final Tag tag) {
        TagManager manager = WorldHelper.getTagManager();
        return manager.isRegistered(tagToString(tag));
    }

    public static com.artemis.Entity getEntityByTag(final Tag tag) {
        TagManager manager = WorldHelper.getTagManager();
        return manager.getEntity(tagToString(tag));
    }

    public static void unregisterTag(final Tag tag) {
        TagManager manager = WorldHelper.getTagManager();
        manager.unregister(tagToString(tag));
    }

    /**
     * This is a linear search by name and returns null for an unknown name. It throws
     * NullPointerException if registerTags was never called.
     */
    private static Tag getTagFromString(final String tag) {
        for(Tag _tag : tags) {
            if (tagToString(_tag).equals(tag)) {
                return _tag;
            }
        }

        return null;
    }

    public static Tag stringToTag(final String tag) {
        return getTagFromString(tag);
    }

    public static String tagToString(final Tag tag) {
        return tag.getName();
    }

}
