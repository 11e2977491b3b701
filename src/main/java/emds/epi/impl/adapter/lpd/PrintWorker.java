package emds.epi.impl.adapter.lpd;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.exceptions.TechnicalException;
import emds.epi.decl.modell.MessageSerializationConfig;
import emds.epi.decl.server.communicationengine.ChannelQOSLevel;
import emds.epi.decl.server.message.Message;
import emds.epi.decl.server.processengine.VariableContainer;
import emds.epi.decl.server.processengine.dispatcher.FiredEvent;
import emds.epi.impl.adapter.lpd.commands.CommandUtil;
import emds.epi.impl.adapter.lpd.commands.LPDCommand;
import emds.epi.impl.adapter.lpd.commands.LPDCommands;
import emds.epi.impl.adapter.lpd.commands.ReceiveJobCommand;
import emds.epi.impl.adapter.stream.BinaryMessageDeSerializer;
import emds.epi.impl.context.RuntimeContext;
import emds.epi.impl.context.RuntimeContextHandle;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.simoes.lpd.common.PrintJob;
import org.simoes.util.StringUtil;

/**
 * Der Worker des LPD-Adapter. Er arbeitet einen eingehenden Druckjob ab.
 */
public class PrintWorker implements Runnable {

  private Socket connection;

  private LPDListenerConfig config;

  private ChannelQOSLevel qosLevel;

  private LPDListener listener;

  /**
   * Creates a new instance of this class.
   * 
   * @param connection
   *          a existing connection.
   * @param listener
   *          Der Applikationslistener dieser Anwendung.
   */
  protected PrintWorker(Socket connection, LPDListener listener) {

    super();
    this.connection = connection;
    this.listener = listener;
    // Config and QoS are taken when the worker is created. A later reconfigure does not change a
    // job already queued.
    this.config = listener.getConfig();
    this.qosLevel = listener.getQosLevel();
  }

  /**
   * Handles incoming print jobs.
   */
  @Override
  public void run() {

    // Instantiate new LPD commands instance. This instance is used to
    // execute the correct command handler.

    LPDCommands lpdCommands = new LPDCommands();

    // Create a new utility class that has helper methods for all types
    // of incoming network connections.

    CommandUtil netUtil = new CommandUtil();

    // Get the socket's input and output streams
    InputStream is = null;
    OutputStream os = null;

    try {

      is = connection.getInputStream();
      os = connection.getOutputStream();

      // Create a print job instance. It will hold all the info related
      // to a print job.
      PrintJob job;

      // Read the command. Commands will always return in a byte array.

      byte[] command = netUtil.readCommand(is);

      // Write command parameters to output to debug output. Good
      // for checking how the command parameters look like.
      StringUtil.parseCommand(command);
      // A null or empty command closes the connection without counting it as good or bad.
      if ((command != null) && (command.length > 0)) {
        LPDCommand handler = lpdCommands.handleCommand(command, is, os);
        // Only a received print job produces a message. Other commands are answered inside
        // handleCommand and are not counted.
        if (handler instanceof ReceiveJobCommand) {
          // Print job received

          // Get print job
          job = ((ReceiveJobCommand) handler).getPrintJob();

          handleMessage(job);

          // Counted only after handleMessage returned without an exception.
          listener.increaseGoodMessages();

        }
      }
    }

    // Catch socket errors
    catch (IOException e) {

      // Count failure
      listener.increaseBadMessages();

      listener.logException(e);
    }

    catch (EpiBaseException e) {

      // Count failure
      listener.increaseBadMessages();

      listener.logException(e);
    }

    finally {
      // Close input and output streams.
      if (null != os) {
        // Output, input and socket are closed in that order. Each close failure is logged on its
        // own, so the remaining closes still run.
        try {
          os.close();
        } catch (IOException e) {
          listener.logException(e);
        }
      }

      if (null != is) {
        try {
          is.close();
        } catch (IOException e) {
          listener.logException(e);
        }
      }

      if (null != connection) {
        try {
          connection.close();
        } catch (IOException e) {
          listener.logException(e);
        }
      }
    }
  }

