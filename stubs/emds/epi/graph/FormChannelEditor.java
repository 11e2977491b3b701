// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.graph;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.Channel;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A form that edits a channel: a label and a field a row; the base rows edit the name.
 */
public class FormChannelEditor extends JPanel {

  protected Channel channel;

  private JTextField name;

  /** Creates the form's fields. */
  protected void createComponents() {

    name = new JTextField(20);
  }

  /** Lays out the form's rows. */
  protected void layoutComponents() {

    setLayout(new GridLayout(0, 2, 4, 4));
    appendComponent("Name", name);
  }

  /** Adds a row. */
  protected void appendComponent(String label, JComponent component) {

    add(new JLabel(label));
    add(component);
  }

  /** Shows the channel's state. */
  protected void readChannelState(boolean onInit) {

    name.setText(channel.getName());
  }

  /** Writes the edited state to the channel. */
  protected void writeChannelState() throws EpiBaseException {

    channel.setName(name.getText());
  }

  /** The host hands the editor a channel: creates, lays out and shows its state. */
  public void setChannel(Channel channel) {

    this.channel = channel;
    removeAll();
    createComponents();
    layoutComponents();
    readChannelState(true);
  }

  /** The host takes the edited state back into the channel. */
  public void storeChannel() throws EpiBaseException {

    writeChannelState();
  }
}
