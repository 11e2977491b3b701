// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.communicationengine;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.Channel;
import emds.epi.decl.server.communicationengine.data.AdapterState;
import emds.epi.decl.server.processengine.ProcessSignal;
import emds.epi.decl.server.processengine.VariableContainer;
import emds.epi.decl.server.processengine.dispatcher.EventPublisher;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * The lifecycle of an inbound adapter, as the host calls it.
 */
public interface InboundChannel {

  /** Takes the configuration. */
  void init(Channel channel) throws EpiBaseException;

  /** Takes a changed configuration. */
  void reConfigure(Channel config) throws EpiBaseException;

  /** Starts receiving. */
  void start() throws EpiBaseException;

  /** Stops receiving. */
  void stop();

  /** @return the adapter's state */
  AdapterState getState();

  /** Clears counters and the last error. */
  void resetAdapterState();

  /** @return the channel's name */
  QName getName();

  /** Sets the channel's name. */
  void setName(QName channelName);

  /** Adds the quality of service the processes require. */
  void setRequiredQOS(ChannelQOSLevel qosLevel);

  /** Sets where the adapter's events go. */
  void assignEventPublisher(EventPublisher publisher);

  /** Hands a process's response to the adapter. */
  void onResponseMessage(ProcessSignal processSignal, VariableContainer data,
      Serializable contextObject);
}
