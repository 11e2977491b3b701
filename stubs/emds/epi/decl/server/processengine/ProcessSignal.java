// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.processengine;

/**
 * A process waiting for a response; the host hands it in.
 */
public interface ProcessSignal {

  /** Receives the response data and its context. */
  void receive(String contextObject, VariableContainer data);
}
