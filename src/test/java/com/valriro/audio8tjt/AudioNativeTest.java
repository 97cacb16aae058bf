/*
 * Exercises the AUDIOTJT singleton's native calls on small generated or bundled inputs and checks
 * their output bytes directly. Each test writes its inputs into a temporary folder under the file
 * names the app uses, calls one native, and reads back PCM, WAV or ADTS data through the
 * little-endian helpers at the bottom.
 */
package com.valriro.audio8tjt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AUDIOTJT's natives (stubs/native, built into target/native by stubs/native/build.sh) on short
 * inputs, called as the app's threads call them. Robolectric, so AUDIOTJT is loaded in the same
 * sandbox as the app's own screens: a JNI library binds to one class loader per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioNativeTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * One shared native instance; each test releases what it opens, decode with closeDecode and
	 * encode with EncRelease.
	 */
	private final AUDIOTJT audio = AUDIOTJT.getInstance();

	/** tone.mp3: 0.5 s, 22050 Hz stereo, 440 Hz left, 660 Hz right. */
	@Test
	public void decodesMp3ToHeaderlessPcmOfItsLength() throws Exception {
		File mp3 = dir.newFile("song.mp3");
		try (InputStream in = getClass().getResourceAsStream("tone.mp3")) {
			Files.copy(in, mp3.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		File pcm = new File(dir.getRoot(), "tempDeco.wav");
		assertEquals(0, audio.openDecode(mp3.getPath(), pcm.getPath()));
		short[] s = samples(Files.readAllBytes(pcm.toPath()), 0);
		// 0.5 s at 22050 Hz is 11025 frames, and two interleaved channels give 22050 samples with
		// no header in front.
		assertEquals(2 * 11025, s.length);
		// Left and right are different tones: the channels stay interleaved, not duplicated.
		assertTrue(crossings(s, 0) > 400 && crossings(s, 0) < 480);
		assertTrue(crossings(s, 1) > 620 && crossings(s, 1) < 700);
		audio.closeDecode();
	}

	@Test
	public void encodesWavChunksToAdtsFrames() throws Exception {
		// 1.5 s of mono 16 kHz sine, as a .wav whose 44-byte header comes in the first chunk.
		byte[] wav = wav(sine(24000, 16000, 300), 16000, 1);
		assertEquals(0, audio.EncoderInit(16000, 655360, (short) 1, (short) 1));
		ByteArrayOutputStream aac = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// 44 header bytes plus 48000 data bytes is 48044, which makes 12 chunks of 4096, the last
		// one partial.
		for (int off = 0; off < wav.length; off += 4096) {
			// Zeroing first pads the short last chunk with silence rather than with the previous
			// chunk's bytes.
			Arrays.fill(buffer, (byte) 0);
			System.arraycopy(wav, off, buffer, 0, Math.min(4096, wav.length - off));
			byte[] out = audio.Enc(buffer);
			// The first chunk holds 2026 samples after the header: one frame, the rest waits.
			if (off == 0)
				assertEquals(1, countFrames(out));
			aac.write(out);
		}
		audio.EncRelease();
		// 12 chunks of 2048 samples minus the header's 22 = 24554 samples: 23 full frames.
		byte[] adts = aac.toByteArray();
		assertEquals(23, countFrames(adts));
		// AAC LC, rate index 8 (16000 Hz), one channel: the settings EncoderInit was given.
		assertEquals(0x60, adts[2] & 0xfc);
		// The channel configuration spans the low bit of byte 2 and the top two bits of byte 3.
		assertEquals(1, ((adts[2] & 0x01) << 2) | ((adts[3] & 0xc0) >> 6));
	}

	@Test
	public void reverbPresetRewritesMixWavWithSameFormat() throws Exception {
		// The mixer's header: data size = whole file length, block align 4 for a mono file.
		byte[] wav = wav(sine(8000, 8000, 500), 8000, 1);
		// Offset 40 is the data-size field, overwritten to match the mixer's header.
		putInt(wav, 40, wav.length);
		File in = dir.newFile("mixAudio.wav");
		Files.write(in.toPath(), wav);
		File out = new File(dir.getRoot(), "reverbReco.wav");
		assertEquals(0, audio.soxEffect(in.getPath(), out.getPath(), 3));
		byte[] rev = Files.readAllBytes(out.toPath());
		ByteBuffer h = ByteBuffer.wrap(rev).order(ByteOrder.LITTLE_ENDIAN);
		// Offsets 22, 24 and 34 are the channel count, sample rate and bits per sample.
		assertEquals(1, h.getShort(22));
		assertEquals(8000, h.getInt(24));
		assertEquals(16, h.getShort(34));
		assertTrue(rev.length >= wav.length);
		// Samples past the header, within the input's length, must differ, so the effect changed
		// the audio and did not just copy it.
		assertFalse(Arrays.equals(Arrays.copyOfRange(wav, 44, wav.length), Arrays.copyOfRange(rev, 44, wav.length)));
		// A missing input file must give a nonzero result.
		assertNotEquals(0, audio.soxEffect(new File(dir.getRoot(), "none.wav").getPath(), out.getPath(), 1));
	}

	@Test
	public void mixesBothTracksWithGainsAfterHeaderRoom() throws Exception {
		short[] accompany = { 1000, -1000, 30000, 100, 5 };
		short[] voice = { 200, 200, 20000, -300 };
		File a = dir.newFile("tempDeco.wav");
		File b = dir.newFile("tempReco.wav");
		Files.write(a.toPath(), bytes(accompany));
		Files.write(b.toPath(), bytes(voice));
		File mix = new File(dir.getRoot(), "mixAudio.wav");
		assertTrue(audio.mixAudio(a.getPath(), b.getPath(), mix.getPath(), 0.5f, 1.0f));
		byte[] out = Files.readAllBytes(mix.toPath());
		// As long as the voice, clipped at the top.
		assertEquals(44 + 2 * voice.length, out.length);
		// Each output sample is accompany * 0.5 + voice * 1.0: 1000*0.5+200 = 700, -1000*0.5+200 =
		// -300, 30000*0.5+20000 = 35000 clipped to 32767, and 100*0.5-300 = -250. The fifth
		// accompany sample has no voice partner and is dropped.
		assertArrayEquals(new short[] { 700, -300, 32767, -250 }, samples(out, 44));
	}

	private static short[] sine(int n, int rate, int hz) {
		short[] s = new short[n];
		for (int i = 0; i < n; i++)
			s[i] = (short) (12000 * Math.sin(2 * Math.PI * hz * i / rate));
		return s;
	}

	private static byte[] bytes(short[] s) {
		ByteBuffer b = ByteBuffer.allocate(2 * s.length).order(ByteOrder.LITTLE_ENDIAN);
		b.asShortBuffer().put(s);
		return b.array();
	}

	private static short[] samples(byte[] b, int off) {
		// An odd trailing byte is dropped by the integer division.
		short[] s = new short[(b.length - off) / 2];
		ByteBuffer.wrap(b, off, b.length - off).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
		return s;
	}

	/** A WAV as SongMixerActivity.mixToWav heads it (block align 4). */
	private static byte[] wav(short[] s, int rate, int channels) {
		byte[] data = bytes(s);
		ByteBuffer b = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16);
		b.putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2);
		// Block align is written as 4 whatever the channel count, matching the mixer header this
		// helper copies.
		b.putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(data.length).put(data);
		return b.array();
	}

	private static void putInt(byte[] b, int at, int v) {
		ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).putInt(at, v);
	}

	/** Sign changes in one channel of interleaved stereo. */
	private static int crossings(short[] s, int channel) {
		int n = 0;
		// Starts at channel + 2 and steps by 2, so each sample is compared with the previous
		// sample of the same channel.
		for (int i = channel + 2; i < s.length; i += 2)
			if ((s[i - 2] < 0) != (s[i] < 0))
				n++;
		return n;
	}

	/** Walks ADTS frames (0xFFF sync, 13-bit frame length); fails on anything else. */
	private static int countFrames(byte[] aac) {
		int n = 0;
		for (int p = 0; p < aac.length; n++) {
			assertEquals(0xFFF, ((aac[p] & 0xff) << 4) | ((aac[p + 1] & 0xf0) >> 4));
			// The 13-bit frame length includes the header, so adding it lands on the next frame's
			// sync word.
			int len = ((aac[p + 3] & 0x03) << 11) | ((aac[p + 4] & 0xff) << 3) | ((aac[p + 5] & 0xe0) >> 5);
			p += len;
		}
		return n;
	}
}
