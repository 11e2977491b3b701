package emds.epi.impl.adapter.lpd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import emds.epi.decl.exceptions.ConfigurationException;
import emds.epi.decl.server.communicationengine.ChannelQOSLevel;
import emds.epi.decl.server.message.Message;
import emds.epi.decl.server.processengine.VariableContainer;
import emds.epi.decl.server.processengine.dispatcher.FiredEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.namespace.QName;

import org.junit.After;
import org.junit.Test;

/**
 * Tests the listener as the host runs it, with a client sending over TCP.
 */
public class LPDListenerTest {

  private final BlockingQueue<FiredEvent> events = new LinkedBlockingQueue<>();

  private LPDListener listener;

  private LPDListenerConfig config;

  /** Stops the listener. */
  @After
  public void stopListener() {

    if (listener != null) {
      listener.stop();
    }
  }

  /** Creates, names, initializes and starts a listener on a free port, as the host does. */
  private void startListener(String appType) throws Exception {

    config = new LPDListenerConfig("scenario", 1);
    config.setListenerPort(freePort());
    config.setAppType(appType);
    listener = new LPDListener();
    listener.setName(new QName("urn:test", "lpd"));
    listener.assignEventPublisher(events::add);
    listener.init(config);
    listener.start();
    awaitDetail("Mode", "started");
  }

