/*
 * Adapter for the banner library. It inflates item_banner once for each holder and, on each bind,
 * sets a BannerBean's image resource and two strings. The holder looks up its three views once
 * when it is created, so binding only sets content.
 */
package com.obtarix.lh.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtarix.lh.R;
import com.obtarix.lh.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * A banner slide: image, title and second line.
 */
public class ImageTitleAdapter extends BannerAdapter<BannerBean, ImageTitleAdapter.SlideHolder> {

    public ImageTitleAdapter(List<BannerBean> list) {
        super(list);
    }

    @Override
    public SlideHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new SlideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindView(SlideHolder holder, BannerBean data, int position, int size) {
        // The bean's resource id goes straight to the view, so each bean needs its image set
        // before it is bound.
        holder.ivImage.setImageResource(data.getImgRes());
        holder.tvTitle.setText(data.getTitle());
        holder.tvTwoTitle.setText(data.getTwoTitle());
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class SlideHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvTwoTitle;

        SlideHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvTwoTitle = view.findViewById(R.id.tvTwoTitle);
        }
    }
}
