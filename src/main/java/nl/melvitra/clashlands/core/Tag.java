/*
 * Gives a tag its string name and an array of tags.
 */
package nl.melvitra.clashlands.core;

public interface Tag {

    public String getName();
    public Tag[] getTags();

}
