package emds.epi.impl.adapter.lpd.commands;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.simoes.lpd.common.ControlFile;
import org.simoes.lpd.common.DataFile;
import org.simoes.lpd.common.PrintJob;

/**
 * Kommando 02 "receive a printer job" (RFC 1179, Abschnitt 5.2 und 6): empfängt Steuer- und
 * Datendatei eines Druckjobs.
 */
public class ReceiveJobCommand implements LPDCommand {

  private byte[] controlFile;

  private byte[] dataFile;

  /**
   * Bestätigt das Kommando und liest die Unterkommandos, bis der Client die Verbindung schließt.
   */
  @Override
  public void execute(byte[] command, InputStream is, OutputStream os) throws IOException {

    CommandUtil netUtil = new CommandUtil();
    acknowledge(os);
    byte[] subCommand;
    while ((subCommand = netUtil.readCommand(is)) != null && subCommand.length > 0) {
      switch (subCommand[0]) {
        case 1: // abort job
          controlFile = null;
          dataFile = null;
          break;
        case 2: // receive control file
          controlFile = receiveFile(subCommand, is, os);
          break;
        case 3: // receive data file
          dataFile = receiveFile(subCommand, is, os);
          break;
        default:
          throw new IOException("Unknown LPD subcommand " + subCommand[0]);
      }
    }
    if (controlFile == null || dataFile == null) {
      throw new IOException("Print job without control or data file");
    }
  }

  /**
   * Empfängt eine Datei: "count SP name", dann count Bytes und ein abschließendes 0-Byte.
   */
  private byte[] receiveFile(byte[] subCommand, InputStream is, OutputStream os)
      throws IOException {

    String operands = new String(subCommand, 1, subCommand.length - 1, StandardCharsets.US_ASCII);
    int count = Integer.parseInt(operands.split(" ")[0]);
    acknowledge(os);
    byte[] contents = is.readNBytes(count);
    if (contents.length < count || is.read() != 0) {
      throw new IOException("Transfer of " + operands + " broken off");
    }
    acknowledge(os);
    return contents;
  }

  /**
   * Sendet die positive Bestätigung, ein 0-Byte.
   */
  private static void acknowledge(OutputStream os) throws IOException {

    os.write(0);
    os.flush();
  }

  /**
   * @return der empfangene Druckjob
   */
  public PrintJob getPrintJob() {

    return new PrintJob(new ControlFile(controlFile), new DataFile(dataFile));
  }
}
