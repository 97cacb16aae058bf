/*
 * Reads the sample rate and channel count from an audio file's header without decoding any audio.
 * parse reads the first 12 bytes, then either walks the WAV chunks to the fmt chunk or scans for
 * the first valid MP3 frame header. It always closes the file. A WAV file with no fmt chunk ends
 * in an EOFException, and an MP3 file with no valid header ends in an IOException.
 */
package com.velvivex.util;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 从音频文件头读取采样率和声道数。支持WAV(RIFF头)和MP3(跳过ID3v2标签后的第一个帧头)。
 */
public class AudioInfo {
	private final int sampleRate;
	private final int channelCount;

	AudioInfo(int sampleRate, int channelCount) {
		this.sampleRate = sampleRate;
		this.channelCount = channelCount;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getChannelCount() {
		return channelCount;
	}

	/**
	 * Rows follow the 2-bit version field, with row 1 reserved, and columns follow the 2-bit rate
	 * index.
	 */
	private static final int[][] MP3_RATES = { { 11025, 12000, 8000 }, // MPEG 2.5
			{ 0, 0, 0 }, { 22050, 24000, 16000 }, // MPEG 2
			{ 44100, 48000, 32000 } }; // MPEG 1

	/**
	 * @param format "wav"或"mp3"；为null时按文件内容判断
	 */
	public static AudioInfo parse(String path, String format) throws IOException {
		DataInputStream in = new DataInputStream(new FileInputStream(path));
		try {
			byte[] head = new byte[12];
			in.readFully(head);
			// Any non-null format other than "wav" takes the MP3 path.
			if ("wav".equals(format) || (format == null && head[0] == 'R' && head[1] == 'I' && head[2] == 'F'
					&& head[3] == 'F')) {
				return parseWav(in);
			}
			return parseMp3(in, head);
		} finally {
			in.close();
		}
	}

	private static int readLeInt(DataInputStream in) throws IOException {
		int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte(), b2 = in.readUnsignedByte(),
				b3 = in.readUnsignedByte();
		// The value is little-endian: bytes 44 AC 00 00 give 0xAC44, which is 44100.
		return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
	}

	private static AudioInfo parseWav(DataInputStream in) throws IOException {
		// 查找"fmt "块
		while (true) {
			byte[] id = new byte[4];
			in.readFully(id);
			int size = readLeInt(in);
			if (id[0] == 'f' && id[1] == 'm' && id[2] == 't' && id[3] == ' ') {
				// This skips the 2-byte format code; the channel count and sample rate that follow
				// are both little-endian.
				in.skipBytes(2);
				int channels = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
				int rate = readLeInt(in);
				return new AudioInfo(rate, channels);
			}
			// Chunks are padded to an even length, so a 17-byte chunk skips 18 bytes.
			in.skipBytes(size + (size & 1));
		}
	}

	private static AudioInfo parseMp3(DataInputStream in, byte[] head) throws IOException {
		int idx = 0;
		if (head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
			// ID3v2标签长度为4个7位字节，标签头共10字节，已读12字节
			int size = ((head[6] & 0x7f) << 21) | ((head[7] & 0x7f) << 14) | ((head[8] & 0x7f) << 7)
					| (head[9] & 0x7f);
			in.skipBytes(size - 2);
			// The head bytes belong to the tag, so the sync scan reads only from the stream.
			idx = head.length;
		}
		// 逐字节查找帧同步(11个1)，其后读版本、采样率序号和声道模式
		int last = -1;
		while (true) {
			int b = idx < head.length ? head[idx++] & 0xff : in.read();
			if (b < 0) {
				throw new IOException("no mp3 frame header");
			}
			// Example: the bytes FF FB 90 C4 give version 3 (MPEG 1), rate index 0 and mode 3,
			// which means 44100 Hz and 1 channel.
			if (last == 0xff && (b & 0xe0) == 0xe0) {
				int version = (b >> 3) & 0x3;
				int b2 = idx < head.length ? head[idx++] & 0xff : in.read();
				int b3 = idx < head.length ? head[idx++] & 0xff : in.read();
				int rateIndex = (b2 >> 2) & 0x3;
				if (b2 >= 0 && b3 >= 0 && version != 1 && rateIndex != 3) {
					int channelMode = (b3 >> 6) & 0x3;
					return new AudioInfo(MP3_RATES[version][rateIndex], channelMode == 3 ? 1 : 2);
				}
				// The last byte of a rejected header may itself start a new sync. At end of file,
				// last becomes -1 and the next read throws.
				last = b3;
				continue;
			}
			last = b;
		}
	}
}
