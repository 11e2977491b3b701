// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.impl.context;

/**
 * The context a message is handled in.
 */
public class RuntimeContextHandle {

  /** Undoes the context's work; the stand-in keeps no work to undo. */
  public void rollback() {
  }
}
