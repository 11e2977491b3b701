// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.exceptions;

/**
 * An adapter can't work with its configuration.
 */
public class ConfigurationException extends EpiBaseException {

  /** Creates an exception with a message and its cause. */
  public ConfigurationException(String message, Throwable cause) {

    super(message, cause);
  }
}
