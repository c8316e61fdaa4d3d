package nl.melvitra.clashlands.core.specific;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

import nl.melvitra.clashlands.core.PreferencesHelper;

/**
 * Interface describing a preference.
 * 
 */
public interface Preferences {

	/**
	 * The name of the preference.
	 * 
	 * @return The name.
	 */
	String name();

	/**
	 * Enum describing a skin preference.
	 * 
	 */
	public enum SkinPreference implements Preferences {

		/**
		 * Each constant's name() is its storage key, so renaming a constant loses any skin already
		 * saved under the old name.
		 */
		WORKER_SKIN, SWORDSMAN_SKIN, ARCHER_SKIN, HORSE_SKIN, MAGE_SKIN;

		/**
		 * Sets the skin to be used for the given type.
		 * 
		 * @param preference The preference.
		 * @param skinAsset The SkinAsset.
		 */
		public static void setSkin(SkinPreference preference, SkinAsset skinAsset) {
			// The skin is saved as JSON wrapped in Base64, so the stored value is one plain
			// string.
			PreferencesHelper.put(preference.name(), String.class, serializeSkin(skinAsset));
		}

		/**
		 * Gets the skin to be used for the given type.
		 * 
		 * @param preference The preference.
		 */
		public static SkinAsset getSkin(SkinPreference preference) {
			return deserializeSkin(PreferencesHelper.get(preference.name(), String.class));
		}

		/**
		 * Serializes the given SkinAsset to be persisted.
		 * 
		 * @param skinAsset The SkinAsset to be serialized.
		 * @return String representation of the given SkinAsset.
		 */
		private static String serializeSkin(SkinAsset skinAsset) {
			Json json = getJson();
			String jsonSkinAsset = json.toJson(skinAsset);
			return Base64Coder.encodeString(jsonSkinAsset);
		}

		/**
		 * Deserializes the given skinAsset back to a SkinAsset.
		 * 
		 * @param skinAsset The skinAsset.
		 * @return SkinAsset.
		 */
		private static SkinAsset deserializeSkin(String skinAsset) {
			Json json = getJson();
			// Steps run in reverse of serializeSkin: Base64 is decoded first, then the JSON is
			// parsed.
			String decodedSkinAsset = Base64Coder.decodeString(skinAsset);
			return json.fromJson(SkinAsset.class, decodedSkinAsset);
		}

		/**
		 * Gets an instance of the Json serialization library.
		 * 
		 * @return The Json serialization library.
		 */
		public static Json getJson() {
			// A fresh Json per call means no serializer settings carry over between calls.
			return new Json();
		}

		/**
		 * Gets the SkinPreference for a given Character Type.
		 * 
		 * @param type The Character Type.
		 * @return The SkinPreference.
		 */
		public static SkinPreference fromCharacterType(nl.melvitra.clashlands.component.Character.Type type) {
			SkinPreference preference;
			// Any Character.Type without a case here throws, so a new type needs both a constant
			// and a case.
			switch (type) {
				case WORKER:
					preference = WORKER_SKIN;
				break;

				case SWORDSMAN:
					preference = SWORDSMAN_SKIN;
				break;

				case ARCHER:
					preference = ARCHER_SKIN;
				break;

				case HORSE:
					preference = HORSE_SKIN;
				break;

				case MAGE:
					preference = MAGE_SKIN;
				break;

				default:
					throw new IllegalArgumentException("Type not supported!");
			}

			return preference;
		}
	}

	/**
	 * Keeps track of the user's volume preferences and persists them.
	 * 
	 */
	public enum Preference implements Preferences {

		/**
		 * Volumes are stored as whole percentages; SoundHelperImpl divides by 100 to get the
		 * playback level.
		 */
		MUSIC_VOLUME, SOUND_VOLUME;

		/**
		 * Returned when no volume is stored yet, which gives full volume on first run.
		 */
		public static final int DEFAULT_VOLUME = 100;

		public static final int MAX_VOLUME = 100;

		/**
		 * Sets the music volume.
		 * 
		 * @param volume The volume (between 0 and 100).
		 */
		public static void setMusicVolume(Integer volume) {
			// Unlike setSkin, which uses put, volume changes go through putAndPersist.
			PreferencesHelper.putAndPersist(MUSIC_VOLUME.name(), Integer.class, volume);
		}

		/**
		 * Gets the music volume.
		 * 
		 * @return The volume.
		 */
		public static Integer getMusicVolume() {
			return PreferencesHelper.get(MUSIC_VOLUME.name(), Integer.class, DEFAULT_VOLUME);
		}

		/**
		 * Sets the sound volume.
		 * 
		 * @param volume The volume (between 0 and 100).
		 */
		public static void setSoundVolume(Integer volume) {
			PreferencesHelper.putAndPersist(SOUND_VOLUME.name(), Integer.class, volume);
		}

		/**
		 * Gets the sound volume.
		 * 
		 * @return The volume.
		 */
		public static Integer getSoundVolume() {
			return PreferencesHelper.get(SOUND_VOLUME.name(), Integer.class, DEFAULT_VOLUME);
		}
	}
}
