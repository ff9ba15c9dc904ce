/*
 * Shows twelve bundled avatar images in a four-column grid, lets the user mark one, and returns
 * the chosen entry's id to the caller. getDatas builds the list and marks the first entry as
 * selected when the stored user info has a non-zero getUserHeadIdNew. selectedPos tracks the
 * marked item, so a click can clear it before marking the new one. Confirming returns result code
 * 1000 with a "head_id" extra and closes the screen.
 */
package com.belvelor.rvwmirror.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.adapter.LocalImageAdapter;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.bean.LocalHeadBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类介绍：选择头像
 */

public class SelectHeadActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_select_head)
    TextView tv_select_head;
    @BindView(R.id.rev_head_list)
    RecyclerView rev_head_list;

    private LocalImageAdapter localImageAdapter;
    /**
     * -1 means no item is marked; otherwise it is the index of the one item whose select flag is
     * true.
     */
    private int selectedPos = -1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_head);
        ButterKnife.bind(this);
        localImageAdapter = new LocalImageAdapter(this,getDatas());
        // Only the first entry can start out selected, so index 0 is the only one checked to sync
        // selectedPos.
        if (localImageAdapter.getDatas().get(0).isSelect()) selectedPos = 0;
        rev_head_list.setLayoutManager(new GridLayoutManager(this,4));
        rev_head_list.setAdapter(localImageAdapter);
        localImageAdapter.setOnItemClick(new LocalImageAdapter.OnItemClick() {
            @Override
            public void itemClick(int pos) {
                // Clearing the old mark and refreshing just the two changed cells keeps the
                // selection to one item. Clicking the cell that is already marked just marks it
                // again.
                if(selectedPos != -1){
                    localImageAdapter.getDatas().get(selectedPos).setSelect(false);
                    localImageAdapter.notifyItemChanged(selectedPos);
                }
                localImageAdapter.getDatas().get(pos).setSelect(true);
                localImageAdapter.notifyItemChanged(pos);
                selectedPos = pos;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_select_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select_head:
                // nothing selected yet
                if (selectedPos == -1) {
                    break;
                }
                Intent headIntent = new Intent();
                // The chosen entry's id is returned with result code 1000. Leaving through iv_back
                // finishes without setting any result.
                headIntent.putExtra("head_id",localImageAdapter.getDatas().get(selectedPos).getId());
                setResult(1000,headIntent);
                finish();
                break;
        }
    }

    public List<LocalHeadBean> getDatas(){
        // Reads the user saved under "mir_user_info". The order of the add calls fixes each
        // image's index, with head_1 at index 0, the only one that can start selected.
        UserInfoBean userInfoBean = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
        List<LocalHeadBean> headList = new ArrayList<>();
        headList.add(new LocalHeadBean(R.mipmap.head_1,userInfoBean.getUserHeadIdNew()!=0));
        headList.add(new LocalHeadBean(R.mipmap.head_2));
        headList.add(new LocalHeadBean(R.mipmap.head_3));
        headList.add(new LocalHeadBean(R.mipmap.head_4));
        headList.add(new LocalHeadBean(R.mipmap.head_5));
        headList.add(new LocalHeadBean(R.mipmap.head_6));
        headList.add(new LocalHeadBean(R.mipmap.head_7));
        headList.add(new LocalHeadBean(R.mipmap.head_8));
        headList.add(new LocalHeadBean(R.mipmap.head_9));
        headList.add(new LocalHeadBean(R.mipmap.head_10));
        headList.add(new LocalHeadBean(R.mipmap.head_11));
        headList.add(new LocalHeadBean(R.mipmap.head_12));
        return headList;
    }


}
