package io.unico.sdk.capture;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

class CountingInputStream extends FilterInputStream {

  private int count = 0;
  private final byte[] buffer = new byte[8];
  private final ByteBuffer byteBuffer;

  protected CountingInputStream(InputStream in) {
    super(in);
    this.byteBuffer = ByteBuffer.wrap(this.buffer);
  }

  public int getCount() {
    return this.count;
  }

  @Override
  public int read(byte[] b) throws IOException {
    int bytesRead = this.in.read(b);
    this.count += (bytesRead>=0 ? bytesRead : 0);
    return bytesRead;
  }

  @Override
  public int read(byte[] b,
                  int off,
                  int len) throws IOException {
    int bytesRead = this.in.read(b, off, len);
    this.count += (bytesRead>=0 ? bytesRead : 0);
    return bytesRead;
  }

  @Override
  public int read() throws IOException {
    int result = this.in.read();
    this.count += (result>=0 ? 1 : 0);
    return result;
  }

  @Override
  public long skip(long n) throws IOException {
    long bytesSkipped = this.in.skip(n);
    this.count += bytesSkipped;
    return bytesSkipped;
  }
 
  /** Skip a number of bytes
   *
   * @param n                 number of bytes to skip
   * @throws IOException
   */
  public void skipFully(final long n) throws IOException {
    long skipped = 0;
    while (skipped < n) {
      long step = this.skip(n - skipped);
      if (step <= 0) {
        // skip may move nothing before the end; one read tells whether the stream has ended
        if (this.read() < 0) {
          throw new EOFException();
        }
        step = 1;
      }
      skipped += step;
    }
  }

  /** Skip forward to an absolute position in the stream
   *
   * @param position          position to skip to
   * @throws IOException
   */
  public void skipTo(long position) throws IOException {
    long n = (position - (long)this.count);
    assert(n>=0);
    this.skipFully(n); 
  }
  
  /** Read a number of bytes
   *
   * @param buffer            array to receive bytes
   * @param  offset           offset in buffer to receive bytes
   * @param  length           number of bytes to read
   * @throws IOException
   */
  public void readFully(byte[] buffer, 
                        int offset, 
                        int length) throws IOException {
    int total = 0;
    while (total < length) {
      int bytesRead = this.read(buffer, offset + total, length - total);
      if (bytesRead < 0) {
        throw new EOFException();
      }
      total += bytesRead;
    }
  }
 
  /** Read a number of bytes
   *
   * @param buffer            array to receive bytes
   * @throws IOException
   */
  public void readFully(byte[] buffer) throws IOException {
    this.readFully(buffer, 0, buffer.length);
  }
  
  public void setByteOrder(ByteOrder order) {
    this.byteBuffer.order(order);
  }

  public ByteOrder getByteOrder() {
    return this.byteBuffer.order();
  }
  
  /** get value of next 2 bytes
   *
   * @return value of next 2 bytes
   * @throws IOException
   */
  public short readShort() throws IOException {
    int offset = 0;
    int length = 2; 
    this.readFully(this.buffer, offset, length);
    ((Buffer) this.byteBuffer).rewind(); 
    return this.byteBuffer.getShort();
  }
  
  /** get value of next 2 bytes as unsigned value
   *
   * @return value of next 2 bytes as unsigned value
   * @throws IOException
   */
  public int readUnsignedShort() throws IOException {
    return this.readShort() & 0xffff;
  }
  
  /** get value of next 4 bytes
   *
   * @return value of next 4 byte
   * @throws IOException
   */
  public int readInt() throws IOException {
    int offset = 0;
    int length = 4;
    this.readFully(this.buffer, offset, length);
    ((Buffer) this.byteBuffer).rewind();
    return this.byteBuffer.getInt();
  }

  /** get value of next 4 bytes as long integer
   *
   * @return value of next 4 byte as long
   * @throws IOException
   */
  public long readUnsignedInt() throws IOException {
    return ((long)this.readInt()) & 0xffffffffL;
  }
  
  /** read a fixed length string
   * @param nBytes     number of bytes in string
   * @param charset    character set
   * @return string
   * @throws IOException
   */
  public String readString(int nBytes, Charset charset) throws IOException {
    byte[] bytes = new byte[nBytes];
    this.readFully(bytes);
    return new String(bytes, charset);
  }
  
}
