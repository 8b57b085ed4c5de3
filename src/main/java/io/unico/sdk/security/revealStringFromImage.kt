/*
 * Holds an image-data string and sends it, together with caller headers, a result object and a
 * secret, to a service resolved from SecurityRegistry. Building an instance first runs the
 * registry's checks. The service is looked up only on first use. A private routine recovers hidden
 * text for the error raised when no service is registered.
 */
package io.unico.sdk.security

import android.view.ViewConfiguration

class revealStringFromImage(private val imageData: String) {

    private val xorKey: Long = -291758180680494178L

    init { SecurityRegistry.runAll(listOf(DeviceInfoModule.getConnectionString())) }

    /**
     * Lazy, so the registry lookup happens on the first fetchSecret call; a missing registration
     * then throws NotImplementedError whose message starts with the simple class name.
     */
    private val viewModel by lazy { loadService() }
    private fun loadService() : getViewModel {
        return SecurityRegistry.resolve(getViewModel::class) as getViewModel? ?: throw NotImplementedError(getViewModel::class.simpleName+decodeString("", ViewConfiguration.getKeyRepeatTimeout() shr 16))
    }

    // Decodes an obfuscated string literal; the first four chars of the shuffled buffer are the key block.
    private fun decodeString(encodedName: String, nativeKey: Int): String {
        val encodedChars = encodedName.toCharArray()
        val state = NativeCharShuffler()

        val decodedChars = NativeCharShuffler.shuffleChars(xorKey xor 0x4B587DAF26A0F416L, encodedChars, nativeKey)
        // Positions 0 to 3 are the key block; each later char is XORed with the key char at
        // position % 4, then mapped through D with its offset past the block (position 4 gives
        // offset 0).
        state.position = 4
        while (state.position < decodedChars.size) {
            state.offset = state.position - 4
            decodedChars[state.position] = DefaultRequestBuilder.D(
                decodedChars[state.position].code xor decodedChars[state.position % 4].code,
                state.offset,
                xorKey
            ).code.toChar()
            // The loop ends only when advance moves state.position past the buffer end.
            isSimulator.advance(state, state)
        }
        // The key block is dropped, so the buffer must hold at least four chars.
        return String(decodedChars, 4, decodedChars.size - 4)
    }

    suspend fun fetchSecret(secret: String, headers: Map<String, String>, result: getSecurityResult): RankingOutcome {
        // Headers are copied into a new mutable map, so the caller's map is not handed on; the
        // arguments go in a different order than fetchSecret's parameters.
        return viewModel.fetch(headers.toMutableMap(), result, secret, imageData)
    }
}
