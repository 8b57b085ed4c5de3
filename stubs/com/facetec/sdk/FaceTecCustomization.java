// Stand-in for the liveness service (com.facetec.sdk, not served here). It decides nothing for the project:
// a session started with the project's customization and token reaches the project's processor callbacks
// with what it was given.
package com.facetec.sdk;

public class FaceTecCustomization {
    public final Overlay overlayCustomization = new Overlay();
    public final ResultScreen resultScreenCustomization = new ResultScreen();
    public final FaceTecCancelButtonCustomization cancelButtonCustomization = new FaceTecCancelButtonCustomization();
    public final FaceTecVocalGuidanceCustomization vocalGuidanceCustomization = new FaceTecVocalGuidanceCustomization();
    public final Frame frameCustomization = new Frame();
    public final Oval ovalCustomization = new Oval();
    public final Guidance guidanceCustomization = new Guidance();
    public final Feedback feedbackCustomization = new Feedback();

    public static class Overlay {
        public int brandingImage;
        public boolean showBrandingImage;
        public int backgroundColor;
    }

    public static class ResultScreen {
        public boolean showUploadProgressBar;
        public int backgroundColors;
        public int resultAnimationForegroundColor;
        public int foregroundColor;
        public int activityIndicatorColor;
    }

    public static class Frame {
        public int borderWidth;
        public int backgroundColor;
        public int borderColor;
    }

    public static class Oval {
        public int strokeColor;
        public int progressColor1;
        public int progressColor2;
    }

    public static class Guidance {
        public int backgroundColors;
        public int foregroundColor;
        public int retryScreenHeaderTextColor;
        public int retryScreenSubtextTextColor;
        public int readyScreenHeaderTextColor;
        public int readyScreenSubtextTextColor;
        public int retryScreenImageBorderColor;
        public int buttonBorderColor;
        public int buttonBackgroundNormalColor;
        public int buttonBackgroundHighlightColor;
        public int buttonBackgroundDisabledColor;
        public int buttonTextDisabledColor;
        public int buttonTextHighlightColor;
        public int buttonTextNormalColor;
    }

    public static class Feedback {
        public int textColor;
        public int backgroundColors;
    }
}
