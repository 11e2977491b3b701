// Stand-in for the host platform that loads the adapter (not rebuilt here).
package emds.epi.decl.server.communicationengine.data;

import java.util.Map;

/**
 * The state of an adapter as the host shows it.
 */
public class AdapterState {

  private int adapterState;

  private String lastError;

  private Map<String, Map<String, Object>> detailInfo;

  /** @return the state: 1 running, 0 stopped */
  public int getAdapterState() {

    return adapterState;
  }

  /** @param adapterState the state */
  public void setAdapterState(int adapterState) {

    this.adapterState = adapterState;
  }

  /** @return the last error, or null */
  public String getLastError() {

    return lastError;
  }

  /** @param lastError the last error */
  public void setLastError(String lastError) {

    this.lastError = lastError;
  }

  /** @return the details by group and key */
  public Map<String, Map<String, Object>> getDetailInfo() {

    return detailInfo;
  }

  /** @param detailInfo the details by group and key */
  public void setDetailInfo(Map<String, Map<String, Object>> detailInfo) {

    this.detailInfo = detailInfo;
  }
}
