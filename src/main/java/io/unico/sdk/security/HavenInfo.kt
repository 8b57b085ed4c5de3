package io.unico.sdk.security

// Holder of the check interfaces and decoder steps that this package and br.com.brilerel.haven name as
// HavenInfo.* (only the members their callers use).
class HavenInfo private constructor() {

    // Debug check that concealStringInImage implements: gathers the device info, the ranking token and the
    // simulator result, and answers the ranking the server gives for them.
    interface HavenDegugCheck {
        suspend fun decryptAndCheck(data: String, hook: CheckResults, root: rootCheck): RankingOutcome
    }

    // A check answered through read; Defaults.skip makes the call with the argument left out (mask bit 1).
    interface HavenRootCheck {
        fun read(o: Any? = null): Any?

        object Defaults {
            @JvmStatic
            fun skip(check: HavenRootCheck, o: Any?, mask: Int, marker: Any?): Any? =
                if (mask and 1 != 0) check.read() else check.read(o)
        }
    }

    // Loop step of the hidden string decoders in br.com.brilerel.haven (HavenInfo.decryptString,
    // LanleRex_2.decodeString): moves the codec's position to the next char.
    object HavenSimulatorCheck {
        @JvmStatic
        fun advance(target: NativeByteCodec, source: NativeByteCodec) {
            target.read = source.read + 1
        }

        // Loop step of getDeviceId.decodeChars: moves the cursor to the next char.
        @JvmStatic
        fun l(target: IndexState, source: IndexState) {
            target.position = source.position + 1
        }
    }

    // Loop step of rootCheck.decodeString: moves the cursor to the next pair of chars.
    object HavenHookCheck {
        @JvmStatic
        fun advance(target: CipherCursor, source: CipherCursor) {
            target.index = source.index + 2
        }
    }
}
