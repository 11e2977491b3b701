// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.modell;

/**
 * How a service interface exchanges messages.
 */
public enum ServiceExchangePattern {
  REQUEST
}
