/*
 * Builds the JSON bodies sent to the camera and reads some of its answers back. Each struct keeps
 * one field per camera key; toJSONString nests those fields under the struct's single top-level
 * key and passes the object through Cmds.text, and parseJSON first looks up the required blocks,
 * then copies each present key over the matching field. Structs with neither method only hold
 * values for callers to fill or read.
 */
package ipcam.demo.bean;

import ipcam.demo.utils.Cmds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The camera's JSON structures. The structs are inner classes, so they are created through an
 * instance: mJSONStructProtocal.new IPCNetCamColorCfg_st(). Keys are spelled as the camera spells
 * them (see com.belvelor.rvwmirror.constant.APIParamJson).
 */
public class JSONStructProtocal {

    /**
     * Picture settings, {"CamCfg.info":{...}}. Values run 0..255.
     */
    public class IPCNetCamColorCfg_st {
        public boolean SetDefault;
        public int ViCh;
        public int Brightness;
        public int Chroma;
        public int Contrast;
        public int Saturtion;
        public int Acutance;

        public String toJSONString() {
            // A JSONException stops the filling and is only printed; since the info block is put
            // into json last, a failure while filling it makes the method return "{}".
            JSONObject json = new JSONObject();
            try {
                JSONObject info = new JSONObject();
                info.put("SetDefault", SetDefault);
                info.put("ViCh", ViCh);
                info.put("Brightness", Brightness);
                info.put("Chroma", Chroma);
                info.put("Contrast", Contrast);
                info.put("Saturtion", Saturtion);
                info.put("Acutance", Acutance);
                json.put("CamCfg.info", info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Cmds.text(json);
        }
    }

    /**
     * The on-screen text settings; only the device name's switch is held.
     */
    public class IPCNetOsdCfg_st {
        /**
         * The nested holders are created up front, so OsdNameInfo.NameConf.Enable can be set on a
         * new struct without null checks.
         */
        public IPCNetOsdNameInfo_st OsdNameInfo = new IPCNetOsdNameInfo_st();
    }

    public class IPCNetOsdNameInfo_st {
        public IPCNetOsdConf_st NameConf = new IPCNetOsdConf_st();
    }

    public class IPCNetOsdConf_st {
        public boolean Enable;
    }

    /**
     * Which sensor and folder a record config request is for.
     */
    public class IPCNetRecordGetCfg_st {
        public int Vi;
        public String Path;
    }

    public class IPCNetResolution_st {
        public int width;
        public int height;
    }

    /**
     * The recording disk; Total and Free are in MB.
     */
    public class IPCNetDiskInfo_st {
        /**
         * Path starts as "" because org.json drops a key whose value is put as null, so
         * toJSONString always writes "Path".
         */
        public String Path = "";
        public boolean isValid;
        public int Status;
        public int Type;
        public int Index;
        public int Total;
        public int Free;
    }

    /**
     * The record config, {"Rec.Conf":{...}}, as APIParamJson.recordAV shows it.
     */
    public class IPCNetRecordCfg2_st {
        public int Vi;
        public int Ch;
        public int status;
        public boolean Enable;
        public boolean AutoDel;
        /**
         * Resl and DiskInfo are never null on a new struct; toJSONString reads their fields and
         * parseJSON writes into them without checking.
         */
        public IPCNetResolution_st Resl = new IPCNetResolution_st();
        public int Mode;
        public int RecMins;
        public IPCNetDiskInfo_st DiskInfo = new IPCNetDiskInfo_st();
        public int PackageType;
        public int ReserveSize;

        public String toJSONString() {
            JSONObject json = new JSONObject();
            try {
                // The inner objects are built before conf, which holds them, and conf before the
                // outer wrapper, so the wrapper stays empty if any earlier put fails.
                JSONObject resl = new JSONObject();
                resl.put("width", Resl.width);
                resl.put("height", Resl.height);
                JSONObject disk = new JSONObject();
                disk.put("Path", DiskInfo.Path);
                disk.put("isValid", DiskInfo.isValid);
                disk.put("Status", DiskInfo.Status);
                disk.put("Type", DiskInfo.Type);
                disk.put("Index", DiskInfo.Index);
                disk.put("Total", DiskInfo.Total);
                disk.put("Free", DiskInfo.Free);
                JSONObject conf = new JSONObject();
                conf.put("Vi", Vi);
                conf.put("Ch", Ch);
                conf.put("status", status);
                conf.put("Enable", Enable);
                conf.put("AutoDel", AutoDel);
                conf.put("Resl", resl);
                conf.put("Mode", Mode);
                conf.put("RecMins", RecMins);
                conf.put("DiskInfo", disk);
                conf.put("PackageType", PackageType);
                conf.put("ReserveSize", ReserveSize);
                json.put("Rec.Conf", conf);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Cmds.text(json);
        }

        /**
         * Reads a 1073 answer. Returns false when it holds no "Rec.Conf" with a "DiskInfo"; keys
         * missing inside them keep their values.
         */
        public boolean parseJSON(JSONObject json) {
            try {
                // Both lookups use getJSONObject, which throws when the key is missing or not an
                // object, and they run before any field is written; the opt calls below never
                // throw, so a false result leaves every field unchanged.
                JSONObject conf = json.getJSONObject("Rec.Conf");
                JSONObject disk = conf.getJSONObject("DiskInfo");
                // Each opt call falls back to the field's current value, so a partial answer
                // updates only what it holds: {"Rec.Conf":{"DiskInfo":{},"RecMins":5}} sets
                // RecMins to 5 and leaves every other field as it was.
                Vi = conf.optInt("Vi", Vi);
                Ch = conf.optInt("Ch", Ch);
                status = conf.optInt("status", status);
                Enable = conf.optBoolean("Enable", Enable);
                AutoDel = conf.optBoolean("AutoDel", AutoDel);
                // Resl is optional: optJSONObject gives null when it is absent or not an object,
                // and the resolution is then kept.
                JSONObject resl = conf.optJSONObject("Resl");
                if (resl != null) {
                    Resl.width = resl.optInt("width", Resl.width);
                    Resl.height = resl.optInt("height", Resl.height);
                }
                Mode = conf.optInt("Mode", Mode);
                RecMins = conf.optInt("RecMins", RecMins);
                PackageType = conf.optInt("PackageType", PackageType);
                ReserveSize = conf.optInt("ReserveSize", ReserveSize);
                DiskInfo.Path = disk.optString("Path", DiskInfo.Path);
                DiskInfo.isValid = disk.optBoolean("isValid", DiskInfo.isValid);
                DiskInfo.Status = disk.optInt("Status", DiskInfo.Status);
                DiskInfo.Type = disk.optInt("Type", DiskInfo.Type);
                DiskInfo.Index = disk.optInt("Index", DiskInfo.Index);
                DiskInfo.Total = disk.optInt("Total", DiskInfo.Total);
                DiskInfo.Free = disk.optInt("Free", DiskInfo.Free);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * The camera's own access point, {"NetWork.Wireless":{...}}.
     */
    public class IPCNetWiFiAPInfo_t {
        public boolean Enable;
        public boolean DHCP;
        public int MaxNumSta;
        public boolean HideSSID;
        /**
         * The string fields start as "" so that toJSONString writes every key of the access point
         * block.
         */
        public String EncType = "";
        public String Prefix = "";
        public String Dot = "";
        public boolean SufixMode;
        public int SufixUuidPos;
        public int SufixLen;
        public String Ssid = "";
        public String Pwd = "";

        public String toJSONString() {
            JSONObject json = new JSONObject();
            try {
                JSONObject ap = new JSONObject();
                ap.put("Enable", Enable);
                ap.put("DHCP", DHCP);
                ap.put("MaxNumSta", MaxNumSta);
                ap.put("HideSSID", HideSSID);
                ap.put("EncType", EncType);
                ap.put("Prefix", Prefix);
                ap.put("Dot", Dot);
                ap.put("SufixMode", SufixMode);
                ap.put("SufixUuidPos", SufixUuidPos);
                ap.put("SufixLen", SufixLen);
                ap.put("Ssid", Ssid);
                ap.put("Pwd", Pwd);
                json.put("NetWork.Wireless", ap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Cmds.text(json);
        }

        /**
         * Returns false when the answer holds no "NetWork.Wireless"; missing keys keep their
         * values.
         */
        public boolean parseJSON(JSONObject json) {
            try {
                // As in IPCNetRecordCfg2_st.parseJSON, only this lookup can throw, so a false
                // result changes no field.
                JSONObject ap = json.getJSONObject("NetWork.Wireless");
                Enable = ap.optBoolean("Enable", Enable);
                DHCP = ap.optBoolean("DHCP", DHCP);
                MaxNumSta = ap.optInt("MaxNumSta", MaxNumSta);
                HideSSID = ap.optBoolean("HideSSID", HideSSID);
                EncType = ap.optString("EncType", EncType);
                Prefix = ap.optString("Prefix", Prefix);
                Dot = ap.optString("Dot", Dot);
                SufixMode = ap.optBoolean("SufixMode", SufixMode);
                SufixUuidPos = ap.optInt("SufixUuidPos", SufixUuidPos);
                SufixLen = ap.optInt("SufixLen", SufixLen);
                Ssid = ap.optString("Ssid", Ssid);
                Pwd = ap.optString("Pwd", Pwd);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * The login sent as request 3001: {"user":...,"passwd":...,"interval":...}.
     */
    public class MSG_LOGIN_t {
        public String user = "";
        public String passwd = "";
        public int interval;

        /**
         * Unlike the other structs, the object has no wrapper key: user, passwd and interval sit
         * at its top level.
         */
        public String toJSONString() {
            JSONObject json = new JSONObject();
            try {
                json.put("user", user);
                json.put("passwd", passwd);
                json.put("interval", interval);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cmds.text matters here because a password may hold "/": org.json would write a/b as
            // "a\/b", and the replace turns it back into "a/b".
            return Cmds.text(json);
        }
    }

    /**
     * A snapshot request of one sensor; its answer id is 1475.
     */
    public class IPCNetSnapShoot_st {
        public int ViCh;
    }
}
