// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.validation;

import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.ProcessScenarioReader;

/**
 * Validates a channel's configuration.
 */
public interface ChannelValidator {

  /** Adds the channel's problems to the result. */
  void validateChannel(ProcessScenarioReader scenario, Channel channel, ValidationResult result);

  /** @return whether the channel's null references are validated too */
  boolean needNullReferenceValidation(Channel element);
}
