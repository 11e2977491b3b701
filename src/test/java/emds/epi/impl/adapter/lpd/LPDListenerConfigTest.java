/*
 * Checks the listener configuration, its Swing editor and its validator through the same calls the
 * host makes. The configuration test covers the defaults, the parameter list, the interface that
 * onCreation registers and what copyState carries over. The editor test writes fields back through
 * storeChannel, and the validator test expects a problem only while the name is missing.
 */
package emds.epi.impl.adapter.lpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import emds.epi.decl.modell.ProcessScenario;
import emds.epi.decl.validation.ValidationResult;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Tests the configuration, its editor and its validator as the host uses them.
 */
public class LPDListenerConfigTest {

  /** Defaults, parameters, the default interface and copyState. */
  @Test
  public void configures() throws Exception {

    LPDListenerConfig config = new LPDListenerConfig("scenario", 1);
    assertEquals(515, config.getListenerPort());
    assertEquals("DEFAULT", config.getAppType());
    // toString output is compared, so the order MSG, origFileName, host, user is part of the
    // contract.
    String parameters = "[MSG:MESSAGE:INPUT, origFileName:STRING:INPUT, host:STRING:INPUT, "
        + "user:STRING:INPUT]";
    assertEquals(parameters, config.getParameters().toString());

    ProcessScenario scenario = new ProcessScenario();
    config.onCreation(scenario);
    // onCreation registers the channel's own parameters in the scenario under DEFAULT_INTERFACE.
    assertEquals(parameters, scenario.getServiceInterfaces().get("DEFAULT_INTERFACE").toString());

    config.setName("lpd");
    config.setListenerPort(5515);
    config.setAppType("SAPGOF(U)");
    LPDListenerConfig copy = new LPDListenerConfig("scenario", 2);
    assertTrue(config.supportsCopy());
    // The copy has a different ID yet receives the name from the base channel state, plus the port
    // and type.
    config.copyState(scenario, copy);
    assertEquals(List.of("lpd", 5515, "SAPGOF(U)"),
        List.of(copy.getName(), copy.getListenerPort(), copy.getAppType()));
  }

  /** The editor shows port and type, writes them back and refuses an empty port. */
  @Test
  public void editsPortAndType() throws Exception {

    LPDListenerConfig config = new LPDListenerConfig("scenario", 1);
    config.setListenerPort(5515);
    config.setAppType("SAPGOF(U)");
    LPDListenerEditor editor = new LPDListenerEditor();
    editor.setChannel(config);
    // rows of label and field: name, port, type
    JTextField port = (JTextField) editor.getComponent(3);
    JComboBox<?> type = (JComboBox<?>) editor.getComponent(5);
    assertEquals("5515", port.getText());
    assertEquals("SAPGOF(U)", type.getSelectedItem());

    port.setText("6515");
    type.setSelectedItem("DEFAULT");
    editor.storeChannel();
    assertEquals(6515, config.getListenerPort());
    assertEquals("DEFAULT", config.getAppType());

    // An empty port fails parsing, and the earlier stored port 6515 stays in the configuration.
    port.setText("");
    try {
      editor.storeChannel();
      throw new AssertionError("empty port taken");
    } catch (NumberFormatException e) {
      assertEquals(6515, config.getListenerPort());
    }
  }

  /** A configuration without a name gets the localized problem. */
  @Test
  public void validatesName() {

    LPDListenerConfig config = new LPDListenerConfig("scenario", 1);
    LPDListenerValidator validator = new LPDListenerValidator();
    ValidationResult result = new ValidationResult();
    validator.validateChannel(new ProcessScenario(), config, result);
    // A fresh configuration has exactly one problem, the missing name, reported as this English
    // text.
    assertEquals(List.of("The adapter's name is not specified"), result.getProblems());
    assertTrue(validator.needNullReferenceValidation(config));

    config.setName("lpd");
    result = new ValidationResult();
    validator.validateChannel(new ProcessScenario(), config, result);
    assertTrue(result.getProblems().isEmpty());
  }
}
