// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.impl.context;

/**
 * Opens the context a message is handled in.
 */
public class RuntimeContext {

  /** @return a new context */
  public static RuntimeContextHandle createContext(boolean transacted, int qos) {

    return new RuntimeContextHandle();
  }
}
