package co.ab180.core.event.signature

/**
 * Byte and text forms that Totp needs: Base32 secrets (RFC 4648 alphabet, case, spaces, dashes and
 * '=' padding ignored), big-endian counters and zero-padded codes.
 */
object Codec {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    /** The bytes of a Base32 secret; a character outside the alphabet throws IllegalArgumentException. */
    @JvmStatic
    fun decode(secret: String): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (c in secret.uppercase()) {
            if (c == '=' || c == ' ' || c == '-') continue
            val value = ALPHABET.indexOf(c)
            require(value >= 0) { "not a Base32 character: $c" }
            buffer = (buffer shl 5) or value
            bits += 5
            if (bits >= 8) {
                bits -= 8
                out.write((buffer shr bits) and 0xff)
            }
        }
        return out.toByteArray()
    }

    /** The low [length] bytes of [value], most significant first. */
    @JvmStatic
    fun toBytes(value: Long, length: Int): ByteArray =
        ByteArray(length) { i -> (value shr (8 * (length - 1 - i))).toByte() }

    /** [text] with zeros added on the left up to [length] characters. */
    @JvmStatic
    fun pad(text: String, length: Int): String = text.padStart(length, '0')
}
