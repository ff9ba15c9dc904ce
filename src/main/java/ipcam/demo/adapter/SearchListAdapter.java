/*
 * Shows the cameras of a list it holds by reference, so getCount and getItem read that list's
 * current contents on every call; getView reuses the row the ListView hands back when there is one
 * and otherwise inflates the platform's two-line layout.
 */
package ipcam.demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ipcam.demo.bean.CameraParamsBean;

import java.util.List;

/**
 * Lists found cameras, one row each with its name and id.
 */
public class SearchListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CameraParamsBean> mCameraList;

    public SearchListAdapter(Context context, List<CameraParamsBean> cameraList) {
        inflater = LayoutInflater.from(context);
        mCameraList = cameraList;
    }

    @Override
    public int getCount() {
        return mCameraList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mCameraList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Positions double as ids, so a camera's id changes when rows above it are added or
        // removed.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        if (view == null) {
            // attachToRoot is false because the ListView adds the returned row itself; parent only
            // supplies the layout parameters.
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CameraParamsBean camera = mCameraList.get(pos);
        ((TextView) view.findViewById(android.R.id.text1)).setText(camera.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(camera.did);
        return view;
    }
}
