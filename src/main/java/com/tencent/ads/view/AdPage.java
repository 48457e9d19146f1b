/*
 * Extends AdCorePage in three ways. Its report listener forwards to AdUtil.report, and the
 * right-hand title button is hidden for the SUKAN and NEWS apps. When SLog reports debug mode, the
 * title bar also becomes clickable and calls DebugTools.knock.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.view.AdCorePage;
import com.tencent.adcore.view.AdCorePageListener;
import com.tencent.adcore.view.AdCoreServiceHandler;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.v2.utils.DebugTools;

public class AdPage extends AdCorePage{

	public AdPage(Context context, AdCorePageListener adPageListener, boolean hasTitle, boolean hasCloseButton, AdCoreServiceHandler adServiceHandler) {
		super(context, adPageListener, hasTitle, hasCloseButton, adServiceHandler);
		// The arguments are reordered: the listener gets tracking, click, view and played time,
		// and AdUtil.report receives tracking, played time, click and view.
		setReportListener(new ReportListener() {
			@Override
			public void report(String trackingUrl, String clickUrl, View clickView, String videoPlayedTime) {
				com.tencent.ads.utility.AdUtil.report(trackingUrl, videoPlayedTime, clickUrl, clickView);
			}
		});
	}
	
	@Override
	public void updateRightImgButton(boolean fromInit, View btnView, boolean showZhiXia) {
	    // For these two apps the inherited update never runs; a null view is simply left alone.
	    if(AdSetting.getApp() == AdCoreSetting.APP.SUKAN || AdSetting.getApp() == AdCoreSetting.APP.NEWS) {
	        //SUKAN和NEWS不显示右侧按钮
	    	if(btnView!=null) {
				btnView.setVisibility(View.GONE);
			}
	    }else {
	    	super.updateRightImgButton(fromInit, btnView, showZhiXia);
	    }
	}

	@Override
    protected FrameLayout buildTitleView() {
        FrameLayout titleLayout = super.buildTitleView();
        // Outside debug mode the inherited title layout is returned with no listener added.
        if(SLog.isDebug()){
            titleLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    DebugTools.knock(getContext());
                }
            });
        }
        return titleLayout;
    }
}
