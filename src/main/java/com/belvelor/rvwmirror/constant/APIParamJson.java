/*
 * Holds ready-made JSON request bodies as static strings for a networked camera. They cover image
 * tuning, the on-screen overlay layout, recording start and stop, and video encoder settings. The
 * class has no logic: each field is plain text built by joining string literals, so any edit must
 * keep it valid JSON and leave the key names exactly as they are spelled. Recording comes in two
 * forms. The full Rec.Conf pair differs only in status, Enable and a trailing ret, and the compact
 * RecStatus pair differs only in status.
 */
package com.belvelor.rvwmirror.constant;

/**
 * Every field is public static and not final, so any code can replace a body at runtime and every
 * later reader then sees the new text.
 */
public class APIParamJson {
    /**
     * Sends a CamCfg.info object for video input channel 0 with SetDefault false. It sets
     * Brightness to 93 and leaves Chroma, Contrast, Saturtion and Acutance at 128. To change one
     * image setting, edit only that number and keep the other keys, since the whole object is sent
     * together.
     */
    public static String baohedu = "{\n" +
            "\"CamCfg.info\": {\n" +
            "\"SetDefault\": false,\n" +
            "\"ViCh\": 0,\n" +
            "\"Brightness\": 93,\n" +
            "\t\t\"Chroma\": 128,\n" +
            "\t\t\"Contrast\": 128,\n" +
            "\t\t\"Saturtion\": 128,\n" +
            "\t\t\"Acutance\": 128\n" +
            "\t}\n" +
            "}";


    /**
     * 隐藏设备名称和码率水印，只显示时间
     */
    public static String hideNameAndBit = "{\n" +
            "\"OsdCfg.info\": {\n" +
            "\"Enable\": true,\n" +
            "\"Vich\": 0,\n" +
            "\"OsdCfg\": [{\n" +
            "\"Enable\": false,\n" +
            "\"Type\": \"DevName\",\n" +
            "\"Id\": 0,\n" +
            "\"DisplayMode\": 0,\n" +
            "\"Str\": \"\",\n" +
            "\"X\": 8,\n" +
            "\"Y\": 536\n" +
            "}, {\n" +
            "\"Enable\": true,\n" +
            "\"Type\": \"Time\",\n" +
            "\"Id\": 1,\n" +
            "\"DisplayMode\": 5,\n" +
            "\"X\": 436,\n" +
            "\"Y\": 0\n" +
            "}, {\n" +
            "\"Enable\": false,\n" +
            "\"Type\": \"Bitrate\",\n" +
            "\"Id\": 2,\n" +
            "\"DisplayMode\": 0,\n" +
            "\"X\": 50,\n" +
            "\"Y\": 0\n" +
            "}, {\n" +
            "\"Enable\": false,\n" +
            "\"Type\": \"Signal\",\n" +
            "\"Id\": 3,\n" +
            "\"DisplayMode\": 0,\n" +
            "\"X\": 108,\n" +
            "\"Y\": 0\n" +
            "}],\n" +
            "\"UserDefMaxNum\": 1,\n" +
            "\"OsdOption\": [\"Time\", \"Bitrate\", \"Signal\", \"BatCapacity\", \"ChargeFlag\", \"RecFlag\", \"DevName\", \"UserStr\"]\n" +
            "},\n" +
            "\"ret\": 0\n" +
            "}";

    /**
     * 结束录像
     */
    public static String recordStopAV = "{\n" +
            "\t\"Rec.Conf\": {\n" +
            "\t\t\"Vi\": 0,\n" +
            "\t\t\"Ch\": 0,\n" +
            "\t\t\"status\": 0,\n" +
            "\t\t\"Enable\": false,\n" +
            "\t\t\"AutoDel\": false,\n" +
            "\t\t\"Resl\": {\n" +
            "\t\t\t\"width\": 2500,\n" +
            "\t\t\t\"height\": 1600\n" +
            "\t\t},\n" +
            "\t\t\"Mode\": 1,\n" +
            "\t\t\"RecMins\": 0,\n" +
            "\t\t\"DiskInfo\": {\n" +
            "\t\t\t\"Path\": \"/mnt/s0/media/vi0\",\n" +
            "\t\t\t\"isValid\": true,\n" +
            "\t\t\t\"Status\": 1,\n" +
            "\t\t\t\"Type\": 0,\n" +
            "\t\t\t\"Index\": 0,\n" +
            "\t\t\t\"Total\": 29822,\n" +
            "\t\t\t\"Free\": 9701\n" +
            "\t\t},\n" +
            "\t\t\"PackageType\": 0,\n" +
            "\t\t\"ReserveSize\": 500\n" +
            "\t},\n" +
            "\t\"ret\": 0\n" +
            "}";

