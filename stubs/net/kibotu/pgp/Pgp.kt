// Stands in for kibotu's Android PGP library (net.kibotu.pgp), which is not served: the two calls
// that the shapefile exports make, encrypting with the served BouncyCastle (bcpg).
package net.kibotu.pgp

import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator

object Pgp {
    private var publicKey: PGPPublicKey? = null

    /** Takes the first encryption key of an ASCII-armoured public key block. */
    @JvmStatic
    fun setPublicKey(armoured: String) {
        val rings = PGPPublicKeyRingCollection(
            PGPUtil.getDecoderStream(armoured.byteInputStream()), BcKeyFingerprintCalculator()
        )
        publicKey = rings.keyRings.asSequence()
            .flatMap { it.publicKeys.asSequence() }
            .firstOrNull { it.isEncryptionKey }
    }

    /** [text] encrypted for the public key as an ASCII-armoured OpenPGP message; null without a key. */
    @JvmStatic
    fun encrypt(text: String): String? {
        val key = publicKey ?: return null
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { armour ->
            val generator = PGPEncryptedDataGenerator(
                BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256)
                    .setWithIntegrityPacket(true)
                    .setSecureRandom(SecureRandom())
            )
            generator.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(key))
            generator.open(armour, ByteArray(BUFFER)).use { encrypted ->
                PGPLiteralDataGenerator()
                    .open(encrypted, PGPLiteralData.UTF8, PGPLiteralData.CONSOLE, Date(), ByteArray(BUFFER))
                    .use { it.write(text.toByteArray()) }
            }
        }
        return out.toString("UTF-8")
    }

    private const val BUFFER = 4096
}
