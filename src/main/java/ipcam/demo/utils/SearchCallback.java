package ipcam.demo.utils;

/**
 * Passed to BridgeService.startSearch; receives the search results and the camera's session
 * status reports.
 */
public interface SearchCallback {

    /**
     * One camera found by the search.
     */
    public void setSearchResultData(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr, int port, int devType);

    /**
     * A session report: msgType 0 is the session status (param the status), 1 the P2P mode and 4
     * the device type.
     */
    public void setStatusMsgNotify(String did, int msgType, int param);
}
