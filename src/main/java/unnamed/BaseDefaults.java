/*
 * Abstract BaseHandle base that always passes zero to super.
 */
package unnamed;

public abstract class BaseDefaults extends BaseHandle implements DefaultsContract {
    public static final int DEFAULT_VALUE = 0;

    protected BaseDefaults() {
        super(0);
    }
}
