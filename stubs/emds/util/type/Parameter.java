// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.util.type;

/**
 * A parameter of a service interface.
 */
public class Parameter {

  /** Whether a parameter goes in or out. */
  public enum UsagePattern {
    INPUT
  }

  private final String name;

  private final PropertyTypes type;

  private final UsagePattern usage;

  /** Creates a parameter. */
  public Parameter(String name, PropertyTypes type, UsagePattern usage) {

    this.name = name;
    this.type = type;
    this.usage = usage;
  }

  @Override
  public String toString() {

    return name + ":" + type + ":" + usage;
  }
}
