/*
 * Stand-in for the app's native audio libraries (libAM, libAudioDecode, libAudioEffects,
 * libVoAACEncd), not the vendor's code: a small WAV header reader shared by the stand-ins.
 *
 * It reads only what the stand-ins need (rate, channels, bits, where the samples start) and
 * trusts neither the data-size field nor block-align: SongMixerActivity.mixToWav writes the whole
 * file length as data size and a block-align of 4 for any channel count. Samples run to the end
 * of the file.
 */
#ifndef WAVHEAD_H
#define WAVHEAD_H

#include <string.h>

typedef struct {
	int rate;
	int channels;
	int bits;
	long data_offset; /* first sample byte */
} wav_head;

static unsigned int wav_le32(const unsigned char *p) {
	return p[0] | (p[1] << 8) | (p[2] << 16) | ((unsigned int) p[3] << 24);
}

static unsigned int wav_le16(const unsigned char *p) {
	return p[0] | (p[1] << 8);
}

/* 1 when buf starts with "RIFF....WAVE". */
static int wav_is_riff(const unsigned char *buf, long len) {
	return len >= 12 && memcmp(buf, "RIFF", 4) == 0 && memcmp(buf + 8, "WAVE", 4) == 0;
}

/*
 * Walks the chunks of the header held in buf. Returns 0 when a "data" chunk was found inside
 * len bytes (fields set), -1 otherwise.
 */
static int wav_parse(const unsigned char *buf, long len, wav_head *h) {
	long pos = 12;
	int have_fmt = 0;
	if (!wav_is_riff(buf, len))
		return -1;
	while (pos + 8 <= len) {
		unsigned int size = wav_le32(buf + pos + 4);
		if (memcmp(buf + pos, "fmt ", 4) == 0 && pos + 8 + 16 <= len) {
			h->channels = wav_le16(buf + pos + 10);
			h->rate = wav_le32(buf + pos + 12);
			h->bits = wav_le16(buf + pos + 22);
			have_fmt = 1;
		} else if (memcmp(buf + pos, "data", 4) == 0) {
			h->data_offset = pos + 8;
			return have_fmt ? 0 : -1;
		}
		pos += 8 + size + (size & 1);
	}
	return -1;
}

#endif
