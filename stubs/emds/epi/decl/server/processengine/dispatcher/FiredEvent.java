// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.processengine.dispatcher;

import emds.epi.decl.server.processengine.VariableContainer;

import javax.xml.namespace.QName;

/**
 * An event an adapter fires, with its variables.
 */
public class FiredEvent {

  private final int qos;

  private final VariableContainer eventProperties = new VariableContainer();

  /** Creates an event of the named channel. */
  public FiredEvent(QName name, int qos, String reference) {

    this.qos = qos;
  }

  /** @return the quality of service level */
  public int getQos() {

    return qos;
  }

  /** @return the event's variables */
  public VariableContainer getEventProperties() {

    return eventProperties;
  }
}
