package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

public abstract class ByteArrayPairUtil {
  static {
    Logger.getLogger(ByteArrayPairUtil.class.getName());
  }

  /**
   * Flattens the given list of pairs into alternating key and value byte arrays. Values under the
   * marker key are decoded; comma-separated ones are split into one pair per element.
   *
   * @param pairs List of key/value pairs
   * @return Alternating keys and values
   */
  public static byte[][] encodePairs(ArrayList pairs) {
    // Two slots per pair, with the key at an even index and its value at the next odd index.
    int length = 2 * pairs.size();
    byte[][] result = new byte[length][];

    int resultIndex = 0;
    Iterator it = pairs.iterator();

    while (it.hasNext()) {
      HeaderPair pair = (HeaderPair) it.next();
      result[resultIndex++] = pair.key.toByteArray();
      result[resultIndex++] = pair.value.toByteArray();
    }

    byte[] markerKey = HeaderBytes.MARKER_KEY;

    for (int i = 0; i < length; i += 2) {
      byte[] entryKey = result[i];
      byte[] listData = result[i + 1];

      // Marker values are decoded with TextEncoding.STANDARD. Other values are kept as raw bytes.
      if (HeaderBytes.matches(entryKey, markerKey)) {
        for (int j = 0; j < listData.length; j++) {
          if (listData[j] == ',') {
            // On the first comma in any marker value, the array is rebuilt. Entries before i were
            // already processed and are copied unchanged.
            ArrayList splitPairs = new ArrayList(length + 10);

            for (int k = 0; k < i; k++) {
              splitPairs.add(result[k]);
            }

            // Continues from the current pair, so the outer loop never resumes after a split.
            for (; i < length; i += 2) {
              byte[] currentKey = result[i];
              byte[] currentValue = result[i + 1];

              if (!HeaderBytes.matches(currentKey, markerKey)) {
                splitPairs.add(currentKey);
                splitPairs.add(currentValue);
              } else {
                // Split currentValue at each comma and add every part as its own (key, value) pair.
                int startIdx = 0;
                // For example, "a,b" yields two marker pairs holding decode("a") and decode("b").
                // Empty parts, as in "a,,b", are decoded as empty strings.
                for (int end = 0; end <= currentValue.length; end++) {
                  if (end == currentValue.length || currentValue[end] == ',') {
                    byte[] splitVal = TextEncoding.STANDARD.decode(new String(currentValue, startIdx, end - startIdx, CharsetHolder.HEADER_CHARSET));
                    splitPairs.add(currentKey);
                    splitPairs.add(splitVal);
                    startIdx = end + 1;
                  }
                }
              }
            }

            // The result can hold more than 2 * pairs.size() entries.
            return (byte[][]) splitPairs.toArray(new byte[0][]);
          }
        }

        // Reached only when the value has no comma, so it is decoded whole in place.
        result[i + 1] = TextEncoding.STANDARD.decode(new String(listData, CharsetHolder.HEADER_CHARSET));
      }
    }

    return result;
  }
}
