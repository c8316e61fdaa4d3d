package nl.melvitra.clashlands.core;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Helper for getting an AssetManager instance. Being lazy!
 */
public final class AssetManagerHelper {

    /**
     * The next getInstance call builds a fresh manager after dispose sets this back to null.
     */
    public static volatile AssetManager instance = null;

    /**
     * Overriding the constructor prevents from instantiating this class.
     */
    private AssetManagerHelper() { }

    /**
     * Access the instance in a synchronized way.
     *
     * @return A singleton instance of the AssetManager.
     */
    public static synchronized AssetManager getInstance() {
        if (instance == null) {
            instance = getAssetManager();
        }

        return instance;
    }

    /**
     * Private method for creating an AssetManager by configuring its important values.
     *
     * @return The configured AssetManager.
     */
    private static AssetManager getAssetManager() {
        final AssetManager assetManager = new AssetManager();

        // Texture is told about this manager so managed textures can be reloaded through it after
        // a context loss.
        Texture.setAssetManager(assetManager);

        return assetManager;
    }

    /**
     * Loads all assets synchronously.
     */
    public static void loadSynchronous() {
        // Blocks until every queued asset is loaded.
        getInstance().finishLoading();
    }

    /**
     * Unload a single asset from the AssetManager.
     *
     * @param asset The asset that must be unloaded.
     */
    public static void unloadAsset(final String asset) {
        getInstance().unload(asset);
    }

    /**
     * Clears the AssetManager.
     */
    public static void unloadAllAssets() {
        getInstance().clear();
    }

    /**
     * Creates a texture based on an asset file.
     *
     * @param file The file that contains the texture,
     * @return A new instance of the contained texture.
     */
    @Deprecated
    public static Texture getAsTexture(final String file) {
        // Not tracked by the AssetManager; the caller owns this texture and must dispose it.
        final FileHandle fileHandle = Gdx.files.getFileHandle(file, Files.FileType.Internal);

        return new Texture(fileHandle);
    }

    /**
     * Converts the file to a sprite.
     *
     * @param file The name of the file that contains the sprite.
     * @return A sprite based on the name of the file.
     */
    public static Sprite getAsSprite(final String file) {
        // All sprites come from one packed atlas, which must already be loaded in the manager, or
        // get throws.
        final TextureAtlas textureAtlas = getInstance().get("data/textures/gen/clpack.atlas", TextureAtlas.class);
        final Sprite sprite = textureAtlas.createSprite(file);

        // createSprite returns null for an unknown region name; turn that into an exception naming
        // the file.
        if (sprite == null) {
            throw new IllegalArgumentException(String.format("No asset found for %s", file));
        }

        return sprite;
    }

    /**
     * Disposes of all assets in the Assetmanager to free up memory.
     */
    public static void dispose() {
        // The old manager must not be used after this; the next getInstance creates a new one.
        getInstance().dispose();
        instance = null;
    }
}
