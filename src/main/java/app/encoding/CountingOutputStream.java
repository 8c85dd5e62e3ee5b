/*
 * Acts as a byte sink that keeps nothing and only tallies how many bytes pass through it. The kind
 * given at construction picks a switch branch in each method. Every branch updates and returns the
 * count in the same way, so all kinds behave alike.
 */
package app.encoding;

import java.io.OutputStream;

/**
 * Output stream that discards everything written to it and only counts the bytes.
 */
public final class CountingOutputStream extends OutputStream {
  /**
   * Running total kept in a long, so it does not wrap past int range. It is public, so it can be
   * reset by writing 0.
   */
  public long count = 0;
  public final int kind;
  
  public CountingOutputStream(int kind) {
    this.kind = kind;
  }
  
  @Override
  public final void write(byte[] bytes) {
    switch (this.kind) {
      case 0:
        this.count += bytes.length;
        return;
      case 1:
        this.count += bytes.length;
        return;
      case 2:
        this.count += bytes.length;
        return;
      default:
        this.count += bytes.length;
        return;
    } 
  }
  
  public final long getCount() {
    switch (this.kind) {
      case 0:
        return this.count;
      case 1:
        return this.count;
    } 
    return this.count;
  }
  
  @Override
  public final void write(byte[] bytes, int offset, int length) {
    switch (this.kind) {
      case 0:
        // The final sum check catches int overflow. For example, offset 1 with length
        // Integer.MAX_VALUE wraps to a negative sum, which passes the upper-bound test but fails
        // this one.
        if (offset < 0 || offset > bytes.length || length < 0 || (offset + length) > bytes.length || (offset + length) < 0)
          throw new IndexOutOfBoundsException(); 
        this.count += length;
        return;
      case 1:
        if (offset < 0 || offset > bytes.length || length < 0 || (offset + length) > bytes.length || (offset + length) < 0)
          throw new IndexOutOfBoundsException(); 
        this.count += length;
        return;
      case 2:
        if (offset < 0 || offset > bytes.length || length < 0 || (offset + length) > bytes.length || (offset + length) < 0)
          throw new IndexOutOfBoundsException(); 
        this.count += length;
        return;
    } 
    if (offset < 0 || offset > bytes.length || length < 0 || (offset + length) > bytes.length || (offset + length) < 0)
      throw new IndexOutOfBoundsException(); 
    this.count += length;
  }
  
  @Override
  public final void write(int b) {
    switch (this.kind) {
      case 0:
        this.count++;
        return;
      case 1:
        this.count++;
        return;
      case 2:
        this.count++;
        return;
    } 
    this.count++;
  }
}
