/*
 * Keeps one lazily created SpriteBatch shared through static calls and tints it white when it is
 * created. dispose releases the batch and clears the field, so the next getInstance builds a fresh
 * one.
 */
package nl.melvitra.clashlands.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Singleton sprite batch.
 */
public final class SpriteBatchHelper {
	public static volatile SpriteBatch instance = null;

    private SpriteBatchHelper() {}

    public static synchronized SpriteBatch getInstance() {
        if (instance == null) {
            // if instance is null, initialize
            instance = getSpriteBatch();
        }
        return instance ;
    }

    private static SpriteBatch getSpriteBatch() {
    	SpriteBatch batch = new SpriteBatch();
    	batch.setColor(Color.WHITE);

        return batch;
    }

    @Deprecated
    public static void resetBlending() {
        getInstance().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Restores the white tint set at creation, undoing any color a caller applied.
     */
    public static void resetColor() {
        getInstance().setColor(Color.WHITE);
    }
    
    public static void dispose() {
    	SpriteBatchHelper.getInstance().dispose();
    	// Nulling after dispose stops later calls from getting the disposed batch.
    	instance = null;
    }

}
