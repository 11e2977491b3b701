package emds.epi.impl.adapter.lpd;

import emds.epi.decl.exceptions.ConfigurationException;
import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.Channel;
import emds.epi.decl.server.communicationengine.ChannelQOSLevel;
import emds.epi.decl.server.communicationengine.InboundChannel;
import emds.epi.decl.server.communicationengine.data.AdapterDetailList;
import emds.epi.decl.server.communicationengine.data.AdapterState;
import emds.epi.decl.server.processengine.ProcessSignal;
import emds.epi.decl.server.processengine.VariableContainer;
import emds.epi.decl.server.processengine.dispatcher.EventPublisher;
import emds.epi.impl.adapter.comon.ProcessStandardhandler;
import emds.util.LocalizedStringRepository;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

/**
 * Implementiert einen LPD-Listener.
 */
public class LPDListener implements InboundChannel {

  /**
   * Shared with PrintWorker, which logs its failures through this listener.
   */
  protected static Logger execLogger = Logger.getLogger("emds.runtime");

  private LPDListenerConfig config;

  private ProcessStandardhandler standardHandler;

  private ServerSocket serverSocket;

  private LPDListenerThread listenerThread;

  private boolean isRunning;

  private Date startedAt;

  private int goodMessages;

  private int badMessages;

  private String lastError;

  private QName name;

  private int port;

  private ThreadPoolExecutor threadPoolExecutor;

  /**
   * Eine Instanz von LPDListenerConfig.
   * 
   * @return Eine Instanz von LPDListenerConfig
   */
  public LPDListenerConfig getConfig() {
    return config;
  }

  /**
   * Loggt eine Exception.
   * 
   * @param e
   *          Exception
   */
  protected void logException(Exception e) {

    // Only the latest error is kept; getState reports it until resetAdapterState clears it.
    lastError = e.getLocalizedMessage();
    execLogger.log(Level.SEVERE, lastError, e);
  }

  /**
   * Erhöht den Zahler für fehlerfreie Nachrichten um 1.
   */
  protected void increaseGoodMessages() {
    this.goodMessages++;
  }

  /**
   * Erhöht den Zähler für fehlerhafte Nachrichten um 1.
   */
  protected void increaseBadMessages() {
    this.badMessages++;
  }

  /**
   * Der Listener des LPD-Adapter.
   */
  private class LPDListenerThread extends Thread {

    /**
     * Konstruktor der Klasse.
     */
    LPDListenerThread() {

      super("LPDListenerThread");
    }

    /**
     * Diese Methode Arbeitet die Liste der zuverarbeitenden Druckjobs ab.
     */
    @Override
    public void run() {

      execLogger.entering(getName(), "run");

      try {

        while (LPDListener.this.isRunning) {

          // Blocks until a client connects. stop() closes the server socket, which makes this call
          // throw and ends the loop.
          Socket connection = LPDListener.this.serverSocket.accept();
          // Each connection is handed to a worker on the pool, so the loop can accept the next
          // client at once. The worker closes the socket when it is done.
          PrintWorker worker = new PrintWorker(connection, LPDListener.this);

          // execute by threadpool
          LPDListener.this.threadPoolExecutor.execute(worker);

        }
      } catch (IOException e) {
        // A SocketException after isRunning was cleared is how stop() ends the loop, so it is not
        // counted. Any other IOException counts as a failure and is logged.
        if (!LPDListener.this.isRunning && e instanceof SocketException) {
          // OK: normal shutdown process
        } else {

          LPDListener.this.increaseBadMessages();
          logException(e);
        }
      } finally {
        // Cleared, and the pool shut down, on every exit from the loop, so getState reports the
        // adapter as stopped and no worker threads are left even after an unexpected failure.
        LPDListener.this.isRunning = false;
        LPDListener.this.threadPoolExecutor.shutdown();
        if (null != LPDListener.this.serverSocket) {
          try {
            LPDListener.this.serverSocket.close();
          } catch (IOException e) {
            // ignore
          }
        }
      }
    }

  }

  /**
   * Schreibt die bekommenen Daten auf die Empfangsqueue des Adapters.
   * 
   * @param processSignal
   *          Das angenommene Signal
   * @param data
   *          Eine Instanz von VariableContainer mit den bekommenen Daten
   * @param contextObject
   *          Ein beliebiges, serializierbares Objekt mit zusätzlichen Informationen
   */
  public void onResponseMessage(ProcessSignal processSignal, VariableContainer data,
      Serializable contextObject) {

    // contextObject must be a String, or the cast throws ClassCastException.
    standardHandler.signalReceivedData(processSignal, (String) contextObject, data);
  }

  protected ChannelQOSLevel qosLevel = new ChannelQOSLevel();

  public ChannelQOSLevel getQosLevel() {

    return qosLevel;
  }

  public void setRequiredQOS(ChannelQOSLevel qosLevel) {

    // Merges the new requirements into the existing level instead of replacing it. Workers share
    // this same object.
    this.qosLevel.combine(qosLevel);
  }

