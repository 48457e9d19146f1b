/*
 * Builds the ordered list of video filters for one post-processing setup from an integer
 * filter-type code and a config chooser. createFilter reuses a single list field: it clears it,
 * puts a BeautifyFilterV1 first when the global beauty flag is on, then appends one or more
 * filters picked by the enum the code maps to. Some cases stack several filters in a fixed order,
 * some load lookup bitmaps from assets, and the colour-blindness cases also branch on a type
 * string from the VR config. Any enum value without its own case makes the method drop the list
 * and return null. The list returned is the instance's own field, so the next call rewrites a list
 * a caller may still hold.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.TVKPostProcessorParameters;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.CommonConfig;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config.IVEConfigChooser;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.filters.ObjectFilter.TargetRenderFilter;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterStrategy {
    /**
     * Created on first use and reused by every later call. Callers get this object itself, so its
     * contents change on the next createFilter call. The default branch sets it to null, and the
     * next call then allocates a fresh list.
     */
    private List<VideoFilter> mFilters = null;

    public List<VideoFilter> createFilter(int filterType, IVEConfigChooser configChooser) {
        if (mFilters == null) {
            mFilters = new ArrayList<>();
        }
        // Emptying the reused list first keeps filters from the previous call out of the new
        // chain.
        mFilters.clear();

        // When the global flag is set, the beauty filter always comes before whatever the switch
        // adds; for example, with the flag on and SATURATION, the list becomes [BeautifyFilterV1,
        // SaturationFilter].
        if (CommonConfig.m_beauty) {
            //美颜
            VideoFilter beautifyFilter = new BeautifyFilterV1(configChooser);
            mFilters.add(beautifyFilter);
        } else {
            mFilters.clear();
        }

        TVKPostProcessorParameters.FilterType filterTypeInEnum = TVKPostProcessorParameters.transformInt2FilterType(filterType);
        // This is read for every filter type, but only COLOR_BLINDNESS and DICHROMAT_LUT use it.
        // If it is null, the string switches in those two cases throw NullPointerException.
        String colorBlindnessType = configChooser.getVRConfig().getColorBlindnessType();
        switch (filterTypeInEnum) {
            case GRAYSCALE: {
                VideoFilter grayScaleFilter = new TargetRenderFilter(configChooser);
                mFilters.add(grayScaleFilter);
                break;
            }
            case SOBEL_EDGE_DETECTION: {
                VideoFilter dynamicSharpFilter = new SobelEdgeDetectionFilter(configChooser);
                mFilters.add(dynamicSharpFilter);
                break;
            }


            case WHITE_BALANCE: {
                VideoFilter wbregion = new WhiteBalanceFilterTest(configChooser);
                mFilters.add(wbregion);
                break;
            }

            case HAZE: {                        //雾霾
                VideoFilter hazeFilter = new HazeFilter(configChooser);
                mFilters.add(hazeFilter);
                break;
            }

            case SHARPENESS: {                  //锐化
                VideoFilter sF = new SharpenFilter(configChooser);
                mFilters.add(sF);
                break;
            }

            case CONTRAST: {
                VideoFilter cF = new AutoExposureFilter(configChooser);
                mFilters.add(cF);
                break;
            }

            case SATURATION: {                  //饱和度
                VideoFilter saturatFilter = new SaturationFilter(configChooser);
                mFilters.add(saturatFilter);
                break;
            }

            case PIXELATION: {                  //像素化
                VideoFilter mPixelationFilter = new PixelationFilter(configChooser);
                // The order in the list is pixelation, then saturation, then contrast.
                mFilters.add(mPixelationFilter);
                mFilters.add(new SaturationFilter(configChooser));
                mFilters.add(new ContrastFilter(configChooser));
                break;
            }

            case INVERT: {                      //反转
                VideoFilter mLookUpFilter = new InvertColorFilter(configChooser);
                mFilters.add(mLookUpFilter);
                break;
            }

            case LOOKUP_AMATORKA: {             //滤镜查表
                VideoFilter lookupFilter = new LookupFilter(configChooser);
                // The lookup table is decoded from the app's assets and handed to the filter
                // before the filter is added. The filter is added whatever the decode returns.
                Bitmap bitmap = ImageUtils.decodeFromAssets("lookup_amatorka.png");
                ((LookupFilter)lookupFilter).setBitmap(bitmap);
                mFilters.add(lookupFilter);
                break;
            }


            case BLEND_TWO_TEXTURE: {
                // The list order is grayscale, then 3x3 texture sampling, then the two-texture
                // blend.
                VideoFilter grayFilter = new GrayScaleFilter(configChooser);
                VideoFilter edgeFilter = new Image3x3TextureSamplingFilter(configChooser);
                VideoFilter blendTexture = new BlendTwoTextureFilter(configChooser);
                mFilters.add(grayFilter);
                mFilters.add(edgeFilter);
                mFilters.add(blendTexture);
                break;
            }

            case COLOR_BLINDNESS: {                 // 色盲
                // Maps the type string to 0 for protanopia, 1 for deuteranopia and 2 for
                // tritanopia. Any other string leaves -1, so nothing is added here. With the
                // beauty flag off, the method then returns an empty, non-null list.
                int flag = -1;
                switch (colorBlindnessType){
                    case "PROTANOPIA":
                        flag = 0;
                        break;
                    case "TRITANOPIA":
                        flag = 2;
                        break;
                    case "DEUTERANOPIA":
                        flag = 1;
                        break;
                    default:
                        break;
                }

                switch (flag) {
                    case 0: {
                        // Each of the three branches uses a different filter class. This one is
                        // built from the type string rather than from the config chooser.
                        VideoFilter filter =  new NativeDaltonizerFilter("PROTANOPIA"); //protanopia
                        mFilters.add(filter);

                        break;
                    }
                    case 1: {
                        VideoFilter filter =  new ColorBlindnessFilter("DEUTERANOPIA");//deuteranopia
                        mFilters.add(filter);

                        break;
                    }
                    case 2: {
                        // For example, "TRITANOPIA" gives flag 2, which gives a LookupFilter fed
                        // the tritan table.
                        VideoFilter lookupFilter = new LookupFilter(configChooser);
                        Bitmap bitmap = ImageUtils.decodeFromAssets("dichromat_lut_tritan.png");
                        ((LookupFilter)lookupFilter).setBitmap(bitmap);
                        mFilters.add(lookupFilter);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }

            case DALTONIZE: {
                VideoFilter daltonizeFilter = new DaltonizeFilter(configChooser);
                mFilters.add(daltonizeFilter);
                break;
            }

            case DCPDEHAZE:                     //暗通道去雾
                // Four stages in this fixed list order: single-channel minimum, median blur,
                // transmission estimate, then the dehaze pass.
                mFilters.add(new DCPMinSingleChannelFilter(configChooser));
                mFilters.add(new MedianBlurFilter(configChooser));
                mFilters.add(new DCPestimateTmatrixFilter(configChooser));
                mFilters.add(new DCPDeHazeFilter(configChooser));
                break;

            case ADDBLEND:{
                VideoFilter addBlendFilter=new AddBlendFilter(configChooser);

                // Uses the same asset as LOOKUP_AMATORKA, but here it is the bitmap for the
                // add-blend filter.
                Bitmap bitmap = ImageUtils.decodeFromAssets("lookup_amatorka.png");
                ((AddBlendFilter)addBlendFilter).setBitmap(bitmap);
                mFilters.add(addBlendFilter);
                break;
            }

            case MIXCANVAS:{

                mFilters.add(new CanavasWarpperFilter(configChooser));
                // Unlike ADDBLEND, this AddBlendFilter gets no bitmap set here. It follows the
                // canvas wrapper in the list.
                AddBlendFilter blend=new AddBlendFilter(configChooser);
                mFilters.add(blend);
                break;
            }

            case SINGLECANVAS:{
                VideoFilter canavasfilter=new CanavasWarpperFilter(configChooser);
                mFilters.add(canavasfilter);
                break;
            }

            case PBORECORDER: {
                VideoFilter recorderFilter=new PixelsRecorderFilter(configChooser);
                mFilters.add(recorderFilter);
                break;
            }

            case BEAUTIFY: {
                mFilters.add(new SimpleBeautifyFilterGroupLite(configChooser));
                break;
            }


            case DICHROMAT_LUT: {

                // Unlike COLOR_BLINDNESS, a LookupFilter is created and added for every type
                // string. An unrecognised string adds it without any setBitmap call.
                VideoFilter lookupFilter = new LookupFilter(configChooser);
                int flag = -1;
                switch (colorBlindnessType){
                    case "PROTANOPIA":
                        flag = 0;
                        break;
                    case "TRITANOPIA":
                        flag = 2;
                        break;
                    case "DEUTERANOPIA":
                        flag = 1;
                        break;
                    default:
                        break;
                }

                switch (flag) {
                    case 0:
                        // The bitmap variable declared under case 0 stays in scope for the later
                        // cases of the same switch block, which is why cases 1 and 2 assign it
                        // without declaring it.
                        Bitmap bitmap = ImageUtils.decodeFromAssets("dichromat_lut_protan.png");
                        ((LookupFilter)lookupFilter).setBitmap(bitmap);
                        break;
                    case 1:
                        bitmap = ImageUtils.decodeFromAssets("dichromat_lut_deutan.png");
                        ((LookupFilter)lookupFilter).setBitmap(bitmap);
                        break;
                    case 2:
                        bitmap = ImageUtils.decodeFromAssets("dichromat_lut_tritan.png");
                        ((LookupFilter)lookupFilter).setBitmap(bitmap);
                        break;
                    default:
                        break;
                }
                mFilters.add(lookupFilter);
                break;
            }

            case NATIVE_DALTONIZER: {
                // Here the native daltonizer is built from the config chooser, whereas the
                // protanopia branch of COLOR_BLINDNESS passes a type string.
                mFilters.add(new NativeDaltonizerFilter(configChooser));
                break;
            }

            case BEAUTIFY_2: {
                mFilters.add(new BeautifyMeanVarFilterGroup(configChooser));

                break;
            }

            case BEAUTIFY_3: {
                mFilters.add(new BeautifyHighPassFilterGroup(configChooser));

                break;
            }

            case BEAUTIFY_4: {
                // With the beauty flag also on, the list ends up holding two separate
                // BeautifyFilterV1 instances.
                VideoFilter beautifyFilter4 = new BeautifyFilterV1(configChooser);
                mFilters.add(beautifyFilter4);

                break;
            }

            case BEAUTIFY_5: {
                VideoFilter beautifyFilter = new GLRealtimeBeautyFilter(configChooser);
                mFilters.add(beautifyFilter);
                break;
            }

            case BEAUTIFY_6: {
                VideoFilter beautifyFilter = new GLRealtimeBeautyFilter_V2(configChooser);
                mFilters.add(beautifyFilter);
                break;
            }

            case beautify_7: {
                VideoFilter beautifyFilter = new GLRealtimeBeautyFilter3(configChooser);
                mFilters.add(beautifyFilter);
                break;
            }

            default:
                // Dropping the field makes this call return null. The next call then re-creates
                // the list through the null check at the top.
                mFilters = null;
                break;
        }
        // Returns the shared field itself, not a copy. It can be null (default branch) or empty
        // (for example, an unrecognised colour-blindness type with the beauty flag off).
        return mFilters;
    }
}
