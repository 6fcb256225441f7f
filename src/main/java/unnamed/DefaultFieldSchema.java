/*
 * At class load, builds one shared schema from the string and message field types and the value
 * returned by d9.p().
 */
package unnamed;

import ads_mobile_sdk.cs3;
import ads_mobile_sdk.d9;
import ads_mobile_sdk.dn1;

public abstract class DefaultFieldSchema {

    public static final dn1 schema;

    static {
        StringFieldType keyType = cs3.STRING;
        MessageFieldType valueType = cs3.MESSAGE;
        d9 dp = d9.p();
        schema = new dn1(keyType, valueType, dp);
    }

}
