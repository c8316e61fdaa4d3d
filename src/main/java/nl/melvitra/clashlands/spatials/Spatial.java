package nl.melvitra.clashlands.spatials;

import com.artemis.Entity;
import com.artemis.World;

/**
 * Abstract spatial always required to have world and owner.
 * Spatial defines how the entity is drawn.
 */
public abstract class Spatial {
  /** Artemis world where the entity lives. */
  private World world;
  /** Entity that owns the spatial. */
  private Entity owner;
  
  /**
   * Constructor to save the spatial definition components.
   * @param world Artemis world
   * @param owner Entity that owns the spatial
   */
  public Spatial(World world, Entity owner) {
    // Both references are stored as given, without null checks. Lightning uses the owner to delete
    // its entity once the bolt fades.
    this.world = world;
    this.owner = owner;
  }
  
  /**
   * @return Artemis world
   */
  protected World getWorld() {
    return world;
  }
  
  /**
   * Set Artemis world to the spatial.
   * @param world Artemis world
   */
  protected void setWorld(World world) {
    this.world = world;
  }

  /**
   * @return Entity that owns the spatial
   */
  protected Entity getOwner() {
    return owner;
  }
  
  /**
   * Set entity that owns the spatial.
   * @param owner Entity that owns the spatial
   */
  protected void setOwner(Entity owner) {
    // Replacing the owner changes which entity a subclass acts on, such as the one Lightning
    // deletes.
    this.owner = owner;
  }
  
  /**
   * Initialize the spatial.
   */
  public abstract void initialize();
  
  /**
   * Render the spatial.
   */
  public abstract void render();
}
