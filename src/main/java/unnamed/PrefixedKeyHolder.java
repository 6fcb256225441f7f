package unnamed;

/**
 * Holds a key string with its parsed key data, parameters, variant, output prefix type and id
 * requirement. The static factory checks that the id requirement matches the prefix type before it
 * parses the string, and getKeyData returns the parsed data.
 */
public final class PrefixedKeyHolder implements KeyDataSource {
    public final String value;
    public final FactoryUtil keyData;
    public final ArrayChecks parameters;
    public final KeyVariant variant;
    public final PrefixKind outputPrefixType;
    public final Integer idRequirement;
    public PrefixedKeyHolder(String value, FactoryUtil keyData, ArrayChecks parameters,
                              KeyVariant variant, PrefixKind outputPrefixType, Integer idRequirement) {
        this.value = value;
        this.keyData = keyData;
        this.parameters = parameters;
        this.variant = variant;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
    public static PrefixedKeyHolder create(String value, ArrayChecks parameters, KeyVariant variant, PrefixKind outputPrefixType, Integer idRequirement) {
        // RAW keys must have a null id requirement, and every other prefix type needs a non-null
        // one. On a mismatch, reportFailure is called and null returned, so callers must handle a
        // null result.
        if (outputPrefixType == PrefixKind.RAW) {
            if (idRequirement != null) {
                Preconditions2.reportFailure("Keys with output prefix type raw should not have an id requirement.");
                return null;
            }
        } else {
            if (idRequirement == null) {
                Preconditions2.reportFailure("Keys with output prefix type different from raw should have an id requirement.");
                return null;
            }
        }
        // The string is parsed into key data only after the check passes, so a rejected key never
        // reaches KeyDataCodec.
        FactoryUtil keyData = KeyDataCodec.fromString(value);
        return new PrefixedKeyHolder(value, keyData,parameters,variant,outputPrefixType,idRequirement);
    }
    @Override
    public final FactoryUtil getKeyData() {
        return keyData;
    }
}
