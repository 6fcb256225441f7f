/*
 * Builds static bindings for HmacKey once in a static initializer. Two KeyPrimitiveBindings tie
 * HmacKey to the chunked and plain MAC primitives. HmacSerializationSetup.register() then runs
 * before the legacy key manager for the HMAC type URL is created.
 */
package unnamed;

public abstract class KeyRegistrations
{
    public static final KeyPrimitiveBinding protoSerializer;
    public static final KeyPrimitiveBinding hmacSerializer;
    public static final LegacyKeyManager hmacKeyType;
    public static final KeyDerivationHook serializationRegistry;
    public static final IndexedFactory legacyFactory;
    public static final int version = 2;
    
    static {
        final Class<HmacKey> clazz = HmacKey.class;
        protoSerializer = new KeyPrimitiveBinding(clazz, ChunkedMacPrimitive.class, new IndexedFunction(26));
        hmacSerializer = new KeyPrimitiveBinding(clazz, MacPrimitive.class, new IndexedFunction(27));
        HmacSerializationSetup.register();
        hmacKeyType = new LegacyKeyManager("type.googleapis.com/google.crypto.tink.HmacKey", MacPrimitive.class, KeyMaterialType.SYMMETRIC);
        serializationRegistry = new KeyDerivationHook();
        legacyFactory = new IndexedFactory(8);
    }
}
