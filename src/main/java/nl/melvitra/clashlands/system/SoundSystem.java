package nl.melvitra.clashlands.system;

// Placeholder for adding sounds to the game
public class SoundSystem extends VoidSystem {

}
