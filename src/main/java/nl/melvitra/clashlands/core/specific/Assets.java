package nl.melvitra.clashlands.core.specific;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/**
 * This class contains alot of references to assets.
 *
 */
public final class Assets {

    public static final char EXTENSION_SEPARATOR = '.';
    private static final char UNIX_SEPARATOR = '/';
    private static final char WINDOWS_SEPARATOR = '\\';

    /** Dir where all data files are stored. */
    private static final String DATA_DIR = "data/";
    /** Dir where all music files are stored. */
    private static final String MUSIC_DIR = DATA_DIR + "music/";
    /** The temporary directory where all music calls will go to. */
    public static final String MUSIC_TEMP = MUSIC_DIR;
    /** Dir where all sound files are stored. */
    private static final String SOUND_DIR = "data/sound/";
    /** Dir where all sound calls will go to. */
    public static final String SND_TEMP = SOUND_DIR;
    /** Dir where all particle files are stored. */
    private static final String PARTICLE_DIR = DATA_DIR + "particle/";
    /** Dir where all texture files are stored. */
    public static final String TEXTURE_DIR = DATA_DIR + "textures/";
    /** Dir where all body files are stored. */
    private static final String BODIES_DIR = "data/bodies/";
    /** Dir where all generated textures should be stored. */
    public static final String TEXTURE_DIR_GEN = "gen/";

