/*
 * Ed25519 field and group arithmetic on field elements stored as 10-limb long arrays: mixed point
 * addition with a precomputed table entry or its negation, point doubling, branch-free table
 * lookup, scalar derivation from a seed, two scalar recodings, and fixed-base scalar
 * multiplication. decodeScalarMultBase drives the main flow. It recodes the scalar into signed
 * nibbles, picks entries with selectPoint and accumulates them with addPoints into a
 * MultiRoleHelper, overwriting its primary X, Y, Z and secondary T in place. It doubles between
 * the two passes and finally checks that the result lies on the curve.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;

public abstract class Ed25519Math {
    /**
     * Both the first and second arrays hold the field element 1 and the third holds 0; addPoints
     * uses these slots as y+x, y−x and 2dxy, so this entry stands for x = 0, y = 1.
     */
    public static final PrecomputedPoint ONE = new PrecomputedPoint(new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    /**
     * Wraps the projective point (X, Y, Z) = (0, 1, 1), that is x = 0, y = 1, with a false flag, a
     * second element equal to 1, and 10.
     */
    public static final MultiRoleHelper BASE_POINT = new MultiRoleHelper(new ProjectivePoint(new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}), false, new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 10);
    public static final byte[] GROUP_ORDER = {-19, -45, -11, 92, 26, 99, 18, 88, -42, -100, -9, -94, -34, -7, -34, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16};

    /**
     * Mixed addition writing a completed result: A = (Y+X)·ypx goes to resultZ, B = (Y−X)·ymx to
     * resultY and D = T·xy2d to resultT. resultX is reused as scratch (sumXY aliases it), so the
     * steps must keep this order.
     */
    public static void addPoints(MultiRoleHelper result, CachedPoint cached, PrecomputedPoint precomputed) {
        long[] temp = new long[10];
        long[] resultX = (long[]) ((ProjectivePoint) result.primary).x;
        ProjectivePoint cachedPoint = (ProjectivePoint) cached.point;
        FieldElementOps.add(resultX, (long[]) cachedPoint.y, (long[]) cachedPoint.x);
        long[] resultY = (long[]) ((ProjectivePoint) result.primary).y;
        FieldElementOps.sub(resultY, (long[]) cachedPoint.y, (long[]) cachedPoint.x);
        FieldElementOps.mul(resultY, resultY, precomputed.ymx);
        long[] resultZ = (long[]) ((ProjectivePoint) result.primary).z;
        long[] sumXY = (long[]) ((ProjectivePoint) result.primary).x;
        FieldElementOps.mul(resultZ, sumXY, precomputed.ypx);
        long[] resultT = (long[]) result.secondary;
        FieldElementOps.mul(resultT, (long[]) cached.t, precomputed.xy2d);
        long[] cachedZ = (long[]) cachedPoint.z;
        // temp gets twice whatever multiplyXy2d leaves in sumXY from the cached Z; sumXY is free
        // at this point because its (Y+X) product already sits in resultZ.
        precomputed.multiplyXy2d(sumXY, cachedZ);
        FieldElementOps.add(temp, sumXY, sumXY);
        // Combines the products: X = A−B, Y = A+B, Z = temp+D, T = temp−D. Each input is read
        // before the line that overwrites it.
        FieldElementOps.sub(sumXY, resultZ, resultY);
        FieldElementOps.add(resultY, resultZ, resultY);
        FieldElementOps.add(resultZ, temp, resultT);
        FieldElementOps.sub(resultT, temp, resultT);
    }

    /**
     * Doubles a projective point into completed form: X², Y², 2Z² and (X+Y)² give X = (X+Y)² −
     * (Y²+X²), Y = Y²+X², Z = Y²−X², T = 2Z² − (Y²−X²).
     */
    public static void doublePoint(MultiRoleHelper result, ProjectivePoint point) {
        long[] temp = new long[10];
        ProjectivePoint resultPoint = (ProjectivePoint) result.primary;
        FieldElementOps.square((long[]) resultPoint.x, (long[]) point.x);
        long[] resultZ = (long[]) resultPoint.z;
        long[] pointY = (long[]) point.y;
        FieldElementOps.square(resultZ, pointY);
        long[] resultT = (long[]) result.secondary;
        FieldElementOps.square(resultT, (long[]) point.z);
        FieldElementOps.add(resultT, resultT, resultT);
        long[] resultY = (long[]) resultPoint.y;
        FieldElementOps.add(resultY, (long[]) point.x, pointY);
        FieldElementOps.square(temp, resultY);
        long[] resultX = (long[]) resultPoint.x;
        FieldElementOps.add(resultY, resultZ, resultX);
        FieldElementOps.sub(resultZ, resultZ, resultX);
        FieldElementOps.sub(resultX, temp, resultY);
        FieldElementOps.sub(resultT, resultT, resultZ);
    }

    /**
     * Branch-free test returning 1 when the low 8 bits of a and b match and 0 otherwise. The
     * complement of a^b has bits 0..7 all set only on a match, and the three shift-and-AND steps
     * fold bits 7 down to 0 into bit 7. Example: a = 5, b = 5 gives 1; a = 5, b = 4 gives 0; a =
     * 3, b = 259 gives 1, since only the low byte counts.
     */
    public static int constantTimeEquals(int a, int b) {
        int i3 = (a ^ b) ^ (-1);
        int i4 = i3 & (i3 << 4);
        int i5 = i4 & (i4 << 2);
        return 1 & ((i5 & (i5 << 1)) >> 7);
    }

    /**
     * Hashes the first 32 bytes of seed with SHA-512, so seed needs at least 32 bytes. It then
     * clamps the lower half as Ed25519 key derivation does: it clears the three low bits of byte
     * 0, clears the top bit of byte 31 and sets bit 6 of byte 31. All 64 bytes are returned, and
     * bytes 32..63 stay as hashed.
     */
    public static byte[] deriveScalar(byte[] seed) {
        MessageDigest digest = (MessageDigest) CipherFactory.DEFAULT.provider.createDigest("SHA-512");
        digest.update(seed, 0, 32);
        byte[] hash = digest.digest();
        hash[0] = (byte) (hash[0] & 248);
        hash[31] = (byte) (hash[31] & Byte.MAX_VALUE);
        hash[31] = (byte) (hash[31] | 64);
        return hash;
    }

    public static boolean isNonZero(long[] element) {
        // Works on a copy with one extra trailing zero limb, so the caller's element is not
        // reduced in place; the element counts as non-zero if any of its 32 canonical bytes is
        // set.
        long[] reduced = new long[element.length + 1];
        System.arraycopy(element, 0, reduced, 0, element.length);
        FieldElementOps.reduce(reduced);
        byte[] bytes = FieldElementOps.toBytes(reduced);
        for (int i = 0; i < 32; i++) {
            if (bytes[i] != 0) {
                return true;
            }
        }
        return false;
    }

    public static long load3(int offset, byte[] input) {
        // Little-endian read of three bytes, each masked to 0..255 so that sign extension cannot
        // leak in. Example: bytes 0x01, 0x02, 0x03 give 0x030201.
        return (input[offset] & 255) | ((input[offset + 1] & 255) << 8) | ((input[offset + 2] & 255) << 16);
    }

    public static long load4(int offset, byte[] input) {
        // The fourth byte is widened to long before the 24-bit shift, so 0xFF there yields
        // 0xFF000000 rather than a negative int.
        return load3(offset, input) | ((long) (input[offset + 3] & 255)) << 24;
    }

    /**
     * Fixed-base multiplication of a 32-byte little-endian scalar. It adds the table entries for
     * odd nibble positions, doubles, then adds the even positions. Before returning, it checks
     * (Y²−X²)·Z² = Z⁴ + D·X²·Y²; on a mismatch it reports an error and returns null.
     */
    public static ProjectivePoint decodeScalarMultBase(byte[] scalar) {
        byte[] digits = new byte[64];
        for (int i = 0; i < 32; i++) {
            // Nibble 2i is the low half of byte i and nibble 2i+1 the high half, so digits run
            // least significant first, each in 0..15.
            digits[i * 2] = (byte) (scalar[i] & 15);
            digits[(i * 2) + 1] = (byte) ((scalar[i] & 255) >> 4);
        }
        int carry = 0;
        // Recentres each nibble into −8..7 by pushing a carry upward. Example: 9 gives carry
        // (9+8)>>4 = 1 and digit 9−16 = −7, with 1 added to the next nibble; 7 gives carry 0 and
        // stays 7.
        for (int i = 0; i < 63; i++) {
            byte digit = (byte) (digits[i] + carry);
            digits[i] = digit;
            carry = (digit + 8) >> 4;
            digits[i] = (byte) (digit - (carry << 4));
        }
        // The top nibble takes the last carry and is not recentred; with bit 7 of scalar[31] clear
        // it stays within 0..8, which selectPoint can still look up.
        digits[63] = (byte) (digits[63] + carry);
        MultiRoleHelper result = new MultiRoleHelper(10);
        CachedPoint cached = new CachedPoint(10);
        // Odd positions first: each uses table row i/2 with the signed digit, and
        // CachedPoint.setFrom feeds the running sum into cached before addPoints overwrites
        // result.
        for (int i = 1; i < 64; i += 2) {
            PrecomputedPoint precomputed = new PrecomputedPoint();
            selectPoint(precomputed, i / 2, digits[i]);
            CachedPoint.setFrom(cached, result);
            addPoints(result, cached, precomputed);
        }
        ProjectivePoint projective = new ProjectivePoint(15);
        // The four doubling rounds lift the odd-position sum so it sits one nibble above the even
        // positions added next.
        ProjectivePoint.doubleInto(result, projective);
        doublePoint(result, projective);
        ProjectivePoint.doubleInto(result, projective);
        doublePoint(result, projective);
        ProjectivePoint.doubleInto(result, projective);
        doublePoint(result, projective);
        ProjectivePoint.doubleInto(result, projective);
        doublePoint(result, projective);
        // Even positions reuse the same table rows i/2 on the doubled sum.
        for (int i = 0; i < 64; i += 2) {
            PrecomputedPoint precomputed = new PrecomputedPoint();
            selectPoint(precomputed, i / 2, digits[i]);
            CachedPoint.setFrom(cached, result);
            addPoints(result, cached, precomputed);
        }
        // Converts the completed result to projective X, Y, Z for the curve-equation check.
        ProjectivePoint point = new ProjectivePoint(result);
        long[] xSquared = new long[10];
        FieldElementOps.square(xSquared, (long[]) point.x);
        long[] ySquared = new long[10];
        FieldElementOps.square(ySquared, (long[]) point.y);
        long[] zSquared = new long[10];
        FieldElementOps.square(zSquared, (long[]) point.z);
        long[] zFourth = new long[10];
        FieldElementOps.square(zFourth, zSquared);
        long[] lhs = new long[10];
        FieldElementOps.sub(lhs, ySquared, xSquared);
        FieldElementOps.mul(lhs, lhs, zSquared);
        long[] rhs = new long[10];
        FieldElementOps.mul(rhs, xSquared, ySquared);
        FieldElementOps.mul(rhs, rhs, Ed25519Constants.D);
        FieldElementOps.add(rhs, rhs, zFourth);
        // MessageDigest.isEqual compares every byte instead of stopping at the first difference.
        if (!MessageDigest.isEqual(FieldElementOps.toBytes(lhs), FieldElementOps.toBytes(rhs))) {
            CryptoErrors.reportError("arithmetic error in scalar multiplication");
            return null;
        }
        return point;
    }

    /**
     * Loads into point the entry for row index and magnitude |digit| without branching on the
     * digit. All eight entries are visited, and conditionalMove keeps only the one whose magnitude
     * matches; digit 0 matches none, so point keeps its starting value. A negative digit then
     * negates the entry.
     */
    public static void selectPoint(PrecomputedPoint point, int index, byte digit) {
        // negative is 1 for digits −8..−1, read from the sign bit of the byte, and 0 otherwise.
        int negative = (digit & 255) >> 7;
        // Branch-free absolute value: for negative digits it subtracts twice the digit. Example:
        // −3 − 2·(−3) = 3; for 5 the mask is 0, so 5 stays.
        int magnitude = digit - (((-negative) & digit) << 1);
        point.conditionalMove(Ed25519Constants.PRECOMPUTED[index][0], constantTimeEquals(magnitude, 1));
        point.conditionalMove(Ed25519Constants.PRECOMPUTED[index][1], constantTimeEquals(magnitude, 2));
        point.conditionalMove(Ed25519Constants.PRECOMPUTED[index][2], constantTimeEquals(magnitude, 3));
        point.conditionalMove(Ed25519Constants.PRECOMPUTED[index][3], constantTimeEquals(magnitude, 4));
        point.conditionalMove(Ed25519Constants.PRECOMPUTED[index][4], constantTimeEquals(magnitude, 5));
        point.conditionalMove(Ed25519Constants.PRECOMPUTED[index][5], constantTimeEquals(magnitude, 6));
        point.conditionalMove(Ed25519Constants.PRECOMPUTED[index][6], constantTimeEquals(magnitude, 7));
        point.conditionalMove(Ed25519Constants.PRECOMPUTED[index][7], constantTimeEquals(magnitude, 8));
        // Copies are taken before any write because ypx is overwritten before ymx is read.
        // Negating an entry swaps ypx with ymx and negates each limb of xy2d.
        long[] ymxCopy = Arrays.copyOf(point.ymx, 10);
        long[] ypxCopy = Arrays.copyOf(point.ypx, 10);
        long[] negatedXy2d = Arrays.copyOf(point.xy2d, 10);
        for (int i = 0; i < negatedXy2d.length; i++) {
            negatedXy2d[i] = -negatedXy2d[i];
        }
        long[] ypx = point.ypx;
        // conditionalCopy applies the swap and the negation only when negative is 1.
        CollectionsUtil.conditionalCopy(ypx, ymxCopy, negative);
        long[] ymx = point.ymx;
        CollectionsUtil.conditionalCopy(ymx, ypxCopy, negative);
        long[] xy2d = point.xy2d;
        CollectionsUtil.conditionalCopy(xy2d, negatedXy2d, negative);
    }

    /**
     * Recodes a 32-byte little-endian scalar into 256 signed digits, starting from one digit per
     * bit. Each set digit then absorbs set bits up to 6 places higher while its value stays at
     * most 15. Where adding would exceed 15, it subtracts instead if the result stays at least
     * −15, and carries one upward. Digits end in −15..15, with zeros between them.
     */
    public static byte[] toSignedRadix16(byte[] scalar) {
        byte[] digits = new byte[256];
        for (int i = 0; i < 256; i++) {
            // Bit i is bit (i & 7) of byte i >> 3.
            digits[i] = (byte) ((1 & ((scalar[i >> 3] & 255) >> (i & 7))) & 1);
        }
        for (int i = 0; i < 256; i++) {
            if (digits[i] != 0) {
                int shift = 1;
                while (true) {
                    if (shift > 6) {
                        break;
                    }
                    int next = i + shift;
                    if (next >= 256) {
                        break;
                    }
                    if (digits[next] != 0) {
                        // Example of the subtract branch: digits[0] = 1 and digits[4] = 1 give 1 +
                        // 16 = 17, which exceeds 15, so digits[0] becomes −15. A carry goes to
                        // position 4, which is set, so it clears and position 5 becomes 1; −15 +
                        // 32 = 17 keeps the value.
                        if (digits[i] + (digits[next] << shift) > 15) {
                            if (digits[i] - (digits[next] << shift) >= -15) {
                                digits[i] = (byte) (digits[i] - (digits[next] << shift));
                                while (next < 256) {
                                    // Carry propagation: a run of set digits clears until the
                                    // first zero, which becomes 1.
                                    if (digits[next] == 0) {
                                        digits[next] = 1;
                                        break;
                                    } else {
                                        digits[next] = 0;
                                        next++;
                                    }
                                }
                            } else {
                                // If even subtracting would go below −15, the window for digit i
                                // stops growing.
                                break;
                            }
                        } else {
                            // Example: digits[0] = 1 and digits[1] = 1 give 1 + 2 = 3 at position
                            // 0 and clear position 1.
                            digits[i] = (byte) (digits[i] + (digits[next] << shift));
                            digits[next] = 0;
                        }
                    }
                    shift++;
                }
            }
        }
        return digits;
    }

    /**
     * Same steps as addPoints, but with ypx and ymx exchanged and the last two combinations
     * swapped. That equals addPoints on the entry negated as selectPoint negates it (ypx and ymx
     * swapped, xy2d negated), so it subtracts the entry.
     */
    public static void addPointsAlt(MultiRoleHelper result, CachedPoint cached, PrecomputedPoint precomputed) {
        long[] temp = new long[10];
        long[] resultX = (long[]) ((ProjectivePoint) result.primary).x;
        ProjectivePoint cachedPoint = (ProjectivePoint) cached.point;
        FieldElementOps.add(resultX, (long[]) cachedPoint.y, (long[]) cachedPoint.x);
        long[] resultY = (long[]) ((ProjectivePoint) result.primary).y;
        FieldElementOps.sub(resultY, (long[]) cachedPoint.y, (long[]) cachedPoint.x);
        FieldElementOps.mul(resultY, resultY, precomputed.ypx);
        long[] resultZ = (long[]) ((ProjectivePoint) result.primary).z;
        long[] sumXY = (long[]) ((ProjectivePoint) result.primary).x;
        FieldElementOps.mul(resultZ, sumXY, precomputed.ymx);
        long[] resultT = (long[]) result.secondary;
        FieldElementOps.mul(resultT, (long[]) cached.t, precomputed.xy2d);
        long[] cachedZ = (long[]) cachedPoint.z;
        precomputed.multiplyXy2d(sumXY, cachedZ);
        FieldElementOps.add(temp, sumXY, sumXY);
        FieldElementOps.sub(sumXY, resultZ, resultY);
        FieldElementOps.add(resultY, resultZ, resultY);
        FieldElementOps.sub(resultZ, temp, resultT);
        FieldElementOps.add(resultT, temp, resultT);
    }
}
