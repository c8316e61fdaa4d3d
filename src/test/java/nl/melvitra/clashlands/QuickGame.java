/*
 * Drives a fresh `Device` from the main menu through Play and Quick game. It can remove `AISystem`
 * from the world, and lets a few frames pass before the device is handed back.
 */
package nl.melvitra.clashlands;

import nl.melvitra.clashlands.core.WorldHelper;
import nl.melvitra.clashlands.device.Device;
import nl.melvitra.clashlands.system.AISystem;

/**
 * A quick game started as a player starts one; without the foe's AI when its random buys would
 * get in a test's way.
 */
final class QuickGame {

    private QuickGame() {
    }

    static Device start(boolean foeAi) {
        Device device = new Device().start();
        device.tap("Play");
        device.tap("Quick game");
        if (!foeAi) {
            // Deleting the system from the shared world stops the foe from buying for the rest of
            // this game.
            WorldHelper.getWorld().deleteSystem(WorldHelper.getSystem(AISystem.class));
        }
        // A player's first tap comes after the game has drawn a few frames.
        device.waitSeconds(0.1f);
        return device;
    }
}
