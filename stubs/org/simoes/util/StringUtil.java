// Stand-in for the outside LPD library's string helper, which no registry serves.
package org.simoes.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * String helpers for LPD commands.
 */
public class StringUtil {

  private static final Logger LOG = Logger.getLogger(StringUtil.class.getName());

  /**
   * Writes the command code and its parameters to the debug output.
   *
   * @param command
   *          one command line without its LF; null or empty is allowed
   */
  public static void parseCommand(byte[] command) {

    if (command == null || command.length == 0) {
      LOG.fine("empty command");
      return;
    }
    String[] parameters = new String(command, 1, command.length - 1, StandardCharsets.US_ASCII)
        .split("\\s+");
    LOG.fine(() -> "command " + command[0] + ", parameters " + Arrays.toString(parameters));
  }
}
