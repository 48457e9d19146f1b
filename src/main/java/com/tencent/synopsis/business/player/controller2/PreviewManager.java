/*
 * Shows a preview thumbnail and time label while the user drags the player's seek bar. setData
 * stores a link and, for configuration type 2, parses an XML string into a PreviewSpec that
 * describes a sprite sheet of rows × columns tiles. seekPreview builds the sheet URL for the
 * current second, swaps the seek bar for the thumbnail, plays a short slide animation and requests
 * the image from ImageCache with this object as listener. onSuccess brings the result to the main
 * thread, where showFrame picks the tile for currentSecond. currentSecond and previewSpec are
 * shared between the seek call and the later image callback, so the tile shown matches the most
 * recent seek.
 */
package com.tencent.synopsis.business.player.controller2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.component.MappedImageView;
import com.tencent.synopsis.business.player.component.PlayerTimeTextView;
import com.tencent.synopsis.component.imagecache.ImageCache;
import com.tencent.synopsis.component.imagecache.ImageLoadAdapter;
import com.tencent.synopsis.component.imagecache.ImageResult;
import com.tencent.synopsis.util.ListUtil;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 预览图管理类
 *
 */
public class PreviewManager extends ImageLoadAdapter {
    /**
     * An 8dp distance, converted to pixels once when the class loads, is how far the views start
     * from their resting translation before sliding back.
     */
    private static final int translationOffset = ListUtil.dpToPx( SYNApplication.getAppContext(),8);
    /**
     * 进度条位移动画Start
     */
    private final float timeStartX;
    /**
     * 缩略图位移动画Start
     */
    private float thumbStartX;
    /**
     * 缩略图状态
     */
    private boolean thumbHidden;
    /**
     * Whole seconds of the last position passed to seekPreview; showFrame reads it later, so it is
     * set before the image is requested.
     */
    private int currentSecond;
    private final  int anchorType=1;
    /**
     * 进度条动画
     */
    private AnimatorSet currentAnimatorSet, leftAnimatorSet, rightAnimatorSet;
    private final MappedImageView thumbnailView;
    private final PlayerTimeTextView timeView;
    private final Handler mainHandler;
    /**
     * Null until setData parses a valid configuration; seekPreview and showFrame both treat null
     * as "no preview".
     */
    private PreviewSpec previewSpec;
    /**
     * 进度条当前滑动方向
     */
    private boolean isLeftScroll;
    private String linkUrl;
    private SeekBar seekBar;

    public PreviewManager(final PlayerTimeTextView playerTimeTextView, final MappedImageView mappedImageView, SeekBar seekBar) {
        mainHandler = new Handler(Looper.getMainLooper());
        timeView = playerTimeTextView;
        thumbnailView = mappedImageView;
        // Resting translations are captured once here, and every slide animation ends at these
        // captured values.
        timeStartX = timeView.getTranslationX();
        thumbStartX = mappedImageView.getTranslationX();
        this.seekBar=seekBar;
        // The thumbnail starts hidden, so seekPreview shows nothing until setThumbHidden(false) is
        // called.
        thumbHidden=true;
    }

    /**
     * 隐藏缩略图
     */
    public void setThumbHidden(boolean thumbHidden) {
        this.thumbHidden = thumbHidden;
        // Passing false does not show the view; that happens on the next seekPreview call.
        if(thumbHidden&&thumbnailView.getVisibility()!=View.GONE){
            thumbnailView.setVisibility(View.GONE);
        }
    }

    /**
     * 载入预览图配置与链接地址
     */
    public void setData(String pl, int plType, String lnk) {
        Logger.verbose("PreviewManager", "setDate:" + "pl:" + pl + ",plType:" + plType + ",lnk:" + lnk);
        // An empty pl or lnk leaves the earlier linkUrl and previewSpec in place.
        if (TextUtils.isEmpty(pl) || TextUtils.isEmpty(lnk)) {
            return;
        }
        linkUrl = lnk;
        // For any other plType the link is replaced but the previous previewSpec is kept.
        if (plType == 2) {
            previewSpec = parsePreviewSpec(pl);
        }
    }

