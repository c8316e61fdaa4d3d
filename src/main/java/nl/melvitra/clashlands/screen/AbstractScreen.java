/*
 * Stores the Game and an ad flag fixed at construction; every Screen callback other than show is a
 * no-op for subclasses to override.
 */
package nl.melvitra.clashlands.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

import nl.melvitra.clashlands.utils.AdUtils;

/**
 * Base of the screens: keeps the game and shows or hides the banner when the screen is shown.
 */
public abstract class AbstractScreen implements Screen {
    private final Game game;
    private final boolean ads;

    public AbstractScreen(Game game, boolean ads) {
        this.game = game;
        this.ads = ads;
    }

    public Game getGame() {
        return game;
    }

    /**
     * A subclass that overrides show must call super.show, or AdUtils is never given this screen's
     * ad flag.
     */
    @Override
    public void show() {
        AdUtils.showAds(game, ads);
    }

    @Override
    public void render(float delta) { }

    @Override
    public void resize(int width, int height) { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void hide() { }

    @Override
    public void dispose() { }
}
