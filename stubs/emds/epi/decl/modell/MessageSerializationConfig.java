// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.modell;

/**
 * Settings of a message (de)serializer; the stand-in has none.
 */
public class MessageSerializationConfig {
}
