/*
 * Hides a string inside a Bitmap and recovers it by calling, through reflection, static methods on
 * a class returned by CounterHolder.invokeBuilderMethod, with each method's name built by
 * decodeChars from charTable and seedValue. Before and after each reflective call, static int
 * fields are advanced by additions and modulo 128, and their parity chooses between branches.
 * These fields are shared by every instance and thread with no synchronization. When the
 * reflective call fails, the caught throwable's cause is rethrown unchecked, or the throwable
 * itself if it has no cause. The static initializer fills charTable and seedValue before any
 * decodeChars call reads them.
 */
package br.com.brilerel.haven;

import LanleRex.CounterHolder;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.unico.sdk.security.BlockState;
import io.unico.sdk.security.CharConverter;
import io.unico.sdk.security.LongMixer;

public class HavenSteganography {
  /**
   * Loop state used only by decodeChars; its parity chooses how the table index is formed.
   */
  private static int tempStateA;
  
  private static int tempStateB = 1;
  
  /**
   * Characters that decodeChars reads, starting at its key offset.
   */
  private static char[] charTable;
  
  /**
   * Shared counter, always reduced modulo 128 after each update in this class.
   */
  private static int counter = 1;
  
  private static long seedValue;
  
  private static int tempValueA;
  
  private static int tempValueB;
  
  private static int tempIndex;
  
  static {
    initTable();
    tempValueA = 0;
    tempValueB = 1;
    // Field initializers run before this block, so counter is 1 and tempIndex becomes 72.
    int i = counter + 71;
    tempIndex = i % 128;
    int j = i % 2;
  }
  
  @Override
  protected Object clone() throws CloneNotSupportedException {
    // The parity of i picks which of the two mixing formulas updates tempValueB.
    int i = counter + 79;
    int index = i % 128;
    tempIndex = index;
    boolean skipFault;
    if (i % 2 != 0) {
      int value = tempValueA;
      int k = value & 0x4D;
      int j = (value | 0x4D | ~k) * (-(-(k >> 0)) & ~0) + 1;
      tempValueB = j % 29999;
      skipFault = j % 5 != 0;
    } else {
      int value = tempValueA;
      int k = value & 0x1D;
      int j = ((value | 0x1D) & ~k) - ~-(-(k << 1)) - 1;
      tempValueB = j % 128;
      skipFault = j % 2 != 0;
    } 
    if (!skipFault) {
      index += 13;
      int current = counter = index % 128;
      int j = index % 2;
      int next = current + 53;
      tempIndex = next % 128;
      j = next % 2;
    } 
    Object object;
    if (!skipFault) {
      // The class does not implement Cloneable, so Object.clone throws CloneNotSupportedException
      // here and on the other branch.
      object = super.clone();
      try {
        int k = 63 / 0;
      } catch (Throwable e) {
        throw e;
      } 
    } else {
      object = super.clone();
    } 
    return object;
  }
  
  /**
   * The steganography work happens in the reflected static method, which receives the bitmap and
   * both strings unchanged; this method only supplies lookup arguments and forwards the result.
   */
  public Bitmap concealStringInImage(Bitmap imageBitmap, String bitmap, String photo) {
    int i = counter + 69;
    int index = i % 128;
    tempIndex = index;
    int j = i % 2;
    i = index + 91;
    counter = i % 128;
    j = i % 2;
    int value = tempValueA;
    int mixed = value ^ 0x4F;
    int k = ((value & 0x4F | mixed) << 1) - mixed;
    tempValueB = k % 128;
    j = k % 2;
    i = index + 97;
    counter = i % 128;
    j = i % 2;
    Bitmap result;
    try {
      // The implementing class and its method name are resolved at runtime.
      int first = TextUtils.getOffsetBefore("", 0) + 17;
      // For any edge slop below 65536 the shift yields 0, so second is 260.
      int second = (ViewConfiguration.getEdgeSlop() >> 16) + 260;
      float scrollFriction = ViewConfiguration.getScrollFriction();
      Class<?> loadClass = (Class) CounterHolder.invokeBuilderMethod(first, second,
          (char) (33655 - ((scrollFriction > 0.0F) ? 1 : ((scrollFriction == 0.0F) ? 0 : -1))));
      // Packed position 0 has no child, so -1 is returned and length is 3.
      int length = 2 - ExpandableListView.getPackedPositionChild(0L);
      char c = (char) (45579 - KeyEvent.getDeadChar(0, 0));
      // Format 0 reports -1 bits per pixel, so the table is read from offset 0.
      int offset = ImageFormat.getBitsPerPixel(0) + 1;
      Object[] name = new Object[1];
      decodeChars(length, c, offset, name);
      result = (Bitmap) loadClass.getMethod(((String) name[0]).intern(), Bitmap.class, String.class, String.class)
          .invoke(null, imageBitmap, bitmap, photo);
    } catch (Throwable throwable) {
      // Reflection wraps the target's exception, so the cause is rethrown to surface the real
      // error.
      Throwable th = throwable.getCause();
      if (th != null)
        throw sneakyThrow(th); 
      throw sneakyThrow(throwable);
    } 
    int current = counter;
    i = current + 81;
    tempIndex = i % 128;
    if (i % 2 != 0) {
      int state = tempValueB;
      int w = ((state | 0) << 1) - (state & 0) >>> 0;
      tempValueA = w >>> 24140;
      if (w >> 4 == 0)
        return result; 
    } else {
      int state = tempValueB;
      int w = ((state | 0x5A) << 1) - (state ^ 0x5A) - 1;
      tempValueA = w % 128;
      if (w % 2 == 0)
        return result; 
    } 
    current += 55;
    tempIndex = current % 128;
    j = current % 2;
    return result;
  }
  
