// Stand-in for the outside LPD library's data file, which no registry serves.
package org.simoes.lpd.common;

/**
 * The data file of a print job: the bytes to print.
 */
public class DataFile {

  private final byte[] contents;

  /** Creates a data file of the bytes received. */
  public DataFile(byte[] contents) {

    this.contents = contents;
  }

  /** @return the bytes to print */
  public byte[] getContents() {

    return contents;
  }
}
