/*
 * Feeds a list view a fixed menu of three text rows: play, download and delete, in that order.
 * getView inflates a row once, keeps its TextView in a holder stored as the view tag, and reuses
 * it when the row is recycled. changeData marks position 1 as not clickable, so that row is drawn
 * in the dimmed color.
 */
package ipcam.demo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ipcam.demo.client.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteFileSettingAdapter extends BaseAdapter{
    private Context context;
    private int noClickTextColor;	//不可点击
    private int clickTextColor;//可点击
    private LayoutInflater inflater;
    private List<Integer> mTileList = new ArrayList<Integer>();
    /**
     * -1 matches no row, so every row starts in the clickable color.
     */
    private int noClickPos = -1;
    
    
    public RemoteFileSettingAdapter(Context context){
    	this.context = context;
    	noClickTextColor = this.context.getResources().getColor(R.color.sbc_list_item);
    	clickTextColor = this.context.getResources().getColor(R.color.color_black);
    	inflater = LayoutInflater.from(context);
    	mTileList.add(R.string.play);
    	mTileList.add(R.string.download);
    	mTileList.add(R.string.operation_delete);

    }
    
	@Override
	public int getCount() {
		return mTileList.size();
	}
	
	public void changeData(){	
		// Only ever dims row 1, the download entry; nothing resets it to -1, and the list is not
		// notified here, so it shows on the next redraw.
		noClickPos = 1;
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself, not the string resource id.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if(null == view){
			view = inflater.inflate(R.layout.mainsetting_listitem, null);
			holder = new ViewHolder();
			holder.tv = view.findViewById(R.id.text);
			view.setTag(holder);
		}else {
			holder = (ViewHolder)view.getTag();
		}

		// The color is set on every bind because a recycled row keeps the previous row's color.
		if(pos == noClickPos){
			holder.tv.setTextColor(noClickTextColor);
		}else{
			holder.tv.setTextColor(clickTextColor);
		}
		
		Resources res = this.context.getResources();
		// mTileList holds string resource ids, which are turned into text here.
		holder.tv.setText(res.getString(mTileList.get(pos)));
		
		return view;
	}
	
	private class ViewHolder{
		ImageView img;
		TextView tv;
	}

}