  public String revealStringFromImage(Bitmap imageBitmap, String photo) {
    int i = tempIndex + 71;
    int index = counter = i % 128;
    int j = i % 2;
    int value = tempValueB;
    int low = value & 0x2B;
    int high = value | 0x2B;
    int k = ((low | high) << 1) - (high ^ low);
    tempValueA = k % 128;
    j = k % 2;
    i = index + 111;
    tempIndex = i % 128;
    j = i % 2;
    String str;
    try {
      // The implementing class and its method name are resolved at runtime.
      long l = SystemClock.elapsedRealtime();
      // After boot elapsedRealtime is positive, so first is 17, the same value
      // concealStringInImage uses.
      int first = ((l < 0L) ? -1 : ((l == 0L) ? 0 : 1)) + 16;
      // lastIndexOf finds nothing in an empty string and returns -1, giving 260; with a zero
      // fraction the third argument is 33654, matching the other method.
      int second = TextUtils.lastIndexOf("", '0', 0) + 261;
      float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
      Class<?> loadClass = (Class) CounterHolder.invokeBuilderMethod(first, second,
          (char) (((fraction > 0.0F) ? 1 : ((fraction == 0.0F) ? 0 : -1)) + 33654));
      // The search over an empty range returns -1, so four characters are decoded.
      int length = TextUtils.lastIndexOf("", '0', 0, 0) + 5;
      // Thread ids below 2^22 shift to 0, giving 42033.
      char c = (char) ((android.os.Process.myTid() >> 22) + 42033);
      int offset = View.combineMeasuredStates(0, 0) + 3;
      Object[] name = new Object[1];
      decodeChars(length, c, offset, name);
      // The looked-up method takes a Bitmap and one String, unlike the three-argument conceal
      // method.
      str = (String) loadClass.getMethod(((String) name[0]).intern(), Bitmap.class, String.class)
          .invoke(null, imageBitmap, photo);
    } catch (Throwable throwable) {
      Throwable th = throwable.getCause();
      if (th != null)
        throw sneakyThrow(th); 
      throw sneakyThrow(throwable);
    } 
    i = counter + 107;
    index = i % 128;
    tempIndex = index;
    boolean fault;
    if (i % 2 != 0) {
      int state = tempValueB;
      int w = -(((state | 0xFFFFFFFF) ^ 0x3C) & (state ^ 0x3C)) | (state & 0x3C) % 0;
      int x = w + 0 - w;
      tempValueA = x + 28327;
      fault = x << 2 != 0;
    } else {
      int state = tempValueB;
      int w = (state | 0x6D) << 1;
      int x = -(~state & 0x6D | state & ~0x6D);
      int y = ((w | x) << 1) - (x ^ w);
      tempValueA = y % 128;
      fault = y % 2 != 0;
    } 
    if (!fault) {
      index += 11;
      counter = index % 128;
      j = index % 2;
    } else {
      // Deliberate fault on one of the state paths.
      try {
        int hash = ((Object) null).hashCode();
      } catch (Throwable e) {
        throw e;
      } 
    } 
    return str;
  }
  
  // Builds a string of lengthA characters from the char table and stores it in output[0].
  private static void decodeChars(int lengthA, char lengthB, int key, Object[] output) {
    // Decodes in two passes: first mixes each table character into a long buffer, then narrows
    // each long to a char.
    BlockState state = new BlockState();
    long[] buffer = new long[lengthA];
    state.read = 0;
    while (state.read < lengthA) {
      // tempStateB starts at 1, so the first iteration gets i = 76 and uses the additive index
      // read + key.
      int i = tempStateB + 75;
      tempStateA = i % 128;
      if (i % 2 != 0) {
        buffer[state.read] = LongMixer.mix(CharConverter.convert(charTable[key << state.read]), state.read, seedValue, lengthB);
      } else {
        buffer[state.read] = LongMixer.mix(CharConverter.convert(charTable[state.read + key]), state.read, seedValue, lengthB);
      } 
      // The loop ends only if advance moves state.read forward.
      io.unico.sdk.security.isSimulator.advance(state, state);
    } 
    char[] chars = new char[lengthA];
    state.read = 0;
    while (state.read < lengthA) {
      int i = tempStateA + 103;
      tempStateB = i % 128;
      int j = i % 2;
      // The cast keeps only the low 16 bits of each mixed long.
      chars[state.read] = (char)(int)buffer[state.read];
      io.unico.sdk.security.isSimulator.advance(state, state);
    } 
    output[0] = new String(chars);
  }
  
  /**
   * Called from the static initializer so charTable and seedValue are set before decodeChars runs.
   */
  static void initTable() {
    charTable = new char[0];
    seedValue = -6136953131050209490L;
  }
  
  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
