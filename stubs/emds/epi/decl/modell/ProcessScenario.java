// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.modell;

import emds.util.type.Parameter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A process scenario, holding the service interfaces of its channels.
 */
public class ProcessScenario implements ProcessScenarioReader {

  private final Map<String, List<Parameter>> serviceInterfaces = new LinkedHashMap<>();

  /** @return the service interfaces by name, each with its parameters */
  public Map<String, List<Parameter>> getServiceInterfaces() {

    return serviceInterfaces;
  }
}
