/*
 * Provides a camera screen that binds to BridgeService and shows how many snapshot images have
 * arrived. After onCreate binds the service, onServiceConnected registers a ServiceStub and this
 * activity as the snapshot callback. The stub repackages each incoming JSON or binary device
 * message into a Bundle and posts it to a Handler, so parsing happens on the main thread. Snapshot
 * bytes arrive through setPPPPSnapshotNotify, which decodes them and posts to mhandler to refresh
 * the counter. onDestroy detaches the stub and then unbinds, undoing the setup in reverse.
 */
package ipcam.demo.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ipcam.demo.bean.JSONStructProtocal;
import ipcam.demo.utils.ServiceStub;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSnapshot extends Activity implements View.OnClickListener{
    
    public static final int IPCNET_BINARY_MSG_UNKNOW = 0;
    public static final int IPCNET_BINARY_MSG_SERIAL_DATA_REQ = 1;
    public static final int IPCNET_BINARY_MSG_SERIAL_DATA_RESP = 2;
    public static final int IPCNET_BINARY_MSG_REMOTE_DEBUG_REQ = 3;
    public static final int IPCNET_BINARY_MSG_REMOTE_DEBUG_RESQ = 4;
    
    private BridgeService mBridgeService;
    private String strDID, cameraName;
    
    private Button cancel_btn;
    private Button snapshot_normal_btn;
    private Button snapshot_face_detect_btn;
    private Button snapshot_multi_btn;
    private Button set_area_brightness_detect_btn;
    private Button send_binary_data_btn;
    private TextView snapshot_total_num_tv;
    
    private JSONStructProtocal mJSONStructProtocal = new JSONStructProtocal(); 
    private JSONStructProtocal.IPCNetSnapShoot_st mIPCNetSnapShoot_st;
    private static String TAG = "TestSnapshot";

    /**
     * Runs after the field initializers, so mJSONStructProtocal already exists when it is needed
     * to create the inner IPCNetSnapShoot_st instance bound to it.
     */
    public TestSnapshot(){
        mIPCNetSnapShoot_st = mJSONStructProtocal.new IPCNetSnapShoot_st();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reads the camera id before the layout is built; strDID is null if the launching intent
        // has no "cameraid" extra.
        getDataFromOther();
        
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.test_snapshot);
        findView();
        // Must run after findView, because it dereferences each button that findView looks up.
        setListener();
        
        Intent serviceIntent = new Intent(this, BridgeService.class);
        // Binding is asynchronous: mBridgeService stays null until mConn's onServiceConnected
        // runs, which is why onDestroy checks it.
        bindService(serviceIntent, mConn, Context.BIND_AUTO_CREATE);
    }
    
    private void setListener(){
        cancel_btn.setOnClickListener(this);
        snapshot_normal_btn.setOnClickListener(this);
        snapshot_face_detect_btn.setOnClickListener(this);
        snapshot_multi_btn.setOnClickListener(this);
        set_area_brightness_detect_btn.setOnClickListener(this);
        send_binary_data_btn.setOnClickListener(this);
    }

    /** 
     * find views*/
    private void findView() {
        cancel_btn = findViewById(R.id.cancel_btn);
        snapshot_normal_btn = findViewById(R.id.snapshot_normal_btn);
        snapshot_face_detect_btn = findViewById(R.id.snapshot_face_detect_btn);
        snapshot_multi_btn = findViewById(R.id.snapshot_multi_btn);
        snapshot_total_num_tv = findViewById(R.id.snapshot_total_num_tv);
        set_area_brightness_detect_btn = findViewById(R.id.set_area_brightness_detect_btn);
        send_binary_data_btn = findViewById(R.id.send_binary_data_btn);
    }
    
    private void getDataFromOther(){
        strDID = getIntent().getStringExtra("cameraid");
    }
    
    /** 
     * convert byte array to hex string*/
    public static String byte2HexStr(byte[] b) {
        // An empty array gives an empty string; a null array throws NullPointerException at
        // b.length.
        StringBuilder sb = new StringBuilder("");
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "ff" rather than a
            // negative value; bytes below 16, such as 10 giving "a", are padded to "0a", so each
            // byte yields two characters and {10, -1} becomes "0AFF".
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase().trim();
    }
    
    /** 
         * Forwards JSON and binary messages from the device to the handlers
         */
    private ServiceStub mServiceStub = new ServiceStub() {
        @Override
        public void onMessageRecieve(String did, int msgId, String msg) {
            Log.d(TAG, "msg:"+ msgId);
            
            // The payload travels in a Bundle under "json", the key P2PMsgHandler reads back;
            // posting it moves the parsing onto the handler's thread.
            Bundle bundle = new Bundle();
            Message message = P2PMsgHandler.obtainMessage();
            message.what = msgId;
            bundle.putString("json", msg);
            message.setData(bundle);
            P2PMsgHandler.sendMessage(message);
        }

        @Override
        public void onMessageRecieve(String did, int msgId, byte[] msg) {
            Log.d(TAG, "Recieve binary data from uuid:"+ did + " cmd:" + msgId);
            
            Bundle bundle = new Bundle();
            Message message = P2PMsgHandler.obtainMessage();
            message.what = msgId;
            // Binary payloads use the "data" key, which P2PDataHandler reads.
            bundle.putByteArray("data", msg);
            message.setData(bundle);
            P2PDataHandler.sendMessage(message);
        }
        
        @Override
        public void onDevLoginSuccess() {
        }
    };
    
    /** 
         * Registers the callbacks once the service is connected
         */
    private ServiceConnection mConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            // The cast relies on the binder coming from BridgeService in this process, as bound in
            // onCreate.
            BridgeService.ControllerBinder binder = (BridgeService.ControllerBinder) arg1;
            mBridgeService = binder.getBridgeService();
            mBridgeService.setServiceStub(mServiceStub);
            mBridgeService.setSnapshotCallback(TestSnapshot.this);
        }
    };
    
    private Handler P2PMsgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle bd = msg.getData();
            int msgId = msg.what;
            String JSONStr = bd.getString("json");
            
            JSONObject json = null;
            try
            {
                json = new JSONObject(JSONStr);
            }
            catch (JSONException e)
            {
                json = null;
                e.printStackTrace();
            }
            
            // A payload that is not valid JSON is logged and dropped here, so no case below ever
            // sees a null object.
            if (json == null)
            {
                return;
            }

            // Only id 1475 is recognized, and it is just logged; every other id falls to default
            // and is ignored.
            switch(msgId)
            {   
                // IPCNET_SNAP_SHOOT_RESP
                case 1475:
                    Log.d(TAG, "IPCNET_SNAP_SHOOT_RESP");
                    break;
                    
                default:
                    break;
            }
        }
    };
    
    private Handler P2PDataHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle bd = msg.getData();
            int msgId = msg.what;
            byte[] msgData = bd.getByteArray("data");
        }
    };
    
    public void showToast(String str){  
        Toast.makeText(TestSnapshot.this, str, Toast.LENGTH_SHORT).show();            
    }
    
    public void showToast(int rid){
        Toast.makeText(TestSnapshot.this, getResources().getString(rid), Toast.LENGTH_LONG).show();            
    }
    
    private Bitmap bmp;
    /**
     * Counts every snapshot callback since the activity was created, including buffers that failed
     * to decode.
     */
    private int mSnapPicNum = 0;
    /**
     * Created on the main thread along with the activity, so its handleMessage may update
     * snapshot_total_num_tv.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // bmp is null when the latest buffer could not be decoded; the text is then left as it
            // was, although mSnapPicNum already counts that snapshot.
            if(bmp != null){
                Log.d(TAG,"show img now!");
                snapshot_total_num_tv.setText( ""+mSnapPicNum );
            }
        }
    };
    
    public void setPPPPSnapshotNotify(String did, byte[] buf, int len) {
        // Decodes only the first len bytes; decodeByteArray returns null for data it cannot
        // decode.
        bmp = BitmapFactory.decodeByteArray(buf, 0, len);
        mSnapPicNum++;
        // The view update is deferred to mhandler's thread rather than done on the calling thread.
        mhandler.sendEmptyMessage(0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stub is detached before unbinding, so the service stops calling into this destroyed
        // activity. Before onServiceConnected there is no service and no stub set on it.
        if (mBridgeService != null) {
            mBridgeService.unbindSetNull(mServiceStub);
        }
        unbindService(mConn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            default:
                break;
        }
    }
    
}
