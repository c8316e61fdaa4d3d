package nl.melvitra.clashlands.spatials;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import nl.melvitra.clashlands.core.SpriteBatchHelper;

/**
 * Resource entity spatial, to render the resource sprite.
 */
public class Resource extends BasicSpatial {
  
  /**
   * Constructor to create the resource spatial with parameters.
   * @param world Artemis world
   * @param owner Resource entity that owns the spatial
   */
  public Resource(World world, Entity owner) {
    super(world, owner);
  }

  @Override
  public void render() {
    SpriteBatch batch = SpriteBatchHelper.getInstance();
    Sprite sprite = getSprite().getSprite();
    // Half the width and height are subtracted so the sprite is centred on the transform position,
    // not anchored at its corner.
    sprite.setPosition(
        getTransform().getX() - sprite.getWidth() / 2,
        getTransform().getY() - sprite.getHeight() / 2);
    // Rotation is copied from the transform every frame, so the sprite follows any change to it.
    sprite.setRotation(
        getTransform().getRotation());
    sprite.draw(batch);
  }
}
