package nl.melvitra.clashlands.core.specific;

/**
 * Fixed game-wide values. The virtual size of 800 by 480 is a 5:3 aspect ratio.
 */
public final class Constants {

    /** The default's game title. */
    public static final String TITLE = "Clash Lands";
    public static final String DESCRIPTION = "Clash Lands";
    public static final String COMPANY = "";
    public static final String PRODUCT = "Clash Lands";
    public static final String COPYRIGHT = "Clash Lands Copyright (c) ";
    public static final String AUTHOR = "Alex Example";

    public static final String LOG_TAG = "clashlands";

    /** The virtual screen width. */
    public static final int VIRTUAL_WIDTH = 800;
    /** The virtual screen height. */
    public static final int VIRTUAL_HEIGHT = 480;

    /** The frames per seconds. */
    public static final int FRAMES_PER_SECOND = 60;

    public static final float SPEEDUP_FACTOR = 1.5f;

    private Constants() {}

}
