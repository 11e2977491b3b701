package emds.epi.impl.adapter.lpd.commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Hilfsmethoden zum Lesen von LPD-Kommandos.
 */
public class CommandUtil {

  /**
   * Liest eine Kommandozeile bis zum LF.
   * 
   * @param is
   *          der Eingabestrom der Verbindung
   * @return die Zeile ohne LF, oder null, wenn der Strom vor einem LF endet
   * @throws IOException
   *           Fehler beim Lesen
   */
  public byte[] readCommand(InputStream is) throws IOException {

    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int b;
    while ((b = is.read()) != '\n') {
      if (b == -1) {
        return null;
      }
      line.write(b);
    }
    return line.toByteArray();
  }
}
