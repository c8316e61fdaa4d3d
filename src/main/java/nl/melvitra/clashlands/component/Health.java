/*
 * Current and maximum health as floats. addDamage subtracts from the current value without
 * clamping, so health can fall below zero and the maximum is never consulted here.
 */
package nl.melvitra.clashlands.component;

import com.artemis.Component;

public class Health extends Component {

    private float health;
    private float maximumHealth;

    public Health(float health, float maximumHealth) {
        this.health = health;
        this.maximumHealth = maximumHealth;
    }

    public float getHealth() {
        return health;
    }

    public float getMaximumHealth() {
        return maximumHealth;
    }

    public void addDamage(float damage) {
        health -= damage;
    }
}
