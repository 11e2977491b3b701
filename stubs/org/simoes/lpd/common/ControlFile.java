// Stand-in for the outside LPD library's control file, which no registry serves.
package org.simoes.lpd.common;

import java.nio.charset.StandardCharsets;

/**
 * The control file of a print job (RFC 1179, section 7): one command a line, its first character
 * naming it. This stand-in keeps host (H), user (P) and source file name (N).
 */
public class ControlFile {

  private String host;

  private String userId;

  private String fileName;

  /** Reads the lines of the control file received. */
  public ControlFile(byte[] contents) {

    for (String line : new String(contents, StandardCharsets.US_ASCII).split("\n")) {
      if (line.isEmpty()) {
        continue;
      }
      String value = line.substring(1);
      switch (line.charAt(0)) {
        case 'H' -> host = value;
        case 'P' -> userId = value;
        case 'N' -> fileName = value;
        default -> { }
      }
    }
  }

  /** @return the parsed commands; in this stand-in the control file holds them itself */
  public ControlFile getControlFileCommands() {

    return this;
  }

  /** @return the host name (line H), or null */
  public String getHost() {

    return host;
  }

  /** @return the user (line P), or null */
  public String getUserId() {

    return userId;
  }

  /** @return the source file name (line N), or null */
  public String getFileName() {

    return fileName;
  }
}
