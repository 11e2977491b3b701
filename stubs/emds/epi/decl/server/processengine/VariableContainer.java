// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.processengine;

import java.util.HashMap;
import java.util.Map;

/**
 * Named variables handed to a process.
 */
public class VariableContainer {

  private final Map<String, Object> variables = new HashMap<>();

  /** Sets a variable. */
  public void setVariable(String name, Object value) {

    variables.put(name, value);
  }

  /** @return the variable's value, or null */
  public Object getVariable(String name) {

    return variables.get(name);
  }
}
