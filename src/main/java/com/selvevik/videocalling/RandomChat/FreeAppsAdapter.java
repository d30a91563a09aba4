/*
 * Shows a list of free web apps in a RecyclerView and opens the tapped app's page in a WebviewApps
 * screen. The layout is one of three, chosen by gridType. getItemViewType turns gridType into the
 * view type, and onCreateViewHolder inflates the layout for it. onBindViewHolder loads the
 * thumbnail, sets the name and attaches a click handler. That handler logs analytics, reads the
 * banner-ad flag from preferences and starts the activity with the app's URL and name.
 */
package com.selvevik.videocalling.RandomChat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.clevertap.android.sdk.CleverTapAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class FreeAppsAdapter extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<SingleFreeApp> singleFreeApps;
    /**
     * A gridType of 1 selects the list layout, 2 the navigation layout, and any other value the
     * grid layout (see getItemViewType).
     */
    int gridType;

    public FreeAppsAdapter(Context mContext, ArrayList<SingleFreeApp> singleFreeApps, int gridType) {
        this.mContext = mContext;
        this.singleFreeApps = singleFreeApps;
        this.gridType = gridType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Every item in one adapter shares a single view type, so only one of these layouts is
        // inflated per adapter; for example, gridType 2 gives viewType 2 and nav_single_free_apps.
        if(viewType == 1) {
          v = LayoutInflater.from(mContext).inflate(R.layout.single_free_apps, parent, false);
        }else if(viewType == 2) {
            v = LayoutInflater.from(mContext).inflate(R.layout.nav_single_free_apps, parent, false);
        }else{
            v = LayoutInflater.from(mContext).inflate(R.layout.single_free_apps_grid, parent, false);
        }
        return new SingleFreeAppHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final SingleFreeApp singleFreeApp = (SingleFreeApp) singleFreeApps.get(position);
        SingleFreeAppHolder holder1 = (SingleFreeAppHolder) holder;

        // The placeholder drawable shows while the thumbnail loads and also replaces it if the
        // load fails; DATA caches the downloaded source data rather than resized results.
        Glide.with(mContext).load(singleFreeApp.getThumb()).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.DATA)).into(holder1.appIcon);
        holder1.appName.setText(singleFreeApp.getName());
        holder1.appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the navigation layout the adapter's context must be a WebviewApps activity,
                // because it is cast to one here; that screen is finished and its drawer closed
                // before the new screen is started below.
                if(getItemViewType(holder.getAdapterPosition())==2){
                ((WebviewApps)mContext).finish();
                ((WebviewApps)mContext).closeNav();}
                // Analytics exceptions are caught and ignored, so a failure while logging does not
                // stop the app page from opening.
                try {
                    AnalyticsManager.initialize(mContext);
                    Bundle params = new Bundle();
                    params.putString("name", singleFreeApp.getName());
                    AnalyticsManager.logEvent("Social App Opened", params);

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("name",singleFreeApp.getName());
                    CleverTapAPI cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);
                    cleverTapDefaultInstance.pushEvent("Social App Opened",hashMap);
                }catch (Exception ignored){

                }
                Intent intent = new Intent(v.getContext(), WebviewApps.class);
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("bannerAds", Context.MODE_PRIVATE);

                // Only the exact stored string "on" enables the banner; a missing key falls back
                // to "off", so the extra is false.
                String socialBannerAdsStringResponse = sharedPreferences.getString(Constants.SOCIAL_BANNER_AD_CONFIG_STRING,"off");

                if(socialBannerAdsStringResponse.equals("on")){
                    intent.putExtra("bannerAdEnabled", true);
                }else{
                    intent.putExtra("bannerAdEnabled", false);
                }

                intent.putExtra("url", singleFreeApp.getUrl());
                intent.putExtra("name", singleFreeApp.getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
      if(gridType == 1){
          return 1;
      }else if(gridType == 2){
          return 2;
      }
      else {
          return 3;
      }
    }

    @Override
    public int getItemCount() {
        return singleFreeApps.size();
    }

    public class SingleFreeAppHolder extends RecyclerView.ViewHolder{
        ImageView appIcon;
        TextView appName;
        public SingleFreeAppHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
        }
    }
}
