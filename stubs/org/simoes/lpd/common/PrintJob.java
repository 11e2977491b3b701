// Stand-in for the outside LPD library's print job, which no registry serves.
package org.simoes.lpd.common;

/**
 * A received print job: its control file and its data file.
 */
public class PrintJob {

  private final ControlFile controlFile;

  private final DataFile dataFile;

  /** Creates a job of the two files received. */
  public PrintJob(ControlFile controlFile, DataFile dataFile) {

    this.controlFile = controlFile;
    this.dataFile = dataFile;
  }

  /** @return the control file */
  public ControlFile getControlFile() {

    return controlFile;
  }

  /** @return the data file */
  public DataFile getDataFile() {

    return dataFile;
  }
}
