/*
 * Encrypts strings with AES under a key built from a fixed constant, returning Base64 text, and
 * decrypts such text back. Decryption succeeds only on values produced under the same key.
 */
package id.co.dravavel.retail.Pages.Helper

import android.util.Base64

import java.nio.charset.Charset
import java.security.Key

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AESEncryption {

    object AesEnc {
        private const val KEY = "YOUR_AES_KEY_16B"
        private const val ALGORITHM = "AES"

        fun encrypt(value: String): String {
            val key = generateKey()
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val encryptedValue64 = cipher.doFinal(value.toByteArray(charset("utf-8")))
            // NO_WRAP keeps the Base64 output on a single line.
            return Base64.encodeToString(encryptedValue64, Base64.NO_WRAP)
        }

        fun decrypt(value: String): String {
            val key = generateKey()
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, key)
            // DEFAULT decoding skips line breaks, so wrapped or unwrapped Base64 both decode.
            val decryptedValue64 = Base64.decode(value, Base64.DEFAULT)
            return String(cipher.doFinal(decryptedValue64), charset("utf-8"))
        }

        private fun generateKey(): Key {
            // AES needs 16, 24 or 32 key bytes, and other lengths make cipher.init throw.
            return SecretKeySpec(KEY.toByteArray(), ALGORITHM)
        }
    }
}
