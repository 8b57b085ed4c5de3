/*
 * Checks one runtime permission and, once it is already granted or the request has been answered,
 * calls a public no-argument callback method by reflection on the object passed to start, then
 * finishes. start must run before the activity is created so pendingTarget holds the target. The
 * permission name is produced by decode. decode fills a character buffer and rewrites each
 * character after the first four through methods that are looked up by reflection and cached by
 * integer key in ClassResolver.memberCache.
 */
package com.privora.acessobio_android

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.unico.sdk.capture.ClassResolver
import io.unico.sdk.capture.DecryptionCursor
import java.lang.reflect.Method

class AskPermissionActivity : AppCompatActivity() {

    /**
     * Holds a single entry, the same decoded name that checkPermissionAndRun checks.
     */
    private val permissions: Array<String> = arrayOf(decode("", 1).intern())

    companion object {
        const val REQUEST_PERMISSION_CODE = 1

        private const val DECODE_KEY = -4472805136132908452L

        // Overwrites any earlier target, so calling start with no target clears it.
        fun start(context: Context, callbackTarget: Any? = null) {
            pendingTarget = callbackTarget
            val intent = Intent(context, AskPermissionActivity::class.java)
            context.startActivity(intent)
        }

        // Lives in the companion, so it is shared by every instance and survives the activity
        // being finished.
        private var pendingTarget: Any? = null

        // busca o método no cache (ou resolve e guarda) e invoca, relançando a causa original da falha
        private fun invokeCached(key: Int, lookup: () -> Method, receiver: Any?, vararg args: Any?): Any? {
            try {
                var member = ClassResolver.memberCache[key]
                if (member == null) {
                    member = lookup()
                    ClassResolver.memberCache[key] = member
                }
                // After the first lookup under a key, later calls reuse the cached Method and skip
                // resolving it again.
                return (member as Method).invoke(receiver, *args)
            } catch (e: Throwable) {
                // Rethrowing the cause surfaces the callee's own exception instead of the
                // reflective wrapper.
                throw e.cause ?: e
            }
        }

        // Looked up once and then cached under key 1541218719 by invokeCached.
        private fun callbackMethod(): Method =
            (ClassResolver.resolveClass(0, 102, 0.toChar()) as Class<*>)
                .getMethod("onSystemClosedCameraTimeoutSession")

        // decodifica uma string cifrada, caractere por caractere, a partir da posição 4
        private fun decode(encoded: String?, seed: Int): String {
            val source = encoded?.toCharArray()
            val cursor = DecryptionCursor()
            val buffer = DecryptionCursor.prepare(DECODE_KEY xor 0xa233a6161c05f31L, source, seed)
            cursor.index = 4
            while (cursor.index < buffer.size) {
                cursor.offset = cursor.index - 4
                val position = cursor.index
                // Each character is XORed with one of the first four, chosen by index % 4.
                val mixed = (buffer[cursor.index].code xor buffer[cursor.index % 4].code).toLong()
                val offset = cursor.offset.toLong()
                buffer[position] = invokeCached(-616887747, {
                    (ClassResolver.resolveClass(551, 61, 0.toChar()) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                }, null, mixed, offset, DECODE_KEY) as Char
                // The loop never advances cursor.index itself, so it relies on this call, the only
                // one given the cursor, to move it forward.
                invokeCached(-2045276343, {
                    (ClassResolver.resolveClass(551, 61, 0.toChar()) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                }, null, cursor, cursor)
            }
            return String(buffer, 4, buffer.size - 4)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkPermissionAndRun()
    }

    private fun checkPermissionAndRun() {
        // Decodes the name again instead of reading permissions[0].
        if (ContextCompat.checkSelfPermission(this, decode("", 1).intern()) == PackageManager.PERMISSION_GRANTED) {
            // já tem permissão — aciona o callback e fecha a Activity
            pendingTarget?.let { target ->
                invokeCached(1541218719, { callbackMethod() }, target)
            }
            finish()
        } else {
            // The answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The callback runs for this request code whatever grantResults contains.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            pendingTarget?.let { target ->
                invokeCached(1541218719, { callbackMethod() }, target)
            }
        }
        // Finishes for any request code.
        finish()
    }
}