    /** Cloud texture */
    public static final String TEX_CLOUD_ONE = "cloud/tex_cloud_one";
    /**
     * Unlike the music, body and particle paths, these texture names carry neither DATA_DIR nor a
     * file extension.
     */
    public static final String TEX_CLOUD_TWO = "cloud/tex_cloud_two";
    public static final String TEX_CLOUD_THREE = "cloud/tex_cloud_three";
    /** Sky color texture */
    public static final String TEX_SKY_DAY = "cloud/tex_sky_blue";
    /**
     * The constant name differs from the file name: SUNSET is sunset, but DAY above is sky_blue
     * and NIGHT is sky_dark. Search by the string, not the constant name.
     */
    public static final String TEX_SKY_SUNSET = "cloud/tex_sky_sunset";
    public static final String TEX_SKY_NIGHT = "cloud/tex_sky_dark";
    /** Coin texture. */
    public static final String TEX_COIN = "interface/tex_coin";
    /** Castle textures */
    public static final String TEX_CASTLE_BLUE = "castle/tex_castle_blue";
    public static final String TEX_CASTLE_RED = "castle/tex_castle_red";
    /** Landscape textures */
    public static final String TEX_LANDSCAPE_DESERT = "landscape/tex_landscape_desert";
    public static final String TEX_LANDSCAPE_STONE = "landscape/tex_landscape_stone";
    /**
     * Constant names are shortened from the file names (ROCK is rocky, ICE is icy, GRASS is
     * grassy).
     */
    public static final String TEX_LANDSCAPE_ROCK = "landscape/tex_landscape_rocky";
    public static final String TEX_LANDSCAPE_ICE = "landscape/tex_landscape_icy";
    public static final String TEX_LANDSCAPE_LAVA = "landscape/tex_landscape_lava";
    public static final String TEX_LANDSCAPE_GRASS = "landscape/tex_landscape_grassy";
    /** Castle textures */
    public static final String TEX_CASTLE_CRUMBLE_01 = "castle/tex_castle_crumble_01";
    public static final String TEX_CASTLE_CRUMBLE_02 = "castle/tex_castle_crumble_02";
    public static final String TEX_CASTLE_CRUMBLE_03 = "castle/tex_castle_crumble_03";
    public static final String TEX_CASTLE_CRUMBLE_04 = "castle/tex_castle_crumble_04";
    public static final String TEX_CASTLE_CRUMBLE_05 = "castle/tex_castle_crumble_05";
    /** Resource textures */
    public static final String TEX_FIELD_GOLD = "interface/tex_field_gold";
    public static final String TEX_GOLD = "interface/tex_gold";
    public static final String TEX_RESOURCE_GOLD_CHEST = "landscape/tex_gold_chest";
    /** Interface textures */
    public static final String TEX_BTN_OVERLAY = "interface/tex_button_cooldown_overlay";
    public static final String TEX_BTN_PAUSE = "interface/tex_button_pause";
    public static final String TEX_BTN_SWORDSMAN = "interface/tex_button_swordsman_cut";
    public static final String TEX_BTN_ARCHER = "interface/tex_button_archer_cut";
    public static final String TEX_BTN_HORSE = "interface/tex_button_horse_cut";
    public static final String TEX_BTN_MAGE = "interface/tex_button_mage_cut";
    public static final String TEX_BTN_WORKER = "interface/tex_button_worker_cut";
    public static final String TEX_EMPTY_FIELD = "interface/tex_empty_field";
    public static final String TEX_HEALTH_BAR = "interface/tex_health_bar";
    /** Menu textures. */
    public static final String TEX_MENU_BUTTON = "interface/tex_menu_button";
    public static final String TEX_MENU_BUTTON_UP = "interface/tex_menu_button_up";
    public static final String TEX_MENU_BUTTON_DOWN = "interface/tex_menu_button_down";
    public static final String TEX_MENU_BUTTON_CHECKED = "interface/tex_menu_button_checked";
    public static final String TEX_MENU_WINDOW = "interface/tex_menu_window";
    public static final String TEX_MENU_SPLIT = "interface/tex_menu_splitter";
    public static final String TEX_MENU_SLIDER = "interface/tex_menu_slider";
    public static final String TEX_MENU_SLIDER_KNOB = "interface/tex_menu_slider_knob";
    /** Character textures */
    public static final String CHAR_ARM_DEFAULT = "character/arms/tex_arm_default";
    public static final String CHAR_BODY_DEFAULT = "character/bodies/tex_body_default";
    public static final String CHAR_EYES_DEFAULT = "character/eyes/tex_eyes_blue";
    public static final String CHAR_HEAD_DEFAULT = "character/heads/tex_head_default";
    public static final String CHAR_HELMET_DEFAULT = "character/helmets/tex_helmet_default";
    public static final String CHAR_HELMET_IRON = "character/helmets/tex_helmet_iron";
    public static final String CHAR_LEG_DEFAULT = "character/legs/tex_leg_default";
    public static final String CHAR_WEAPON_BOW_DEFAULT = "character/weapons/tex_weapon_bow_default";
    public static final String CHAR_WEAPON_DEFAULT = "character/weapons/tex_weapon_default";
    public static final String CHAR_WEAPON_HORSE_DEFAULT = "character/weapons/tex_weapon_horse_default";
    /**
     * The mage's weapon uses the flask texture, not a weapon_ texture.
     */
    public static final String CHAR_WEAPON_MAGE_DEFAULT = "character/weapons/tex_flask_default";
    public static final String CHAR_WEAPON_ARROW_DEFAULT = "character/weapons/tex_weapon_arrow_default";
    public static final String CHAR_WEAPON_SWORD_IRON = "character/weapons/tex_sword_iron";
    /** Body files */
    public static final String BODY_CASTLE = BODIES_DIR + "body_castle.json";
    /**
     * Body paths are complete, with directory and .json extension, and can be passed straight to
     * getBodyFileHandle.
     */
    public static final String BODY_LANDSCAPE_01 = BODIES_DIR + "body_landscape_01.json";
    /** Particle textures. */
    public static final String PARTICLE_TEX_DIR = DATA_DIR + "textures/particle/";
    /**
     * A full path under the texture directory but still without an extension, unlike the other
     * texture names.
     */
    public static final String TEX_PARTICLE_RAIN = PARTICLE_TEX_DIR + "tex_particle_rain";
    public static final String TEX_PARTICLE_SNOW = PARTICLE_TEX_DIR + "tex_particle_snow";
    /** The particles. */
    public static final String PARTICLE_COIN = PARTICLE_DIR + "coin.p";
    public static final String PARTICLE_CRUMBLE = PARTICLE_DIR + "crumble.p";
    public static final String PARTICLE_RAIN = PARTICLE_DIR + "rain.p";
    public static final String PARTICLE_SNOW = PARTICLE_DIR + "snow.p";