  /** @return a port nothing listens on */
  private static int freePort() throws IOException {

    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /** Waits until getState shows the detail. */
  private void awaitDetail(String key, Object value) throws InterruptedException {

    for (int i = 0; i < 100; i++) {
      var details = listener.getState().getDetailInfo().get("Info");
      if (details != null && value.equals(details.get(key))) {
        return;
      }
      Thread.sleep(50);
    }
    assertEquals(value, listener.getState().getDetailInfo().get("Info").get(key));
  }

  /** Sends a line and checks the 0 byte acknowledging it. */
  private static void sendAcked(Socket socket, byte[] bytes) throws IOException {

    socket.getOutputStream().write(bytes);
    assertEquals(0, socket.getInputStream().read());
  }

  /** Sends one file of a job: its subcommand line, its bytes and the closing 0 byte. */
  private static void sendFile(Socket socket, int code, String name, byte[] contents)
      throws IOException {

    sendAcked(socket, ((char) code + "" + contents.length + " " + name + "\n").getBytes());
    OutputStream out = socket.getOutputStream();
    out.write(contents);
    sendAcked(socket, new byte[] { 0 });
  }

  /** Sends a command line and returns the reply until the listener closes the connection. */
  private String query(String line) throws IOException {

    try (Socket socket = new Socket("localhost", config.getListenerPort())) {
      socket.getOutputStream().write(line.getBytes());
      return new String(socket.getInputStream().readAllBytes());
    }
  }

  /** Sends a job as an LPD client does and returns the fired event. */
  private FiredEvent sendJob(byte[] data) throws Exception {

    try (Socket socket = new Socket("localhost", config.getListenerPort())) {
      sendAcked(socket, "\002lp\n".getBytes());
      sendFile(socket, 2, "cfA001client",
          "Hclient\nPalice\nN/spool/C:\\tmp\\report.txt\nldfA001client\n".getBytes());
      sendFile(socket, 3, "dfA001client", data);
    }
    FiredEvent event = events.poll(5, TimeUnit.SECONDS);
    assertNotNull("no event fired", event);
    return event;
  }

  /** A job becomes one event with the job's data, at the level set. */
  @Test
  public void receivesPrintJob() throws Exception {

    startListener("DEFAULT");
    listener.setRequiredQOS(new ChannelQOSLevel(2, false));
    FiredEvent event = sendJob("Hello printer\n".getBytes());

    VariableContainer vars = event.getEventProperties();
    Message message = (Message) vars.getVariable("MSG");
    assertArrayEquals("Hello printer\n".getBytes(), message.getContent());
    assertEquals("report.txt", message.getProperties().get("FILENAME"));
    assertEquals("application/octet-stream", message.getProperties().get("Content-Type"));
    assertEquals("report.txt", vars.getVariable("origFileName"));
    assertEquals("client", vars.getVariable("host"));
    assertEquals("alice", vars.getVariable("user"));
    assertEquals(2, event.getQos());
    awaitDetail("Successfully received", 1);
  }

  /** SAP header lines become properties and are cut from the body, ASCII and UTF-16BE. */
  @Test
  public void readsSapHeaders() throws Exception {

    startListener("SAPGOF(U)");
    for (var charset : new java.nio.charset.Charset[] { StandardCharsets.US_ASCII,
        StandardCharsets.UTF_16BE }) {
      Message message = (Message) sendJob("*COPIES=2\n*TITLE=Bill\nBody\n".getBytes(charset))
          .getEventProperties().getVariable("MSG");
      assertEquals("Body\n", new String(message.getContent(), charset));
      assertEquals("2", message.getProperties().get("COPIES"));
      assertEquals("Bill", message.getProperties().get("TITLE"));
    }
  }

  /** Other commands and an empty connection give no message and no count. */
  @Test
  public void answersOtherCommandsWithoutMessage() throws Exception {

    startListener("DEFAULT");
    new Socket("localhost", config.getListenerPort()).close();
    assertEquals("", query("\001lp\n"));
    assertEquals("lp: no entries\n", query("\003lp\n"));
    assertTrue(events.isEmpty());
    assertEquals(0, listener.getState().getDetailInfo().get("Info").get("Successfully received"));
    assertEquals(0, listener.getState().getDetailInfo().get("Info").get("Receive failures"));
  }

  /** Broken off and aborted jobs count as failures; the listener goes on accepting. */
  @Test
  public void countsFailedJobs() throws Exception {

    startListener("DEFAULT");
    try (Socket socket = new Socket("localhost", config.getListenerPort())) {
      sendAcked(socket, "\002lp\n".getBytes());
      sendAcked(socket, "\00350 dfA001client\n".getBytes());
      socket.getOutputStream().write("only part".getBytes());
    }
    awaitDetail("Receive failures", 1);
    assertTrue(listener.getState().getLastError().contains("broken off"));
    try (Socket socket = new Socket("localhost", config.getListenerPort())) {
      sendAcked(socket, "\002lp\n".getBytes());
      sendFile(socket, 3, "dfA001client", "data".getBytes());
      socket.getOutputStream().write("\001\n".getBytes());
    }
    awaitDetail("Receive failures", 2);
    assertTrue(listener.getState().getLastError().contains("without control or data file"));
    sendJob("still accepting".getBytes());
    awaitDetail("Successfully received", 1);

    listener.resetAdapterState();
    assertEquals(0, listener.getState().getDetailInfo().get("Info").get("Receive failures"));
    assertNull(listener.getState().getLastError());
  }

  /** A busy port, start, reConfigure of a running listener, stop, stop right after start. */
  @Test
  public void runsLifecycle() throws Exception {

    config = new LPDListenerConfig("scenario", 1);
    listener = new LPDListener();
    try (ServerSocket busy = new ServerSocket(0)) {
      config.setListenerPort(busy.getLocalPort());
      listener.init(config);
      listener.start();
      fail("started on a busy port");
    } catch (ConfigurationException e) {
      assertEquals("Cannot open the server socket", e.getMessage());
    }
    int firstPort = freePort();
    config.setListenerPort(firstPort);
    listener.start();
    awaitDetail("Mode", "started");
    assertNotNull(listener.getState().getLastError());

    LPDListenerConfig moved = new LPDListenerConfig("scenario", 1);
    moved.setListenerPort(freePort());
    listener.reConfigure(moved);
    config = moved;
    awaitDetail("Mode", "started");
    assertEquals("lp: no entries\n", query("\004lp\n"));
    new ServerSocket(firstPort).close();

    listener.stop();
    assertEquals(0, listener.getState().getAdapterState());
    assertTrue(listener.getState().getDetailInfo().isEmpty());
    new ServerSocket(moved.getListenerPort()).close();

    listener.start();
    listener.stop();
    new ServerSocket(moved.getListenerPort()).close();
  }

  /** A response reaches the waiting signal with its context. */
  @Test
  public void handsResponseToSignal() {

    LPDListener responder = new LPDListener();
    responder.setName(new QName("lpd"));
    VariableContainer data = new VariableContainer();
    Object[] received = new Object[2];
    responder.onResponseMessage((context, vars) -> {
      received[0] = context;
      received[1] = vars;
    }, data, "job-7");
    assertEquals("job-7", received[0]);
    assertSame(data, received[1]);
  }
}
