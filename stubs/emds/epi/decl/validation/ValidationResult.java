// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the problems a validation finds.
 */
public class ValidationResult {

  private final List<String> problems = new ArrayList<>();

  /** Adds a problem. */
  public void addProblem(String problem) {

    problems.add(problem);
  }

  /** @return the problems found */
  public List<String> getProblems() {

    return problems;
  }
}
