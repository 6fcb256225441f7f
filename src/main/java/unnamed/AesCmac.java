/*
 * Builds an AES-CMAC object after three checks: FIPS compatibility, that the provider offers
 * "AESCMAC", and that the key parameters pass check(). The key bytes are then wrapped in an AES
 * SecretKeySpec. A failed check is reported and gives null.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmac {

    public static AesCmac create(AesCmacKey cmacKey, Provider provider) {
        AesCmac aesCmac = new AesCmac();
        if (!StringFormat.isFipsCompatible(1)) {
            Preconditions2.reportUnsupported("Cannot use AES-CMAC in FIPS-mode.");
            return null;
        }
        try {
            // The lookup only probes support. A NoSuchAlgorithmException ends with null.
            Mac.getInstance("AESCMAC", provider);
        } catch (NoSuchAlgorithmException e) {
            Preconditions2.reportUnavailable("AES-CMAC not available.", e);
            return null;
        }
        cmacKey.parameters.check();
        byte[] keyBytes = ((FactoryUtil) cmacKey.keyData.value).toByteArray();
        new SecretKeySpec(keyBytes, "AES");
        return aesCmac;
    }
}
