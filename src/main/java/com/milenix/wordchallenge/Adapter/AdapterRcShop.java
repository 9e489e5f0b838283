/*
 * Lists shop products with name, price and image, and starts a Play Billing purchase when a row is
 * tapped. A row first shows the product's own price followed by " $", and that price is replaced
 * by the store-formatted price of the SkuDetails whose SKU equals the product id, if one is
 * present. The caller supplies the SkuDetails list and the BillingClient. When the client is not
 * ready or no details exist, a tap only plays a sound and logs analytics.
 */
package com.milenix.wordchallenge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.milenix.wordchallenge.Dialog.ShopPresenter;
import com.milenix.wordchallenge.Interface.CallSuggestPay;
import com.milenix.wordchallenge.Interface.CallUpdateKey;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.model.ProductModel;
import com.milenix.wordchallenge.util.SoundTouchUltil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterRcShop extends RecyclerView.Adapter<AdapterRcShop.ViewHolder> {
    private Context mContext;
    private MainActivity mainActivity;
    private List<ProductModel> mProductList;
    private CallUpdateKey callUpdateKey;
    private CallSuggestPay callSuggestPay;
    ShopPresenter shopPresenter;
    private List<SkuDetails> skuDetailsList;
    private BillingClient billingClient;
    public AdapterRcShop(MainActivity mainActivity, List<ProductModel> mProduct, Context mContext,
                         List<SkuDetails> skuDetails, BillingClient billingClient) {
        this.mainActivity = mainActivity;
        this.mProductList = mProduct;
        this.mContext = mContext;
        this.skuDetailsList = skuDetails;
        this.billingClient = billingClient;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rc_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ProductModel productModel = mProductList.get(position);
        holder.tvContentProduct.setText(productModel.getNameProduct());
        // Fallback text, for example "0.99 $", which stays if no SkuDetails matches this product.
        holder.tvPrice.setText(productModel.getPriceProduct() + " $");

        // Takes the first SkuDetails whose SKU equals the product id and uses its store price,
        // which already includes the currency.
        if (skuDetailsList != null) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (productModel.getId().equals(skuDetailsList.get(i).getSku())) {
                    holder.tvPrice.setText(skuDetailsList.get(i).getPrice());
                    break;
                }
            }
        }

        // Picasso loads the image asynchronously into the row's ImageView.
        Picasso.get().load(productModel.getImgProduct()).into(holder.imgProduct);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundTouchUltil.playSoundTouch();
                // Logged before the readiness check, so every tap is recorded even when no
                // purchase can start.
                mainActivity.FirebaseAnalytics("2", "Click Pack " + productModel.getPriceProduct());
                if (!billingClient.isReady() || skuDetailsList == null) {
                    return;
                }

                // Looks up the matching SkuDetails again at tap time, and only a match starts a
                // purchase.
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails s = skuDetailsList.get(i);
                    if(s.getSku().equals(productModel.getId())) {
                        setUpBill(s);
                        break;
                    }
                }
            }
        });

    }

    private void setUpBill(SkuDetails skuDetails) {
        // The purchase result does not return here. Play Billing reports it through the client's
        // purchases-updated listener.
        BillingFlowParams billingFlow = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(mainActivity, billingFlow);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private TextView tvPrice;
        private FrameLayout frameContainRcShop;
        private TextView tvContentProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContentProduct = itemView.findViewById(R.id.tvContentProduct);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            frameContainRcShop = itemView.findViewById(R.id.frameContainRcShop);

        }
    }
}
