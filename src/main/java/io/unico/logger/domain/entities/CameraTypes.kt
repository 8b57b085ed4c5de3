/*
 * Lists the camera types a capture can use as a closed hierarchy with two top-level kinds,
 * Document and Selfie, each carrying its own name. Their concrete variants are nested inside them
 * but extend BaseCameraTypes rather than CameraTypes, so a match on CameraTypes only ever sees
 * Document or Selfie. Document variants pair a label with a numeric value, except Other, which
 * carries free text instead. Selfie variants carry a label only.
 */
package io.unico.logger.domain.entities

sealed class CameraTypes(val name: String) {
    /**
     * document capture attributes
     */
    object Document : CameraTypes(name = "document") {
        // ID
        sealed class ID(override val name: String, val value: Int) : BaseCameraTypes {
            object Back : ID(name = "RG_VERSO", value = 7)
            object Front : ID(name = "RG_FRENTE", value = 6)
        }

        // newid
        sealed class NewID(override val name: String, val value: Int) : BaseCameraTypes {
            object Back : NewID(name = "RG_VERSO_NOVO", value = 9)
            object Front : NewID(name = "RG_FRENTE_NOVO", value = 8)
        }

        // registration
        object Registration : BaseCameraTypes {
            override val name: String = "CPF"
            /**
             * Declared const in the object body, unlike its siblings, which take the value as a
             * constructor argument.
             */
            const val value = 3
        }

        // drivers licence
        sealed class DriversLicense(override val name: String, val value: Int) : BaseCameraTypes {
            object Full : DriversLicense(name = "CNH", value = 1)
            object Front : DriversLicense(name = "CNH_FRENTE", value = 10)
            object Back : DriversLicense(name = "CNH_VERSO", value = 11)
        }

        // others
        data class Other(val description: String) : BaseCameraTypes {
            /**
             * Every Other reports the same name whatever its description, so callers that need the
             * text must read description.
             */
            override val name: String = "OTHERS"
        }
    }

    /**
     * selfie capture attributes
     */
    object Selfie : CameraTypes(name = "selfie") {
        // Default
        object Default : BaseCameraTypes {
            override val name: String = "default"
        }

        // Smart
        object Smart : BaseCameraTypes {
            override val name: String = "smart"
        }

        // Liveness
        object Liveness : BaseCameraTypes {
            override val name: String = "liveness"
        }
    }

}
