package io.unico.sdk.capture;

/**
 * The errors a capture reports to the host, each as the code and description of an ErrorBio.
 * A STATUS_n constant carries the capture status n as its code.
 */
public enum CaptureError {
    STATUS_8(8, "Capture ended with status 8"),
    STATUS_9(9, "Capture ended with status 9"),
    STATUS_10(10, "Capture ended with status 10"),
    STATUS_11(11, "Capture ended with status 11"),
    STATUS_20(20, "Capture ended with status 20"),
    STATUS_21(21, "Capture ended with status 21"),
    STATUS_30(30, "Capture ended with status 30"),
    STATUS_31(31, "Capture ended with status 31"),
    STATUS_32(32, "Capture ended with status 32"),
    STATUS_33(33, "Capture ended with status 33"),
    STATUS_34(34, "Capture ended with status 34"),
    STATUS_35(35, "Capture ended with status 35"),
    STATUS_36(36, "Capture ended with status 36"),
    STATUS_37(37, "Capture ended with status 37"),
    STATUS_38(38, "Capture ended with status 38"),
    ANALYSIS_FAILED(100, "The frame analysis failed"),
    CAMERA_START_FAILED(101, "The camera could not be started"),
    CAPTURE_FAILED(102, "The capture failed"),
    INVALID_DOCUMENT_TYPE(103, "The document type is not valid"),
    INVALID_RESPONSE(104, "The prepare response could not be read"),
    REQUEST_FAILED(105, "The prepare request failed");

    private final int code;
    private final String description;

    CaptureError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
