package emds.epi.impl.adapter.lpd.commands;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ein Handler für ein LPD-Kommando (RFC 1179, Abschnitt 5).
 */
public interface LPDCommand {

  /**
   * Führt das Kommando aus und beantwortet es.
   * 
   * @param command
   *          die Kommandozeile ohne LF
   * @param is
   *          der Eingabestrom der Verbindung
   * @param os
   *          der Ausgabestrom der Verbindung
   * @throws IOException
   *           Fehler bei der Übertragung
   */
  void execute(byte[] command, InputStream is, OutputStream os) throws IOException;
}