  /**
   * Get the state of the LPD Listener.
   */
  public AdapterState getState() {

    AdapterState adapterState = new AdapterState();
    AdapterDetailList details = new AdapterDetailList();
    // The state is 1 when running and 0 when stopped. A stopped adapter returns empty details and
    // no last error.
    adapterState.setAdapterState(isRunning ? 1 : 0);
    if (isRunning) {
      details.addAdapterDetail("Info", "Mode", "started");
      details.addAdapterDetail("Info", "Starttime", startedAt);
      details.addAdapterDetail("Info", "Successfully received", goodMessages);
      details.addAdapterDetail("Info", "Receive failures", badMessages);
      if (lastError != null) {
        adapterState.setLastError(lastError);
      }
    }
    adapterState.setDetailInfo(details.getData());
    return adapterState;
  }

  /**
   * Function to initialize the LPD-Listener
   * 
   * @param channel
   *          The configuration
   * @throws EpiBaseException
   *           throw in case of an error
   */
  public void init(Channel channel) throws EpiBaseException {

    // The channel must be an LPDListenerConfig, or the cast throws ClassCastException.
    this.config = (LPDListenerConfig) channel;
    this.port = config.getListenerPort();
  }

  /**
   * ReConfigure the adapter
   * 
   * @param config
   *          a new configuration
   * @throws EpiBaseException
   *           throws in case of an error
   */
  public void reConfigure(Channel config) throws EpiBaseException {

    // A running adapter is restarted so that a changed port takes effect. A stopped one only takes
    // the new configuration.
    if (this.isRunning) {
      stop();
      init(config);
      start();
    } else {
      init(config);
    }

  }

  /**
   * Reset the state of the adapter
   */
  public void resetAdapterState() {

    // Counters and the error are reset; the start time and running state are not.
    lastError = null;
    goodMessages = 0;
    badMessages = 0;
  }

  /**
   * Get the Name of the LPD-Listener
   */
  public QName getName() {

    return name;
  }

  /**
   * Sets the Name of the LPD-Listener
   * 
   * @param channelName
   *          Das Servicemapping unter dem der Adapter erreichbar ist.
   */
  public void setName(QName channelName) {

    this.name = channelName;
    // Must be called before assignEventPublisher and before any message arrives, because both use
    // the handler created here. Each call replaces the handler.
    this.standardHandler = new ProcessStandardhandler(this.name.toString(), true);
  }

  /**
   * Function to start the LPD-Listener.
   * 
   * @throws ConfigurationException
   *           throws in case of an error
   */
  public void start() throws ConfigurationException {

    if (!isRunning) {
      // The port is read again on each start, so a changed config takes effect on restart.
      port = config.getListenerPort();
      try {
        // The queue is unbounded, so the pool never grows past its core size. On 4 processors at
        // most 4 jobs run at once and the rest wait here.
        BlockingQueue<Runnable> responderQueue = new LinkedBlockingQueue<Runnable>();

        int nrOfProcessors = Runtime.getRuntime().availableProcessors();

        // Opened before the pool and thread exist. If binding fails, only lastError is set and
        // ConfigurationException is thrown.
        this.serverSocket = new ServerSocket(port);
        // the maximum pool size must not be below the core pool size
        this.threadPoolExecutor = new ThreadPoolExecutor(nrOfProcessors, Math.max(10, nrOfProcessors), 10,
            TimeUnit.SECONDS, responderQueue);

        listenerThread = new LPDListenerThread();
        isRunning = true;
        listenerThread.start();
        startedAt = new Date();
      } catch (IOException ioe) {
        lastError = ioe.getMessage();
        throw new ConfigurationException(
            LocalizedStringRepository.get("exception.cannot_open_server_socket"), ioe);
      }
    }
  }

  /**
   * Stops the adapter.
   * 
   */
  public void stop() {

    if (!isRunning) {
      return;
    }
    try {
      try {
        // Notify to terminate

        isRunning = false;

        // indirectly interrupt serverSocket.accept() by
        // closing the server socket, which must not be null
        // otherwise, the old listener would not terminate

        this.serverSocket.close();
      } catch (IOException ioe) {
        logException(ioe);
      }
      // wait until thread has terminated
      listenerThread.join(2000);
      // join waits at most 2 seconds. A thread still alive after that is only logged.
      if (listenerThread.isAlive()) {
        execLogger.severe("listener thread is still alive");
      }

      // Queued workers still run. The result of awaitTermination is not checked, so stop returns
      // after 10 seconds even if workers are still busy.
      this.threadPoolExecutor.shutdown();
      this.threadPoolExecutor.awaitTermination(10, TimeUnit.SECONDS);

    } catch (InterruptedException e) {

      // An interrupt during either wait ends stop early and is only logged.
      execLogger.warning(e.getMessage());
    }
  }

  public void assignEventPublisher(EventPublisher publisher) {

    standardHandler.assignEventPublisher(publisher);
  }

  /**
   * @return the standardHandler
   */
  public ProcessStandardhandler getStandardHandler() {

    return standardHandler;
  }
}
