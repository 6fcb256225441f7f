package unnamed;

public abstract class VerificationConstants {
    /**
     * One shared TagLogger built with that tag and the number 11.
     */
    public static final TagLogger logger = new TagLogger("PhoneskyVerificationUtils", 11);
}
