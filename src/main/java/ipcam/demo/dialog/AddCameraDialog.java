/*
 * Builds a translucent, untitled dialog whose list shows the rows of a given SearchListAdapter,
 * with its window sized from the width and height passed in.
 */
package ipcam.demo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import ipcam.demo.adapter.SearchListAdapter;
import ipcam.demo.client.R;

public class AddCameraDialog extends Dialog

{

	public AddCameraDialog(Context context,SearchListAdapter adapter,int w,int h)
	{
		super(context);
		getContext().setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.setContentView(R.layout.addcameradialog);
		Button btnrefresh = findViewById(R.id.btnrefresh);
		ListView lvShowResuItem = findViewById(R.id.listView);
		lvShowResuItem.setAdapter(adapter);
		RelativeLayout dialog_layout = findViewById(R.id.dialog_layout);
		// The inner layout is two thirds of w wide and 100 pixels tall; a w of 900 gives 600, and
		// integer division drops any remainder.
		RelativeLayout.LayoutParams dialog_layoutp = new RelativeLayout.LayoutParams(w*2/3,100);
		dialog_layout.setLayoutParams(dialog_layoutp);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		dialogWindow.setLayout(w,h);
	}

}
