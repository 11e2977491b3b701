// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.util.type;

/**
 * The types of a parameter.
 */
public enum PropertyTypes {
  MESSAGE, STRING
}
