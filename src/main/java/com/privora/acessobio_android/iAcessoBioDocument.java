/*
 * Callback for document capture: success delivers a ResultCamera, failure a message.
 */
package com.privora.acessobio_android;

import com.privora.acessobio_android.services.dto.ResultCamera;

public interface iAcessoBioDocument {
    void onSuccessDocument(ResultCamera resultCamera);
    void onErrorDocument(String error);
}
