// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.util.swing;

import javax.swing.JComboBox;

/**
 * A combo box of strings.
 */
public class JStringComboBox extends JComboBox<String> {

  /** Offers the items. */
  public JStringComboBox(String[] items) {

    super(items);
  }
}
