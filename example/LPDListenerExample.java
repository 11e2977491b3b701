/*
 * Runs the LPD listener the way the host platform would: reads the optional port and app type from
 * the arguments, lets the user edit them in a Swing dialog if asked, and validates them. It then
 * starts the listener with a publisher that prints each received job. The listener serves until
 * standard input ends; its state is then printed and the listener is stopped.
 */
import emds.epi.decl.exceptions.ConfigurationException;
import emds.epi.decl.modell.ProcessScenario;
import emds.epi.decl.server.communicationengine.data.AdapterState;
import emds.epi.decl.server.message.Message;
import emds.epi.decl.server.processengine.VariableContainer;
import emds.epi.decl.validation.ValidationResult;
import emds.epi.impl.adapter.lpd.LPDListener;
import emds.epi.impl.adapter.lpd.LPDListenerConfig;
import emds.epi.impl.adapter.lpd.LPDListenerEditor;
import emds.epi.impl.adapter.lpd.LPDListenerValidator;

import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;
import javax.xml.namespace.QName;

/**
 * Example host: does the platform's part to run the LPD listener until standard input ends.
 * Arguments: [--edit] [port] [app type].
 */
public class LPDListenerExample {

  /**
   * Configures, validates and starts the listener, prints each job, then its state.
   */
  public static void main(String[] args) throws Exception {

    // "--edit" counts only as the first argument, and then moves the other arguments one place
    // along: "--edit 5515 DEFAULT" reads the port from args[1] and the type from args[2].
    boolean edit = args.length > 0 && args[0].equals("--edit");
    int first = edit ? 1 : 0;
    LPDListenerConfig config = new LPDListenerConfig("example", 1);
    config.setName("lpd");
    if (args.length > first) {
      config.setListenerPort(Integer.parseInt(args[first]));
    }
    if (args.length > first + 1) {
      config.setAppType(args[first + 1]);
    }
    if (edit) {
      LPDListenerEditor editor = new LPDListenerEditor();
      editor.setChannel(config);
      // The dialog blocks until it is closed. storeChannel then writes the edited fields back into
      // config, and an empty port makes it throw NumberFormatException out of main.
      JOptionPane.showConfirmDialog(null, editor, "LPD listener", JOptionPane.DEFAULT_OPTION,
          JOptionPane.PLAIN_MESSAGE);
      editor.storeChannel();
    }

    ValidationResult result = new ValidationResult();
    // The validator adds its problems to result, so an unnamed configuration stops the program
    // here with exit code 1, before any socket is opened.
    new LPDListenerValidator().validateChannel(new ProcessScenario(), config, result);
    if (!result.getProblems().isEmpty()) {
      result.getProblems().forEach(problem -> System.out.println("Invalid: " + problem));
      System.exit(1);
    }

    LPDListener listener = new LPDListener();
    listener.setName(new QName("urn:example", config.getName()));
    listener.assignEventPublisher(event -> {
      VariableContainer vars = event.getEventProperties();
      // The variable names match the channel parameters MSG, origFileName, user and host;
      // ISO-8859-1 turns every byte into one character, so any job content prints.
      Message message = (Message) vars.getVariable("MSG");
      System.out.println("Job " + vars.getVariable("origFileName") + " from "
          + vars.getVariable("user") + "@" + vars.getVariable("host") + ", properties "
          + message.getProperties() + ":\n"
          + new String(message.getContent(), StandardCharsets.ISO_8859_1));
    });
    listener.init(config);
    try {
      listener.start();
    } catch (ConfigurationException e) {
      // On a busy port the message is "Cannot open the server socket", followed by the cause's
      // message.
      System.out.println(e.getMessage() + ": " + e.getCause().getMessage());
      System.exit(1);
    }
    System.out.println("Listening on port " + config.getListenerPort() + " (" + config.getAppType()
        + "); end standard input to stop.");
    while (System.in.read() != -1) {
      // runs until standard input ends
    }
    // The state is read before stop, because stopping empties the detail info and sets the state
    // to 0.
    AdapterState state = listener.getState();
    System.out.println("State " + state.getAdapterState() + ", " + state.getDetailInfo()
        + ", last error " + state.getLastError());
    listener.stop();
    System.exit(0);
  }
}
