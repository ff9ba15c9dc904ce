/*
 * Shows the recordings listed for the connected camera together with locally downloaded .avi files
 * in one list, and deletes an entry after the user confirms a tap on it. initView registers
 * observers on shared LiveData in Constants. Device info opens a native session. The device file
 * list is filtered and annotated with a display name and a duration, and the disk values fill the
 * header labels. The date picker writes the chosen date into static fields on HomePageActivity,
 * empties the shared file list and posts a refresh. Deletion and download of device files are
 * requested by setting text commands such as "delete <path>" on Constants.homePageCommand.
 */
package com.belvelor.rvwmirror.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.adapter.RemoteFileListAdapter;
import com.belvelor.rvwmirror.baseview.BaseFragment;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.customview.TimePickerCustom;
import com.belvelor.rvwmirror.dialog.CustomBaseDialog;
import com.belvelor.rvwmirror.ui.HomePageActivity;
import com.belvelor.rvwmirror.ui.user.PlayNewActivity;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.bean.CameraParamsBean;
import ipcam.demo.bean.FileItem;
import ipcam.demo.dialog.RemoteMediaFileDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Backed by mRootDir.list, so device entries and local entries (type 99) share one list.
     */
    private RemoteFileListAdapter deviceListAdapter;
    @BindView(R.id.rv_video_list)
    ListView rvVideoList;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.tv_disk_free)
    TextView tv_disk_free;
    @BindView(R.id.tv_disk_all)
    TextView tv_disk_all;
    @BindView(R.id.tv_current_date)
    TextView tv_current_date;
    /**
     * Created in initView; only its list is used afterwards, as the adapter's backing list.
     */
    private FileItem mRootDir;

    private String uuid;
    private RemoteMediaFileDialog dialog3;

    /**
     * Formats today's date as yyyy-MM-dd for the date label shown before any date is picked.
     */
    private CharSequence getSystemTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        // devFileItems must already hold a list here, because its value is cleared in place before
        // the refresh is posted.
        if (Constants.devInfoState.getValue() != null && Constants.devInfoState.getValue() == 1) {
            Constants.devFileItems.getValue().clear();
            Constants.dataRefresh.postValue(true);
        }
        Log.i("VideoCenterFragment", "Login:onResume");

    }

    /**
     * startScan only requests a scan, so the SSIDs returned are the results already held by
     * WifiManager; duplicates are kept and an empty list is returned when there are none.
     */
    public List<String> getScanWifiResult() {
        List<String> macSsid = new ArrayList<String>();
        WifiManager mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiManager.startScan();//搜索wifi
        List<ScanResult> mWifiList = mWifiManager.getScanResults();
        if (mWifiList != null) {
            for (ScanResult result : mWifiList) {
                macSsid.add(result.SSID);
            }
        }
        return macSsid;
    }

    @Override
    public void initView() {
        // Each non-null device info stores its id in uuid and opens a native session for it with
        // the user "admin".
        Constants.mDevInfo.observe(this, new Observer<CameraParamsBean>() {
            @Override
            public void onChanged(CameraParamsBean s) {
                if (s != null) {
                    Log.i("111111", "Login:" + s.getDid());
                    uuid = s.getDid();
                    NativeCaller.IPCNetStartIPCNetSession(s.getDid(), "admin");
                }
            }
        });
        tv_current_date.setText(getSystemTime());
        tv_current_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date is kept as zero-padded strings: month 3 and day 7 become "03"
                // and "07". The file list is then emptied so that names are rebuilt with the new
                // date.
                new TimePickerCustom(getActivity(), "选择文件日期", (year, month, dayOfMonth) -> {
                    HomePageActivity.n = year + "";
                    HomePageActivity.y = month < 10 ? "0" + month : month + "";
                    HomePageActivity.r = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                    Log.i("11111", "1111:" + HomePageActivity.n + HomePageActivity.y + HomePageActivity.r);
                    tv_current_date.setText(HomePageActivity.n + "-" + HomePageActivity.y + "-" + HomePageActivity.r);
                    Constants.devFileItems.getValue().clear();
                    Constants.dataRefresh.postValue(true);
                }).show();
            }
        });
        // The adapter receives mRootDir.list itself, so adding or removing adapter entries changes
        // this list.
        mRootDir = new FileItem();
        mRootDir.type = 4;
        mRootDir.name = "/mnt/s0/media/sensor0";
        mRootDir.path = "/mnt/s0/media/sensor0";
        mRootDir.list = new ArrayList<FileItem>();
        deviceListAdapter = new RemoteFileListAdapter(getActivity(), mRootDir.list);
        rvVideoList.setOnItemClickListener(VideoCenterFragment.this);
        rvVideoList.setAdapter(deviceListAdapter);
        // Each emission clears the adapter list and rebuilds it. Type 4 entries are skipped, and
        // local files are appended after the device entries by initLocalVideoData.
        Constants.devFileItems.observe(this, new Observer<ArrayList<FileItem>>() {
            @Override
            public void onChanged(ArrayList<FileItem> fileItems) {
                deviceListAdapter.getFileItemList().clear();
                if (fileItems == null) {
                    deviceListAdapter.notifyDataSetChanged();
                    return;
                }
                for (FileItem oneFileInfo : fileItems) {

                    if (oneFileInfo.type != 4) {
                        // Only names longer than 10 characters with '-' at index 6 are parsed.
                        // Their first six characters are read as HHMMSS, so "083015-091005" gets
                        // the display name "<picked date>-08-30.avi". A non-digit in those
                        // characters makes parseInt throw inside this observer.
                        if (oneFileInfo.name.length() > 10 && oneFileInfo.name.charAt(6) == '-') {
                            String mStartTime = oneFileInfo.name.substring(0, 6);

                            oneFileInfo.newName = HomePageActivity.n + "-" + HomePageActivity.y + "-" + HomePageActivity.r + "-" + mStartTime.substring(0, 2) + "-" + mStartTime.substring(2, 4) + ".avi";
                            String mEndTime = null;
                            int start = Integer.parseInt(mStartTime);

                            // Worked split: start 83015 gives hour 8, minute (3015 / 100) 30 and
                            // second 15.
                            int hour = start / 10000;

                            //转换为秒
                            int startTmp = start % 10000;
                            int startSecond = start % 100;
                            int startMin = startTmp / 100;

                            int end = 0;
                            int endHour;
                            int endMin;
                            int endSecond;
                            DecimalFormat decimalFormat = new DecimalFormat();
                            decimalFormat.applyPattern("##");

                            // The end time is taken from characters 7 to 12 only when the name has
                            // more than 13 characters.
                            if (oneFileInfo.name.length() > 13) {

                                mEndTime = oneFileInfo.name.substring(7, 13);
                                end = Integer.parseInt(mEndTime);
                            }
                            // A duration is computed only when the end is numerically later than
                            // the start, so a span across midnight gets 0.
                            if (mEndTime != null && end > start) {
                                endHour = end / 10000;
                                int endTmp = end % 10000;
                                endSecond = endTmp % 100;
                                endMin = endTmp / 100;


                                // Borrowing works like subtraction by hand: 083015 to 091005 gives
                                // hour1 1 and minu1 -20, which becomes 0 and 40. Then second1 is
                                // -10, which becomes minu1 39 and second1 50, for 39*60+50 = 2390
                                // seconds.
                                int second = start % 100;
                                int hour1 = endHour - hour;
                                int minu1 = endMin - startMin;
                                if (minu1 < 0) {
                                    hour1 = hour1 - 1;
                                    minu1 = minu1 + 60;
                                }

                                int second1 = endSecond - second;
                                if (second1 < 0) {
                                    minu1 = minu1 - 1;
                                    second1 = second1 + 60;
                                }
                                int duration = hour1 * 3600 + minu1 * 60 + second1;
                                oneFileInfo.duration = duration;
                            } else {
                                oneFileInfo.duration = 0;
                            }
                        }
                        // Any entry that is not type 4 hides the empty view, even when its name
                        // was not parsed.
                        ll_nodata.setVisibility(View.GONE);
                        deviceListAdapter.addFileItem(oneFileInfo);
                    }
                }
                initLocalVideoData();
                deviceListAdapter.notifyDataSetChanged();

            }
        });
        // An empty root path is ignored, so the adapter keeps the last non-empty one.
        Constants.rootPath.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    deviceListAdapter.setRootDir(s);
                }
            }
        });
        // A refresh only redraws the current list; it does not reload it.
        Constants.dataRefresh.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    deviceListAdapter.notifyDataSetChanged();
                }
            }
        });
        // Local files appear at startup, before any device list has arrived.
        initLocalVideoData();
        Constants.diskTatal.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // The free text ends in "MB/", so the free label ends in a slash while the
                    // total label ends in "MB".
                    tv_disk_all.setText(s + "MB");
                }
            }
        });
        Constants.diskFree.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    tv_disk_free.setText(s + "MB/");
                }
            }
        });
    }

    private void initLocalVideoData() {
        // A missing folder makes listFiles return null, and nothing is added. Any file in the
        // folder hides the empty view, even if none of them ends in .avi.
        File file = new File(getActivity().getExternalFilesDir("video_ache"), "video");
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            ll_nodata.setVisibility(View.GONE);
            for (File oneData : files) {

                // Matching by absolute path keeps a file from being added again when this runs
                // after each device list update.
                if (oneData.getAbsolutePath().endsWith(".avi") && !isListExist(oneData)) {
                    FileItem item = new FileItem();
                    item.path = oneData.getAbsolutePath();
                    item.name = oneData.getName();
                    item.type = 99;
                    deviceListAdapter.addFileItem(item);
                }
            }
            deviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断is文件是否存在
     */
    private boolean isListExist(File oneData) {
        // Linear search by path, so each call is proportional to the list size. An empty or
        // missing adapter means no match.
        boolean b = false;
        if (deviceListAdapter != null && deviceListAdapter.getFileItemList().size() != 0) {
            for (FileItem data : deviceListAdapter.getFileItemList()) {
                if (data.path.equals(oneData.getAbsolutePath())) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    @Override
    public int initViewId() {
        return R.layout.fragment_video_center;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        try {
            // The ListView position is used directly as the adapter index.
            FileItem fi = deviceListAdapter.getFileItem(position);
            View viewd = getLayoutInflater().inflate(R.layout.dialog_custom_base, null);
            CustomBaseDialog customBaseDialog = new CustomBaseDialog(getActivity(), viewd);
            TextView tvMsg = viewd.findViewById(R.id.tv_msg);
            tvMsg.setText("确认删除此文件吗？");
            customBaseDialog.setCallBack(new CustomBaseDialog.CallBack() {
                @Override
                public void confirm() {
                    customBaseDialog.dismiss();
                    // Local copies are deleted from disk. Device files are deleted through a
                    // command, with the shared list emptied and a disk refresh requested. In both
                    // cases the entry is removed from the adapter at once, without waiting for any
                    // result.
                    if (fi.type == 99) {
                        File file = new File(fi.path);
                        file.delete();
                    } else {
                        Constants.homePageCommand.setValue("delete " + fi.path);
                        //重新读取内存卡容量
                        Constants.devFileItems.getValue().clear();
                        Constants.refreshDisk.setValue("update");
                    }
                    deviceListAdapter.getFileItemList().remove(fi);
                    deviceListAdapter.notifyDataSetChanged();
                }

                @Override
                public void cancel() {
                    customBaseDialog.dismiss();
                }
            });
            customBaseDialog.show();

        } catch (Exception e) {

        }
    }

    public void ddownLoadFile(FileItem fileItem, int type) {
        // Resetting to 0 before observing matters because LiveData hands its current value to a
        // new observer, and a leftover 100 would otherwise finish this download at once.
        ipcam.demo.content.Constants.downloadProgress.setValue(0);
        ipcam.demo.content.Constants.downloadProgress.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The observer removes itself at 100, so each call handles exactly one completion
                // and closes the loading dialog.
                if (integer == 100) {
                    ipcam.demo.content.Constants.downloadProgress.removeObserver(this);
                    dismissionDialog();
                    // The player is not opened when the fragment is no longer visible.
                    if (!isVisible()) {
                        return;
                    }
                    if (type == 1) {
                        File file = new File(getActivity().getExternalFilesDir("video_ache"), "video");
                        String filePath = fileItem.path;
                        // The local copy is looked up by the last path segment:
                        // "/mnt/s0/media/sensor0/x.avi" maps to video_ache/video/x.avi.
                        String[] paths = filePath.split("\\/");
                        File file1 = new File(file, paths[paths.length - 1]);
                        Intent intent = new Intent(getActivity(), PlayNewActivity.class);
                        intent.putExtra("playPath", file1.getAbsolutePath());
                        startActivity(intent);
                        HomeCenterFragment.notStart = true;
                    }
                }
            }
        });
        // The loading dialog is shown before the command is sent and is dismissed by the observer
        // when progress reaches 100.
        showCanCelNoLoading("正在下载中。。。请稍等");
        Log.i("1111111", fileItem.path);
        Constants.homePageCommand.setValue("download " + fileItem.path);
    }
}
