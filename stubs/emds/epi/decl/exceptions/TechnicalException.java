// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.exceptions;

/**
 * A technical failure while handling a message.
 */
public class TechnicalException extends EpiBaseException {

  /**
   * Creates an exception for a cause.
   *
   * @param recoverable
   *          whether a retry could succeed; the stand-in does not retry
   */
  public TechnicalException(Exception cause, boolean recoverable) {

    super(cause);
  }
}