    /**
     * 启动录像
     */
    public static String recordAV = "{\n" +
            "\t\"Rec.Conf\": {\n" +
            "\t\t\"Vi\": 0,\n" +
            "\t\t\"Ch\": 0,\n" +
            "\t\t\"status\": 1,\n" +
            "\t\t\"Enable\": true,\n" +
            "\t\t\"AutoDel\": false,\n" +
            "\t\t\"Resl\": {\n" +
            "\t\t\t\"width\": 2500,\n" +
            "\t\t\t\"height\": 1600\n" +
            "\t\t},\n" +
            "\t\t\"Mode\": 1,\n" +
            "\t\t\"RecMins\": 0,\n" +
            "\t\t\"DiskInfo\": {\n" +
            "\t\t\t\"Path\": \"/mnt/s0/media/vi0\",\n" +
            "\t\t\t\"isValid\": true,\n" +
            "\t\t\t\"Status\": 1,\n" +
            "\t\t\t\"Type\": 0,\n" +
            "\t\t\t\"Index\": 0,\n" +
            "\t\t\t\"Total\": 29822,\n" +
            "\t\t\t\"Free\": 9701\n" +
            "\t\t},\n" +
            "\t\t\"PackageType\": 0,\n" +
            "\t\t\"ReserveSize\": 500\n" +
            "\t}\n" +
            "}";


    /**
     * Compact start form: a one-element RecStatus array that names the stream vi0ch0 and sets
     * status 1.
     */
    public static String recordStartAVNew = "{\"RecStatus\":[{\"name\":\"vi0ch0\",\"status\":1}]}";
    /**
     * Same shape as the line above, with status 0 to stop the same vi0ch0 stream.
     */
    public static String recordStopAVNew = "{\"RecStatus\":[{\"name\":\"vi0ch0\",\"status\":0}]}";

    /**
     * AVEnc.VideoEncode body for ViCh 0 with VideoEncodeNum 2, and its VideoEncode array has
     * exactly two entries to match that count. EncCh 0 uses 2500x1600 from its 2500x1600,
     * 1920x1080 and 1280x720 options. EncCh 1 uses 640x480 from 640x480, 640x360 and 352x288. Both
     * entries use ENC_H264, 30 fps, IFrame 30 and Bitrate 6666, and each FrameRate and IFrame lies
     * inside its Min and Max bounds. Adding or removing an entry means changing VideoEncodeNum as
     * well.
     */
    public static String setBit = "{\n" +
            "\"AVEnc.VideoEncode\": {\n" +
            "\"ViCh\": 0,\n" +
            "\"VideoEncodeNum\": 2,\n" +
            "\"VideoEncode\": [{\n" +
            "\"EncCh\": 0,\n" +
            "\"Encode\": \"ENC_H264\",\n" +
            "\"OpionEncode\": [\"ENC_H264\", \"ENC_MJPEG\", \"ENC_H265\"],\n" +
            "\"Witdh\": 2500,\n" +
            "\"Height\": 1600,\n" +
            "\"VideoResolutionOpt\": [{\n" +
            "\"Witdh\": 2500,\n" +
            "\"Height\": 1600\n" +
            "}, {\n" +
            "\"Witdh\": 1920,\n" +
            "\"Height\": 1080\n" +
            "}, {\n" +
            "\"Witdh\": 1280,\n" +
            "\"Height\": 720\n" +
            "}],\n" +
            "\"IFrame\": 30,\n" +
            "\"MaxIFrame\": 100,\n" +
            "\"MinIFrame\": 1,\n" +
            "\"FrameRate\": 30,\n" +
            "\"MaxFrameRate\": 30,\n" +
            "\"MinFrameRate\": 1,\n" +
            "\"RateCtrl\": 0,\n" +
            "\"Bitrate\": 6666,\n" +
            "\"PicQuantity\": 0\n" +
            "}, {\n" +
            "\"EncCh\": 1,\n" +
            "\"Encode\": \"ENC_H264\",\n" +
            "\"OpionEncode\": [\"ENC_H264\", \"ENC_MJPEG\", \"ENC_H265\"],\n" +
            "\"Witdh\": 640,\n" +
            "\"Height\": 480,\n" +
            "\"VideoResolutionOpt\": [{\n" +
            "\"Witdh\": 640,\n" +
            "\"Height\": 480\n" +
            "}, {\n" +
            "\"Witdh\": 640,\n" +
            "\"Height\": 360\n" +
            "}, {\n" +
            "\"Witdh\": 352,\n" +
            "\"Height\": 288\n" +
            "}],\n" +
            "\"IFrame\": 30,\n" +
            "\"MaxIFrame\": 100,\n" +
            "\"MinIFrame\": 1,\n" +
            "\"FrameRate\": 30,\n" +
            "\"MaxFrameRate\": 30,\n" +
            "\"MinFrameRate\": 1,\n" +
            "\"RateCtrl\": 0,\n" +
            "\"Bitrate\": 6666,\n" +
            "\"PicQuantity\": 0\n" +
            "}]\n" +
            "}\n" +
            "}";


}
