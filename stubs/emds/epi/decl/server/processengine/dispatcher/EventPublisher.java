// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.processengine.dispatcher;

/**
 * Takes the events an adapter fires; the host hands it in.
 */
public interface EventPublisher {

  /** Publishes a fired event to the processes. */
  void publish(FiredEvent event);
}
