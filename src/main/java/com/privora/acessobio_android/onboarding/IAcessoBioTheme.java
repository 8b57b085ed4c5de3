package com.privora.acessobio_android.onboarding;

/**
 * Interface com as opções para customização da UnicoCheckView
 *
 */
public interface IAcessoBioTheme {
    /**
     * Método para definir cor background
     *
     * @return Color background
     */
    Object getColorBackground();

    /**
     * Método para definir cor da mensagem em exibição durante o uso da câmera
     *
     * @return Color message
     */
    Object getColorTextMessage();

    /**
     * Método para definir cor da silhueta utilizada para o capture de selfie e documentos
     *
     * @return Color silhouette
     */
    Object getColorSilhouetteNeutral();

    /**
     * Método para definir cor do background da mensagem em exibição durante o uso da câmera
     *
     * @return Color background message
     */
    Object getColorBoxMessage();

    /**
     * Método para definir cor do botão para capturar imagem durante o uso da câmera
     *
     * @return Color button take picture
     */
    Object getColorBackgroundTakePictureButton();

    /**
     * Método para definir cor do icone para capturar imagem durante o uso da câmera
     *
     * @return Color icon take picture button
     */
    Object getColorIconTakePictureButton();

    /**
     * Método para definir cor do background da tarja do documento com borda
     *
     * @return Color background bottom document
     */
    Object getColorBackgroundBottomDocument();

    /**
     * Método para definir cor da tarja do documento com borda
     *
     * @return Color text bottom document
     */
    Object getColorTextBottomDocument();

    /**
     * Método para definir cor do background do popup de timeout de sessão
     *
     * @return Color background popup error
     */
    Object getColorBackgroundPopupError();

    /**
     * Método para definir cor da mensagem do popup de timeout de sessão
     *
     * @return Color text popup error
     */
    Object getColorTextPopupError();

    /**
     * Método para definir cor do botão do popup de timeout de sessão
     *
     * @return Color background button popup error
     */
    Object getColorBackgroundButtonPopupError();

    /**
     * Método para definir cor da mensagem do botão do popup de timeout de sessão
     *
     * @return Color text button popup error
     */
    Object getColorTextButtonPopupError();

    /**
     * Método para definir cor da silhueta de sucesso utilizada para o capture de selfie e
     * documentos
     *
     * @return Color silhouette success
     */
    Object getColorSilhouetteSuccess();

    /**
     * Método para definir cor da silhueta de erro utilizada para o capture de selfie e documentos
     *
     * @return Color silhouette error
     */
    Object getColorSilhouetteError();
}
