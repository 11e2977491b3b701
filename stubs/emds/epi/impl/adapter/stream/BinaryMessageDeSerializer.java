// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.impl.adapter.stream;

import emds.epi.decl.modell.MessageSerializationConfig;
import emds.epi.decl.server.message.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes a message of a stream's bytes.
 */
public class BinaryMessageDeSerializer {

  /** Takes the settings; the stand-in needs none. */
  public void configure(Object context, MessageSerializationConfig config) {
  }

  /** @return a message holding the stream's bytes and the properties */
  public Message createMessageFromStream(InputStream stream, Map<String, String> properties,
      boolean optimizeForMassdata) throws IOException {

    return new Message(stream.readAllBytes(), new HashMap<>(properties));
  }
}
