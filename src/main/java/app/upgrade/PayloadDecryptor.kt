/*
 * Turns a Base64 ciphertext and its IV back into plain bytes using an AES key that must already be
 * held in the Android Keystore. Each call reloads the keystore, and every failure is thrown to the
 * caller.
 */
package app.upgrade

import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Decrypts the token payload that the earlier native app stored under `token_<user>_LandaTro`:
 * Base64 text, AES/GCM encrypted with the app's Android Keystore key "LandaTro", whose IV is
 * stored beside it under `token_<user>_LandaTro_iv`. The key stays in the Keystore across the
 * update, since the app id is the same.
 */
object PayloadDecryptor {
    private const val KEY_ALIAS = "LandaTro"

    fun decrypt(encrypted: String, iv: ByteArray): ByteArray {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // If no key exists under the alias, getKey returns null and this cast throws.
        val key = keyStore.getKey(KEY_ALIAS, null) as SecretKey
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        return cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP))
    }
}
