/*
 * Final subclass that only passes its config to the parent constructor.
 */
package unnamed;

public final class ConfigLoaderWrapper extends ads_mobile_sdk.iu0 {

	public ConfigLoaderWrapper(ads_mobile_sdk.ku0 config) {
		super(config);
	}

}
