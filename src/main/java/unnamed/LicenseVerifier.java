package unnamed;

import android.os.IInterface;

public interface LicenseVerifier extends IInterface {
	/**
	 * Requests verification of a license.
	 */
	void verifyLicense(int nonce, String notifyId, String inAppPurchase);
}
