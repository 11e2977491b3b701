package emds.epi.impl.adapter.lpd;

import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.validation.ChannelValidator;
import emds.epi.decl.validation.ValidationResult;
import emds.epi.impl.validation.ValidationHelper;
import emds.util.LocalizedStringRepository;

/**
 * Trifft Vorkehrungen zum validieren der Konfigurationseinstellungen des LPD-Listener
 * Konfiguration.
 *
 */
public class LPDListenerValidator implements ChannelValidator {

  /**
   * Validiert die Lpd-Listener Konfiguration.
   * 
   * @param scenario
   *          Die Process Scenario Instanz.
   * @param channel
   *          Das zu validierende Objekt.
   * @param result
   *          Einer zu sammelnde Instanz von ValidationResult
   */
  public void validateChannel(ProcessScenarioReader scenario, Channel channel,
      ValidationResult result) {

    // The channel must be an LPDListenerConfig, or the cast throws ClassCastException.
    LPDListenerConfig config = (LPDListenerConfig) channel;

    // Problems are added to result rather than thrown, so all checks run.
    ValidationHelper.checkNullString(config, config.getName(),
        LocalizedStringRepository.get("exception.adapter_name_not_specified"), result);
    ValidationHelper.checkNullString(config, config.getListenerPort() + "", "listener", result);

  }

  /**
   * Der LPD-Listener Parameter kann nicht mit Null belegt sein.
   * 
   * @see emds.epi.decl.validation.ChannelValidator#needNullReferenceValidation(emds.epi.decl.modell.Channel)
   */
  public boolean needNullReferenceValidation(Channel element) {

    // Requests null-reference validation for every LPD channel.
    return true;
  }
}
