package io.unico.sdk.capture

import com.privora.acessobio_android.onboarding.types.OriginType
import io.unico.logger.domain.entities.OriginTypes

/**
 * Maps the public origin of the host app to the logger's origin.
 */
object OriginTypeMapper {
    fun map(originType: OriginType): OriginTypes = when (originType) {
        OriginType.NATIVE -> OriginTypes.NATIVE
        OriginType.FLUTTER -> OriginTypes.FLUTTER
        OriginType.REACT_NATIVE -> OriginTypes.REACT_NATIVE
    }
}
