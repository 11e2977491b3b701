// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.message;

import java.util.Map;

/**
 * A message: a body and its properties.
 */
public class Message {

  private final byte[] content;

  private final Map<String, String> properties;

  /** Creates a message. */
  public Message(byte[] content, Map<String, String> properties) {

    this.content = content;
    this.properties = properties;
  }

  /** @return the body */
  public byte[] getContent() {

    return content;
  }

  /** @return the properties */
  public Map<String, String> getProperties() {

    return properties;
  }
}
