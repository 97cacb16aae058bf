/*
 * Stand-in for the app's native audio libraries, not the vendor's code: libAudioEffects.so,
 * AUDIOTJT.soxEffect and AUDIOTJT.mixAudio, handing the effect work to Debian's libsox.
 *
 * soxEffect(in, out, soxcmd) reads the 16-bit PCM WAV at in (header read leniently, see
 * wavhead.h), runs it through a libsox effects chain with the reverb preset soxcmd selects
 * (1 KTV, 2 concert, 3 opera) and writes a 16-bit PCM WAV of the same rate and channel count to
 * out. Returns 0 on success, -1 otherwise (unknown soxcmd, unreadable input, libsox failure).
 *
 * mixAudio(a, b, out, gainA, gainB) mixes the decoded accompaniment a (headerless 16-bit PCM as
 * openDecode writes it, or a WAV) with the recorded voice b (headerless 16-bit PCM at the same
 * rate and channel count): each output sample is gainA * a + gainB * b, clipped to 16 bits. The
 * output runs as long as the voice (the accompaniment is padded with silence if shorter) and
 * starts with 44 zero bytes, the room for the WAV header SongMixerActivity.mixToWav writes over
 * it. Returns true on success.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdint.h>
#include <stdlib.h>
#include <sox.h>

#include "wavhead.h"

/* Reverb options: reverberance %, HF-damping %, room-scale %, stereo-depth %, pre-delay ms, wet-gain dB. */
static const char *const presets[3][6] = {
	{ "40", "50", "60", "50", "0", "-2" },   /* 1 KTV: small room */
	{ "60", "40", "100", "80", "20", "0" },  /* 2 concert: large hall */
	{ "85", "30", "100", "100", "40", "1" }, /* 3 opera: long, bright tail */
};

static pthread_once_t once = PTHREAD_ONCE_INIT;
static int sox_ok = 0;

static void init_sox(void) {
	sox_ok = sox_init() == SOX_SUCCESS;
	sox_get_globals()->verbosity = 1;
}

/* Input effect: reads 16-bit samples from the open file in its private data until EOF. */
typedef struct {
	FILE *fp;
} pcm_in;

static int pcm_in_drain(sox_effect_t *effp, sox_sample_t *obuf, size_t *osamp) {
	FILE *fp = ((pcm_in *) effp->priv)->fp;
	int16_t buf[4096];
	size_t want = *osamp - *osamp % effp->out_signal.channels, done = 0, i, got;
	while (done < want) {
		size_t n = want - done > 4096 ? 4096 : want - done;
		got = fread(buf, 2, n, fp);
		for (i = 0; i < got; i++)
			obuf[done + i] = SOX_SIGNED_16BIT_TO_SAMPLE(buf[i], );
		done += got;
		if (got < n)
			break;
	}
	done -= done % effp->out_signal.channels;
	*osamp = done;
	return done ? SOX_SUCCESS : SOX_EOF;
}

static sox_effect_handler_t pcm_in_handler = {
	"pcm_in", NULL, SOX_EFF_MCHAN, NULL, NULL, NULL, pcm_in_drain, NULL, NULL, sizeof(pcm_in)
};

static int add(sox_effects_chain_t *chain, sox_effect_t *e, sox_signalinfo_t *in, sox_signalinfo_t const *out) {
	int ret = sox_add_effect(chain, e, in, out);
	free(e);
	return ret;
}

static int effect(const char *in_path, const char *out_path, int cmd) {
	unsigned char head[4096];
	wav_head h;
	FILE *fp;
	long n;
	int ret = -1;
	char *args[6];
	sox_signalinfo_t signal, interm;
	sox_encodinginfo_t enc;
	sox_format_t *out = NULL;
	sox_effects_chain_t *chain = NULL;
	sox_effect_t *e;
	if (cmd < 1 || cmd > 3)
		return -1;
	fp = fopen(in_path, "rb");
	if (fp == NULL)
		return -1;
	n = fread(head, 1, sizeof head, fp);
	if (wav_parse(head, n, &h) != 0 || h.bits != 16 || h.channels < 1 || h.rate <= 0
			|| fseek(fp, h.data_offset, SEEK_SET) != 0)
		goto end;

	memset(&signal, 0, sizeof signal);
	signal.rate = h.rate;
	signal.channels = h.channels;
	signal.precision = 16;
	memset(&enc, 0, sizeof enc);
	enc.encoding = SOX_ENCODING_SIGN2;
	enc.bits_per_sample = 16;
	out = sox_open_write(out_path, &signal, &enc, "wav", NULL, NULL);
	if (out == NULL)
		goto end;
	chain = sox_create_effects_chain(&enc, &out->encoding);
	if (chain == NULL)
		goto end;
	interm = signal;

	e = sox_create_effect(&pcm_in_handler);
	((pcm_in *) e->priv)->fp = fp;
	if (add(chain, e, &interm, &signal) != SOX_SUCCESS)
		goto end;
	/* Headroom for the wet signal. */
	e = sox_create_effect(sox_find_effect("gain"));
	args[0] = "-3";
	if (sox_effect_options(e, 1, args) != SOX_SUCCESS || add(chain, e, &interm, &signal) != SOX_SUCCESS)
		goto end;
	e = sox_create_effect(sox_find_effect("reverb"));
	memcpy(args, presets[cmd - 1], sizeof args);
	/* Stereo depth would turn mono into stereo; the output keeps the input's channels. */
	if (h.channels == 1)
		args[3] = "0";
	if (sox_effect_options(e, 6, args) != SOX_SUCCESS || add(chain, e, &interm, &signal) != SOX_SUCCESS)
		goto end;
	e = sox_create_effect(sox_find_effect("output"));
	args[0] = (char *) out;
	if (sox_effect_options(e, 1, args) != SOX_SUCCESS || add(chain, e, &interm, &signal) != SOX_SUCCESS)
		goto end;
	if (sox_flow_effects(chain, NULL, NULL) == SOX_SUCCESS)
		ret = 0;
end:
	if (chain != NULL)
		sox_delete_effects_chain(chain);
	if (out != NULL && sox_close(out) != SOX_SUCCESS)
		ret = -1;
	fclose(fp);
	return ret;
}

