/*
 * Specializes OriginType to take a list of strings and yield a Boolean.
 */
package io.unico.sdk.capture;

import java.util.List;

public interface MetaTagsFilter extends OriginType<List<? extends String>, java.lang.Boolean> {
}
