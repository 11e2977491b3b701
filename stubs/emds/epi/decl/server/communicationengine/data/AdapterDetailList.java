// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.communicationengine.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects an adapter's details by group and key.
 */
public class AdapterDetailList {

  private final Map<String, Map<String, Object>> data = new LinkedHashMap<>();

  /** Adds one detail. */
  public void addAdapterDetail(String group, String key, Object value) {

    data.computeIfAbsent(group, g -> new LinkedHashMap<>()).put(key, value);
  }

  /** @return the details by group and key */
  public Map<String, Map<String, Object>> getData() {

    return data;
  }
}
