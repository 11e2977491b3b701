// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.impl.validation;

import emds.epi.decl.modell.Channel;
import emds.epi.decl.validation.ValidationResult;

/**
 * Common checks of a validation.
 */
public class ValidationHelper {

  /** Adds the message to the result when the value is null or empty. */
  public static void checkNullString(Channel channel, String value, String message,
      ValidationResult result) {

    if (value == null || value.isEmpty()) {
      result.addProblem(message);
    }
  }
}
