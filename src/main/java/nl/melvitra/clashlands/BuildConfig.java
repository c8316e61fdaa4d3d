package nl.melvitra.clashlands;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
