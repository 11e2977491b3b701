package emds.epi.impl.adapter.lpd;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.ProcessScenario;
import emds.epi.decl.modell.ServiceExchangePattern;
import emds.util.ServiceInterfaceUtil;
import emds.util.type.Parameter;
import emds.util.type.PropertyTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * LPD-Listener Configuration
 *
 */
public class LPDListenerConfig extends Channel {

  /**
   * 515 is the well-known LPD port.
   */
  private int listenerPort = 515;

  /**
   * Only the value "SAPGOF(U)" makes PrintWorker read SAP header lines; every other value is
   * treated as plain data.
   */
  private String appType = "DEFAULT";

  /**
   * @return the appType
   */
  public String getAppType() {

    return appType;
  }

  /**
   * @param appType
   *          the appType to set
   */
  public void setAppType(String appType) {

    this.appType = appType;
  }

  public LPDListenerConfig(String processScenarioID, long ID) {

    super(processScenarioID, ID);
  }

  /**
   * Erzeugt ein neues virtuelles Interface des Adapters.
   */
  public void onCreation(ProcessScenario scenario) throws EpiBaseException {

    ServiceInterfaceUtil interfaceUtil = new ServiceInterfaceUtil(scenario);
    // The default interface is built from getParameters, so its variable names are the ones
    // PrintWorker fills in.
    interfaceUtil.createDefaultServiceInterface(this, ServiceExchangePattern.REQUEST,
        "DEFAULT_INTERFACE", false, getParameters());
  }

  /**
   * Signalisiert das die Lpd-Konfiguration Kopiert werden kann.
   * 
   * @return Rückgabewert ist wahr, da LPD Kopiert werden kann.
   */
  public boolean supportsCopy() {

    return true;
  }

  /**
   * Liefert die Parameter des Listeners.
   */
  public List<Parameter> getParameters() {

    // Returns a new list on each call. The names MSG, origFileName, host and user must match the
    // variables PrintWorker sets.
    List<Parameter> parameters = new ArrayList<Parameter>();
    parameters.add(new Parameter("MSG", PropertyTypes.MESSAGE, Parameter.UsagePattern.INPUT));
    parameters
        .add(new Parameter("origFileName", PropertyTypes.STRING, Parameter.UsagePattern.INPUT));
    parameters.add(new Parameter("host", PropertyTypes.STRING, Parameter.UsagePattern.INPUT));
    parameters.add(new Parameter("user", PropertyTypes.STRING, Parameter.UsagePattern.INPUT));

    return parameters;
  }

  /**
   * Copies all LPD-Properties to the target channel
   * 
   * @param scenario
   *          the scenario where the service is located
   * @param target
   *          the channel the properties should be copied to
   * @see emds.epi.decl.modell.Channel#copyState(emds.epi.decl.modell.ProcessScenario,
   *      emds.epi.decl.modell.Channel)
   */
  @Override
  public void copyState(ProcessScenario scenario, Channel target) throws EpiBaseException {

    // The target must be an LPDListenerConfig. The base state is copied first, then the port and
    // application type.
    LPDListenerConfig targetConfig = (LPDListenerConfig) target;
    super.copyState(scenario, targetConfig);
    targetConfig.listenerPort = listenerPort;
    targetConfig.appType = appType;

  }

  /**
   * @return The Port wehre the LPD-Listener should listen to
   */
  public int getListenerPort() {

    return listenerPort;
  }

  /**
   * @param listenerPort
   *          The port where the LPD-Listener should listen to
   */
  public void setListenerPort(int listenerPort) {

    this.listenerPort = listenerPort;
  }

}
