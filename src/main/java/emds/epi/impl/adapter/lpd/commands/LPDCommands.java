package emds.epi.impl.adapter.lpd.commands;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Wählt den Handler eines LPD-Kommandos nach seinem ersten Byte (RFC 1179, Abschnitt 5).
 */
public class LPDCommands {

  /**
   * Lässt den passenden Handler das Kommando beantworten.
   * 
   * @param command
   *          die Kommandozeile ohne LF
   * @param is
   *          der Eingabestrom der Verbindung
   * @param os
   *          der Ausgabestrom der Verbindung
   * @return der Handler, der das Kommando ausgeführt hat
   * @throws IOException
   *           Fehler bei der Übertragung oder ein unbekanntes Kommando
   */
  public LPDCommand handleCommand(byte[] command, InputStream is, OutputStream os)
      throws IOException {

    LPDCommand handler;
    switch (command[0]) {
      case 1: // print any waiting jobs
      case 5: // remove jobs
        // Each job is handed on at once, so nothing waits and nothing is left to remove. The RFC
        // defines no reply.
        handler = (c, in, out) -> { };
        break;
      case 2:
        handler = new ReceiveJobCommand();
        break;
      case 3: // send queue state (short)
      case 4: // send queue state (long)
        handler = LPDCommands::sendQueueState;
        break;
      default:
        throw new IOException("Unknown LPD command " + command[0]);
    }
    handler.execute(command, is, os);
    return handler;
  }

  /**
   * Beantwortet eine Abfrage des Warteschlangenstatus: die Warteschlange ist immer leer.
   */
  private static void sendQueueState(byte[] command, InputStream is, OutputStream os)
      throws IOException {

    String queue = new String(command, 1, command.length - 1, StandardCharsets.US_ASCII)
        .split(" ")[0];
    os.write((queue + ": no entries\n").getBytes(StandardCharsets.US_ASCII));
    os.flush();
  }
}
