package ipcam.demo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import ipcam.demo.adapter.RemoteFileSettingAdapter;

/**
 * The menu of one camera recording: play, download, delete (RemoteFileSettingAdapter). listener
 * gets the picked row's position.
 */
public class RemoteMediaFileDialog extends Dialog {

    public RemoteMediaFileDialog(Context context, AdapterView.OnItemClickListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new RemoteFileSettingAdapter(context));
        listView.setOnItemClickListener(listener);
        setContentView(listView);
    }
}
