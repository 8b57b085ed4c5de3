package io.unico.sdk.security

// Simulator check of concealStringInImage; its companion holds the loop steps of the hidden string decoders
// that name it (only the members their callers use).
interface isSimulator {

    // The security result for the given data and the hook/root check results.
    suspend fun skip(data: String, hook: CheckResults, root: rootCheck): getSecurityResult

    companion object {
        // Loop step of LanleRex_2.read: moves the cursor to the next char.
        @JvmStatic
        fun A(target: DecodeCursor, source: DecodeCursor) {
            target.skip = source.skip + 1
        }

        // Loop step of the block decoders (LanleRex streams, HavenSteganography, br.com.brilerel.haven.HavenRiskAnalysis):
        // moves the cursor to the next index.
        @JvmStatic
        fun advance(target: BlockState, source: BlockState) {
            target.index = source.index + 1
        }

        // Loop step of HttpCyanogenSource's decoder: moves the cursor to the next char.
        @JvmStatic
        fun advance(target: DecodeCursor, source: DecodeCursor) {
            target.read = source.read + 1
        }

        // Loop step of SecurityInfo's key decoder: moves the counter to the next char.
        @JvmStatic
        fun advance(target: CounterHolder, source: CounterHolder) {
            target.position = source.position + 1
        }

        // Loop step of HavenStorage.decodeText: moves the mixer to the next char.
        @JvmStatic
        fun A(target: NativeKeyMixer, source: NativeKeyMixer) {
            target.index = source.index + 1
        }

        // Loop step of setCyanogen.decodeString: moves the state to the next char.
        @JvmStatic
        fun advance(target: NativeCharShuffler, source: NativeCharShuffler) {
            target.position = source.position + 1
        }

        // Loop step of getDeviceModel's table decoder: moves the cursor to the next char.
        @JvmStatic
        fun stepReverseCursor(target: CipherCursor, source: CipherCursor) {
            target.index = source.index + 1
        }

        // Loop step of ui.dtos.SecurityResult's label decoder: moves the holder to the next char.
        @JvmStatic
        fun advance(target: IndexHolder, source: IndexHolder) {
            target.index = source.index + 1
        }

        // Loop step of RankingCallback.read: moves the state to the next char.
        @JvmStatic
        fun z(target: NativeCharShuffler, source: NativeCharShuffler) {
            target.read = source.read + 1
        }

        // Loop step of PotentialRootAppsFactory.decode: moves the cursor to the next char.
        @JvmStatic
        fun advance(target: CipherCursor, source: CipherCursor) {
            target.skip = source.skip + 1
        }
    }
}
