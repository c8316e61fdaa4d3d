/*
 * Wraps a libGDX Sprite copied at construction; getSprite hands out that copy, so callers change
 * it in place.
 */
package nl.melvitra.clashlands.component;

import com.artemis.Component;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Holds its own copy of the given sprite, so two components made from one sprite pose apart.
 */
public class ClSprite extends Component {

    private final Sprite sprite;

    public ClSprite(Sprite sprite) {
        this.sprite = new Sprite(sprite);
    }

    public Sprite getSprite() {
        return sprite;
    }
}
