/*
 * Shows and edits an LPD listener channel's port and application type in a Swing form, following
 * the base editor's cycle of creating, laying out, reading and writing components.
 */
package emds.epi.impl.adapter.lpd;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.graph.FormChannelEditor;
import emds.util.swing.JStringComboBox;

import java.text.NumberFormat;

import javax.swing.JFormattedTextField;

/**
 * Configuration editor for the LPD-Listener
 */
public class LPDListenerEditor extends FormChannelEditor {

  private JFormattedTextField serverPort;

  private JStringComboBox type;

  /**
   * Anordnen der Edit-Elemente
   * 
   */
  @Override
  protected void layoutComponents() {

    super.layoutComponents();
    appendComponent("Port", this.serverPort);
    appendComponent("Type", this.type);
  }

  /**
   * Erzeugt die Editor Elemente.
   */
  @Override
  protected void createComponents() {

    super.createComponents();

    NumberFormat portFormat = NumberFormat.getIntegerInstance();
    // Grouping is off so the field text stays plain digits, such as "8515" rather than "8,515",
    // which the later Integer.parseInt call needs.
    portFormat.setGroupingUsed(false);
    portFormat.setMaximumIntegerDigits(5);
    this.serverPort = new JFormattedTextField(portFormat);
    this.type = new JStringComboBox(new String[] { "DEFAULT", "SAPGOF(U)" });
  }

  /**
   * Liest den Status der LPD-Konfiguration.
   */
  @Override
  protected void readChannelState(boolean onInit) {

    super.readChannelState(onInit);
    LPDListenerConfig config = (LPDListenerConfig) this.channel;
    this.serverPort.setValue(config.getListenerPort());
    // Any application type other than "DEFAULT" is shown as "SAPGOF(U)".
    this.type.setSelectedItem("DEFAULT".equals(config.getAppType()) ? "DEFAULT" : "SAPGOF(U)");
  }

  /**
   * Schreibt den Status der LPD-Konfiguration
   */
  @Override
  protected void writeChannelState() throws EpiBaseException {

    super.writeChannelState();

    LPDListenerConfig config = (LPDListenerConfig) this.channel;

    String portValue = this.serverPort.getText();
    // Empty or non-numeric text makes Integer.parseInt throw a NumberFormatException.
    config.setListenerPort(Integer.parseInt(portValue));

    // String concatenation stores the selected combo entry as its text.
    config.setAppType("" + this.type.getSelectedItem());
  }
}
