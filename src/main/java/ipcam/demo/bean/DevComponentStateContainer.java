/*
 * Keeps track of the device components a camera reports as JSON and shows each one as a small
 * Android text row. addOrUpdateDevComponentState takes each incoming message. A "list" message
 * makes it send one state request per named class through NativeCaller. A state message is split
 * by class name across a fixed array of prototypes, one per component class, and each prototype
 * parses every element of its array. An element whose name is already in mDevComponentList
 * refreshes that entry and queues updateUI on the activity's UI thread, while a new name adds a
 * clone of the prototype. Components build their row in initUI, rewrite it in updateUI, and the
 * light, indicator and MUX components can send set commands to the device identified by the bean's
 * did.
 */
package ipcam.demo.bean;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.client.R;
import ipcam.demo.utils.Cmds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevComponentStateContainer {

    public Button lightbtn;
    /**
     * Must be set before a refresh can reach the screen: isDevComponentExisted queues updateUI
     * only when this is non-null. setContext assigns it, and the components' initUI methods also
     * assign an mActivity from the context they are given.
     */
    public Activity mActivity;
    public void setContext(Activity ctx){
        mActivity = ctx;
    }

    /**
     * Scales by screen density and adds 0.5 before the int cast, so positive results round to the
     * nearest pixel: 10 dip at density 1.5 gives 15.5, cast to 15; 3 dip at density 2.75 gives
     * 8.75, cast to 8.
     */
    public int dip2px(Context context, float dipValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    /**
     * Starts true. IndicaEnable(boolean) changes it and sends the new value to the device;
     * addOrUpdateDevComponentState also changes it when a message carries a boolean IndicaEnable
     * key.
     */
    public boolean IndicaEnable = true;

    public class TempInfo extends DevComponentBase{
        public float envTemp;
        public float targetTemp;
        public TextView tv;

        TempInfo(){
            class_name = "Temp";
        }
        /**
         * Only env decides the result. A missing name or target is logged and keeps the previous
         * value, while a missing env returns false. getInt truncates fractions even though the
         * fields are float, so a target of 23.7 is stored as 23.0.
         */
        @Override
        public boolean parseJson(JSONObject jsonTemp)
        {
            try {
                name = jsonTemp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                targetTemp = jsonTemp.getInt("target");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                envTemp = jsonTemp.getInt("env");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Copies only the parsed values and leaves tv null, so the copy shows nothing until initUI
         * is called on it; the other components' Clone methods follow the same rule.
         */
        @Override
        public Object Clone(){
            TempInfo another = new TempInfo();
            another.name = name;
            another.targetTemp = targetTemp;
            another.envTemp = envTemp;
            return another;
        }

        /**
         * Builds a horizontal row holding one white 12sp TextView and keeps it in tv so later
         * updateUI calls can rewrite it. The context must be an Activity, or the cast throws
         * ClassCastException.
         */
        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            // Fills the new view right away with whatever was parsed last, so the row is not blank
            // until the next message.
            updateUI();
            return ll;
        }
        @Override
        public void updateUI(){
            // tv stays null until initUI has run, so updates that arrive earlier are skipped
            // instead of failing.
            if(tv != null){

                // Both values are floats, so whole numbers print with a trailing .0, for example
                // 26.0℃.
                tv.setText("环境温度:" + envTemp + "℃ " + "目标温度:" + targetTemp + "℃");
            }
        }
    }

    public class TmpHumInfo extends DevComponentBase{
        public float temp;
        public float hum;
        public String status = "off";
        public TextView tv;

        TmpHumInfo(){
            class_name = "TmpHum";
        }
        /**
         * hum and temp are read with getDouble, so fractions survive, unlike in TempInfo. Only
         * temp is required. A missing status keeps its earlier value, which starts as "off".
         */
        @Override
        public boolean parseJson(JSONObject jsonTemp)
        {
            try {
                name = jsonTemp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                hum = (float) jsonTemp.getDouble("hum");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                status = jsonTemp.getString("status");
            } catch (JSONException e) {

                e.printStackTrace();
            }
            try {
                temp = (float) jsonTemp.getDouble("temp");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        public Object Clone(){
            TmpHumInfo another = new TmpHumInfo();
            another.name = name;
            another.temp = temp;
            another.hum = hum;
            another.status = status;
            return another;
        }

        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }
        @Override
        public void updateUI(){
            if(tv != null){
                // With name "room", status "on", temp 21.5 and hum 40, this shows room:on, then
                // the temperature label with 21.5℃ and the humidity label with 40.0%RH.
                tv.setText(name + ":" + status + "　温度:" + temp + "℃  " + "湿度:" + hum + "%RH");
            }
        }
    }



    public class GpsInfo extends DevComponentBase{
        public String status;
        public String ts = "";
        public String Latitude;
        public String Longitude;
        public TextView tv;

        GpsInfo(){
            class_name = "GPS";
        }
        /**
         * Returns true for any non-null object, because every key is optional. A missing name
         * falls back to "gps", which is the value isDevComponentExisted matches on. Other missing
         * keys keep whatever the object held before.
         */
        @Override
        public boolean parseJson(JSONObject jsonTemp)
        {
            try {
                name = jsonTemp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                name = "gps";
            }
            try {
                ts = jsonTemp.getString("ts");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                Latitude = jsonTemp.getString("Latitude");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                Longitude = jsonTemp.getString("Longitude");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                status = jsonTemp.getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public Object Clone(){
            GpsInfo another = new GpsInfo();
            another.name = name;
            another.Latitude = Latitude;
            another.Longitude = Longitude;
            another.ts = ts;
            another.status = status;
            return another;
        }


        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }
        @Override
        public void updateUI(){
            if(tv != null){
                // Prints three lines: name and status, then the GPS time, then latitude and
                // longitude joined by a dash. A coordinate or status that was never received
                // prints as null; ts starts as an empty string instead.
                tv.setText("模块名:" + name + " 状态:" + status + "\n" + "GPS时间:" + ts + "\n" + Latitude + "-" + Longitude);
            }
        }
    }

    public class VideoSource extends DevComponentBase{
        public String inputFormat;
        public int width;
        public int height;
        public int fps;
        private TextView tv;

        VideoSource(){
            class_name = "VideoSource";
        }

        @Override
        public Object Clone(){
            VideoSource another = new VideoSource();
            another.name = name;
            another.width = width;
            another.height = height;
            another.fps = fps;
            another.inputFormat = inputFormat;
            return another;
        }

        /**
         * All five keys share one try block. The first missing key returns false, and the fields
         * read before it have already been overwritten while the later ones keep their old values.
         */
        @Override
        public boolean parseJson(JSONObject jsonComp)
        {
            try {
                name = jsonComp.getString("name");
                inputFormat = jsonComp.getString("fmt");
                width = jsonComp.getInt("width");
                height = jsonComp.getInt("height");
                fps = jsonComp.getInt("fps");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(18);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }


        @Override
        public void updateUI(){
            // Turns the video mode into a short code. Width 1280 maps to 1, 1920 to 2 and any
            // other width to 0; fps 25 gives the suffix P and any other rate gives N. For example,
            // fmt H264 at width 1920 and fps 30 shows "H264 - 2N".
            if(tv != null){
                int sim = 0;
                if(width == 1280){
                    sim = 1;
                }else if(width == 1920)
                {
                    sim = 2;
                }
                String t;
                if(fps == 25)
                    t = "P";
                else
                    t = "N";
                tv.setText(inputFormat + " - " + sim + t);
            }
        }
    }

    public class BatteryInfo extends DevComponentBase{
        public int remain;
        public int capacity;
        public int volt;
        private boolean charging;
        private TextView tv;

        BatteryInfo(){
            class_name = "Battery";
        }
        /**
         * capacity, remain and name are required and are checked in that order; the first one
         * missing returns false at once. volt is optional. charging is true only for the value 1;
         * any other number or a missing key gives false.
         */
        @Override
        public boolean parseJson(JSONObject jsonComp)
        {
            try {
                capacity = jsonComp.getInt("capacity");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                remain = jsonComp.getInt("remain");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                name = jsonComp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                volt = jsonComp.getInt("volt");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                charging = jsonComp.getInt("charging") == 1;
            } catch (JSONException e) {
                e.printStackTrace();
                charging = false;
            }
            return true;
        }

        @Override
        public Object Clone(){
            BatteryInfo another = new BatteryInfo();

            another.capacity = capacity;
            another.remain = remain;
            another.name = name;
            another.volt = volt;
            another.charging = charging;
            return another;
        }
        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }

        @Override
        public void updateUI(){
            if(tv != null){
                // Shows remain as a percentage and volt in millivolts, and adds the charging label
                // only while charging is true. capacity is parsed but not shown.
                tv.setText("电量:" + remain + "% 电压:" + volt + "mV " + (charging?"正在充电":""));
            }
        }
    }


    public class Magnetic extends DevComponentBase{
        public int adc;

        public TextView tv;

        Magnetic(){
            class_name = "Magnetic";
        }
        /**
         * Returns true for any non-null object; a missing name or adc just keeps the previous
         * value.
         */
        @Override
        public boolean parseJson(JSONObject jsonTemp)
        {
            try {
                name = jsonTemp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                adc = jsonTemp.getInt("adc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public Object Clone(){
            Magnetic another = new Magnetic();
            another.name = name;
            another.adc = adc;
            return another;
        }


        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }
        @Override
        public void updateUI(){
            if(tv != null){
                tv.setText("磁场强度:"+adc);
            }
        }
    }


    /**
     * Base of IndicatorInfo, which inherits its fields, parseJson, initUI and setLightbtn.
     */
    public class LightInfo extends DevComponentBase {
        public int onoff;

        public TextView tv;

        public Button lightbtn;

        LightInfo() {
            class_name = "Light";
        }

        /**
         * state is required and is stored in onoff; name is optional.
         */
        @Override
        public boolean parseJson(JSONObject jsonComp)
        {
            try {
                name = jsonComp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                onoff = jsonComp.getInt("state");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public Object Clone(){
            LightInfo another = new LightInfo();
            another.name = name;
            another.onoff = onoff;
            return another;
        }

        public void setLightbtn(Button btn){
            lightbtn = btn;
        }

        /**
         * Builds no view and returns null, so tv is non-null only if a caller assigns the public
         * field itself; until then updateUI only logs.
         */
        @Override
        public View initUI(Context ctx){
            return  null;
        }
        @Override
        public void updateUI(){
            Log.d(TAG, class_name+" "+ name + "updateUI");
            if(tv != null){
                tv.setText(name + ":" + (onoff == 0?"灭":"亮"));
            }
        }

        // Requests the opposite of the current state
        public void operate(boolean on){
            // The state in the command is the inverse of onoff: onoff 0 sends state 1, and any
            // non-zero onoff sends state 0. onoff itself is changed only by parseJson, not here.
            String cmd = "{\"op\":\"set\",\"" + class_name + "\":[{\"name\":\"" + name + "\",\"state\":" + (onoff == 0?1:0) + "}]}";
            // The command goes to the device whose did is held by the container's
            // CameraParamsBean, so the container must have been built with a non-null bean.
            NativeCaller.IPCNetSendJsonCmd(mCameraParamsBean.did, Cmds.IPCNET_COMPONENT_REQ, cmd);
        }
    }

    /**
     * Handles state the same way as LightInfo but with its own class_name, so it reads and writes
     * the Indicator array instead of the Light array.
     */
    public class IndicatorInfo extends LightInfo {
        IndicatorInfo() {
            class_name = "Indicator";
        }

        @Override
        public Object Clone(){
            IndicatorInfo another = new IndicatorInfo();
            another.name = name;
            another.onoff = onoff;
            return another;
        }

        @Override
        public void operate(boolean on){
            // Builds the same inverted state as LightInfo and adds IndicaEnable taken from on. For
            // example, on true with onoff 1 sends IndicaEnable true and state 0. The container's
            // own IndicaEnable field is not changed here.
            String cmd = "{\"op\":\"set\",\"IndicaEnable\":" + (on?"true":"false") + ",\"" + class_name + "\":[{\"name\":\"" + name + "\",\"state\":" + (onoff == 0?1:0) + "}]}";
            NativeCaller.IPCNetSendJsonCmd(mCameraParamsBean.did, Cmds.IPCNET_COMPONENT_REQ, cmd);
        }

        @Override
        public void updateUI(){
            Log.d(TAG, class_name+" "+ name + "updateUI");
            if(tv != null){
                tv.setText(name + ":" + (onoff == 0?"灭":"亮"));
            }
        }
    }

    public class MUXInfo extends DevComponentBase {
        public int state_num, index;

        private TextView muxStateTv;
        private Button muxbtn;

        MUXInfo() {
            class_name = "MUX";
            // state_num starts at 0, so operate rejects every index until parseJson stores a
            // larger state_num.
            index = 0;
            state_num = 0;
        }

        /**
         * Returns true for any non-null object; each of name, index and state_num keeps its
         * previous value when missing.
         */
        @Override
        public boolean parseJson(JSONObject jsonTemp)
        {
            try {
                name = jsonTemp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                index = jsonTemp.getInt("index");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                state_num = jsonTemp.getInt("state_num");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public Object Clone(){
            MUXInfo another = new MUXInfo();
            another.name = name;
            another.index = index;
            another.state_num = state_num;
            return another;
        }

        /**
         * Supplies the views that updateUI writes to. initUI creates none, so without this call
         * updateUI only logs.
         */
        public void setCtrlUI(Button btn, TextView tv){
            muxStateTv = tv;
            muxbtn = btn;
        }

        @Override
        public View initUI(Context ctx) {
            mActivity = (Activity) ctx;
            return null;
        }
        /**
         * Accepts only indices below state_num. With state_num 4, idx 2 sends a set command
         * carrying index 2, while idx 4 is logged and dropped. The index field is not changed
         * here; it follows parseJson.
         */
        public void operate(int idx){
            if(idx >= state_num){
                Log.e("DevCompo", "param invalid! idx("+idx+")>= state_num("+state_num+")");
                return;
            }
            NativeCaller.IPCNetSendJsonCmd(mCameraParamsBean.did, Cmds.IPCNET_COMPONENT_REQ, "{\"op\":\"set\",\"" + class_name + "\":[{\"name\":\"" + name + "\",\"index\":" + idx + "}]}");

        }
        @Override
        public void updateUI(){
            Log.d(TAG, class_name+" "+ name + "updateUI");
            if(muxStateTv != null){
                if(mActivity != null){
                    // Shows a one-based channel number, so index 0 appears as 1. The prefix comes
                    // from the string resource when an activity is known and is the literal ch
                    // otherwise.
                    muxStateTv.setText(mActivity.getResources().getString(R.string.setting_channel) + (index+1));
                }else{
                    muxStateTv.setText("ch"+(index+1));
                }
            }
        }
    }

    public class ChargeInfo extends DevComponentBase{
        public int state;
        public int volt;
        private TextView tv;

        ChargeInfo(){
            class_name = "Charge";
        }
        /**
         * state and name are required and are checked in that order; volt is optional.
         */
        @Override
        public boolean parseJson(JSONObject jsonComp)
        {
            try {
                state = jsonComp.getInt("state");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                name = jsonComp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                volt = jsonComp.getInt("volt");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public Object Clone(){
            ChargeInfo another = new ChargeInfo();
            another.state = state;
            another.volt = volt;
            another.name = name;
            return another;
        }
        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }
        @Override
        public void updateUI(){
            if(tv != null){
                // States 0, 1 and 2 each get their own label followed by volt in mV; any other
                // value gets a fixed error label without the voltage.
                if(state == 0){
                    tv.setText("未充电"+" 电压:"+volt+"mV");
                }else if(state == 1){
                    tv.setText("正在充电"+" 电压:"+volt+"mV");
                }else if(state == 2){
                    tv.setText("电量已满"+" 电压:"+volt+"mV");
                }else{
                    tv.setText("充电未知错误");
                }
            }
        }
    }


    public class DevCompWiFiInfo extends DevComponentBase {
        public String mode;
        public String ssid;
        public int signal;
        private TextView tv;

        DevCompWiFiInfo(){
            class_name = "WiFi";
        }
        /**
         * mode, name and ssid are required and signal is optional. After a successful parse mode
         * is non-null, which updateUI needs when it compares mode with STA.
         */
        @Override
        public boolean parseJson(JSONObject jsonComp) {
            try {
                mode = jsonComp.getString("mode");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                name = jsonComp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                ssid = jsonComp.getString("ssid");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                signal = jsonComp.getInt("signal");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public Object Clone() {
            DevCompWiFiInfo another = new DevCompWiFiInfo();
            another.mode = mode;
            another.name = name;
            another.ssid = ssid;
            another.signal = signal;
            return another;
        }

        @Override
        public View initUI(Context ctx) {
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5, 5, 5, 5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15, 5, 5, 5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }

        @Override
        public void updateUI() {
            if (tv != null) {
                // signal strength is only shown in station mode
                tv.setText(ssid + "(" + mode + ") " + (mode.contentEquals("STA") ? signal + "%" : ""));
            }
        }
    }

    public class KeyInfo extends DevComponentBase{
        public int state;
        private TextView tv;

        KeyInfo(){
            class_name = "Key";
        }

        /**
         * name is required and state is optional.
         */
        @Override
        public boolean parseJson(JSONObject jsonComp)
        {
            try {
                name = jsonComp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                state = jsonComp.getInt("state");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public Object Clone(){
            KeyInfo another = new KeyInfo();

            another.name = name;
            another.state = state;
            return another;
        }

        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }
        @Override
        public void updateUI(){
            if(tv != null){
                // Any non-zero state reads as pressed.
                tv.setText(name + ":" + (state==0?"released":"pressed"));
            }
        }
    }

    public class DevComponDiskInfo extends DevComponentBase {
        public int state;
        private String type;
        public long remain;
        public long capacity;
        private TextView tv;

        DevComponDiskInfo(){
            class_name = "Disk";
        }
        /**
         * state and name are required. capacity, type and remain are optional, read as longs where
         * numeric, and keep their earlier values when missing.
         */
        @Override
        public boolean parseJson(JSONObject jsonComp)
        {
            try {
                state = jsonComp.getInt("state");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                name = jsonComp.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try {
                capacity = jsonComp.getLong("capacity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                type = jsonComp.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                remain = jsonComp.getLong("remain");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public Object Clone(){
            DevComponDiskInfo another = new DevComponDiskInfo();
            another.state = state;
            another.capacity = capacity;
            another.remain = remain;
            another.type = type;
            another.name = name;
            return another;
        }


        @Override
        public View initUI(Context ctx){
            mActivity = (Activity) ctx;
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(5,5,5,5);
            ll.setGravity(Gravity.LEFT);

            tv = new TextView(ctx);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(15,5,5,5);
            tv.setLayoutParams(tlp);
            ll.addView(tv);
            updateUI();
            return ll;
        }
        @Override
        public void updateUI(){
            if(tv != null){
                // State 0 shows the no-storage label. State 1 shows type, capacity and remaining
                // space as the raw numbers received. Any other state shows an error label.
                if(state == 0){
                    tv.setText("无存储器");
                }else if (state == 1){
                    tv.setText(type + " 容量" + capacity + " 剩余:" + remain);
                }else {
                    tv.setText("存储卡错误");
                }
            }
        }
    }


    /**
     * Supplies the did that every outgoing command from the components and from
     * IndicaEnable(boolean) is addressed to.
     */
    private CameraParamsBean mCameraParamsBean;
    private static final String TAG = "DevCompo";
    /**
     * Holds one entry per distinct component name, in the order names first arrive. These are the
     * clones that own views, separate from the prototypes in mDevComponentBaseList.
     */
    public List<DevComponentBase> mDevComponentList;

    /**
     * The list starts empty and is filled only by addOrUpdateDevComponentState. Additions, lookups
     * and refreshes lock on the list.
     */
    DevComponentStateContainer(CameraParamsBean cpb){
        mDevComponentList = new ArrayList<>();
        mCameraParamsBean = cpb;
    }

    /**
     * Sets the local flag before sending, so the field shows the requested value whether or not
     * the device applies it.
     */
    public void IndicaEnable(boolean en){
        IndicaEnable = en;
        NativeCaller.IPCNetSendJsonCmd(mCameraParamsBean.did, Cmds.IPCNET_COMPONENT_REQ, "{\"Dev.Info\":{\"IndicaEnable\":" + (en ? "true" : "false") + "}}");
    }

    /**
     * Holds one reusable instance per component class. addOrUpdateDevComponentState parses every
     * element into these and clones them into mDevComponentList. They are inner instances of this
     * container, so their operate methods can reach mCameraParamsBean. The array order is the
     * order in which classes are scanned in each message.
     */
    public DevComponentBase[] mDevComponentBaseList = new DevComponentBase[] {
            new TempInfo(),
            new VideoSource(),
            new BatteryInfo(),
            new GpsInfo(),
            new DevCompWiFiInfo(),
            new ChargeInfo(),
            new DevComponDiskInfo(),
            new KeyInfo(),
            new LightInfo(),
            new IndicatorInfo(),
            new Magnetic(),
            new MUXInfo(),
            new TmpHumInfo()

    };

    /**
     * Matches by name alone, whatever the class, and acts on the first list entry with an equal
     * name. When je is given, that entry re-parses it and, if an activity is known, an updateUI
     * over every component is queued on the UI thread. With je null it only reports whether the
     * name exists.
     */
    public boolean isDevComponentExisted(String name, JSONObject je){
        synchronized(mDevComponentList) {
            for (DevComponentBase el : mDevComponentList) {
                if (el.name.contentEquals(name)) {
                    if(je != null) {
                        el.parseJson(je);
                        if(mActivity != null){
                            // The update is queued on the UI thread rather than called here
                            // because this method runs on the caller's thread and updateUI writes
                            // to views. The queued task takes the list lock again when it runs.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateUI();
                                }
                            });
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * did is used only to address the list requests; the state part of a message is applied
     * without looking at it. A message that is not valid JSON is logged and ignored.
     */
    public void addOrUpdateDevComponentState(String did, String jstr){
        Log.i("11111", jstr+"DDDDDDDDDDD");
        JSONObject loJs= null;
        try {
            loJs = new JSONObject(jstr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // A "list" message names component classes; request each one's state
        try {
            JSONArray list = loJs.getJSONArray("list");
            for(int i = 0; i<list.length(); i++)
            {
                String clsName = list.getString(i);
                // For clsName Battery this sends {"op":"list","Battery":[]}.
                String reqStr = "{\"op\":\"list\",\"" + clsName + "\":[]}";
                NativeCaller.IPCNetSendJsonCmd(did, Cmds.IPCNET_COMPONENT_REQ, reqStr);
            }
            // Returning here means a message that holds list is never also applied as component
            // state.
            return;
        } catch (JSONException e) {
            // not a list message, parse it as component state
        }

        for(DevComponentBase e: mDevComponentBaseList){
            JSONArray ja = null;
            try {
                // Each prototype looks up the array under its own class_name, so one message can
                // update several classes.
                ja = loJs.getJSONArray(e.class_name);
            } catch (JSONException e1) {
                // this component class is absent from the message
            }
            if(ja != null) {
                for(int i = 0; i < ja.length(); i++){
                    JSONObject lmt = null;
                    try {
                        lmt = ja.getJSONObject(i);
                    } catch (JSONException e1) {
                        // An element that is not an object ends this class's array; the elements
                        // after it are skipped.
                        break;
                    }
                    // The prototype's fields now hold this element's values, plus values from
                    // earlier elements or messages for any key this one omits. Those combined
                    // values are what get compared and, for a new name, cloned.
                    e.parseJson(lmt);
                    Log.e(TAG, "dc name:"+e.name+" class:"+e.class_name);
                    // A known name is refreshed in place, because isDevComponentExisted re-parses
                    // lmt into the stored entry; only an unseen name adds a clone. The list
                    // therefore holds one object per name, and that object keeps its view across
                    // messages.
                    if(!isDevComponentExisted(e.name, lmt)) {
                        // The prototype is cloned so it can be reused for the next element without
                        // changing the stored object.
                        DevComponentBase dc = (DevComponentBase) e.Clone();
                        synchronized(mDevComponentList) {
                            mDevComponentList.add(dc);
                        }
                    }
                }
            }

            //Indicator handle
            if(e.class_name.contentEquals("Indicator")){
                try {
                    IndicaEnable = loJs.getBoolean("IndicaEnable");
                    Log.e(TAG, "IndicaEnable:"+IndicaEnable);
                } catch (JSONException e1) {
                    // no "IndicaEnable" key in this message: the previous value stays
                }
            }
        }

    }

    /**
     * Must run on the UI thread because each component writes to its views. It holds the list lock
     * for the whole pass, so additions and lookups wait until it ends.
     */
    public void updateUI(){
        synchronized(mDevComponentList) {
            for (DevComponentBase el: mDevComponentList) {
                el.updateUI();
            }
        }
    }
}