    /**
     * 预览图滑动
     */
    public void seekPreview(long position, boolean leftScroll) {
        Logger.verbose("PreviewManager", "seek" + ":position:" + position);
        // frameCount() below 1 also rejects a product of positive fields that overflowed int;
        // every rejected case restores the seek bar.
        if (previewSpec == null || !previewSpec.isValid() || position < 0 || previewSpec.frameCount() < 1 || TextUtils.isEmpty(linkUrl)) {
            thumbnailView.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            return;
        }
        if (!thumbHidden) {
            String sequence;
            String baseUrl;
            thumbnailView.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            timeView.setCurrentPosition(position);
            // Milliseconds are truncated to seconds, e.g. 125400 ms gives 125.
            currentSecond = (int) (position / 1000);

            // One sheet spans frameCount() seconds, and the sequence is the 1-based sheet number;
            // with 5 rows, 5 columns and interval 2 a sheet spans 50 seconds, so second 125 gives
            // 125 / 50 + 1 = 3.
            sequence = String.valueOf(currentSecond / previewSpec.frameCount() + 1);
            Logger.verbose("PreviewManager", "seek:seq:" + sequence);

            // For sheet 3 the URL ends in "." + fileName + ".3.jpg/0".
            baseUrl = previewSpec.baseUrl + linkUrl + "." + previewSpec.fileName + "." + sequence + ".jpg/0";
            // The slide starts before the image request, so the views move even while the image is
            // still loading.
            startSlideAnimation(leftScroll);
            Logger.verbose("PreviewManager", "show image" + baseUrl);
            // The returned bitmap is only checked for logging; the thumbnail is updated solely
            // from onSuccess.
            final Bitmap initBitmap = ImageCache.getInstance().getBitmap(baseUrl, this);
            if (initBitmap == null) {
                Logger.verbose("PreviewManager", "show loading" + baseUrl);
            }
        } else {
            thumbnailView.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Any running set is cancelled before the next one starts, so rapid seeks restart the slide
     * instead of overlapping.
     */
    private void startSlideAnimation(boolean leftScroll) {
        Logger.verbose("PreviewManager", leftScroll ? "向左边滑动出现" : "向右边滑动出现");
        AnimatorSet animator;
        isLeftScroll = leftScroll;
        if (currentAnimatorSet != null) {
            currentAnimatorSet.cancel();
        }
        currentAnimatorSet = getSlideAnimator(leftScroll);
        animator = currentAnimatorSet;
        animator.start();
    }

    /**
     * Each direction's AnimatorSet is built on first use and cached, so later calls reuse it. A
     * left scroll starts both views offset by +translationOffset and a right scroll by
     * -translationOffset, and both move back to their resting X in 400 ms.
     */
    private AnimatorSet getSlideAnimator(boolean leftScroll) {
        AnimatorSet animatorSet;
        ObjectAnimator timePositionAnim, thumbPositionAnim;
        if (leftScroll) {
            if (leftAnimatorSet != null) {
                return leftAnimatorSet;
            } else {
                // 从后面往前
                timePositionAnim = ObjectAnimator.ofFloat(timeView, "translationX", timeStartX + translationOffset, timeStartX).setDuration(400);
                thumbPositionAnim = ObjectAnimator.ofFloat(thumbnailView, "translationX", thumbStartX + translationOffset, thumbStartX).setDuration(400);
            }
        } else {
            if (rightAnimatorSet != null) {
                return rightAnimatorSet;
            } else {
                // 从前面往后
                timePositionAnim = ObjectAnimator.ofFloat(timeView, "translationX", timeStartX - translationOffset, timeStartX).setDuration(400);
                thumbPositionAnim = ObjectAnimator.ofFloat(thumbnailView, "translationX", thumbStartX - translationOffset, thumbStartX).setDuration(400);
            }
        }
        // The duration on the set applies to both child animators.
        animatorSet = new AnimatorSet().setDuration(400);
        animatorSet.setDuration(400).playTogether(timePositionAnim, thumbPositionAnim);
        if (leftScroll) {
            leftAnimatorSet = animatorSet;
            return leftAnimatorSet;
        } else {
            rightAnimatorSet = animatorSet;
            return rightAnimatorSet;
        }
    }

    /**
     * 解析预览图配置
     */

    private PreviewSpec parsePreviewSpec(String pl) {
        // Takes the second <pd> element when there are at least two, otherwise the first, and
        // reads its children fn, cd, url, c, r, h and w case-insensitively. A later duplicate
        // child overwrites an earlier one. It returns null on parse errors, when no <pd> exists,
        // or when the result fails isValid.
        final DocumentBuilderFactory factory;
        PreviewSpec spec = null;
        NodeList pdNodes;
        NodeList propertyNodes;
        factory = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE，防止外部实体注入
        try {
            // Documents containing a DOCTYPE are rejected; if the parser lacks this feature, the
            // exception is swallowed and parsing continues with defaults.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性时沿用默认配置
        }
        try {
            pdNodes = factory.newDocumentBuilder()
                    .parse(new InputSource(new StringReader(pl)))
                    .getElementsByTagName("pd");
            if (pdNodes != null && pdNodes.getLength() > 0) {
                // This is min(1, length - 1): a single <pd> gives index 0, and two or more give
                // index 1.
                int targetNodeIndex = 1 > pdNodes.getLength() - 1 ? pdNodes.getLength() - 1 : 1;
                propertyNodes = pdNodes.item(targetNodeIndex).getChildNodes();
                spec = new PreviewSpec();
                if (propertyNodes != null && propertyNodes.getLength() > 0) {
                    final int nodeLength = propertyNodes.getLength();
                    Node node;
                    // An empty text or a non-integer value breaks the loop, so children after it
                    // are not read; isValid then rejects any field still 0 or empty.
                    for (int index = 0; index < nodeLength; index++) {
                        node = propertyNodes.item(index);
                        if (node.getNodeName().equalsIgnoreCase("fn")) {
                            String fn = node.getTextContent();
                            if (TextUtils.isEmpty(fn)) {
                                break;
                            }
                            spec.fileName = fn;
                        } else if (node.getNodeName().equalsIgnoreCase("cd")) {
                            String cdStr = node.getTextContent();
                            try {
                                // cd is the number of seconds each tile covers.
                                spec.intervalSeconds = Integer.parseInt(cdStr);
                            } catch (NumberFormatException e) {
                                break;
                            }
                        } else if (node.getNodeName().equalsIgnoreCase("url")) {
                            String url = node.getTextContent();
                            if (TextUtils.isEmpty(url)) {
                                break;
                            }
                            spec.baseUrl = url;
                        } else if (node.getNodeName().equalsIgnoreCase("c")) {
                            String cdStr = node.getTextContent();
                            try {
                                spec.columnsPerRow = Integer.parseInt(cdStr);
                            } catch (NumberFormatException e) {
                                break;
                            }
                        } else if (node.getNodeName().equalsIgnoreCase("r")) {
                            String cdStr = node.getTextContent();
                            try {
                                spec.rowsCount = Integer.parseInt(cdStr);
                            } catch (NumberFormatException e) {
                                break;
                            }
                        } else if (node.getNodeName().equalsIgnoreCase("h")) {
                            String cdStr = node.getTextContent();
                            try {
                                spec.height = Integer.parseInt(cdStr);
                            } catch (NumberFormatException e) {
                                break;
                            }
                        } else if (node.getNodeName().equalsIgnoreCase("w")) {
                            String cdStr = node.getTextContent();
                            try {
                                spec.width = Integer.parseInt(cdStr);
                            } catch (NumberFormatException e) {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Configurations that are missing or invalid come back as null, so callers only ever hold
        // a usable spec or null.
        return spec != null && spec.isValid() ? spec : null;
    }

    /**
     * 统一回调接口
     */
    @Override
    public void onSuccess(ImageResult result) {
        // The image callback may arrive on any thread, and view changes must run on the main
        // thread, so off-main calls are posted as a PreviewUpdateTask.
        final Thread currentThread = Thread.currentThread();
        final Thread mainThread = Looper.getMainLooper().getThread();
        if (currentThread.equals(mainThread)) {
            showFrame(result);
            return;
        }
        mainHandler.post(new PreviewUpdateTask(this, result));
    }

    /**
     * 真正显示界面
     */
    void showFrame(final ImageResult imageResult) {
        final Bitmap bitmap = imageResult.bitmap;
        if (previewSpec == null) {
            return;
        }
        // The spec's tile width and height tell the view how to cut the sheet.
        thumbnailView.setTileBitmap(bitmap, previewSpec.width, previewSpec.height);
        // This is the offset within the sheet divided by the interval; with 5×5 tiles and interval
        // 2, second 125 gives 125 % 50 = 25 and 25 / 2 = 12, which selects row 12 / 5 = 2 and
        // column 12 % 5 = 2.
        int tileIndex = (currentSecond % previewSpec.frameCount()) / previewSpec.intervalSeconds;
        thumbnailView.selectTile(tileIndex / previewSpec.columnsPerRow, tileIndex % previewSpec.columnsPerRow);
        Logger.verbose("PreviewManager", "show:" + "r:" + (tileIndex / previewSpec.columnsPerRow) +
                ",c:" + (tileIndex % previewSpec.columnsPerRow));
    }

    /**
     * Sprite sheet layout from the configuration; the int fields stay 0 and the strings null until
     * the parser sets them.
     */
    private static final class PreviewSpec {
        public int rowsCount;
        public int columnsPerRow;
        public int height;
        public int width;
        public int intervalSeconds;
        public String fileName;
        public String baseUrl;

        /**
         * Seconds covered by one sheet, e.g. 5 × 5 × 2 = 50.
         */
        private int frameCount() {
            return rowsCount * columnsPerRow * intervalSeconds;
        }

        /**
         * True only when all seven fields are positive or non-empty.
         */
        public boolean isValid() {
            return rowsCount > 0 && columnsPerRow > 0 && !TextUtils.isEmpty(fileName) &&
                    !TextUtils.isEmpty(baseUrl) && intervalSeconds > 0 &&
                    width > 0 && height > 0;
        }
    }
}
