package nl.melvitra.clashlands.system;

/**
 * Implement this interface if you want your EntitySystem to be initialized after all EntitySystems
 *
 */
public interface PostConstruct {

    /**
     * Use for setup that needs other systems already initialized.
     */
    void postConstruct();
}
