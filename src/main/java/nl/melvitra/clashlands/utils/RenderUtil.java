package nl.melvitra.clashlands.utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import nl.melvitra.clashlands.component.ClSprite;
import nl.melvitra.clashlands.component.Transform;
import nl.melvitra.clashlands.core.SpriteBatchHelper;

/**
 * Renders {@link ClSprite} components.
 */
public final class RenderUtil {

	/**
	 * Only static helpers; no instances are made.
	 */
	private RenderUtil() {
	}
		
	/**
	 * Renders a ClSprite without a Transform.
	 * 
	 * @param sprite
	 * 		The sprite to render.
	 */
	public static void render(ClSprite sprite) {
		SpriteBatch sb = SpriteBatchHelper.getInstance();
		// Draws with whatever position and rotation the sprite already holds, which may be left
		// over from an earlier transformed render.
		sprite.getSprite().draw(sb);
	}

	/**
	 * Renders a Clsprite in combination with a Transform as default.
	 * 
	 * @param sprite
	 * 		The sprite to render.
	 * @param transform
	 * 		The transform to use for the position/rotation.
	 */
	public static void render(ClSprite sprite, Transform transform) {
		render(sprite, transform, true);
	}
	
	/**
	 * Renders a Clsprite in combination with a Transform. If the blending parameter
	 * is false, blending is disabled while drawing the sprite and enabled again afterwards.
	 * 
	 * @param sprite
	 * 		The sprite to render.
	 * @param transform
	 * 		The transform to use for the position/rotation.
	 * @param blending
	 * 		If set to false blending will be disabled for the sprite.
	 */
	public static void render(ClSprite sprite, Transform transform, boolean blending) {
		SpriteBatch sb = SpriteBatchHelper.getInstance();
		if(!blending) {
			sb.disableBlending();
		}
		// Position and rotation are written onto the sprite itself, so they stay on it after this
		// call.
		sprite.getSprite().setPosition(transform.getX(), transform.getY());
		sprite.getSprite().setRotation(transform.getRotation());
		sprite.getSprite().draw(sb);
		// Re-enabled only when disabled above, so the shared batch is left blending for later
		// draws.
		if(!blending) {
			sb.enableBlending();
		}
	}

}
