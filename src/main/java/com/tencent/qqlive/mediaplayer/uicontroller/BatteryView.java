/*
 * Shows a battery icon that follows system battery broadcasts. While the view is attached to a
 * window, a receiver listens for ACTION_BATTERY_CHANGED. The receiver turns the level and scale
 * extras into a percent and calls updateBattery, which picks an asset image from the charging
 * status and that percent. The receiver is registered on attach and unregistered on detach, so
 * both calls must stay paired. Broadcasts that arrive while the view is not VISIBLE change the
 * stored fields but not the image.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqlive.mediaplayer.uicontroller.Utils.DIRECTORY;

public class BatteryView extends ImageView
{

    private Context mContext;
    
    /**
     * Holds the last status and percent from a broadcast. Both stay -1 until the first broadcast
     * arrives.
     */
    int status = -1;
    int level = -1;
    private BroadcastReceiver receiver;
    /**
     * Charging and full status take precedence over level. Otherwise the thresholds are: 90 and up
     * shows battery_100, 65–89 shows battery_80, 35–64 shows battery_50, 15–34 shows battery_20,
     * and anything lower, including the unknown value -1, shows battery_10.
     */
    final void updateBattery(int status, int level){
        // A hidden view keeps its old image until a later broadcast arrives while it is visible.
        if(this.getVisibility() == View.VISIBLE ){
	        if(BatteryManager.BATTERY_STATUS_CHARGING == status){
	        
	            setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_charging.png", DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
	        
	        
	        }else if(BatteryManager.BATTERY_STATUS_FULL == status){
	            
	            setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_full.png", DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
	            
	        }else{
	            
	            if(level >= 90){
	                
	                setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_100.png", DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
	                
	            }else if(level >= 65){
	                
	                setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_80.png", DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
	                
	            }else if(level >= 35){
	                
	                setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_50.png", DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
	                
	            }else if(level >= 15){
	                
	                setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_20.png", DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
	                
	            }else{
	                
	                setImageDrawable(Utils.DRAWABLEFROMASSETS("battery_10.png", DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
	                
	            }
	            
	        }   
        }
    }
    
    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BatteryView(Context context) {
        super(context);
        initView(context);
        
    }

    private void initView(Context context) {
        mContext = context;
        // The receiver is built once per constructor call and reused across every attach and
        // detach cycle.
        receiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){
                    
                    status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                    int value = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    // Reset to -1 so that missing or invalid extras fall into the lowest image
                    // band rather than keeping a stale value.
                    level = -1;
                    if (value >= 0 && scale > 0)
                    {
                        // Integer percent, truncated. For example, level 150 on scale 200 gives
                        // 75, which selects battery_80. Level 45 on scale 100 gives 45, which
                        // selects battery_50.
                        level = value * 100 / scale;
                    }
                    updateBattery(status, level);
                }
            }
        }; 
        
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (receiver != null)
        {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering normally delivers the
            // current state at once and fills the icon on attach.
            mContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    protected void onDetachedFromWindow() 
    {
        if (receiver != null)
        {
            // Unregisters before calling super. This must match the registration made in
            // onAttachedToWindow.
            mContext.unregisterReceiver(receiver);
        }
        super.onDetachedFromWindow();
    }
    
}
