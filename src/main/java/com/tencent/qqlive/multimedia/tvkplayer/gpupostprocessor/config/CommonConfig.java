package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.config;

/**
 * Process-wide static settings shared by all users. Writes are unsynchronized and are seen
 * everywhere.
 */
public class CommonConfig {
	public static int m_cameraFace = 0;// 0 | 1, 0 : front , 1 : back
    public static int m_degree = 0; // 0 | 90| 180 | 270, 0 : portrait, 90 : left-eye down, 180 : upside down, 270 : right-eye dowm
    public static boolean m_record = false; //whether record video or not
	
	public static boolean m_beauty = false;// for beauty show,true is show, false is hide
	
	/**
	 * The ranges noted on these fields are not enforced here.
	 */
	public static float m_blur = 0.0f;// values : [0.0, 1.0]
	public static int m_recordMode = 0; //0:普通视频录制，1:gif录制，2:连拍相机拍摄
	public static int m_coverMode = 0;//0:auto,1:random
	
	public static float m_beauty_rosy = 0.0f;// values [0.0, 1.0] , rosy skin by beautify_filter_4
	public static float m_beauty_bright= 0.0f;// values [0.0, 1.0] , bright skin by beautify_filter_4
	public static float m_beauty_saturation = 0.0f;// values [0.0, 1.0] , saturation effect by beautify_filter_4
    public static float m_beta = 0.0f;//影响后处理质量及效果

}
