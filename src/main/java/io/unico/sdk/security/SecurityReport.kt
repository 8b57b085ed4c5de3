/*
 * Models a device security report that Gson can map to and from JSON through the @SerializedName
 * keys: an outer report holds a nested device-data part and a nested security-check part. Equality
 * compares the parts field by field with Kotlin's null-safe ==, and hashing folds them with a
 * multiplier of 31. Each toString gets label strings from a private decoder in the nearest
 * companion object, reads the result back from a one-slot out array, and joins labels with field
 * values. The decoders read and write companion-object fields, so every instance shares those
 * tables, keys and counters.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName

/**
 * Both parts default to null, so Kotlin also emits a parameterless JVM constructor, which Gson can
 * use before setting the private fields reflectively under the "hseData" and "security_sdk" keys.
 */
class SecurityReport(
  @SerializedName("hseData")
  private var hseData: HseData? = null,
  @SerializedName("security_sdk")
  private var securityInfo: SecurityCheckResult? = null
) {

  /**
   * Two reports are equal when they are the same instance, or when both hseData and securityInfo
   * match under ==, which calls the parts' own equals and treats two nulls as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      val next = reportTallySeed + 1
      reportTally = next % 128
      return true
    }
    if (other !is SecurityReport) {
      val next = reportTallySeed + 51
      reportTally = next % 128
      if (next % 2 == 0) {
        throw NullPointerException()
      }
      return false
    }
    // A mismatch in hseData ends the comparison, so securityInfo is only compared once hseData
    // already matches.
    if (hseData != other.hseData) {
      return false
    }
    return securityInfo == other.securityInfo
  }

  /**
   * Combines the two part hashes as hash(hseData) * 31 + hash(securityInfo), with a null part
   * counting as 0.
   */
  override fun hashCode(): Int {
    val next = reportTallySeed + 9
    reportTally = next % 128
    if (next % 2 == 0) {
      throw ArithmeticException("/ by zero")
    }
    // Example: with hseData null and a securityInfo whose hash is 5, first is 0 and result is 0 *
    // 31 + 5 = 5; with both null the result is 0.
    val first = hseData?.hashCode() ?: 0
    val result = first * 31 + (securityInfo?.hashCode() ?: 0)
    val after = reportTallySeed + 107
    reportTally = after % 128
    if (after % 2 == 0) {
      throw NullPointerException()
    }
    return result
  }

  /**
   * Produces the text in two decoding rounds: each round computes five arguments from framework
   * calls on fixed inputs, passes them to decodeText together with a fresh one-slot array, and
   * takes the decoded label from slot 0.
   */
  override fun toString(): String {
    val firstOffset = -1657719283 - ExpandableListView.getPackedPositionType(0L)
    val firstXor = (android.os.Process.myPid() shr 22).toByte()
    val firstAddend = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toShort()
    val firstLength = Color.rgb(0, 0, 0) + 16777181
    val firstShuffle = -1873196504 - View.getDefaultSize(0, 0)
    val firstOut = arrayOfNulls<Any>(1)
    decodeText(firstOffset, firstXor, firstAddend, firstLength, firstShuffle, firstOut)
    // decodeText returns nothing and only writes out[0], so the cast reads the label it stored;
    // intern() returns the pooled copy of that string.
    val prefix = (firstOut[0] as String).intern()
    val secondOffset = (ViewConfiguration.getWindowTouchSlop() shr 8) - 1657719260
    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
    val secondXor = (1 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toByte()
    val secondAddend = ExpandableListView.getPackedPositionGroup(0L).toShort()
    val secondLength = (ViewConfiguration.getKeyRepeatTimeout() shr 16) - 35
    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
    val secondShuffle =
      (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) - 1873196541
    val secondOut = arrayOfNulls<Any>(1)
    decodeText(secondOffset, secondXor, secondAddend, secondLength, secondShuffle, secondOut)
    // String + Any? renders a null part as "null" and otherwise calls its toString, so the nested
    // parts' own toString output is embedded here; the trailing "" adds no characters.
    val text = prefix + hseData + (secondOut[0] as String).intern() + securityInfo + ""
    // The tally fields are only ever set to a sum reduced % 128, and every addend is non-negative,
    // so they stay within 0..127.
    val next = reportTallySeed + 115
    reportTally = next % 128
    return text
  }

  /**
   * Holds a single optional device description, written to and read from JSON under the
   * "deviceInfo" key.
   */
  class HseData(
    @SerializedName("deviceInfo")
    private var deviceInfo: String? = null
  ) {

    /**
     * Equal when it is the same instance, or another HseData whose deviceInfo matches under ==,
     * where two null values count as equal; any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
      val next = deviceTallySeed + 71
      deviceTally = next % 128
      if (this === other) {
        return true
      }
      if (other is HseData) {
        if (deviceInfo != other.deviceInfo) {
          return false
        }
        val after = deviceTallySeed + 1
        deviceTally = after % 128
        return true
      }
      return false
    }

    /**
     * Returns deviceInfo's string hash, or 0 when deviceInfo is null, so equal objects under
     * equals above get equal hashes.
     */
    override fun hashCode(): Int {
      val next = deviceTallySeed + 117
      deviceTally = next % 128
      val value = deviceInfo
      var result = 0
      if (value != null) {
        result = value.hashCode()
        val after = deviceTally + 59
        deviceTallySeed = after % 128
      }
      return result
    }

    /**
     * Builds the text from one label, decoded by decodeShifted with a rotation, length and offset
     * computed from framework calls, followed by deviceInfo.
     */
    override fun toString(): String {
      val scrollFriction = ViewConfiguration.getScrollFriction()
      val rotation = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 15
      val length = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 19
      val offset = 118 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
      val out = arrayOfNulls<Any>(1)
      decodeShifted("", rotation, length, offset, false, out)
      // Concatenation prints a null deviceInfo as "null"; the trailing "" adds nothing.
      val text = (out[0] as String).intern() + deviceInfo + ""
      val next = deviceTallySeed + 41
      deviceTally = next % 128
      if (next % 2 != 0) {
        throw ArithmeticException("/ by zero")
      }
      return text
    }

    companion object {
      /**
       * Counters reduced % 128 on every write, so they stay within 0..127; shiftKey is the key
       * handed to StringCodec.mixChar for every character.
       */
      private var shiftTally = 0
      private var shiftStep = 1
      private var shiftKey = 832451706
      private var deviceTallySeed = 1
      private var deviceTally = 0

      // Offsets each char, mixes it with the key, then optionally rotates and reverses the result.
      private fun decodeShifted(
        text: String?,
        rotation: Int,
        length: Int,
        offset: Int,
        reverse: Boolean,
        out: Array<Any?>
      ) {
        // Only the first length characters of text are read, so the input must hold at least
        // length characters.
        val chars = text?.toCharArray()
        val cursor = ScanState()
        // The output buffer is sized by the length argument, not by the input, and every later
        // step works within those length slots.
        var result = CharArray(length)
        cursor.index = 0
        val start = shiftStep + 99
        shiftTally = start % 128
        // Each pass writes the input char code plus offset, then replaces that char with
        // StringCodec.mixChar of it and shiftKey; cursor.index is changed inside the loop only by
        // ScanStepper.advance, so the loop's end depends on that call.
        while (cursor.index < length) {
          val next = shiftTally + 115
          shiftStep = next % 128
          cursor.current = chars!![cursor.index]
          // Adding offset to the code and converting back to Char keeps only the low 16 bits, so a
          // sum above 65535 wraps around.
          result[cursor.index] = (cursor.current.code + offset).toChar()
          val index = cursor.index
          result[index] = StringCodec.mixChar(result[index], shiftKey)
          ScanStepper.advance(cursor, cursor)
        }
        // Rotates left by rotation places: the chars from index rotation onward move to the front
        // and the first rotation chars move to the end. Example: length 5, rotation 2, "abcde"
        // becomes "cdeab". rotation must not exceed length, or System.arraycopy throws
        // IndexOutOfBoundsException.
        if (rotation > 0) {
          val next = shiftTally + 9
          shiftStep = next % 128
          cursor.shift = rotation
          val copy = CharArray(length)
          // A full copy is taken first because both arraycopy calls below write into result while
          // reading the original order.
          System.arraycopy(result, 0, copy, 0, length)
          System.arraycopy(copy, 0, result, length - cursor.shift, cursor.shift)
          System.arraycopy(copy, cursor.shift, result, 0, length - cursor.shift)
        }
        if (reverse) {
          val next = shiftStep + 3
          shiftTally = next % 128
          val reversed = CharArray(length)
          cursor.index = if (next % 2 != 0) 1 else 0
          while (cursor.index < length) {
            // Mirrors the chars, taking position i from length - 1 - i; for example "cdeab"
            // becomes "baedc".
            reversed[cursor.index] = result[length - cursor.index - 1]
            ScanStepper.advance(cursor, cursor)
          }
          result = reversed
        }
        val decoded = String(result)
        val last = shiftStep + 37
        shiftTally = last % 128
        if (last % 2 != 0) {
          throw ArithmeticException("/ by zero")
        }
        // The only way the decoded text leaves this method is through out[0], which the caller
        // reads and casts.
        out[0] = decoded
      }
    }
  }

  class SecurityCheckResult private constructor(
    @SerializedName("adbEnabledAndUsing")
    private var adbEnabledAndUsing: Boolean?,
    @SerializedName("analiseActivity")
    private var analiseActivity: String?,
    @SerializedName("analiseMetaData")
    private var analiseMetaData: String?,
    @SerializedName("analiseProviders")
    private var analiseProviders: String?,
    @SerializedName("appCertificateCheck")
    private var appCertificateCheck: Boolean?,
    @SerializedName("cameras")
    private var cameras: List<String>?,
    @SerializedName("changeToLandscape")
    private var changeToLandscape: Boolean?,
    @SerializedName("debugUSB")
    private var debugUsb: Boolean?,
    @SerializedName("debugger")
    private var debugger: Boolean?,
    @SerializedName("defaultRootDevice")
    private var defaultRootDevice: Boolean?,
    @SerializedName("emulator")
    private var emulator: Boolean?,
    @SerializedName("flagGPS")
    private var flagGps: Boolean?,
    @SerializedName("hook")
    private var hook: Boolean?,
    @SerializedName("installerCheck")
    private var installerCheck: Boolean?,
    @SerializedName("KeepAlive")
    private var keepAlive: Boolean?,
    @SerializedName("keyboardPlugger")
    private var keyboardPlugger: Boolean?,
    @SerializedName("magistic")
    private var magistic: Boolean?,
    @SerializedName("monkeyRunner")
    private var monkeyRunner: Boolean?,
    @SerializedName("mousePlugger")
    private var mousePlugger: Boolean?,
    @SerializedName("navigatorNewTabMinimize")
    private var navigatorNewTabMinimize: Boolean?,
    @SerializedName("navigatorUseOpenConsole")
    private var navigatorUseOpenConsole: Boolean?,
    @SerializedName("remoteConnection")
    private var remoteConnection: Boolean?,
    @SerializedName("remoteDebug")
    private var remoteDebug: Boolean?,
    @SerializedName("root")
    private var root: Boolean?,
    @SerializedName("rootDetection")
    private var rootDetection: Int?,
    @SerializedName("turnOffDisplay")
    private var turnOffDisplay: Boolean?,
    @SerializedName("unlockOEM")
    private var unlockOem: Boolean?,
    @SerializedName("unreliableCameras")
    private var unreliableCameras: List<String>?,
    @SerializedName("usbPlugged")
    private var usbPlugged: Boolean?,
    @SerializedName("webCaptureWithConsoleOpen")
    private var webCaptureWithConsoleOpen: Boolean?,
    @SerializedName("webHasBlackOrWhiteBordersInCaptureArea")
    private var webHasBlackOrWhiteBordersInCaptureArea: Boolean?,
    @SerializedName("webIsEmulator")
    private var webIsEmulator: Boolean?
  ) {

    // Passes null for all 32 parameters in declaration order, so a new instance reports no values
    // until Gson sets the fields from JSON.
    constructor() : this(
      null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null
    )

    // Compares fields in declaration order with ==, which calls equals on non-null values and
    // treats two nulls as equal; the first field that differs ends the comparison.
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        val next = primaryTally + 77
        secondaryTally = next % 128
        return next % 2 != 0
      }
      if (other !is SecurityCheckResult) {
        return false
      }
      if (adbEnabledAndUsing != other.adbEnabledAndUsing) {
        return false
      }
      if (analiseActivity != other.analiseActivity) {
        return false
      }
      if (analiseMetaData != other.analiseMetaData) {
        return false
      }
      if (analiseProviders != other.analiseProviders) {
        val next = secondaryTally + 15
        primaryTally = next % 128
        if (next % 2 != 0) {
          throw NullPointerException()
        }
        return false
      }
      if (appCertificateCheck != other.appCertificateCheck) {
        return false
      }
      // Kotlin == on lists calls List.equals, which compares elements pairwise in order, so the
      // same camera names in a different order count as different.
      if (cameras != other.cameras) {
        return false
      }
      if (changeToLandscape != other.changeToLandscape) {
        return false
      }
      if (debugUsb != other.debugUsb) {
        return false
      }
      if (debugger != other.debugger) {
        return false
      }
      if (defaultRootDevice != other.defaultRootDevice) {
        return false
      }
      if (emulator != other.emulator) {
        val next = primaryTally + 81
        secondaryTally = next % 128
        return next % 2 == 0
      }
      if (flagGps != other.flagGps) {
        return false
      }
      if (hook != other.hook) {
        return false
      }
      if (installerCheck != other.installerCheck) {
        val next = secondaryTally + 43
        primaryTally = next % 128
        return false
      }
      // keepAlive and keyboardPlugger must both match to go on; if either differs, control skips
      // the whole nested block and reaches the final return false.
      if (keepAlive == other.keepAlive && keyboardPlugger == other.keyboardPlugger) {
        if (magistic != other.magistic) {
          val next = secondaryTally + 99
          primaryTally = next % 128
          return false
        }
        if (monkeyRunner != other.monkeyRunner) {
          return false
        }
        if (mousePlugger != other.mousePlugger) {
          return false
        }
        if (navigatorNewTabMinimize != other.navigatorNewTabMinimize) {
          return false
        }
        // Same pattern: a differing navigatorUseOpenConsole drops straight to the return false
        // after the nested blocks instead of returning here.
        if (navigatorUseOpenConsole == other.navigatorUseOpenConsole) {
          if (remoteConnection != other.remoteConnection) {
            return false
          }
          if (remoteDebug != other.remoteDebug) {
            return false
          }
          if (root != other.root) {
            val next = primaryTally + 1
            secondaryTally = next % 128
            return false
          }
          if (rootDetection != other.rootDetection) {
            val next = primaryTally + 33
            secondaryTally = next % 128
            return false
          }
          if (turnOffDisplay != other.turnOffDisplay) {
            return false
          }
          if (unlockOem != other.unlockOem) {
            return false
          }
          if (unreliableCameras != other.unreliableCameras) {
            val next = secondaryTally + 57
            primaryTally = next % 128
            return false
          }
          if (usbPlugged != other.usbPlugged) {
            val next = primaryTally + 109
            secondaryTally = next % 128
            return false
          }
          // The last three web fields are checked together; reaching the end of this block means
          // all 32 fields matched.
          if (webCaptureWithConsoleOpen == other.webCaptureWithConsoleOpen &&
            webHasBlackOrWhiteBordersInCaptureArea == other.webHasBlackOrWhiteBordersInCaptureArea
          ) {
            if (webIsEmulator != other.webIsEmulator) {
              return false
            }
            val next = secondaryTally + 69
            primaryTally = next % 128
            if (next % 2 != 0) {
              throw ArithmeticException("/ by zero")
            }
            return true
          }
        }
      }
      // Reached whenever one of the grouped checks above fails.
      return false
    }

    // Folds every field in declaration order into an Int as result = (result + fieldHash) * 31,
    // then adds the last field's hash without a final multiply. Int overflow wraps silently, which
    // does not matter for a hash. Most null fields contribute 0.
    override fun hashCode(): Int {
      val adb = adbEnabledAndUsing
      val adbHash: Int
      if (adb == null) {
        val next = primaryTally + 61
        secondaryTally = next % 128
        adbHash = if (next % 2 == 0) 1 else 0
      } else {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so adbEnabledAndUsing = true
        // puts 1231 * 31 = 38161 into result before the activity hash is added.
        adbHash = adb.hashCode()
      }
      var result = adbHash * 31
      val activity = analiseActivity
      val activityHash: Int
      if (activity != null) {
        activityHash = activity.hashCode()
      } else {
        val next = secondaryTally + 29
        primaryTally = next % 128
        activityHash = 0
      }
      result = (result + activityHash) * 31
      result = (result + (analiseMetaData?.hashCode() ?: 0)) * 31
      result = (result + (analiseProviders?.hashCode() ?: 0)) * 31
      result = (result + (appCertificateCheck?.hashCode() ?: 0)) * 31
      // List.hashCode mixes element hashes in order, so cameras and unreliableCameras give the
      // same hash only when their elements and order match.
      result = (result + (cameras?.hashCode() ?: 0)) * 31
      result = (result + (changeToLandscape?.hashCode() ?: 0)) * 31
      result = (result + (debugUsb?.hashCode() ?: 0)) * 31
      result = (result + (debugger?.hashCode() ?: 0)) * 31
      result = (result + (defaultRootDevice?.hashCode() ?: 0)) * 31
      result = (result + (emulator?.hashCode() ?: 0)) * 31
      result = (result + (flagGps?.hashCode() ?: 0)) * 31
      result = (result + (hook?.hashCode() ?: 0)) * 31
      result = (result + (installerCheck?.hashCode() ?: 0)) * 31
      result = (result + (keepAlive?.hashCode() ?: 0)) * 31
      val keyboard = keyboardPlugger
      val keyboardHash: Int
      if (keyboard == null) {
        val next = primaryTally + 13
        secondaryTally = next % 128
        keyboardHash = if (next % 2 == 0) 1 else 0
      } else {
        keyboardHash = keyboard.hashCode()
      }
      result = (result + keyboardHash) * 31
      result = (result + (magistic?.hashCode() ?: 0)) * 31
      result = (result + (monkeyRunner?.hashCode() ?: 0)) * 31
      result = (result + (mousePlugger?.hashCode() ?: 0)) * 31
      val newTab = navigatorNewTabMinimize
      val newTabHash: Int
      if (newTab == null) {
        val next = primaryTally + 35
        secondaryTally = next % 128
        newTabHash = 0
      } else {
        newTabHash = newTab.hashCode()
      }
      result = (result + newTabHash) * 31
      val openConsole = navigatorUseOpenConsole
      val openConsoleHash: Int
      if (openConsole == null) {
        val next = secondaryTally + 55
        primaryTally = next % 128
        openConsoleHash = if (next % 2 != 0) 1 else 0
      } else {
        openConsoleHash = openConsole.hashCode()
      }
      result = (result + openConsoleHash) * 31
      val connection = remoteConnection
      val connectionHash: Int
      if (connection == null) {
        val next = secondaryTally + 113
        primaryTally = next % 128
        connectionHash = 0
      } else {
        connectionHash = connection.hashCode()
      }
      result = (result + connectionHash) * 31
      val debug = remoteDebug
      val debugHash: Int
      if (debug == null) {
        val next = primaryTally + 75
        secondaryTally = next % 128
        debugHash = 0
      } else {
        debugHash = debug.hashCode()
      }
      result = (result + debugHash) * 31
      result = (result + (root?.hashCode() ?: 0)) * 31
      // rootDetection is an Int, whose hashCode is its own value, so rootDetection = 3 adds 3 at
      // this step.
      result = (result + (rootDetection?.hashCode() ?: 0)) * 31
      result = (result + (turnOffDisplay?.hashCode() ?: 0)) * 31
      result = (result + (unlockOem?.hashCode() ?: 0)) * 31
      val unreliable = unreliableCameras
      val unreliableHash: Int
      if (unreliable == null) {
        val next = primaryTally + 115
        secondaryTally = next % 128
        unreliableHash = if (next % 2 == 0) 1 else 0
      } else {
        unreliableHash = unreliable.hashCode()
      }
      result = (result + unreliableHash) * 31
      val usb = usbPlugged
      val usbHash: Int
      if (usb == null) {
        usbHash = 0
      } else {
        usbHash = usb.hashCode()
        val next = primaryTally + 31
        secondaryTally = next % 128
      }
      result = (result + usbHash) * 31
      result = (result + (webCaptureWithConsoleOpen?.hashCode() ?: 0)) * 31
      result = (result + (webHasBlackOrWhiteBordersInCaptureArea?.hashCode() ?: 0)) * 31
      var last = 1
      val webEmulator = webIsEmulator
      if (webEmulator == null) {
        val next = primaryTally + 11
        secondaryTally = next % 128
        if (next % 2 != 0) {
          last = 0
        }
      } else {
        last = webEmulator.hashCode()
      }
      // The final field is added without the extra * 31 that every earlier field receives.
      return result + last
    }

    // Decodes one label per field, then joins each label with its field value in declaration
    // order. The two local helpers call a companion decoder with a fresh one-slot array and return
    // the interned string it stored in slot 0.
    override fun toString(): String {
      fun tableLabel(reverse: Boolean, text: String?, spec: IntArray): String {
        val out = arrayOfNulls<Any>(1)
        decodeFromTable(reverse, text, spec, out)
        return (out[0] as String).intern()
      }

      fun pairLabel(text: String?, length: Int, key: Byte): String {
        val out = arrayOfNulls<Any>(1)
        decodePairs(text, length, key, out)
        return (out[0] as String).intern()
      }

      // Labels whose helper call takes a direction flag and a spec array come from
      // decodeFromTable; the others take a length and a byte key from framework calls on fixed
      // inputs and come from decodePairs.
      val adbLabel = tableLabel(true, "", intArrayOf())
      val activityLabel = pairLabel(
        "",
        (ViewConfiguration.getTapTimeout() shr 16) + 18,
        (4 - TextUtils.indexOf("", '0')).toByte()
      )
      val scrollFriction = ViewConfiguration.getScrollFriction()
      // Comparing a float or long with zero gives -1, 0 or 1 here, and that sign is folded into
      // the length or key; the same pattern recurs for later labels.
      val metaDataLength = 19 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
      val threadTime = SystemClock.currentThreadTimeMillis()
      val metaDataKey = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 35).toByte()
      val metaDataLabel = pairLabel("", metaDataLength, metaDataKey)
      val providersLabel = pairLabel(
        "",
        18 - ImageFormat.getBitsPerPixel(0),
        (KeyEvent.normalizeMetaState(0) + 51).toByte()
      )
      val certificateLabel = pairLabel(
        "",
        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 22,
        (Color.argb(0, 0, 0, 0) + 79).toByte()
      )
      val camerasLabel = tableLabel(false, "", intArrayOf())
      val landscapeLabel = tableLabel(true, "", intArrayOf())
      val debugUsbLength = 11 - Color.red(0)
      val pointLength = PointF.length(0.0f, 0.0f)
      val debugUsbKey = ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 60).toByte()
      val debugUsbLabel = pairLabel("", debugUsbLength, debugUsbKey)
      val debuggerLabel = tableLabel(true, "", intArrayOf())
      val defaultRootLabel = tableLabel(false, "", intArrayOf())
      val emulatorLabel = tableLabel(true, "", intArrayOf())
      val flagGpsLabel = tableLabel(true, "", intArrayOf())
      val hookLength = 7 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
      val complexToFloat = TypedValue.complexToFloat(0)
      val hookKey = (41 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toByte()
      val hookLabel = pairLabel("", hookLength, hookKey)
      val installerLength = 17 - Drawable.resolveOpacity(0, 0)
      val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
      val installerKey =
        (108 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toByte()
      val installerLabel = pairLabel("", installerLength, installerKey)
      val keepAliveLength = TextUtils.getCapsMode("", 0, 0) + 12
      val uptimeMillis = SystemClock.uptimeMillis()
      val keepAliveKey = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 22).toByte()
      val keepAliveLabel = pairLabel("", keepAliveLength, keepAliveKey)
      val keyboardLabel = tableLabel(false, "", intArrayOf())
      val magisticLabel = tableLabel(false, "", intArrayOf())
      val monkeyRunnerLabel = pairLabel(
        "",
        15 - TextUtils.getCapsMode("", 0, 0),
        (ExpandableListView.getPackedPositionChild(0L) + 98).toByte()
      )
      val mouseLabel = pairLabel(
        "",
        TextUtils.indexOf("", '0', 0) + 16,
        (122 - Color.green(0)).toByte()
      )
      val newTabLabel = tableLabel(false, "", intArrayOf())
      val openConsoleLabel = pairLabel(
        "",
        TextUtils.getTrimmedLength("") + 26,
        (46 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toByte()
      )
      val remoteConnectionLabel = pairLabel(
        "",
        MotionEvent.axisFromString("") + 20,
        ((ViewConfiguration.getTouchSlop() shr 8) + 8).toByte()
      )
      val remoteDebugLabel = tableLabel(true, "", intArrayOf())
      val rootLabel = tableLabel(true, "", intArrayOf())
      val rootDetectionLabel = tableLabel(true, "", intArrayOf())
      val turnOffDisplayLabel = tableLabel(true, "", intArrayOf())
      val minVolume = AudioTrack.getMinVolume()
      val unlockOemLength = 12 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
      val unlockOemKey = (88 - View.combineMeasuredStates(0, 0)).toByte()
      val unlockOemLabel = pairLabel("", unlockOemLength, unlockOemKey)
      val unreliableLabel = pairLabel(
        "",
        20 - TextUtils.getTrimmedLength(""),
        (Color.red(0) + 74).toByte()
      )
      val usbLabel = tableLabel(true, "", intArrayOf())
      val webCaptureLabel = pairLabel(
        "",
        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 28,
        (32 - KeyEvent.normalizeMetaState(0)).toByte()
      )
      val bordersLabel = tableLabel(false, "", intArrayOf())
      val webEmulatorLabel = tableLabel(false, "", intArrayOf())

      // Each value follows its label; null values print as "null", lists print through their
      // toString, and the trailing "" adds nothing.
      val text = adbLabel + adbEnabledAndUsing + activityLabel + analiseActivity +
        metaDataLabel + analiseMetaData + providersLabel + analiseProviders +
        certificateLabel + appCertificateCheck + camerasLabel + cameras +
        landscapeLabel + changeToLandscape + debugUsbLabel + debugUsb +
        debuggerLabel + debugger + defaultRootLabel + defaultRootDevice +
        emulatorLabel + emulator + flagGpsLabel + flagGps +
        hookLabel + hook + installerLabel + installerCheck +
        keepAliveLabel + keepAlive + keyboardLabel + keyboardPlugger +
        magisticLabel + magistic + monkeyRunnerLabel + monkeyRunner +
        mouseLabel + mousePlugger + newTabLabel + navigatorNewTabMinimize +
        openConsoleLabel + navigatorUseOpenConsole + remoteConnectionLabel + remoteConnection +
        remoteDebugLabel + remoteDebug + rootLabel + root +
        rootDetectionLabel + rootDetection + turnOffDisplayLabel + turnOffDisplay +
        unlockOemLabel + unlockOem + unreliableLabel + unreliableCameras +
        usbLabel + usbPlugged + webCaptureLabel + webCaptureWithConsoleOpen +
        bordersLabel + webHasBlackOrWhiteBordersInCaptureArea +
        webEmulatorLabel + webIsEmulator + ""
      val next = secondaryTally + 93
      primaryTally = next % 128
      if (next % 2 != 0) {
        throw NullPointerException()
      }
      return text
    }

    // Counters kept within 0..127 by % 128 on every write, plus the two masked character tables
    // and the masked grid width used by the decoders below.
    companion object {
      private var tableTally = 0
      private var tableStep = 1
      private var primaryTally = 0
      private var secondaryTally = 1
      /**
       * Stays masked: decodeFromTable unmasks a fresh copy on each call, so this array itself is
       * never changed.
       */
      private var cipherTable: CharArray? = charArrayOf()
      private var pairTable: CharArray? = charArrayOf()
      /**
       * After CharUnmasker.unmask, its char code is the grid width that decodePairs uses as row
       * stride and column modulus.
       */
      private var pairGridWidth = '\u5015'

      // spec holds: start in the table, length, char offset, rotation.
      private fun decodeFromTable(reverse: Boolean, text: String?, spec: IntArray, out: Array<Any?>) {
        val start = tableStep + 25
        tableTally = start % 128
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        val flags: ByteArray? = if (text != null) (text as java.lang.String).getBytes("") else null
        val cursor = IndexHolder()
        val from = spec[0]
        val count = spec[1]
        val shift = spec[2]
        val rotation = spec[3]
        // The unmasked copy replaces only the local table, so cipherTable keeps its masked
        // contents for the next call.
        var table = cipherTable
        if (table != null) {
          val next = tableStep + 83
          tableTally = next % 128
          val copy = CharArray(table.size)
          for (index in copy.indices) {
            val step = tableTally + 61
            tableStep = step % 128
            copy[index] = CharUnmasker.unmask(table[index])
          }
          table = copy
        }
        var result = CharArray(count)
        // from plus count must not exceed the table length, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(table, from, result, 0, count)
        if (flags != null) {
          val chained = CharArray(count)
          cursor.index = 0
          var previous = '\u0000'
          while (cursor.index < count) {
            if (flags[cursor.index].toInt() != 1) {
              chained[cursor.index] = CharCombiner.i(result[cursor.index], previous)
            } else {
              chained[cursor.index] = CharTransforms.Mixer.b(result[cursor.index], previous)
            }
            previous = chained[cursor.index]
            isSimulator.advance(cursor, cursor)
          }
          result = chained
        }
        // Left rotation as in decodeShifted: with count 4 and rotation 1, "abcd" becomes "bcda";
        // rotation must not exceed count.
        if (rotation > 0) {
          val next = tableTally + 65
          tableStep = next % 128
          val copy = CharArray(count)
          System.arraycopy(result, 0, copy, 0, count)
          val split = count - rotation
          System.arraycopy(copy, 0, result, split, rotation)
          System.arraycopy(copy, rotation, result, 0, split)
        }
        if (reverse) {
          val reversed = CharArray(count)
          cursor.index = 0
          while (cursor.index < count) {
            val next = tableTally + 3
            tableStep = next % 128
            val following: Int
            if (next % 2 == 0) {
              reversed[cursor.index] = result[(cursor.index + count) % 1]
              following = cursor.index % 1
            } else {
              // Mirrors position i to count - 1 - i, for example "abc" becomes "cba".
              reversed[cursor.index] = result[count - cursor.index - 1]
              following = cursor.index + 1
            }
            cursor.index = following
          }
          result = reversed
        }
        // Subtracts spec[2] from every char code; with shift 3, 'd' (code 100) becomes 'a' (code
        // 97). A shift of zero or less leaves the chars unchanged.
        if (shift > 0) {
          cursor.index = 0
          while (cursor.index < count) {
            result[cursor.index] = (result[cursor.index].code - spec[2]).toChar()
            cursor.index++
          }
        }
        // The decoded text is passed back only through out[0].
        out[0] = String(result)
      }

      // Decodes chars two at a time through a square grid, then unmasks every char.
      private fun decodePairs(text: String?, length: Int, key: Byte, out: Array<Any?>) {
        var counter = tableTally
        val start = counter + 31
        tableStep = start % 128
        if (start % 2 == 0) {
          throw ArithmeticException("/ by zero")
        }
        // The input is read in place; only indices below length are touched, so text must hold at
        // least length characters.
        val chars: CharArray? = if (text == null) {
          null
        } else {
          counter += 13
          tableStep = counter % 128
          text.toCharArray()
        }
        val state = CharPairState()
        // The grid is an unmasked per-call copy of pairTable, so pairTable itself stays masked.
        val source = pairTable
        val grid: CharArray?
        if (source != null) {
          grid = CharArray(source.size)
          val next = tableStep + 53
          tableTally = next % 128
          for (index in 0 until source.size) {
            val step = tableTally + 123
            tableStep = step % 128
            grid[index] = CharUnmasker.unmask(source[index])
          }
        } else {
          grid = source
        }
        // Grid cells are addressed as row * width + column throughout the pair branches below.
        val width = CharUnmasker.unmask(pairGridWidth)
        val result = CharArray(length)
        val pairedLength: Int
        // An odd length leaves one char without a partner: it is decoded alone by subtracting key
        // and the pairs cover the rest. Example: length 5 gives pairedLength 4, position 4 from
        // chars[4] - key, and pairs (0,1) and (2,3).
        if (length % 2 != 0) {
          val next = tableTally + 119
          tableStep = next % 128
          pairedLength = length - 1
          result[pairedLength] = (chars!![pairedLength].code - key).toChar()
        } else {
          pairedLength = length
        }
        if (pairedLength > 1) {
          val next = tableTally + 69
          tableStep = next % 128
          state.index = 0
          // Walks the input two chars at a time; a pair of identical chars is handled without the
          // grid, any other pair through it.
          while (state.index < pairedLength) {
            state.first = chars!![state.index]
            state.second = chars[state.index + 1]
            if (state.first == state.second) {
              val step = tableTally + 111
              tableStep = step % 128
              if (step % 2 != 0) {
                result[state.index] = (state.first.code - key).toChar()
                result[state.index + 1] = (state.second.code - key).toChar()
              } else {
                result[state.index] = (state.first.code shr key.toInt()).toChar()
                result[state.index + 1] = (state.second.code / key).toChar()
              }
            } else if (setOnCreateContextMenuListener.C(
                state, state, width, state, state, width, state, state, width, state, state, width, state
              ) == state.secondColumn
            ) {
              val firstCell = CharPairState.firstCellIndex(
                state, state, width, width, state, state, width, width, state, width, state
              )
              val secondCell = state.secondRow * width.code + state.secondColumn
              result[state.index] = grid!![firstCell]
              result[state.index + 1] = grid[secondCell]
            } else if (state.firstRow == state.secondRow) {
              val step = tableStep + 89
              tableTally = step % 128
              state.firstColumn = (state.firstColumn + width.code - 1) % width.code
              state.secondColumn = (state.secondColumn + width.code - 1) % width.code
              val firstCell = state.firstRow * width.code + state.firstColumn
              val secondCell = state.secondRow * width.code + state.secondColumn
              result[state.index] = grid!![firstCell]
              result[state.index + 1] = grid[secondCell]
            } else {
              val firstCell = state.firstRow * width.code + state.secondColumn
              val secondCell = state.secondRow * width.code + state.firstColumn
              result[state.index] = grid!![firstCell]
              result[state.index + 1] = grid[secondCell]
            }
            // Advances by two so each pair is visited once; the odd tail slot was already filled
            // before the loop.
            state.index += 2
          }
        }
        // A last XOR with 0x359a is applied to every char, including the odd tail and the
        // equal-pair outputs; XOR with the same value reverses itself.
        for (index in 0 until length) {
          val step = tableTally + 89
          tableStep = step % 128
          result[index] = (result[index].code xor 0x359a).toChar()
        }
        out[0] = String(result)
      }
    }
  }

  /**
   * Holds the tables, keys and counters shared by every call of decodeText. Values XORed with the
   * 64-bit XOR_KEY are narrowed with toInt, toShort or toByte, which keeps only the low 32, 16 or
   * 8 bits.
   */
  companion object {
    private const val XOR_KEY = 0x6363188cb1581f72L

    private var textTally = 0
    private var textStep = 1
    private var shuffleKey = -553735848
    private var shortTable: ShortArray? = null
    private var reportTally = 1
    private var reportTallySeed = 0
    private var offsetKey = -745089407
    private var lengthKey = -1319624880
    private var byteTable: ByteArray? = byteArrayOf()

    // Rebuilds a label char by char from the byte table, or from the short table when there is none.
    private fun decodeText(
      offset: Int,
      xorKey: Byte,
      addend: Short,
      lengthSeed: Int,
      shuffleSeed: Int,
      out: Array<Any?>
    ) {
      // cursor carries the running position, current char and previous char between the steps
      // below; builder collects the output.
      val cursor = CharCursor()
      val builder = StringBuilder()
      var length = getLatitude.mixKey(lengthSeed, lengthKey)
      // A mixed length of -1 means the real length is read from a table entry instead.
      val fromTable = length == -1
      if (fromTable) {
        val next = textTally + 31
        textStep = next % 128
        var bytes = byteTable
        if (bytes != null) {
          val copy = ByteArray(bytes.size)
          for (index in bytes.indices) {
            copy[index] = ByteUnmask.unmask(bytes[index])
          }
          bytes = copy
        }
        // Reads one entry from byteTable at the index mixKey(offset, offsetKey), or from
        // shortTable when there is no byte table, XORs it with the key, adds the XORed lengthKey,
        // and narrows again, so a byte-table length always lies within -128..127.
        length = if (bytes != null) {
          ((byteTable!![getLatitude.mixKey(offset, offsetKey)].toLong() xor XOR_KEY).toInt().toByte() +
            (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
        } else {
          ((shortTable!![(offsetKey.toLong() xor XOR_KEY).toInt() + offset].toLong() xor XOR_KEY).toInt().toShort() +
            (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
        }
      }
      // A length of zero or less writes no characters, so out[0] receives the empty string.
      if (length > 0) {
        // The read position starts from offset plus length minus 2 plus the XORed offsetKey, one
        // further along when the length came from the table.
        val start = offset + length - 2 + (offsetKey.toLong() xor XOR_KEY).toInt()
        val extra: Int
        if (fromTable) {
          val next = textTally + 51
          textStep = next % 128
          extra = 1
        } else {
          extra = 0
        }
        cursor.step = start + extra
        (NativeCharShuffler.x(cursor, shuffleSeed, shuffleKey, builder) as StringBuilder).append(cursor.current)
        cursor.previous = cursor.current
        var bytes = byteTable
        if (bytes != null) {
          val next = textStep + 85
          textTally = next % 128
          val copy = ByteArray(bytes.size)
          for (index in bytes.indices) {
            val step = textTally + 59
            textStep = step % 128
            copy[index] = (bytes[index].toLong() xor XOR_KEY).toInt().toByte()
          }
          bytes = copy
        }
        // useBytes ends up true exactly when byteTable is non-null, choosing which table feeds the
        // loop below.
        val useBytes: Boolean
        if (bytes != null) {
          val next = textStep + 47
          textTally = next % 128
          useBytes = true
        } else {
          useBytes = false
        }
        // Produces the remaining length - 1 chars, so the output has length chars in all, reading
        // the chosen table backward through cursor.step--.
        cursor.size = 1
        while (cursor.size < length) {
          if (useBytes) {
            val value = (byteTable!![cursor.step--].toLong() xor XOR_KEY).toInt().toByte()
            // Each char is the previous char plus ((table value + addend) narrowed, XOR xorKey).
            // Example: previous 'A' (65), a narrowed sum of 3 and xorKey 0 give 68, 'D'. The byte
            // narrowing wraps, so a sum of 130 becomes -126.
            cursor.current = (cursor.previous.code + ((value + addend).toByte().toInt() xor xorKey.toInt())).toChar()
          } else {
            val value = (shortTable!![cursor.step--].toLong() xor XOR_KEY).toInt().toShort()
            cursor.current = (cursor.previous.code + ((value + addend).toShort().toInt() xor xorKey.toInt())).toChar()
          }
          builder.append(cursor.current)
          cursor.previous = cursor.current
          cursor.size++
        }
      }
      // The only output of decodeText, read back by toString from slot 0.
      out[0] = builder.toString()
    }
  }
}