  /**
   * Behandelt die gespoolten Daten und erzeugt daraus ein neues EMDS-Message Objekt.
   * 
   * @param currentJob
   *          Der abzuarbeitende Druckjob.
   * @throws TechnicalException
   *           Fehler bei der Verarbeitung des Druckjobs.
   */
  private void handleMessage(PrintJob currentJob) throws TechnicalException {

    // Created before any parsing, so every failure below can roll it back.
    RuntimeContextHandle contextHandle = RuntimeContext.createContext(false, qosLevel.getQos());

    try {
      String fileName = currentJob.getControlFile().getControlFileCommands().getFileName();
      String host = currentJob.getControlFile().getControlFileCommands().getHost();
      String user = currentJob.getControlFile().getControlFileCommands().getUserId();

      // The directory part is stripped for both separators: "C:\tmp\a.txt" gives "a.txt", and
      // "/var/x.ps" gives "x.ps".
      if (fileName != null) {
        if (fileName.contains("/")) {
          fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        }
        if (fileName.contains("\\")) {
          fileName = fileName.substring(fileName.lastIndexOf("\\") + 1);
        }
      }

      // create the event to be fired
      FiredEvent jobReceived = new FiredEvent(listener.getName(), qosLevel.getQos(),
          this.config.getReference());
      VariableContainer vars = jobReceived.getEventProperties();

      byte[] content = currentJob.getDataFile().getContents();
      ByteArrayInputStream stream = new ByteArrayInputStream(content);

      String appType = this.config.getAppType();
      HashMap<String, String> sapProps = new HashMap<String, String>();
      if (appType.equals("SAPGOF(U)")) {

        // An empty data file has no header and is read as US-ASCII.
        boolean isUnicode = (content.length > 0 && content[0] == 0);

        // Text that starts with a zero byte is read as UTF-16BE, because an ASCII character in
        // that encoding begins with 0x00.
        String charSet = isUnicode ? "UTF-16BE" : "US-ASCII";
        Reader streamReader = new InputStreamReader(stream, charSet);
        BufferedReader bufferedReader = new BufferedReader(streamReader);

        // SAP print files start with properties starting with a star.
        // as long as lines start with a star they are handled as properties
        int byteCount = 0;
        int separator = 0;
        String key = null;
        String value = null;
        String currentLine;
        while ((currentLine = bufferedReader.readLine()) != null) {

          // The first line without a star ends the header and stays in the payload.
          if (!currentLine.startsWith("*")) {
            break;
          }
          separator = currentLine.indexOf("=");
          // The key is the text between the star and the first "=". For example, "*COPIES=2" gives
          // key "COPIES" and value "2". A line without "=" is a key with an empty value.
          if (separator < 0) {
            separator = currentLine.length();
          }
          key = currentLine.substring(1, separator);
          value = currentLine.substring(Math.min(separator + 1, currentLine.length()));

          // The reader buffers ahead, so the payload offset is computed from the header lines.
          // Each line adds one terminator: 1 byte in ASCII, 2 in UTF-16. For example, "*A=1" in
          // ASCII adds 4 + 1 = 5 bytes. Header lines must end in a single terminator character.
          byteCount += currentLine.getBytes(charSet).length + (isUnicode ? 2 : 1);
          sapProps.put(key, value);
        }
        // The message body is only the bytes after the header. The header values become message
        // properties instead.
        stream = new ByteArrayInputStream(content, byteCount, content.length - byteCount);
        bufferedReader.close();
      }

      Map<String, String> properties = new HashMap<String, String>();

      // create a generic message
      properties.put("Content-Type", "application/octet-stream");

      BinaryMessageDeSerializer deserializer = new BinaryMessageDeSerializer();
      MessageSerializationConfig serializationConfig = new MessageSerializationConfig();

      deserializer.configure(null, serializationConfig);

      Message message = deserializer.createMessageFromStream(stream, properties,
          qosLevel.isOptimizeForMassdata());
      // FILENAME and origFileName are set only when the control file names a file.
      if (fileName != null) {
        message.getProperties().put("FILENAME", fileName);
        vars.setVariable("origFileName", fileName);
      }

      if (!sapProps.isEmpty()) {
        for (String key : sapProps.keySet()) {
          // SAP properties are added after FILENAME, so a header key named FILENAME replaces it.
          message.getProperties().put(key, sapProps.get(key));

        }
      }

      vars.setVariable("MSG", message);
      vars.setVariable("host", host);
      vars.setVariable("user", user);

      // fire the event
      listener.getStandardHandler().signalAsynchronousMessage(contextHandle, jobReceived,
          qosLevel);

    } catch (Exception e) {
      // Any failure rolls back the context before it is passed on as a TechnicalException.
      contextHandle.rollback();
      throw new TechnicalException(e, false);
    }
  }

}
