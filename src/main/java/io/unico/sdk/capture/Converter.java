/*
 * A single-method contract that turns a ConverterInput into a ConverterOutput.
 */
package io.unico.sdk.capture;

public interface Converter {

    ConverterOutput convert(ConverterInput input);
}
