/*
 * Shows a floating dialog-style screen for one BookFilmActivityInfo passed in the start intent:
 * tip, score, poster, title and sort line, with play and image taps wired to listeners built from
 * its common info. While alive it is registered with HomePopupsManager at priority 2. It
 * re-registers on resume and leaves on destroy. It closes itself when canShow(2) refuses it or
 * when a higher-priority home popup is shown.
 */
package com.tencent.synopsis.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilmActivityInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCommonInfo;
import com.tencent.synopsis.main.popup.HomePopup;
import com.tencent.synopsis.main.popup.HomePopupsManager;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.TXImageView;

public class DialogMainFloatActivity extends Activity implements HomePopup {
    private static final String TAG = "main.DialogMainFloatActivity";
    /**
     * Extra key for the BookFilmActivityInfo written by start and read in onCreate.
     */
    private static final String KEY_otherActivity = "KEY_otherActivity";
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tiv_image)
    TXImageView tivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tip_view)
    CommonTipsView tipView;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.top_trans_view)
    View topTransView;
    @BindView(R.id.bottom_trans_view)
    View bottomTransView;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    private BookFilmActivityInfo bookFilmActivityInfo;

    /**
     * Passes the info as an intent extra under KEY_otherActivity; onCreate reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, BookFilmActivityInfo otherActivity) {
        Intent intent = new Intent(context, DialogMainFloatActivity.class);
        intent.putExtra(KEY_otherActivity, otherActivity);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_float);
        ButterKnife.bind(this);
        HomePopupsManager.getInstance().addPopup(this);
        // finish() does not return from onCreate, so the code below still runs when canShow(2) is
        // false.
        if(!HomePopupsManager.getInstance().canShow(2)){
            finish();
        }

        // With no intent, the content is hidden and the tips view is shown instead.
        if (getIntent() == null) {
            Logger.error(TAG, "onCreate getIntent() is null");
            llContent.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            tipView.showTips("");
            return;
        } else {
            try {
                // A failed read or cast is caught and logged, leaving the field null so the tips
                // branch below handles it.
                bookFilmActivityInfo = (BookFilmActivityInfo) getIntent().getSerializableExtra(KEY_otherActivity);
            } catch (Exception e) {
                Logger.errorMessage(" the Serializable is too Large");
            }
            if (bookFilmActivityInfo == null) {
                Logger.error(TAG, "onCreate otherActivity is null");
                llContent.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                tipView.showTips("");
                return;
            } else {
                llContent.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);


                ONAViewUtil.setTextOrHide(tvRemind, bookFilmActivityInfo.tip);
                ONAViewUtil.setTextOrHide(tvGrade, bookFilmActivityInfo.score);
                VideoCommonInfo otherActivityInfo = bookFilmActivityInfo.commonInfo;

                // Each of the three close-area listeners receives this activity.
                cancel.setOnClickListener(new DialogFinishClickListener(this));
                topTransView.setOnClickListener(new DialogDismissClickListener(this));
                bottomTransView.setOnClickListener(new DialogExitClickListener(this));

                // Without common info, no poster, sort line, title, play listener or image
                // listener is set; only the tip, score and close areas are active.
                if (otherActivityInfo != null) {
                    ONAViewUtil.setImage(tivImage, otherActivityInfo.image);
                    ONAViewUtil.setSortTitles(tvSort, otherActivityInfo.videoSort, SYNApplication.getAppContext().getResources().getString(R
                            .string.vertical_line_separator), R.color.item_text_transparent);

                    ONAViewUtil.setTextOrHide(tvName, otherActivityInfo.title);

                    ivPlay.setOnClickListener(new DialogVideoActionListener(this, otherActivityInfo));
                    tivImage.setOnClickListener(new DialogImageActionListener(this, otherActivityInfo));
                } else {
                    Logger.error(TAG, "onCreate bookFilmAlertInfo is null");
                }

            }


        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume; the only removal is in onDestroy, just before
        // super.onDestroy().
        HomePopupsManager.getInstance().addPopup(this);
    }

    @Override protected void onDestroy() {
        HomePopupsManager.getInstance().removePopup(this);
        super.onDestroy();
    }
    @Override public int getPriority() {
        // Same value as the canShow(2) check and the threshold in onHomePopupsShow.
        return 2;
    }
    @Override public void onHomePopupsShow(int priority) {
        Logger.info(TAG,"onHomePopupsShow -- BOOK_FEATURE -- finish");
        // Only a strictly higher priority closes this dialog: a popup of priority 3 finishes it,
        // while one of 2 or lower leaves it open.
        if(priority > 2){
            Logger.info(TAG,"onHomePopupsShow -- BOOK_FEATURE -- finish");
            finish();
        }
    }
}
