package com.privora.acessobio_android.onboarding;

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera;
import com.privora.acessobio_android.onboarding.types.OriginType;

/**
 * Interface com as opções para criar o UnicoCheckCamera para a captura de selfie e documentos
 *
 */
public interface IAcessoBioBuilder {
    /**
     * Método para realizar o build de retorno do UnicoCheckCamera
     *
     * @return UnicoCheckCamera
     */
    UnicoCheckCamera build();

    /**
     * Método para definir a origem default ao abrir a câmera
     *
     * @param originType OriginType {@link OriginType}
     * @param origin Class do sistema utilizada para retornar as imagens capturadas {@link String}
     * @return IAcessoBioBuilder
     */
    IAcessoBioBuilder setOrigin(OriginType originType, String origin);

    /**
     * Método para definir se será utilizado o smartframe com aprovação automática
     *
     * @param isActive boolean {@link boolean}
     * @return IAcessoBioBuilder
     */
    IAcessoBioBuilder setAutoCapture( boolean isActive);

    /**
     * Método para definir se será utilizado o smartframe nos documentos
     *
     * @param useSmartFrame boolean {@link boolean}
     * @return IAcessoBioBuilder
     */
    IAcessoBioBuilder setSmartFrame( boolean useSmartFrame);

    /**
     * Método para definir um tema personalizado
     *
     * @param theme IAcessoBioTheme {@link IAcessoBioTheme}
     * @return IAcessoBioBuilder
     */
    IAcessoBioBuilder setTheme( IAcessoBioTheme theme);

    /**
     * Método para definir o tempo para timeout de sessão
     *
     * @param timeoutSession double {@link double}
     * @return IAcessoBioBuilder
     */
    IAcessoBioBuilder setTimeoutSession( double timeoutSession);
}