JNIEXPORT jint JNICALL Java_com_valriro_audio8tjt_AUDIOTJT_soxEffect(JNIEnv *env, jobject thiz, jstring inputPath, jstring outputPath, jint soxcmd) {
	const char *in, *out;
	int ret;
	if (inputPath == NULL || outputPath == NULL)
		return -1;
	pthread_once(&once, init_sox);
	if (!sox_ok)
		return -1;
	in = (*env)->GetStringUTFChars(env, inputPath, NULL);
	out = (*env)->GetStringUTFChars(env, outputPath, NULL);
	ret = effect(in, out, soxcmd);
	(*env)->ReleaseStringUTFChars(env, inputPath, in);
	(*env)->ReleaseStringUTFChars(env, outputPath, out);
	return ret;
}

/* Opens a 16-bit PCM input and positions it at its first sample (after a RIFF header if any). */
static FILE *open_pcm(const char *path) {
	unsigned char head[4096];
	wav_head h;
	long n;
	FILE *fp = fopen(path, "rb");
	if (fp == NULL)
		return NULL;
	n = fread(head, 1, sizeof head, fp);
	if (fseek(fp, wav_parse(head, n, &h) == 0 ? h.data_offset : 0, SEEK_SET) != 0) {
		fclose(fp);
		return NULL;
	}
	return fp;
}

static int mix(const char *a_path, const char *b_path, const char *out_path, float ga, float gb) {
	int16_t a[4096], b[4096], o[4096];
	static const unsigned char header[44];
	size_t na, nb, i;
	int ok = 0;
	FILE *fa = open_pcm(a_path), *fb = open_pcm(b_path), *fo = NULL;
	if (fa == NULL || fb == NULL)
		goto end;
	fo = fopen(out_path, "wb");
	if (fo == NULL || fwrite(header, 1, sizeof header, fo) != sizeof header)
		goto end;
	for (;;) {
		nb = fread(b, 2, 4096, fb);
		if (nb == 0)
			break;
		na = fread(a, 2, nb, fa);
		for (i = 0; i < nb; i++) {
			float v = gb * b[i] + (i < na ? ga * a[i] : 0.0f);
			o[i] = v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : (int16_t) (v < 0 ? v - 0.5f : v + 0.5f);
		}
		if (fwrite(o, 2, nb, fo) != nb)
			goto end;
	}
	ok = !ferror(fb);
end:
	if (fo != NULL && fclose(fo) != 0)
		ok = 0;
	if (fa != NULL)
		fclose(fa);
	if (fb != NULL)
		fclose(fb);
	return ok;
}

JNIEXPORT jboolean JNICALL Java_com_valriro_audio8tjt_AUDIOTJT_mixAudio(JNIEnv *env, jobject thiz, jstring mp3FilePath, jstring audioPath, jstring unionAudioPath, jfloat mp3Volume, jfloat audioVolume) {
	const char *a, *b, *out;
	int ok;
	if (mp3FilePath == NULL || audioPath == NULL || unionAudioPath == NULL)
		return JNI_FALSE;
	a = (*env)->GetStringUTFChars(env, mp3FilePath, NULL);
	b = (*env)->GetStringUTFChars(env, audioPath, NULL);
	out = (*env)->GetStringUTFChars(env, unionAudioPath, NULL);
	ok = mix(a, b, out, mp3Volume, audioVolume);
	(*env)->ReleaseStringUTFChars(env, mp3FilePath, a);
	(*env)->ReleaseStringUTFChars(env, audioPath, b);
	(*env)->ReleaseStringUTFChars(env, unionAudioPath, out);
	return ok ? JNI_TRUE : JNI_FALSE;
}
