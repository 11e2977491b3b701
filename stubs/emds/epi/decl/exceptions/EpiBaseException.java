// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.exceptions;

/**
 * Base of the platform's checked exceptions.
 */
public class EpiBaseException extends Exception {

  /** Creates an exception with a message and its cause. */
  public EpiBaseException(String message, Throwable cause) {

    super(message, cause);
  }

  /** Creates an exception for a cause. */
  public EpiBaseException(Throwable cause) {

    super(cause);
  }
}
