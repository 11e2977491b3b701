// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.modell;

/**
 * Read access to a process scenario.
 */
public interface ProcessScenarioReader {
}
