// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.util;

import java.util.ResourceBundle;

/**
 * The platform's localized texts, read from the bundle emds/util/strings.properties.
 */
public class LocalizedStringRepository {

  /** @return the text for the key */
  public static String get(String key) {

    return ResourceBundle.getBundle("emds.util.strings").getString(key);
  }
}
