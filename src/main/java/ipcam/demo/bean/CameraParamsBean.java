package ipcam.demo.bean;

import ipcam.demo.client.BridgeService;

/**
 * One camera kept by BridgeService: its id and login, its session state and its components.
 */
public class CameraParamsBean {

    public String did;
    public String name;
    public String user;
    public String pwd;

    /**
     * The last session status the camera reported (BridgeService.updateCameraStatus); 10 after
     * three failed logins.
     */
    public int status = 0;

    /**
     * The device type the camera reports (status message 4): 2 is a camera, which is logged in
     * when it reports its P2P mode; 3 is a Wi-Fi controller, which needs no login.
     */
    public int devType = 2;

    /**
     * True until the camera accepts the login or the third try fails.
     */
    public boolean isLogining = true;
    public int mLoginTryTimes = 0;
    public boolean isUpdateing = false;
    public String mDevVer = "";

    /**
     * Where the camera keeps its recordings; replaced by the record config's DiskInfo.Path.
     */
    public String mStorageRootDir = "/mnt/s0/media/vi0";

    /**
     * The phone hotspot handed to the camera.
     */
    public String redianName = "";
    public String redianPsw = "";

    /**
     * The camera's components, filled from its 1548 answers.
     */
    public final DevComponentStateContainer mDevComponentStateContainer;

    private final BridgeService mBridgeService;

    public CameraParamsBean(BridgeService bridgeService) {
        mBridgeService = bridgeService;
        mDevComponentStateContainer = new DevComponentStateContainer(this);
    }

    public String getDid() {
        return did;
    }
}
