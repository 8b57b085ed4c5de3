/*
 * Fetches a setCyanogen result through the injected setInstaller, using a path and a header that
 * are decoded at call time from a character table and a fixed long key. getCyanogen decodes both
 * strings, sets the path and then the header on the installer, and parses the body into
 * setCyanogen. An Exception or a null parse result becomes a default setCyanogen(), so callers get
 * an object rather than an error.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.math.sign

class HttpCyanogenSource(private val installer: setInstaller) : getPotentialRootApps {

  override suspend fun getCyanogen(): setCyanogen {
    return try {
      val length = PointF.length(0.0f, 0.0f)
      val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
      // The length, key character and table offset are computed from platform calls instead of
      // literals, and the decoded text is interned so equal results share one String instance.
      val skipTag = decode(
        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 24,
        Color.red(0).toChar(),
        -1 - packedPosition.sign,
      ).intern()
      val checkTag = decode(
        9 - Process.getGidForName(""),
        (11442 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
        24 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
      ).intern()
      // The cast is nullable, so a null parse result falls through to the default instead of
      // throwing.
      installer.setPath(skipTag).setHeader(checkTag).parseBody(setCyanogen::class.java) as setCyanogen?
        ?: setCyanogen()
    } catch (e: Exception) {
      setCyanogen()
    }
  }

  companion object {
    // Encrypted character table and key read by decode()
    private val cipherChars = charArrayOf()
    private const val CIPHER_KEY = -6847699645607590873L

    @Deprecated("")
    private val headerTag: String = decode(
      10 - View.combineMeasuredStates(0, 0),
      (ViewConfiguration.getZoomControlsTimeout().sign + 11441).toChar(),
      (ViewConfiguration.getScrollDefaultDelay() shr 16) + 24,
    ).intern()

    @Deprecated("")
    private val installerTag: String = decode(
      25 - SystemClock.elapsedRealtime().sign,
      (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
      TextUtils.getTrimmedLength(""),
    ).intern()

    // Decodes `length` characters of the table starting at `offset` with the given key character
    private fun decode(length: Int, key: Char, offset: Int): String {
      val cursor = DecodeCursor()
      val codes = LongArray(length)
      cursor.read = 0
      // Decoding runs in two passes. First, each table character is transformed into a long code
      // using its position, the shared key and the key character. Then each code is narrowed to a
      // Char.
      while (cursor.read < length) {
        codes[cursor.read] = checkAppSignatureCipher.transform(
          StringCodec.widen(cipherChars[cursor.read + offset]),
          cursor.read,
          CIPHER_KEY,
          key,
        )
        isSimulator.advance(cursor, cursor)
      }
      val chars = CharArray(length)
      cursor.read = 0
      while (cursor.read < length) {
        chars[cursor.read] = codes[cursor.read].toInt().toChar()
        isSimulator.advance(cursor, cursor)
      }
      return String(chars)
    }
  }
}
