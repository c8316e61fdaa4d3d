/*
 * A marker component whose enabled flag starts true and has no setter here.
 */
package nl.melvitra.clashlands.component;

import com.artemis.Component;

/**
 * Marks an entity that takes touches; enabled when made.
 */
public class Touchable extends Component {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
