/*
 * Supplies the pages of a banner widget: each page is a full-size image view that Glide fills from
 * a device model's showimg value. Loading uses the Context given to the constructor.
 */
package com.belvelor.rvwmirror.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class DeviceBannerAdapter extends BannerAdapter<DeviceInfoBean.DeviceModel, DeviceBannerAdapter.BannerViewHolder> {

    private Context context;

    public DeviceBannerAdapter(Context context, List<DeviceInfoBean.DeviceModel> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Center-crop fills the whole page and cuts off whatever part of the image overflows, so
        // no empty bars are left.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, DeviceInfoBean.DeviceModel data, int position, int size) {
        // Position and size are not used; the page depends only on the bound model.
        Glide.with(context).load(data.getShowimg()).into(holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
