/*
 * Exposes a list of string items and returns a boolean verdict for a given list.
 */
package io.unico.sdk.capture;

import java.util.List;

public interface ListValidator {
    List<String> getItems();

    boolean validate(List<String> items);
}
