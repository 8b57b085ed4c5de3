package io.unico.sdk.capture

import android.content.SharedPreferences
import io.unico.logger.domain.entities.Attempts
import io.unico.logger.domain.useCases.SetLogAttemptsUseCase
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the failed attempts in the preferences until a log is sent: each failure is stored and
 * the stored attempts go into the log; a sent log clears them.
 */
internal class PreferencesUnicoCheckLoader(
    private val preferences: SharedPreferences,
    private val setLogAttemptsUseCase: SetLogAttemptsUseCase
) : UnicoCheckLoader {

    override fun onLoaded(message: String?) {
        preferences.edit().remove(KEY_ATTEMPTS).apply()
    }

    override fun onLoadFailed() {
        val stored = JSONArray(preferences.getString(KEY_ATTEMPTS, null) ?: "[]")
        stored.put(JSONObject().put(KEY_TIMESTAMP, System.currentTimeMillis()))
        preferences.edit().putString(KEY_ATTEMPTS, stored.toString()).apply()
        val attempts = (0 until stored.length()).map { index ->
            val entry = stored.getJSONObject(index)
            Attempts(entry.keys().asSequence().associateWith { key -> entry.get(key) })
        }
        setLogAttemptsUseCase.execute(attempts)
    }

    private companion object {
        const val KEY_ATTEMPTS = "attempts"
        const val KEY_TIMESTAMP = "timestamp"
    }
}
