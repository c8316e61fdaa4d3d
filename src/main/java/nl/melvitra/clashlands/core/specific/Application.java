package nl.melvitra.clashlands.core.specific;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * The general information about your application.
 *
 */
public final class Application {

    /**
     * Enum holding the PLATFORM types.
     *
     */
    public enum Platform {
        IOS, ANDROID, DESKTOP, HTML;
    }

    /**
     * Enum holding the Environment types.
     *
     */
    public enum Environment {
        PRODUCTION, DEVELOPMENT;
    }

    /**
     * These fields are evaluated when the class loads, in declaration order.
     */
    public static final Environment ENVIRONMENT = getEnvironment();
    public static final String APPLICATION_ID = getApplicationId();
    public static final String VERSION = getVersion();
    /**
     * Reads Gdx.app when the class is first loaded, so no member may be touched before the backend
     * has set Gdx.app.
     */
    public static final com.badlogic.gdx.Application.ApplicationType PLATFORM = getApplicationType();

    private Application() {}

    /**
     * The application id for this application.
     *
     * @return String ApplicationId.
     */
    private static String getApplicationId() {
        return "ClashLands";
    }

    /**
     * The version of this application.
     *
     * @return String representation of this version.
     */
    private static String getVersion() {
        return "1.0";
    }

    /**
     * The environment for this application.
     *
     * @return the environment.
     */
    private static Environment getEnvironment() {
        return Environment.PRODUCTION;
    }

    /**
     * Fetches the proper PLATFORM enum.
     * @return the PLATFORM this application is running on.
     */
    private static com.badlogic.gdx.Application.ApplicationType getApplicationType() {
        //Get the application type of the application
        return Gdx.app.getType();
    }

    /**
     * Check if the environment is PRODUCTION.
     *
     * @return true if environment is PRODUCTION.
     */
    public static boolean isProduction() {
        // Calls getEnvironment again instead of reading ENVIRONMENT. Both give the same value.
        return getEnvironment() == Environment.PRODUCTION;
    }

    /**
     * Checks if an input device is available.
     * Call this method with the type of the inputdevice you want
     * to check and it will return true (or false).
     * When it returns true, you know you can use elements of that type in your game.
     *
     * @param peripheral the type of inputdevice.
     * @return true or false, depending on code result.
     */
    public static boolean isInputDeviceAvailable(Input.Peripheral peripheral) {
        // Asks whatever Gdx.input is current at the time of the call, so the answer is not cached.
        return Gdx.input.isPeripheralAvailable(peripheral);
    }

}
