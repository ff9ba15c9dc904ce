package com.belvelor.rvwmirror.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.ui.fragment.HomeCenterFragment;
import com.belvelor.rvwmirror.ui.fragment.VideoCenterFragment;
import com.belvelor.rvwmirror.ui.user.PlayNewActivity;
import com.belvelor.rvwmirror.util.SPUtils;

import ipcam.demo.bean.FileItem;

import java.util.ArrayList;

/**
 * Recordings of the video tab: a row shows the display name and duration, "下载播放" downloads a
 * camera file and then plays the copy (VideoCenterFragment.ddownLoadFile), "播放" plays a camera
 * file from the camera, or a downloaded file (type 99) from disk. A tap elsewhere on the row is
 * the fragment's item click (delete).
 */
public class RemoteFileListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FileItem> fileItemList;
    /**
     * The day folder on the camera that the listed files come from.
     */
    private String rootDir;

    public RemoteFileListAdapter(Context context, ArrayList<FileItem> fileItemList) {
        this.context = context;
        this.fileItemList = fileItemList;
    }

    public ArrayList<FileItem> getFileItemList() {
        return fileItemList;
    }

    public void addFileItem(FileItem item) {
        fileItemList.add(item);
    }

    public FileItem getFileItem(int position) {
        return fileItemList.get(position);
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    @Override
    public int getCount() {
        return fileItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remote_file, parent, false);
        }
        FileItem item = fileItemList.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_file_name);
        TextView tvDuration = convertView.findViewById(R.id.tv_file_duration);
        TextView tvDownload = convertView.findViewById(R.id.tv_file_download);
        TextView tvPlay = convertView.findViewById(R.id.tv_file_play);

        tvName.setText(TextUtils.isEmpty(item.newName) ? item.name : item.newName);
        // Duration is in seconds, shown as hh:mm:ss; for example, 315 becomes "00:05:15".
        tvDuration.setText(String.format("%02d:%02d:%02d", item.duration / 3600, item.duration / 60 % 60, item.duration % 60));
        // A downloaded file is already on disk, so it has nothing to download.
        tvDownload.setVisibility(item.type == 99 ? View.GONE : View.VISIBLE);
        tvDownload.setOnClickListener(v -> {
            VideoCenterFragment fragment = getVideoCenterFragment();
            if (fragment != null) {
                fragment.ddownLoadFile(item, 1);
            }
        });
        tvPlay.setOnClickListener(v -> play(item));
        return convertView;
    }

    /**
     * Type 99 plays the local file (PlayNewActivity type 0); any other item plays from the camera
     * (type 1) with the camera id, the file's camera path and its duration in seconds.
     */
    private void play(FileItem item) {
        Intent intent = new Intent(context, PlayNewActivity.class);
        if (item.type == 99) {
            intent.putExtra("type", 0);
        } else {
            intent.putExtra("type", 1);
            intent.putExtra("uuid", SPUtils.getString(context, "UUID"));
            intent.putExtra("duration", item.duration);
        }
        intent.putExtra("playPath", item.path);
        context.startActivity(intent);
        // As after a download, the home tab stops its live view while the player is open.
        HomeCenterFragment.notStart = true;
    }

    /**
     * The video tab that hosts this list, found among the hosting activity's fragments.
     */
    private VideoCenterFragment getVideoCenterFragment() {
        if (context instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof VideoCenterFragment) {
                    return (VideoCenterFragment) fragment;
                }
            }
        }
        return null;
    }
}
