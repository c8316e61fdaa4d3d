package nl.melvitra.clashlands.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class PreferencesHelper {

    /**
     * All values share this one preferences name.
     */
    private static final String PREF_NAME = "APP_PREF";

    private static volatile Preferences instance = null;

    /**
     * Overriding the constructor prevents from instantiating this class.
     */
    private PreferencesHelper() { }

    /**
     * Access the instance in a synchronized way.
     *
     * @return A singleton instance of the Preference.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = getPreferences();
        }

        return instance;
    }

    /**
     * Retrieve the preferences instance by the Application.
     *
     * @return Instance of the preferences.
     */
    private static Preferences getPreferences() {
        return Gdx.app.getPreferences(PREF_NAME);
    }

    /**
     * Method for putting and persisting a value to the preferences. This method allows multiple types to be put to the
     * preferences but returns an exception if the type is not supported.
     *
     * @param preference The key value by which the value needs to be stored.
     * @param clazz      The value that defines the class type that need to be inserted.
     * @param value      The value that need to be inserted and persisted.
     * @param <T>        The type of the class that is stored.
     */
    public static <T> void putAndPersist(final String preference, final Class<T> clazz, final T value) {
        // put only changes the in-memory values; persist writes them out.
        put(preference, clazz, value);
        persist();
    }

    /**
     * Method for putting a value to the preferences. This method allows multiple types to be put to the preferences but
     * returns an exception if the type is not supported.
     *
     * @param preference The key value by which the value needs to be stored.
     * @param clazz      The value that defines the class type that need to be inserted.
     * @param value      The value that need to be inserted.
     * @param <T>        The type of the class that is stored.
     */
    public static <T> void put(final String preference, final Class<T> clazz, final T value) {
        // Throws ClassCastException before storing anything if value is not of clazz.
        final T cast = clazz.cast(value);

        // Checked in this order; any type outside Float, String, Long, Boolean and Integer is
        // rejected.
        if (Float.class.isAssignableFrom(clazz)) {
            getInstance().putFloat(preference, (Float) cast);
        } else if (String.class.isAssignableFrom(clazz)) {
            getInstance().putString(preference, (String) cast);
        } else if (Long.class.isAssignableFrom(clazz)) {
            getInstance().putLong(preference, (Long) cast);
        } else if (Boolean.class.isAssignableFrom(clazz)) {
            getInstance().putBoolean(preference, (Boolean) cast);
        } else if (Integer.class.isAssignableFrom(clazz)) {
            getInstance().putInteger(preference, (Integer) cast);
        } else {
            throw new IllegalArgumentException("The class type must be an integer, string, long or boolean!");
        }
    }

    /**
     * Method for fetching a value from the preferences by its key. It requires the class type to be returned correctly
     * of the correct type. This method allows multiple types to be fetched from the preferences but returns an
     * exception if the type is not supported.
     *
     * @param preference The key that keeps track of the stored value.
     * @param clazz      The class type.
     * @param <T>        The type of the class that is stored.
     * @return The fetched value from the preferences.
     */
    public static <T> T get(final String preference, final Class<T> clazz) {
        T result;

        if (Float.class.isAssignableFrom(clazz)) {
            // A missing key yields the Preferences default for the type rather than null; use the
            // three-argument get to choose one.
            result = clazz.cast(getInstance().getFloat(preference));
        } else if (String.class.isAssignableFrom(clazz)) {
            result = clazz.cast(String.valueOf(getInstance().getString(preference)));
        } else if (Long.class.isAssignableFrom(clazz)) {
            result = clazz.cast(getInstance().getLong(preference));
        } else if (Boolean.class.isAssignableFrom(clazz)) {
            result = clazz.cast(getInstance().getBoolean(preference));
        } else if (Integer.class.isAssignableFrom(clazz)) {
            result = clazz.cast(getInstance().getInteger(preference));
        } else {
            throw new IllegalArgumentException("The class type must be an integer, string, long or boolean!");
        }

        return result;
    }

    /**
     * Method for fetching a value from the preferences with a default value. When the given preference doesn't hold a
     * value, the default value is returned.
     *
     * @param preference The key that keeps track of the stored value.
     * @param clazz      The class type.
     * @param value      The default value to be returned.
     * @param <T>        The type of the class that is stored.
     * @return The fetched value from the preferences by its key when it holds a value otherwise the default value.
     */
    public static <T> T get(final String preference, final Class<T> clazz, final T value) {
        final T result;

        // Only a missing key gives the default; a key stored under another type is still read as
        // clazz.
        if (getInstance().contains(preference)) {
            result = get(preference, clazz);
        } else {
            result = value;
        }

        return result;
    }

    /**
     * Persists all the stored values by peristing the preferences instance.
     */
    public static void persist() {
        // Writes all pending puts to storage.
        getInstance().flush();
    }

    /**
     * Checks if the preferences contains the key of the value.
     *
     * @param key The key that keeps track of the stored value.
     * @return True if there is a value for the given key.
     */
    public static boolean contains(final String key) {
        return getInstance().contains(key);
    }

    /**
     * Clears all its values.
     */
    public static void clear() {
        // Clears the values in memory; call persist to write the emptied set out.
        getInstance().clear();
    }

    /**
     * Removes the stored key-value pair from the preferences.
     *
     * @param key The key of the value that needs to be removed.
     */
    public static void remove(final String key) {
        // Removes from memory only until persist is called.
        getInstance().remove(key);
    }
}
