/*
 * Wraps a Fresco drawee view so callers can load a url with a placeholder, a scale type or focus
 * point, and a shape read from layout attributes. Each loadImage overload fills a DisplayOptions
 * and funnels into loadImageInternal. That method skips repeated urls, applies rounding,
 * placeholder and scale type to the hierarchy, then swaps in a new controller built from a
 * screen-sized image request. controllerListener, created with this view, is attached to every
 * controller, and the package methods notifyLoadResult and resizeToAspect pass an outcome to a
 * LoadListener and resize the layout to an image's aspect. Setting a bitmap, drawable or resource
 * directly clears the remembered url, so the next url load is not skipped.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.ResourceIds;

import java.lang.ref.WeakReference;

public class TXImageView extends SimpleDraweeView{
    /**
     * Last url passed to a load; loadImageInternal compares against it to skip repeats, and
     * clearUrl restores this initial value so the same url can load again after a direct set.
     */
    String url = "default_url";
    protected TXImageShape shape = null;
    /**
     * Screen-sized decode limit, set only by the attribute constructor and only when both screen
     * dimensions are positive; while it is null, buildImageRequest adds neither resizing nor
     * progressive rendering.
     */
    protected ResizeOptions resizeOptions = null;
    /**
     * Size limits read by resizeToAspect, where -1 means unset; every load in this class stores -1
     * for both.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    /**
     * Corner radius in pixels, used only for ROUND_CORNER; it defaults to 1dp, can come from
     * attributes or setCornerRadius, and takes effect on the next load of a new url.
     */
    private float cornerRadius = DisplayUtils.dpToPxDefault(1.0F);
    private String text = "";
    /**
     * Weak, so a registered listener is not kept alive by this view; the caller must hold its own
     * strong reference, or notifications stop once the listener is collected.
     */
    private WeakReference<LoadListener> listenerRef = null;
    /**
     * Latches to true the first time resizeToAspect sees both layout dimensions as WRAP_CONTENT
     * and is never reset; this matters because applySize replaces the wrap values with fixed sizes
     * on that first pass.
     */
    private boolean wrapContent = false;
    private boolean pressEffect = true;
    private ControllerListener controllerListener = new TXImageViewControllerListener(this);
    /**
     * Default listener used by notifyLoadResult when none was registered; this strong field keeps
     * it reachable through the weak reference.
     */
    private LoadListener listener = new TXImageViewLoadListener(this);


    /**
     * Shape codes match the integers read from the layout attribute; ROUND_RIGHT gets no rounding
     * from createRoundingParams, the same as Default.
     */
    public enum TXImageShape {
        Default(0),Circle(1),ROUND_CORNER(2),ROUND_RIGHT(3);
        private final int value;
        TXImageShape(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }

        /**
         * Linear search over the values; an unknown code falls back to Default instead of failing,
         * so 7 yields Default.
         */
        private static TXImageShape fromValue(int key)
        {
            for(TXImageShape item : TXImageShape.values())
            {
                if(item.getValue() == key)
                {
                    return item;
                }
            }

            return TXImageShape.Default;
        }

    }

    /**
     * Per-load settings: a focusPoint overrides scaleType with focus cropping, and fitXy overrides
     * placeholderScaleType with FIT_XY for the placeholder only.
     */
    public static class DisplayOptions {
        public ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.CENTER_CROP;
        public int placeholderRes = 0;
        public boolean fitXy = false;
        public ScalingUtils.ScaleType placeholderScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        public TXImageView.FocusPoint focusPoint = null;
    }

    /**
     * Fractions of the image's width and height used as the crop focus; gravity selects one of
     * them in getFocusPoint.
     */
    public static class FocusPoint {
        public int gravity;
        public static final PointF upper = new PointF(.5f, .3f);
        public static final  PointF left = new PointF(.3f, .5f);
        public static final  PointF bottom = new PointF(.5f, 1f);
        public static final  PointF center = new PointF(.5f, .5f);
    }

    public TXImageView(Context context) {
        super(context);
        this.shape = TXImageShape.Default;
    }

    public TXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indexes 1 to 3 give shape, press effect and corner radius; a missing attribute
        // falls back to the same values the other constructor and the field initializers use.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TXImageView);
        if (a != null) {
            this.shape = TXImageShape.fromValue(a.getInt(1, TXImageShape.Default.getValue()));
            this.pressEffect = a.getBoolean(2, true);
            this.cornerRadius = a.getDimension(3, DisplayUtils.dpToPxDefault(1.0F));
            a.recycle();
        }

        Context appContext = context.getApplicationContext();
        // Decoding is capped at the screen size; if either dimension is not positive, no cap is
        // set and requests carry no resize options.
        int screenWidth = DisplayUtils.getScreenWidth(appContext);
        int screenHeight = DisplayUtils.getScreenHeight(appContext);
        if(screenHeight > 0 && screenWidth > 0) {
            this.resizeOptions = new ResizeOptions(screenWidth, screenHeight);
        }
    }

    /**
     * Goes through the normal load path with an empty url so the placeholder is set on the
     * hierarchy; like any load, it is skipped if the current url is already empty.
     */
    public void showPlaceholder(int placeholderRes){
        this.loadImage("", placeholderRes);
    }

    public void loadImage(String url, int placeholderRes){
        this.loadImage(url, ScalingUtils.ScaleType.CENTER_CROP, placeholderRes, false);
    }

    public void loadImageFit(String url, int placeholderRes){
        this.loadImage(url, ScalingUtils.ScaleType.FIT_XY, placeholderRes, false);
    }

    public void loadImage(String url, ScalingUtils.ScaleType scaleType, int placeholderRes){
        this.loadImage(url, scaleType, placeholderRes, false);
    }

    public void loadImage(String url, int placeholderRes, boolean autoPlay){
        this.loadImage(url, ScalingUtils.ScaleType.CENTER_CROP, placeholderRes, autoPlay);
    }

    public void loadImage(String url, ScalingUtils.ScaleType scaleType, int placeholderRes, boolean autoPlay){
        this.loadImage(url, scaleType, placeholderRes, ScalingUtils.ScaleType.CENTER_CROP, autoPlay);
    }

    /**
     * Builds options with no focus point and fitXy off, so scaleType and placeholderScaleType
     * apply as given; no size limits are passed.
     */
    public void loadImage(String url, ScalingUtils.ScaleType scaleType, int placeholderRes, ScalingUtils.ScaleType placeholderScaleType, boolean autoPlay){
        DisplayOptions options = new DisplayOptions();
        options.scaleType = scaleType;
        options.placeholderRes = placeholderRes;
        options.placeholderScaleType = placeholderScaleType;
        options.fitXy = false;
        options.focusPoint = null;
        this.loadImageInternal(url, options, autoPlay, -1, -1);
    }

    /**
     * Unlike the other overloads, this one always enables animation autoplay.
     */
    public void loadImage(String url, DisplayOptions options){
        this.loadImageInternal(url, options, true, -1, -1);
    }

    /**
     * Does nothing when imgUrl equals the last url, so changed options, shape or corner radius
     * have no effect until the url changes or clearUrl runs. Otherwise the hierarchy is updated
     * before the controller swap, and passing the old controller lets Fresco reuse it where it
     * can.
     */
    private void loadImageInternal(String imgUrl, DisplayOptions options, boolean autoPlay, int maxWidth, int maxHeight){
        // Null becomes an empty string so the equals check below cannot throw.
        if (imgUrl == null){
            imgUrl = "";
        }
        if(!this.url.equals(imgUrl)) {

            this.url = imgUrl;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            // A hierarchy is created only when the view has none; setShape also discards it when
            // the shape changes.
            if (!hasHierarchy()){
                this.resetHierarchy();
            }
            GenericDraweeHierarchy hierarchy = getHierarchy();

            applyRoundingParams(hierarchy);

            applyPlaceholder(hierarchy, options);

            applyScaleType(hierarchy, options);

            ImageRequest request = buildImageRequest(imgUrl);

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(autoPlay)
                    .setControllerListener(controllerListener)
                    .setImageRequest(request).setOldController(getController())
                    .build();
            setController(controller);
        }
    }

    /**
     * Replaces the hierarchy with a fresh default one, dropping any rounding, placeholder and
     * scale type set by earlier loads.
     */
    private void resetHierarchy() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.getResources());
        GenericDraweeHierarchy hierarchy = builder.build();
        setHierarchy(hierarchy);
    }

    private void applyRoundingParams(GenericDraweeHierarchy hierarchy) {
        RoundingParams roundingParams = createRoundingParams();
        if(roundingParams != null) {
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }
    /**
     * Circle and ROUND_CORNER are checked separately; any other shape yields null, and
     * applyRoundingParams then leaves the hierarchy's rounding as it is.
     */
    private RoundingParams createRoundingParams()
    {
        RoundingParams roundingParams = null;

        if (shape.equals(TXImageShape.Circle)) {
            roundingParams = RoundingParams.asCircle();
        }

        if (shape.equals(TXImageShape.ROUND_CORNER)){
            roundingParams = RoundingParams.fromCornersRadius(cornerRadius);
        }

        return roundingParams;
    }

    /**
     * Skipped when options is null or placeholderRes is 0, which leaves whatever placeholder the
     * hierarchy already has; a resource that fails to load is skipped the same way.
     */
    private void applyPlaceholder(GenericDraweeHierarchy hierarchy, DisplayOptions options){
        if (options != null && options.placeholderRes != 0){
            Drawable placedrable = loadPlaceholderDrawable(hierarchy, options);
            if(placedrable != null) {
                ScalingUtils.ScaleType phscaleType = options.fitXy? ScalingUtils.ScaleType.FIT_XY : options.placeholderScaleType;
                ScaleTypeDrawable placeholderImage = new ScaleTypeDrawable(placedrable, phscaleType);
                hierarchy.setPlaceholderImage(placeholderImage);
            }
        }
    }

    /**
     * Any failure, such as an unknown resource id, is swallowed and returns null; being protected,
     * this can be overridden to supply the drawable another way.
     */
    protected Drawable loadPlaceholderDrawable(GenericDraweeHierarchy hierarchy, DisplayOptions option) {
        Drawable drawable = null;
        try{
            drawable = getResources().getDrawable(option.placeholderRes);
        } catch (Throwable ignored){
        }
        return drawable;
    }

    private void applyScaleType(GenericDraweeHierarchy hierarchy, DisplayOptions options){
        if (options != null){
            // Focus cropping wins over options.scaleType; for example, gravity 2 crops around
            // (0.5, 0.3), keeping the upper part of the image.
            if (options.focusPoint != null) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                PointF focus = getFocusPoint(options.focusPoint);
                hierarchy.setActualImageFocusPoint(focus);
            } else {
                hierarchy.setActualImageScaleType(options.scaleType);
            }
        }
    }

    /**
     * With resizeOptions set, the request also enables progressive rendering; the attribute
     * constructor is the only place that sets it.
     */
    protected ImageRequest buildImageRequest(String imgUrl) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl));
        if(resizeOptions != null) {
            builder.setResizeOptions(resizeOptions)
                    .setProgressiveRenderingEnabled(true);
        }
        return builder.build();
    }

    /**
     * Maps gravity 0 to center, 1 to left (0.3, 0.5), 2 to upper (0.5, 0.3) and 3 to bottom (0.5,
     * 1.0); other codes fall back to center. The returned points are shared statics, so callers
     * must not modify them.
     */
    private PointF getFocusPoint(FocusPoint focusPoint) {
        int gravity = focusPoint.gravity;
        PointF pointF;
        switch (gravity) {
            case 3:
                pointF = FocusPoint.bottom;
                break;
            case 1:
                pointF = FocusPoint.left;
                break;
            case 2:
                pointF = FocusPoint.upper;
                break;
            case 0:
            default:
                pointF = FocusPoint.center;
                break;
        }
        return pointF;
    }

    /**
     * Null is ignored. A different shape discards the hierarchy so old rounding does not linger,
     * but the new shape is applied only on the next load of a different url.
     */
    public void setShape(TXImageShape shape){
        if (shape != null){
            if (this.shape != null && !shape.equals(this.shape)){
                resetHierarchy();
            }
            this.shape = shape;
        }

    }

    /**
     * Lazily wraps the default listener when none was registered; if a registered listener has
     * been collected, the call does nothing. Success calls onLoadSuccessful, otherwise onLoadFail
     * receives the throwable.
     */
    void notifyLoadResult(boolean isSuccess, Throwable throwable) {
        if (listenerRef == null && listener != null){
            listenerRef = new WeakReference<>(listener);
        }
        if (listenerRef != null){
            LoadListener listener = listenerRef.get();
            if (listener != null){
                if (isSuccess){
                    listener.onLoadSuccessful();
                } else {
                    listener.onLoadFail(throwable);
                }
            }
        }
    }

    /**
     * Non-positive image sizes return early, which also keeps the divisions below off zero.
     * Example with maxHeight -1, both params WRAP_CONTENT, maxWidth -1 and a 400x300 image: there
     * is no density division, targetHeight = max(-1, 300) = 300 and targetWidth = 300 * 400 / 300
     * = 400, plus padding.
     */
    void resizeToAspect(float imageWidth, float imageHeight){
        if (imageWidth <= 0 || imageHeight <= 0){
            return;
        }

        ViewGroup.LayoutParams params = getLayoutParams();

        // When maxHeight is set it becomes the width, and the height follows the image ratio:
        // maxHeight 200 with a 400x300 image gives 200x150.
        if (maxHeight != -1){
            int targetWidth = maxHeight;
            int targetHeight = (int) (targetWidth * imageHeight / imageWidth);
            applySize(params, targetWidth, targetHeight);
        } else {
            boolean isWrapHeight = params.height == ViewGroup.LayoutParams.WRAP_CONTENT;
            boolean isWrapWidth = params.width == ViewGroup.LayoutParams.WRAP_CONTENT;

            if (isWrapHeight && isWrapWidth){
                wrapContent = true;
            }


            if (wrapContent){

                float density = DisplayUtils.getDensity(getContext());
                if (maxWidth != -1 && !url.contains("res://")){
                    imageHeight /= density;
                    imageWidth /= density;
                }

                int targetHeight =  (int) Math.max(maxWidth, imageHeight);
                int targetWidth = (int) (targetHeight * imageWidth / imageHeight);

                applySize(params, targetWidth, targetHeight);
            }
        }
    }

    /**
     * Padding is added on top so the image area itself gets the target size; setLayoutParams then
     * requests a new layout pass.
     */
    private void applySize(ViewGroup.LayoutParams params, int targetWidth, int targetHeight) {
        params.width = this.getPaddingLeft()  + targetWidth + this.getPaddingRight();
        params.height = this.getPaddingTop() + targetHeight + this.getPaddingBottom();
        setLayoutParams(params);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Clearing the url here means a later loadImage with the previously loaded url is not
        // skipped as a repeat.
        clearUrl();
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        clearUrl();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
		clearUrl();
        super.setImageResource(resId);
    }

    private void clearUrl() {
        url = "default_url";
    }

    /**
     * Null is ignored and the previous listener is kept.
     */
    public void setLoadListener(LoadListener listener){
        if (listener != null ){
            listenerRef = new WeakReference<>(listener);
        }
    }


    public static interface LoadListener{
        void onLoadSuccessful();
        void onLoadFail(Throwable e);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // While pressed, a multiply filter with mid grey darkens the image; any other state, or
        // pressEffect off, removes the filter, which also clears a color filter set elsewhere.
        if (pressEffect && isPressed()) {
            setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}
