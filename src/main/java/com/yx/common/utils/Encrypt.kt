/*
 * Provides AES encryption in CBC mode with PKCS5 padding, MD5 digests and hex formatting of byte
 * arrays. Both AES methods build the key and IV the same way, so decryptAES128 reverses
 * encryptAES128 only when it is given the same key string. Cipher errors are not caught and
 * propagate as the declared checked exceptions.
 */
package com.yx.common.utils

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Encrypt {
    private const val AES = "AES"
    private const val CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding"

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    fun encryptAES128(key:String,clear:ByteArray):ByteArray{//128bits
        // The key is the UTF-8 bytes of the string, so its byte length picks the AES variant: 16
        // bytes gives AES-128, and lengths other than 16, 24 or 32 make init throw
        // InvalidKeyException.
        val aesKey = SecretKeySpec(key.toByteArray(), AES)
        val aesCipher = Cipher.getInstance(CBC_PKCS5_PADDING)
        // The IV is sized to the cipher's block size, which is 16 bytes for AES, and decrypt
        // builds an identical one.
        aesCipher.init(Cipher.ENCRYPT_MODE,aesKey,IvParameterSpec(ByteArray(aesCipher.blockSize)))
        return aesCipher.doFinal(clear)
    }

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    fun decryptAES128(key: String, encoded: ByteArray):ByteArray{
        val aesKey = SecretKeySpec(key.toByteArray(), AES)
        val aesCipher = Cipher.getInstance(CBC_PKCS5_PADDING)
        aesCipher.init(Cipher.DECRYPT_MODE,aesKey,IvParameterSpec(ByteArray(aesCipher.blockSize)))
        // A wrong key or altered ciphertext usually surfaces here as BadPaddingException, when the
        // padding check fails.
        return aesCipher.doFinal(encoded)
    }

    /**
     * Returns the 16-byte digest; passing it to bytes2HexString gives the usual 32-character
     * uppercase hex form.
     */
    fun encryptMD5(data: ByteArray): ByteArray {
        val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(data)
        return messageDigest.digest()
    }

    fun bytes2HexString(bytes: ByteArray): String{
        var accum = ""
        for (b in bytes) {
            // Masking with 0xFF turns signed bytes into 0..255 before formatting, so byte -1
            // becomes "ff" instead of a negative value, and byte 10 becomes "a", which is then
            // padded to "0a".
            var hex = Integer.toHexString(0xFF and b.toInt())
            if (hex.length == 1) {
            hex ="0$hex"
        }
            accum += hex
        }
        return accum.uppercase()
    }
}
