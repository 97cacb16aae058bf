/*
 * Records audio with AudioRecord into a 16- or 8-bit PCM WAV file. prepare opens the file and
 * writes a 44-byte header with zero lengths, and start launches a thread that appends each buffer
 * it reads after the header. stop shares the object lock with that thread; it flips the state so
 * the loop ends, then rewrites the header with the real data length and closes the file. The
 * volatile state field is the only signal between the caller and the recording thread, and most
 * calls made in the wrong state set it to ERROR.
 */
package com.velvivex.util;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 用AudioRecord录音，写成PCM WAV文件。用法同MediaRecorder:
 * setOutputFile - prepare - start - stop - reset/release。
 */
public class PcmRecorder {
	private final boolean uncompressed;
	private final int audioSource;
	private final int sampleRate;
	private final int channelConfig;
	private final int audioFormat;
	private final short channels;
	private final short bitsPerSample;

	private AudioRecord audioRecord;
	private RandomAccessFile randomAccessWriter;
	private String filePath;
	private int bufferSize;
	private int payloadSize;
	private Thread recordThread;
	private volatile RecorderState state;

	/**
	 * @param uncompressed 是否写未压缩的PCM(只支持true)
	 * @param channelConfig AudioFormat的声道配置(MONO/STEREO，或旧值1/2表示单声道/立体声)
	 * @param audioFormat AudioFormat.ENCODING_PCM_16BIT或ENCODING_PCM_8BIT
	 */
	public PcmRecorder(boolean uncompressed, int audioSource, int sampleRate, int channelConfig, int audioFormat) {
		this.uncompressed = uncompressed;
		this.audioSource = audioSource;
		this.sampleRate = sampleRate;
		this.channelConfig = channelConfig;
		this.audioFormat = audioFormat;
		// Any other channel value, the mono ones included, counts as one channel, and anything but
		// 8-bit PCM counts as 16 bits.
		this.channels = (short) (channelConfig == AudioFormat.CHANNEL_IN_STEREO
				|| channelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO ? 2 : 1);
		this.bitsPerSample = (short) (audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16);
		state = RecorderState.INITIALIZING;
	}

	public RecorderState getState() {
		return state;
	}

	public void setOutputFile(String path) {
		if (state == RecorderState.INITIALIZING) {
			filePath = path;
		}
	}

	public void setOutputPath(String path) {
		setOutputFile(path);
	}

	/**
	 * 打开文件并写入WAV头(长度在stop时补写)
	 */
	public void prepare() {
		if (state != RecorderState.INITIALIZING || filePath == null || !uncompressed) {
			state = RecorderState.ERROR;
			return;
		}
		try {
			bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
			// getMinBufferSize returns a negative error code for settings it cannot use. The
			// fallback is a fifth of a second of audio, e.g. 44100 Hz mono 16-bit gives
			// 44100*1*16/8/5 = 17640 bytes.
			if (bufferSize <= 0) {
				bufferSize = sampleRate * channels * bitsPerSample / 8 / 5;
			}
			audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
			randomAccessWriter = new RandomAccessFile(filePath, "rw");
			// Truncating drops any longer earlier recording at the same path.
			randomAccessWriter.setLength(0);
			writeHeader(0);
			payloadSize = 0;
			state = RecorderState.READY;
		} catch (Exception e) {
			Logger.error("PcmRecorder", "prepare failed: " + e);
			state = RecorderState.ERROR;
		}
	}

	/**
	 * WAV fields are little-endian while RandomAccessFile writes big-endian, hence the
	 * reverseBytes calls. For 44100 Hz stereo 16-bit the byte rate is 176400 and the block align
	 * is 4, and the RIFF size is 36 plus the data size.
	 */
	private void writeHeader(int dataSize) throws IOException {
		RandomAccessFile w = randomAccessWriter;
		w.seek(0);
		w.writeBytes("RIFF");
		w.writeInt(Integer.reverseBytes(36 + dataSize));
		w.writeBytes("WAVE");
		w.writeBytes("fmt ");
		w.writeInt(Integer.reverseBytes(16));
		w.writeShort(Short.reverseBytes((short) 1));
		w.writeShort(Short.reverseBytes(channels));
		w.writeInt(Integer.reverseBytes(sampleRate));
		w.writeInt(Integer.reverseBytes(sampleRate * channels * bitsPerSample / 8));
		w.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
		w.writeShort(Short.reverseBytes(bitsPerSample));
		w.writeBytes("data");
		w.writeInt(Integer.reverseBytes(dataSize));
	}

	/**
	 * 开始录音，录音数据在后台线程写入文件。未prepare时先prepare。
	 */
	public void start() {
		if (state == RecorderState.INITIALIZING) {
			prepare();
		}
		if (state != RecorderState.READY) {
			state = RecorderState.ERROR;
			return;
		}
		audioRecord.startRecording();
		state = RecorderState.RECORDING;
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[bufferSize];
				while (state == RecorderState.RECORDING) {
					int n = audioRecord.read(buffer, 0, buffer.length);
					if (n > 0) {
						try {
							// stop holds the same lock, so no write can land between its header
							// rewrite and the close. The state is checked again because stop may
							// have run while this thread waited for the lock.
							synchronized (PcmRecorder.this) {
								if (state == RecorderState.RECORDING) {
									randomAccessWriter.seek(44 + payloadSize);
									randomAccessWriter.write(buffer, 0, n);
									payloadSize += n;
								}
							}
						} catch (IOException e) {
							state = RecorderState.ERROR;
						}
					} else if (n < 0) {
						break;
					}
				}
			}
		});
		recordThread.start();
	}

	/**
	 * 停止录音并补写WAV头中的长度
	 */
	public synchronized void stop() {
		if (state != RecorderState.RECORDING) {
			state = RecorderState.ERROR;
			return;
		}
		// Setting the state first makes the recording loop stop on its next check.
		state = RecorderState.STOPPED;
		try {
			audioRecord.stop();
		} catch (IllegalStateException e) {
			// 已停止
		}
		try {
			writeHeader(payloadSize);
			randomAccessWriter.close();
		} catch (IOException e) {
			state = RecorderState.ERROR;
		}
	}

	/** 结束录音，同stop */
	public void finish() {
		if (state == RecorderState.RECORDING) {
			stop();
		}
	}

	/** 回到初始状态，可重新设置输出文件 */
	public void reset() {
		if (state == RecorderState.RECORDING) {
			stop();
		}
		release();
		filePath = null;
		payloadSize = 0;
		state = RecorderState.INITIALIZING;
	}

	public void release() {
		if (state == RecorderState.RECORDING) {
			stop();
		}
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
		if (randomAccessWriter != null) {
			try {
				randomAccessWriter.close();
			} catch (IOException e) {
				// 已关闭
			}
			randomAccessWriter = null;
		}
	}
}