    /** The menu font. */
    public static final String FNT_MENU_TEX = "data/font/menu_font.png";
    /**
     * These literal paths duplicate FONT_DIR; keep them in step with it.
     */
    public static final String FNT_MENU_FNT = "data/font/menu_font.fnt";
    private static final String FONT_DIR = "data/font/";
    /** Icons */
    public static final String ICON_LDPI = "icon/icon_ldpi";
    /**
     * Icon names follow the texture style, with no directory and no extension.
     */
    public static final String ICON_MDPI = "icon/icon_mdpi";
    public static final String ICON_HDPI = "icon/icon_hdpi";
    /** Music */
    public static final String MSC_GAME = MUSIC_DIR + "msc_game.mp3";
    /**
     * Music paths are complete with the .mp3 extension, which SoundHelper.playMusic hands to
     * Gdx.files.internal as they are.
     */
    public static final String MSC_MENU = MUSIC_DIR + "msc_menu.mp3";
    public static final String MSC_WON = MUSIC_DIR + "msc_won.mp3";
    public static final String MSC_LOST = MUSIC_DIR + "msc_lost.mp3";

    private Assets() {}

    /**
     * Get the handle for the body file.
     *
     * @param bodyFileName the filename to fetch the handle for.
     * @return the filehandle for this body.
     */
    public static FileHandle getBodyFileHandle(final String bodyFileName) {
        // Expects a full internal path such as BODY_CASTLE, not just a file name.
        return Gdx.files.internal(bodyFileName);
    }

    /**
     * Get the fileName without it's path and extension.
     *
     * @param fullPath the fullPath to trim down.
     * @return the trimmed down path.
     */
    public static String getFilenameWithoutExt(final String fullPath) {
        // java.io.File splits only on the running platform's separator. For example,
        // "data/music/msc_game.mp3" gives "msc_game".
        File file = new File(fullPath);
        return removeExtension(file.getName());
    }

    /**
     * Removes the extension from a filename.
     * <p/>
     * This method returns the textual part of the filename before the
     * last dot. There must be no directory separator after the dot.
     *
     * @param filename the filename to query, null returns null
     * @return the filename minus the extension
     */
    public static String removeExtension(final String filename) {
        if (filename == null) {
            return null;
        }
        // Only the last dot counts. "a.tar.gz" gives "a.tar", ".hidden" gives "", and
        // "dir.v1/file" is returned unchanged.
        int index = indexOfExtension(filename);
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }

    /**
     * Returns the index of the last extension separator character, which is a dot.
     * <p/>
     * This method also checks that there is no directory separator after the last dot.
     * To do this it uses {@link #indexOfLastSeparator(String)} which will
     * handle a file in either Unix or Windows format.
     * <p/>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there is no such character
     */
    public static int indexOfExtension(final String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = indexOfLastSeparator(filename);
        // A dot before the last separator belongs to a directory. In "dir.v1/file" the dot is at 3
        // and the slash at 6, so the result is -1. With neither character present, both are -1 and
        // the result is -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Returns the index of the last directory separator character.
     * <p/>
     * This method will handle a file in either Unix or Windows format.
     * The position of the last forward or backslash is returned.
     * <p/>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there is no such character
     */
    public static int indexOfLastSeparator(final String filename) {
        if (filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR);
        int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
        // Whichever separator comes later wins. For example, "a/b\c" gives 3.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

}
