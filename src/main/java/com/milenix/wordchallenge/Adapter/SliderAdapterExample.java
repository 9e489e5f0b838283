/*
 * Supplies guide pages to an auto image slider. Each SliderItem gives a title, a description and a
 * background drawable resource. The list starts empty, so nothing shows until renewItems replaces
 * it, which also makes the slider redraw every page.
 */
package com.milenix.wordchallenge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.SliderItem;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private List<SliderItem> mSliderItems = new ArrayList<>();
    private Context context ;
    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        // Replaces the whole list rather than merging into it, and notifyDataSetChanged makes the
        // slider rebind every page.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_guide_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        // The position comes from the slider and must be below getCount, which is the size of the
        // current list.
        SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.tvTitle.setText(sliderItem.getTitle());
        viewHolder.textViewDescription.setText(sliderItem.getDescription());

        // getImage is used as a drawable resource id and set as the view's background, not as its
        // image content.
        viewHolder.imageViewBackground.setBackgroundResource(sliderItem.getImage());

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    /**
     * Caches the page's three views once at inflation, so binding only sets their content.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        TextView textViewDescription;
        TextView tvTitle;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            tvTitle = itemView.findViewById(R.id.tvTitleGuide);
            this.itemView = itemView;
        }
    }
}
