package ipcam.demo.utils;

import fenzhi.nativecaller.NativeCaller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera commands. Each sends its JSON through NativeCaller.IPCNetSendJsonCmd under its request
 * id, and marks the stub as the receiver of the answer id the camera answers with.
 */
public class Cmds {

    /**
     * Request and answer ids. An answer id is the msgType of BridgeService.CallBack_JsonMessage.
     */
    public static final int IPCNET_LOGIN_REQ = 3001;
    public static final int IPCNET_LOGIN_RESP = 3002;              // {"ret":0} on success
    public static final int IPCNET_COMPONENT_REQ = 1547;
    public static final int IPCNET_COMPONENT_RESP = 1548;
    public static final int IPCNET_SET_RECORD_CONF_REQ = 1070;
    public static final int IPCNET_SET_RECORD_CONF_RESP = 1071;
    public static final int IPCNET_GET_RECORD_CONF_REQ = 1072;
    public static final int IPCNET_GET_RECORD_CONF_RESP = 1073;   // "Rec.Conf"
    public static final int IPCNET_LIST_DIR_INFO_REQ = 1074;
    public static final int IPCNET_LIST_DIR_INFO_RESP = 1075;     // {"li":{"n","t","u"}}
    public static final int IPCNET_LIST_PAGE_FILE_REQ = 1076;
    public static final int IPCNET_LIST_PAGE_FILE_RESP = 1077;    // {"dir":{"n","l":[...]}}
    public static final int IPCNET_SET_WIFI_AP_RESP = 1078;       // "NetWork.Wireless"
    public static final int IPCNET_GET_WIFI_AP_REQ = 1080;
    public static final int IPCNET_GET_WIFI_AP_RESP = 1081;       // "NetWork.Wireless"
    public static final int IPCNET_SET_WIFI_AP_REQ = 1082;
    public static final int IPCNET_GET_CAM_PIC_CFG_REQ = 1084;
    public static final int IPCNET_GET_CAM_PIC_CFG_RESP = 1085;   // "CamCfg.info"
    public static final int IPCNET_SET_CAM_PIC_CFG_REQ = 1086;
    public static final int IPCNET_SET_CAM_PIC_CFG_RESP = 1087;
    public static final int IPCNET_GET_DEV_INFO_REQ = 1088;
    public static final int IPCNET_GET_DEV_INFO_RESP = 1089;      // "Dev.Info"
    public static final int IPCNET_REMOTE_FILE_OP_REQ = 1090;
    public static final int IPCNET_REMOTE_FILE_OP_RESP = 1091;
    public static final int IPCNET_SET_HOT_KEY_REQ = 1092;
    public static final int IPCNET_SET_HOT_KEY_RESP = 1093;

    /**
     * org.json writes "/" as "\/"; both are valid JSON, and the plain form keeps paths readable.
     */
    public static String text(JSONObject json) {
        return json.toString().replace("\\/", "/");
    }

    private static void send(ServiceStub stub, String did, int req, int resp, String json) {
        stub.setResponseTarget(did, resp);
        NativeCaller.IPCNetSendJsonCmd(did, req, json);
    }

    /**
     * json is an IPCNetCamColorCfg_st ("CamCfg.info").
     */
    public static void IPCNetGetCamPictCfg(ServiceStub stub, String did, String json) {
        send(stub, did, IPCNET_GET_CAM_PIC_CFG_REQ, IPCNET_GET_CAM_PIC_CFG_RESP, json);
    }

    /**
     * json is an IPCNetCamColorCfg_st ("CamCfg.info").
     */
    public static void IPCNetSetCamPictCfg(ServiceStub stub, String did, String json) {
        send(stub, did, IPCNET_SET_CAM_PIC_CFG_REQ, IPCNET_SET_CAM_PIC_CFG_RESP, json);
    }

    public static void getDevInfo(ServiceStub stub, String did) {
        send(stub, did, IPCNET_GET_DEV_INFO_REQ, IPCNET_GET_DEV_INFO_RESP, "{\"Dev.Info\":{}}");
    }

    /**
     * With get true it asks for the record config (answer 1073); with false it sets it. json is
     * an IPCNetRecordCfg2_st ("Rec.Conf").
     */
    public static void getAvRecorderConf(ServiceStub stub, boolean get, String did, String json) {
        if (get) {
            send(stub, did, IPCNET_GET_RECORD_CONF_REQ, IPCNET_GET_RECORD_CONF_RESP, json);
        } else {
            send(stub, did, IPCNET_SET_RECORD_CONF_REQ, IPCNET_SET_RECORD_CONF_RESP, json);
        }
    }

    /**
     * Asks for the camera's own access point; BridgeService keeps the answer in
     * ipcam.demo.content.Constants.currentWifi.
     */
    public static void IPCNetGetWiFiAPInfo(ServiceStub stub, String did) {
        send(stub, did, IPCNET_GET_WIFI_AP_REQ, IPCNET_GET_WIFI_AP_RESP, "{\"NetWork.Wireless\":{}}");
    }

    /**
     * json is an IPCNetWiFiAPInfo_t ("NetWork.Wireless").
     */
    public static void IPCNetSetWiFiAPInfo(ServiceStub stub, String did, String json) {
        send(stub, did, IPCNET_SET_WIFI_AP_REQ, IPCNET_SET_WIFI_AP_RESP, json);
    }

    /**
     * Asks how many entries the folder path holds between the times start and end (HHMMSS), as
     * {"li":{"p":path,"vi":vi,"t":type,"s":start,"e":end}}. The answer gives the count.
     */
    public static void ListRemoteDirInfo(ServiceStub stub, String did, String path, int vi, int type, int start, int end) {
        JSONObject li = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            li.put("p", path);
            li.put("vi", vi);
            li.put("t", type);
            li.put("s", start);
            li.put("e", end);
            json.put("li", li);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(stub, did, IPCNET_LIST_DIR_INFO_REQ, IPCNET_LIST_DIR_INFO_RESP, text(json));
    }

    /**
     * json is one page request, {"lp":{"p":path,"s":start,"c":count}}.
     */
    public static void ListRemotePageFile(ServiceStub stub, String did, String json) {
        send(stub, did, IPCNET_LIST_PAGE_FILE_REQ, IPCNET_LIST_PAGE_FILE_RESP, json);
    }

    /**
     * Operates on one file of the camera, as {"fo":{"vi":vi,"p":path,"op":op}}; op 14 deletes it.
     */
    public static void RemoteFileOp(ServiceStub stub, String did, int vi, String path, int op) {
        JSONObject fo = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            fo.put("vi", vi);
            fo.put("p", path);
            fo.put("op", op);
            json.put("fo", fo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(stub, did, IPCNET_REMOTE_FILE_OP_REQ, IPCNET_REMOTE_FILE_OP_RESP, text(json));
    }

    /**
     * Asks the camera which component classes it has. The 1548 answer {"list":[...]} makes the
     * camera's DevComponentStateContainer ask for each class.
     */
    public static void getDevPtz(ServiceStub stub, String did) {
        send(stub, did, IPCNET_COMPONENT_REQ, IPCNET_COMPONENT_RESP, "{\"op\":\"list\"}");
    }

    /**
     * json is one hot key, e.g. {"name":"IOCtrl","Val":1}, and is sent as given.
     */
    public static void IPCNetSetHotKeyCfg(ServiceStub stub, String did, String json) {
        send(stub, did, IPCNET_SET_HOT_KEY_REQ, IPCNET_SET_HOT_KEY_RESP, json);
    }
}
