/*
 * Holds an int key array and a mask word. setElement stores a key entry and sets that index's bit
 * in mask, and processBlock mixes mask with a caller's int in rounds keyed by the array, then
 * writes 8 bytes. The no-argument constructor makes a 10-entry array with mask 0. The other
 * constructor takes both from the caller and checks the array length.
 */
package unnamed;

public final class XteaCipher {
    /**
     * The second constructor keeps the caller's array itself, so later writes through either
     * reference are seen by both.
     */
    public final int[] data;
    public int mask;

    public XteaCipher() {
        this.data = new int[10];
    }

    public XteaCipher(int mask, int[] data) {
        int keyLength = IntCombiner.combine(~480298490 & 0x520c0ae8 | 0x2c54f525, 0x1ca0c5fa & 0x52299ec8 | 0x21f1f424, -451892186,
                1172755590) ^ 496987743 % 159259470;
        int length = data.length;
        // The array must have exactly the length computed above. Any other length throws
        // IllegalArgumentException before a field is set.
        if (length != keyLength) {
            // The capacity is the digit count of the length plus 44 for the text around it.
            int capacity = String.valueOf(length).length() + 44;
            StringBuilder sb = new StringBuilder(capacity);
            String prefix = ads_mobile_sdk.us3.a("");
            String suffix = ads_mobile_sdk.us3.a("");
            throw new IllegalArgumentException(sb.append(prefix).append(length).append(suffix).toString());
        }
        this.mask = mask;
        this.data = data;
    }

    // Flattened state machine: runs XTEA-style rounds over (mask, value) keyed by data
    // until the round sum reaches its limit, then writes both words big-endian into out.
    public void processBlock(int value, byte[] out) {
        // The initial state loads the constants and puts mask in v0 and value in v1. The other
        // states run one round, test sum against limit, or write the output and return.
        int state = 1777080124;
        int sum = 0;
        int limit = 0;
        int v1 = 0;
        int v0 = 0;
        int four = 0;
        int five = 0;
        int three = 0;
        int delta = 0;
        int keyShift = 0;
        int seven = 0;
        int byteMask = 0;
        int six = 0;
        int eight = 0;
        int sixteen = 0;
        int twentyFour = 0;
        int two = 0;
        while (true) {
            if (state != 719824015) {
                if (state != 1519235462) {
                    if (state != 1777080124) {
                        // out[0] to out[3] take v0 from its most to least significant byte, and
                        // out[4] to out[7] take v1. out needs at least 8 entries, or
                        // ArrayIndexOutOfBoundsException is thrown.
                        out[0] = (byte) (v0 >> twentyFour);
                        out[1] = (byte) ((v0 >> sixteen & byteMask) << twentyFour >> twentyFour);
                        out[two] = (byte) ((v0 >> eight & byteMask) << twentyFour >> twentyFour);
                        out[three] = (byte) ((v0 & byteMask) << twentyFour >> twentyFour);
                        out[four] = (byte) (v1 >> twentyFour);
                        out[five] = (byte) ((v1 >> sixteen & byteMask) << twentyFour >> twentyFour);
                        out[six] = (byte) ((v1 >> eight & byteMask) << twentyFour >> twentyFour);
                        out[seven] = (byte) ((v1 & byteMask) << twentyFour >> twentyFour);
                        return;
                    }
                    limit = IntCombiner.combine(1447011278, -1395425889, 328319491, 94255812) ^ 0x934110e;
                    v0 = mask;
                    state -= 1057256109;
                    four = 4;
                    five = 5;
                    three = 3;
                    delta = 1340169305;
                    keyShift = 11;
                    twentyFour = 24;
                    byteMask = 255;
                    two = 2;
                    six = 6;
                    seven = 7;
                    sixteen = 16;
                    eight = 8;
                    v1 = value;
                    sum = 0;
                    continue;
                }
                int[] key = this.data;
                // In one round v0 mixes v1 with key[sum & 3], sum grows by delta, and v1 mixes v0
                // with key[(sum >>> 11) & 3]. Only key indices 0 to 3 are ever read.
                v0 += (v1 << four ^ v1 >>> five) + v1 ^ sum + key[sum & three];
                sum += delta;
                v1 += key[sum >>> keyShift & three] + sum ^ (v0 << four ^ v0 >>> five) + v0;
                state -= 799411447;
                continue;
            }
            int doneState = -235787554 + state;
            state += 799411447;
            // The test runs before the first round as well, with sum at 0. Rounds continue until
            // sum, which grows by delta and wraps on overflow, equals limit exactly.
            if (sum == limit) {
                state = doneState;
            }
        }
    }

    public void setElement(int index, int value) {
        // An index at or past the array length is ignored with no error.
        if (index >= this.data.length) {
            return;
        }
        // Example: setElement(3, v) with mask 0b0001 sets bit 3, giving 0b1001, and stores v in
        // data[3].
        this.mask = (1 << index) | this.mask;
        this.data[index] = value;
    }
}
