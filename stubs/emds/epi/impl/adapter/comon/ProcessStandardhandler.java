// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.impl.adapter.comon;

import emds.epi.decl.server.communicationengine.ChannelQOSLevel;
import emds.epi.decl.server.processengine.ProcessSignal;
import emds.epi.decl.server.processengine.VariableContainer;
import emds.epi.decl.server.processengine.dispatcher.EventPublisher;
import emds.epi.decl.server.processengine.dispatcher.FiredEvent;
import emds.epi.impl.context.RuntimeContextHandle;

/**
 * Hands an adapter's events to the processes and their responses back.
 */
public class ProcessStandardhandler {

  private EventPublisher publisher;

  /** Creates the handler of the named channel. */
  public ProcessStandardhandler(String name, boolean inbound) {
  }

  /** Sets where fired events go. */
  public void assignEventPublisher(EventPublisher publisher) {

    this.publisher = publisher;
  }

  /** Hands a fired event to the event publisher. */
  public void signalAsynchronousMessage(RuntimeContextHandle context, FiredEvent event,
      ChannelQOSLevel qosLevel) {

    publisher.publish(event);
  }

  /** Hands response data to the waiting signal. */
  public void signalReceivedData(ProcessSignal signal, String contextObject,
      VariableContainer data) {

    signal.receive(contextObject, data);
  }
}
