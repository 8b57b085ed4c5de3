// Loop cursor of a hidden string decoder (TeaInputStream.decodeMessage): the index its loops step.
package io.unico.sdk.security;

public class LoopIndex extends BlockState {
}
