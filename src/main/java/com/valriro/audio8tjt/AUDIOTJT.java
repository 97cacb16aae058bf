/*
 * Exposes native audio routines for effects, mixing, decoding and encoding through one shared
 * instance.
 */
package com.valriro.audio8tjt;

public class AUDIOTJT {
	private static AUDIOTJT instance = null;
	static {
		// Runs once, when the class is first initialized; if any library fails to load,
		// UnsatisfiedLinkError is thrown and the class cannot be used.
		System.loadLibrary("AM");
		System.loadLibrary("AudioDecode");
		System.loadLibrary("AudioEffects");
		System.loadLibrary("VoAACEncd");
	}

	/**
	 * synchronized方法控制对类成员变量的互斥访问。
	 * 
	 * 每个类(class)只有一个锁（lock），所以，一旦一个synchronized方法被访问，
	 * 则其他同样需要同步的方法将被阻塞，直到前一个方法结束或者被wait方法暂停。
	 */
	public static synchronized AUDIOTJT getInstance() {
		// Creates the single instance lazily. The class holds no other Java fields, so any decoder
		// or encoder state kept between calls lives on the native side.
		if (instance == null) {
			instance = new AUDIOTJT();

		}
		return instance;
	}
	
	/**
	 * 对音频进行特效处理
	 */
	public  native int soxEffect(String inputPath,String outputPath,int soxcmd);

	/**
	 * 混合两个音频
	 */
	public native boolean mixAudio(String mp3FilePath, String audioPath, String unionAudioPath, float mp3Volume, float audioVolume);
	/**
	 * 打开解码器
	 */
	public native int openDecode(String input,String output);
	/**
	 * 关闭解码器
	 */
	public native void closeDecode();
	
	/**
	 * 初始化编码器
	 */
	public native int EncoderInit(int enc_trans_type,int bitRate,short enc_frame_file,short enc_pt_type);
	/**
	 * 编码音频数据
	 */
	public native byte[] Enc(byte[] pcmData);
	/**
	 * 释放编码器
	 */
	public native int EncRelease();
}
