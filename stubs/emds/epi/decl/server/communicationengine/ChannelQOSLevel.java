// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.communicationengine;

/**
 * The quality of service of a channel: a level and whether to optimize for mass data.
 */
public class ChannelQOSLevel {

  private int qos;

  private boolean optimizeForMassdata;

  /** Creates the lowest level. */
  public ChannelQOSLevel() {
  }

  /** Creates a level as a process requires it. */
  public ChannelQOSLevel(int qos, boolean optimizeForMassdata) {

    this.qos = qos;
    this.optimizeForMassdata = optimizeForMassdata;
  }

  /** @return the level */
  public int getQos() {

    return qos;
  }

  /** @return whether to optimize for mass data */
  public boolean isOptimizeForMassdata() {

    return optimizeForMassdata;
  }

  /** Raises this level to meet the other's requirements too. */
  public void combine(ChannelQOSLevel other) {

    qos = Math.max(qos, other.qos);
    optimizeForMassdata |= other.optimizeForMassdata;
  }
}
