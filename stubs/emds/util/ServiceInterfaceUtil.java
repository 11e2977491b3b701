// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.util;

import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.ProcessScenario;
import emds.epi.decl.modell.ServiceExchangePattern;
import emds.util.type.Parameter;

import java.util.List;

/**
 * Creates the service interfaces of a scenario.
 */
public class ServiceInterfaceUtil {

  private final ProcessScenario scenario;

  /** Works on the scenario. */
  public ServiceInterfaceUtil(ProcessScenario scenario) {

    this.scenario = scenario;
  }

  /** Adds the named interface of the channel, with its parameters, to the scenario. */
  public void createDefaultServiceInterface(Channel channel, ServiceExchangePattern pattern,
      String name, boolean hidden, List<Parameter> parameters) {

    scenario.getServiceInterfaces().put(name, parameters);
  }
}
