package co.ab180.core.event.signature

import java.lang.reflect.UndeclaredThrowableException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.pow

/**
 * Time-based One-time Password (TOTP) Implementation
 */
object Totp {

    /**
     * Calculates the HMAC digest of [payload] keyed with [secret]
     * @return the HMAC hash computed with [algorithm]
     */
    private fun hmac(secret: ByteArray, payload: ByteArray, algorithm: String): ByteArray {
        // An unknown algorithm or bad key is rethrown unchecked, so callers see a runtime
        // exception.
        return try {
            val mac = Mac.getInstance(algorithm)
            val signKey = SecretKeySpec(secret, algorithm)
            mac.init(signKey)
            mac.doFinal(payload)
        } catch (gse: GeneralSecurityException) {
            throw UndeclaredThrowableException(gse)
        }
    }

    /**
     * Takes the four bytes of [hash] starting at [offset]
     * @return the truncated byte array with its most significant bit cleared
     */
    private fun dynamicTruncate(hash: ByteArray, offset: Int): ByteArray {
        val truncated = ByteArray(4)
        // Reads hash[offset..offset+3]; with offset at most 15, the hash must hold at least 19
        // bytes.
        for (i in 0..3) {
            truncated[i] = hash[offset + i]
        }
        // Clear the most significant bit
        truncated[0] = (truncated[0].toInt() and 0x7f).toByte()
        // The cleared top bit keeps the big-endian int read from this array non-negative.
        return truncated
    }

    /**
     * Generates a [codeLength] digit TOTP
     *
     * @param secretKey Encoded secret key
     * @param timestamp Time in milliseconds since the epoch
     * @param codeLength The code length to generate
     * @param timePeriod The time period in seconds
     * @param algorithm The algorithm used to generate TOTP
     * @return The OTP string
     */
    @JvmStatic
    fun generate(
        secretKey: String,
        timestamp: Long,
        codeLength: Int,
        timePeriod: Int,
        algorithm: String
    ): String {
        // Decode Secret key
        val secret = Codec.decode(secretKey)
        // Encode the time step counter
        val data = Codec.toBytes(timestamp / 1000 / timePeriod, 8)
        // Calculate the hash using the chosen algorithm
        val hash = hmac(secret, data, algorithm)
        // Calculate the offset
        val offset = hash[hash.size - 1].toInt() and 0xf
        // Grab only 31 bits of the HMAC
        val truncatedHash = dynamicTruncate(hash, offset)
        // Reduce to codeLength digits
        val paddedOtp = (ByteBuffer.wrap(truncatedHash).int % 10.0.pow(codeLength.toDouble())).toInt()
            .toString()

        // Add zero-pad to the left
        return Codec.pad(paddedOtp, codeLength)
    }
}
