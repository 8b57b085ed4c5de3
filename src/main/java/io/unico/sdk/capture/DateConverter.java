/*
 * Parses text into a Date and turns a Date into milliseconds.
 */
package io.unico.sdk.capture;

import java.util.Date;

public interface DateConverter {
    Date parse(String data);

    long toMillis(Date timestamp);
}
