/*
 * Subclasses TypeToken with the raw Map type as its type argument.
 */
package np.com.jalteren.admobgodot;

import java.util.Map;

import unnamed.TypeToken;

class MapTypeToken extends TypeToken<Map> {
    public MapTypeToken() {
    }
}
