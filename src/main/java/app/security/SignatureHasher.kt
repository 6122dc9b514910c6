/*
 * Computes a SHA-1 hash of each of this app's signing certificates and returns them as Base64 text
 * joined by colons, or an empty string if the package lookup or the digest algorithm fails.
 */
package app.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {

  @JvmStatic
  fun getSignatureHash(ctx: Context): String {
    try {
      @SuppressLint("PackageManagerGetSignatures")
      val info: PackageInfo = ctx.packageManager.getPackageInfo(
        ctx.packageName,
        PackageManager.GET_SIGNATURES
      )
      val out = StringBuilder()
      val digest = MessageDigest.getInstance("SHA1")
      for (signature: Signature in info.signatures!!) {
        // The single MessageDigest is shared across the loop, but digest() resets it, so each
        // signature is hashed on its own; two signatures give "A:B".
        digest.update(signature.toByteArray())
        out.append(
          Base64.encodeToString(
            digest.digest(),
            Base64.DEFAULT
          )
        ).append(":")
      }
      // Drops the trailing colon; with no signatures the result stays empty.
      if (out.isNotEmpty()) out.setLength(out.length - 1)

      return out.toString()
    } catch (exception: PackageManager.NameNotFoundException) {
      return ""
    } catch (exception: NoSuchAlgorithmException) {
      return ""
    }
  }
}
