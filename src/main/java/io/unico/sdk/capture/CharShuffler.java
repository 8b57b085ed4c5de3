package io.unico.sdk.capture;

/**
 * Reorders a char array: chars whose seed bit matches the operation mode fill the first four
 * slots, the rest are placed from index 4 on.
 */
public class CharShuffler {

    public int seedValue;
    public int stateValue;

    /**
     * @param seedInt seed whose bits select the chars
     * @param input char[] input
     * @param operationMode bit value that selects a char for the first slots
     * @return shuffled char[] array
     */
    public static char[] shuffleChars(long seedInt, char[] input, int operationMode) {

        char[] shuffledValues = new char[input.length];
        int shuffledIndex = 4;
        int k = 0;

        for (int i = 0; i < input.length; i++) {
            int j = (int) ((seedInt >>> i) & 1);
            if (j == operationMode && k < 4) {
                shuffledValues[k++] = input[i];
            } else if (shuffledIndex < shuffledValues.length) {
                shuffledValues[shuffledIndex++] = input[i];
            } else {
                shuffledValues[k++] = input[i];
            }

        }
        return shuffledValues;
    }


}
