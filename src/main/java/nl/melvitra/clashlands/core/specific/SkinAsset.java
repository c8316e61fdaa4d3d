package nl.melvitra.clashlands.core.specific;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Skin Asset.
 * 
 */
public class SkinAsset implements Json.Serializable {

	/**
	 * Every field must also appear in both write and read, or it is dropped when a skin is saved.
	 */
	private String legAsset;

	private String armAsset;

	private String headAsset;

	private String bodyAsset;

	private String eyesAsset;

	private String weaponAsset;

	private String helmetAsset;

	/**
	 * @return The leg asset.
	 */
	public String getLegAsset() {
		return legAsset;
	}

	/**
	 * @param legAsset The leg asset.
	 */
	public void setLegAsset(String legAsset) {
		this.legAsset = legAsset;
	}

	/**
	 * @return The Arm asset.
	 */
	public String getArmAsset() {
		return armAsset;
	}

	/**
	 * @param armAsset The arm asset.
	 */
	public void setArmAsset(String armAsset) {
		this.armAsset = armAsset;
	}

	/**
	 * @return The head asset.
	 */
	public String getHeadAsset() {
		return headAsset;
	}

	/**
	 * @param headAsset The head asset.
	 */
	public void setHeadAsset(String headAsset) {
		this.headAsset = headAsset;
	}

	/**
	 * @return The body asset.
	 */
	public String getBodyAsset() {
		return bodyAsset;
	}

	/**
	 * @param bodyAsset The body asset.
	 */
	public void setBodyAsset(String bodyAsset) {
		this.bodyAsset = bodyAsset;
	}

	/**
	 * @return The eyes asset.
	 */
	public String getEyesAsset() {
		return eyesAsset;
	}

	/**
	 * @param eyesAsset The eyes asset.
	 */
	public void setEyesAsset(String eyesAsset) {
		this.eyesAsset = eyesAsset;
	}

	/**
	 * @return The weapon asset.
	 */
	public String getWeaponAsset() {
		return weaponAsset;
	}

	/**
	 * @param weaponAsset The weapon asset.
	 */
	public void setWeaponAsset(String weaponAsset) {
		this.weaponAsset = weaponAsset;
	}

	/**
	 * @return The helmet asset.
	 */
	public String getHelmetAsset() {
		return helmetAsset;
	}

	/**
	 * @param helmetAsset The helmet asset.
	 */
	public void setHelmetAsset(String helmetAsset) {
		this.helmetAsset = helmetAsset;
	}

	/**
	 * Each value is written under a key equal to its field name. The read method must use the same
	 * keys.
	 */
	@Override
	public void write(Json json) {
		json.writeValue("legAsset", legAsset, String.class);
		json.writeValue("armAsset", armAsset, String.class);
		json.writeValue("headAsset", headAsset, String.class);
		json.writeValue("bodyAsset", bodyAsset, String.class);
		json.writeValue("eyesAsset", eyesAsset, String.class);
		json.writeValue("weaponAsset", weaponAsset, String.class);
		json.writeValue("helmetAsset", helmetAsset, String.class);

	}

	/**
	 * A key missing from older stored data leaves its field null.
	 */
	@Override
	public void read(Json json, JsonValue jsonData) {
		// Values are looked up by key, so reading order need not match write order.
		legAsset = json.readValue("legAsset", String.class, jsonData);
		armAsset = json.readValue("armAsset", String.class, jsonData);
		headAsset = json.readValue("headAsset", String.class, jsonData);
		bodyAsset = json.readValue("bodyAsset", String.class, jsonData);
		eyesAsset = json.readValue("eyesAsset", String.class, jsonData);
		weaponAsset = json.readValue("weaponAsset", String.class, jsonData);
		helmetAsset = json.readValue("helmetAsset", String.class, jsonData);
	}
}
