package com.privora.acessobio_android.onboarding.camera;

import com.privora.acessobio_android.iAcessoBioDocument;
import com.privora.acessobio_android.iAcessoBioSelfie;
import com.privora.acessobio_android.onboarding.types.DocumentType;

/**
 * Openers handed to the listeners once a camera is prepared.
 */
public interface UnicoCheckCameraOpener {

    interface Camera {
        void open(iAcessoBioSelfie selfie);
    }

    interface Selfie {
        void open(iAcessoBioSelfie selfie);
    }

    interface Document {
        void open(DocumentType documentType, iAcessoBioDocument callback);

        void open(DocumentType documentType, String errorCode, iAcessoBioDocument callback);
    }
}
