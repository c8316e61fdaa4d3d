package nl.melvitra.clashlands.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of loaded sounds and music, keyed by asset path. Each path maps to at most
 * one Sound or Music, and this class disposes it when it is stopped.
 */
public final class SoundHelper {

    public interface VolumeInitializer {

        float getVolume();

    }

    public interface MusicVolumeInitializer extends VolumeInitializer {}

    public interface SoundVolumeInitializer extends VolumeInitializer {}

    private static volatile SoundHelper instance = null;

    private Map<String, Disposable> assetMediaMap = new HashMap<String, Disposable>();
    private float musicVolume = 1f;
    private float soundVolume = 1f;
    private SoundHelper(){}

    /**
     * Builds the single instance on the first call. Every call, later ones included, re-reads both
     * initializers and applies their volumes, so null initializers throw. Music that is already
     * playing is updated to the new volume.
     */
    public static synchronized SoundHelper getInstance(SoundVolumeInitializer soundVolumeInitializer, MusicVolumeInitializer musicVolumeInitializer) {
        if (instance == null) {
            instance = new SoundHelper();
        }

        instance.setSoundVolume(soundVolumeInitializer.getVolume());
        instance.setMusicVolume(musicVolumeInitializer.getVolume());

        return instance;
    }

    /**
     * Play a sound.
     *
     * @param sound the sound to play.
     * @return The id of the sound instance if successful, -1 otherwise.
     */
    public long playSound(String sound, boolean newIfExists){
        // A path must be used only for sounds: if it is cached as Music, this cast throws
        // ClassCastException.
        Sound soundMedia = getSoundByAsset(sound);
        // Volume is fixed when play starts, so a later setSoundVolume affects only new plays.
        return soundMedia.play(soundVolume);
    }

    /**
     * Stopping also disposes the sound and evicts it, so the next playSound loads the file again.
     */
    public void stopSound(String sound) {
        if (isLoaded(sound)) {
            Sound soundMedia = getSoundByAsset(sound);
            soundMedia.stop();
            soundMedia.dispose();
            assetMediaMap.remove(sound);
        }
    }

    /**
     * Play music.
     *  @param music the music to play.
     * @param loop whether or not to loop.
     * @param stopAllOtherMusic whether to stop all other music or not. Can be useful if you want to overlap songs.
     * @param exclude currently unused.
     */
    public void playMusic(String music, boolean loop, boolean stopAllOtherMusic, String... exclude){
        // The requested track is passed as the exclusion, so it stays loaded and keeps its
        // position while every other Music is stopped and disposed.
        if (stopAllOtherMusic) {
            stopAllMusic(music);
        }

        // Loads the file on first use and reapplies the current music volume on every call.
        Music musicMedia = getMusicByAsset(music);
        musicMedia.setLooping(loop);
        musicMedia.play();
    }

    /**
     * Pause music.
     *
     * @param music the music to pause.
     */
    public void pauseMusic(String music){
        // Unlike stopMusic, this keeps the Music cached, so its position is kept.
        if (isLoaded(music)) {
            Music musicMedia = getMusicByAsset(music);
            musicMedia.pause();
        }
    }

    public void stopMusic(String music) {
        if (isLoaded(music)) {
            Music musicMedia = getMusicByAsset(music);
            musicMedia.stop();
            musicMedia.dispose();
            assetMediaMap.remove(music);
        }
    }

    /**
     * The sound position in seconds.
     *
     * @param music The music we're checking the position of.
     * @return the position in seconds, or -1 if the music is not loaded.
     */
    public float getMusicPosition(String music) {
        float position = -1;

        if (isLoaded(music)) {
            Music musicMedia = getMusicByAsset(music);
            position = musicMedia.getPosition();
        }

        return position;
    }

    /**
     * Sounds are never touched here. Only Music entries whose key is not in exclude are stopped,
     * disposed and evicted.
     */
    private void stopAllMusic(String... exclude){
        List<String> excludes = Arrays.asList(exclude);

        // Iterate over a copy, since stopMusic removes entries from the map.
        for (Map.Entry<String, Disposable> mediaEntry : new ArrayList<Map.Entry<String, Disposable>>(assetMediaMap.entrySet())) {
            String key = mediaEntry.getKey();
            Disposable value = mediaEntry.getValue();

            if (value instanceof Music && !excludes.contains(key)) {
                stopMusic(key);
            }
        }
    }

    private boolean isLoaded(String asset) {
        return assetMediaMap.get(asset) != null;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;

        // Only playing tracks are updated here. Paused or cached tracks get the new volume the
        // next time getMusicByAsset fetches them.
        for (Music music : getMusics()) {
            if (music != null && music.isPlaying()) {
                music.setVolume(musicVolume);
            }
        }
    }

    public float getSoundVolume() {
        return soundVolume;
    }

    /**
     * Nothing already loaded is changed, because sounds take their volume at each play call.
     */
    public void setSoundVolume(float soundVolume) {
        this.soundVolume = soundVolume;
    }

    private Collection<Music> getMusics() {
        Collection<Music> musics = new ArrayList<Music>();

        for (Map.Entry<String, Disposable> mediaEntry : assetMediaMap.entrySet()) {
            Disposable media = mediaEntry.getValue();

            if (media instanceof Music) {
                musics.add((Music)media);
            }
        }

        return musics;
    }

    /**
     * A path must be used only for music: if it is cached as Sound, this cast throws
     * ClassCastException.
     */
    private Music getMusicByAsset(String asset) {
        Music music = (Music) assetMediaMap.get(asset);

        if (music == null) {
            music = Gdx.audio.newMusic(Gdx.files.internal(asset));
            assetMediaMap.put(asset, music);
        }

        // This is reapplied on every lookup, so a track that was paused during a volume change
        // picks up the new value.
        music.setVolume(musicVolume);

        return music;
    }

    private Sound getSoundByAsset(String asset) {
        Sound sound = (Sound) assetMediaMap.get(asset);

        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal(asset));
            assetMediaMap.put(asset, sound);
        }

        return sound;
    }

}
