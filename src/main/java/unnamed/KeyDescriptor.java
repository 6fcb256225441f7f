/*
 * Immutable holder of four values for a key. getParameters, getOutputPrefix and getIdRequirement
 * return parameters, curve and keySize exactly as stored, while modulus can be read only through
 * its public field. A null keySize is passed through unchanged.
 */
package unnamed;

public final class KeyDescriptor extends KeyBase {
    public final SignatureParameters parameters;
    public final java.math.BigInteger modulus;
    public final FactoryUtil curve;
    public final java.lang.Integer keySize;
    public KeyDescriptor(
            SignatureParameters parameters,
            java.math.BigInteger modulus,
            FactoryUtil curve,
            java.lang.Integer keySize) {
        this.parameters = parameters;
        this.modulus = modulus;
        this.curve = curve;
        this.keySize = keySize;
    }

    @Override
    public final FactoryUtil getOutputPrefix() {
        return this.curve;
    }

    @Override
    public final java.lang.Integer getIdRequirement() {
        return this.keySize;
    }

    @Override
    public final KeyParameters getParameters() {
        return this.parameters;
    }
}
