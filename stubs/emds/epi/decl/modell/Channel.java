// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.modell;

import emds.epi.decl.exceptions.EpiBaseException;

/**
 * The configuration of an adapter in a process scenario.
 */
public class Channel {

  private final String processScenarioID;

  private final long id;

  private String name;

  /** Creates the configuration of channel ID in a scenario. */
  public Channel(String processScenarioID, long ID) {

    this.processScenarioID = processScenarioID;
    this.id = ID;
  }

  /** @return the channel's name */
  public String getName() {

    return name;
  }

  /** @param name the channel's name */
  public void setName(String name) {

    this.name = name;
  }

  /** @return the reference of this channel in its scenario */
  public String getReference() {

    return processScenarioID + "/" + id;
  }

  /** Copies the base state, the name, to the target. */
  public void copyState(ProcessScenario scenario, Channel target) throws EpiBaseException {

    target.name = name;
  }
}
