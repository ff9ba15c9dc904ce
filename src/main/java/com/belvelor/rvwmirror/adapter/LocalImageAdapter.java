/*
 * Shows local head images in a RecyclerView, one inflated item per LocalHeadBean. Each bound row
 * loads the bean's id through Glide, shows a selection mark when the bean is selected, and reports
 * taps by position to the listener given to setOnItemClick. The list is held by reference, and
 * setDatas only swaps that reference without refreshing the view.
 */
package com.belvelor.rvwmirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.bean.LocalHeadBean;

import java.util.List;

public class LocalImageAdapter extends RecyclerView.Adapter<LocalImageAdapter.BannerViewHolder> {

    private Context context;
    private OnItemClick onItemClick;
    private List<LocalHeadBean> datas;

    public LocalImageAdapter(Context context, List<LocalHeadBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_head_local, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        LocalHeadBean data = null;
        // With a null list getItemCount is zero, so binding skips any row it cannot read.
        if (datas != null && datas.size() > 0) {
            data = datas.get(position);
        }
        if (data == null) return;

        Glide.with(context).load(data.getId()).into(holder.imageView);
        // A handler is attached only if a listener was set before this bind; rows bound earlier
        // keep none until they are bound again. The handler reports the position captured at bind
        // time.
        if (onItemClick != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.itemClick(position);
                }
            });
        }
        // Both branches set the visibility, so a recycled row never keeps the mark from its
        // previous bean.
        if (data.isSelect()) {
            holder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selected.setVisibility(View.GONE);
        }
    }

    public List<LocalHeadBean> getDatas() {
        return datas;
    }

    public void setDatas(List<LocalHeadBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView imageView;
        @BindView(R.id.iv_selected)
        ImageView iv_selected;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void itemClick(int position);
    }
}
