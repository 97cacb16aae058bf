/*
 * Stand-in for the app's native audio libraries, not the vendor's code: libVoAACEncd.so,
 * AUDIOTJT.EncoderInit / Enc / EncRelease, handing the work to Debian's libvo-aacenc.
 *
 * EncoderInit(sampleRate, bitRate, channels, adtsUsed) maps onto vo-aacenc's AACENC_PARAM.
 * Channels are clamped to 1..2 and the bit rate to what AAC-LC can carry (at most 6 bits per
 * sample and 160 kbit/s per channel, at least 8 kbit/s per channel): the callers ask 655360.
 * Returns 0, or -1 when the encoder refuses the settings (e.g. an unsupported rate).
 *
 * Enc(pcm) takes interleaved 16-bit little-endian PCM in any chunk size (the callers pass 4096
 * bytes per call, the WAV header of the file in the first one: a RIFF header at the very start
 * is skipped). Samples are buffered across calls, since a frame needs 1024 samples per channel,
 * and every complete frame is encoded. Returns the encoded bytes (ADTS frames when adtsUsed),
 * an empty array when no frame is complete; never null.
 *
 * EncRelease() frees the encoder; samples short of a frame are dropped. Returns 0.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <vo-aacenc/voAAC.h>
#include <vo-aacenc/cmnMemory.h>

#include "wavhead.h"

#define FRAME_SAMPLES 1024

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static VO_AUDIO_CODECAPI api;
/* The encoder takes its memory functions from the caller: the library's own cmnMemory ones. */
static VO_MEM_OPERATOR mem = { cmnMemAlloc, cmnMemFree, cmnMemSet, cmnMemCopy, cmnMemCheck };
static VO_CODEC_INIT_USERDATA user = { VO_IMF_USERMEMOPERATOR, &mem };
static VO_HANDLE handle = NULL;
static unsigned char *pending = NULL; /* PCM bytes not yet encoded */
static long pending_len = 0;
static long frame_bytes = 0;
static int first_chunk = 0;

static void release(void) {
	if (handle != NULL)
		api.Uninit(handle);
	handle = NULL;
	free(pending);
	pending = NULL;
	pending_len = 0;
}

JNIEXPORT jint JNICALL Java_com_valriro_audio8tjt_AUDIOTJT_EncoderInit(JNIEnv *env, jobject thiz, jint sampleRate, jint bitRate, jshort channels, jshort adtsUsed) {
	AACENC_PARAM param;
	long max, min;
	int ret = 0;
	pthread_mutex_lock(&lock);
	release();
	if (channels < 1)
		channels = 1;
	if (channels > 2)
		channels = 2;
	max = 6L * sampleRate;
	if (max > 160000)
		max = 160000;
	max *= channels;
	min = 8000L * channels;
	param.sampleRate = sampleRate;
	param.bitRate = bitRate > max ? max : bitRate < min ? min : bitRate;
	param.nChannels = channels;
	param.adtsUsed = adtsUsed;
	if (sampleRate <= 0 || voGetAACEncAPI(&api) != VO_ERR_NONE || api.Init(&handle, VO_AUDIO_CodingAAC, &user) != VO_ERR_NONE) {
		handle = NULL;
		ret = -1;
	} else if (api.SetParam(handle, VO_PID_AAC_ENCPARAM, &param) != VO_ERR_NONE) {
		release();
		ret = -1;
	} else {
		frame_bytes = FRAME_SAMPLES * 2L * channels;
		pending = malloc(frame_bytes);
		first_chunk = 1;
		if (pending == NULL) {
			release();
			ret = -1;
		}
	}
	pthread_mutex_unlock(&lock);
	return ret;
}

/* Encodes the one frame held in pending; appends the output to *out. */
static void encode_frame(unsigned char **out, long *out_len, long *out_cap) {
	VO_CODECBUFFER in_buf, out_buf;
	VO_AUDIO_OUTPUTINFO info;
	unsigned char frame[8192];
	memset(&in_buf, 0, sizeof in_buf);
	in_buf.Buffer = pending;
	in_buf.Length = frame_bytes;
	if (api.SetInputData(handle, &in_buf) != VO_ERR_NONE)
		return;
	memset(&out_buf, 0, sizeof out_buf);
	memset(&info, 0, sizeof info);
	out_buf.Buffer = frame;
	out_buf.Length = sizeof frame;
	if (api.GetOutputData(handle, &out_buf, &info) != VO_ERR_NONE || out_buf.Length == 0)
		return;
	if (*out_len + (long) out_buf.Length > *out_cap) {
		long cap = (*out_cap + out_buf.Length) * 2;
		unsigned char *grown = realloc(*out, cap);
		if (grown == NULL)
			return;
		*out = grown;
		*out_cap = cap;
	}
	memcpy(*out + *out_len, frame, out_buf.Length);
	*out_len += out_buf.Length;
}

JNIEXPORT jbyteArray JNICALL Java_com_valriro_audio8tjt_AUDIOTJT_Enc(JNIEnv *env, jobject thiz, jbyteArray pcmData) {
	unsigned char *out = NULL;
	long out_len = 0, out_cap = 0, len, pos = 0;
	jbyte *in;
	jbyteArray result;
	if (pcmData == NULL)
		return (*env)->NewByteArray(env, 0);
	len = (*env)->GetArrayLength(env, pcmData);
	in = (*env)->GetByteArrayElements(env, pcmData, NULL);
	pthread_mutex_lock(&lock);
	if (handle != NULL) {
		if (first_chunk) {
			wav_head h;
			first_chunk = 0;
			if (wav_parse((unsigned char *) in, len, &h) == 0)
				pos = h.data_offset;
			else if (wav_is_riff((unsigned char *) in, len))
				pos = len < 44 ? len : 44;
		}
		while (pos < len) {
			long n = frame_bytes - pending_len;
			if (n > len - pos)
				n = len - pos;
			memcpy(pending + pending_len, in + pos, n);
			pending_len += n;
			pos += n;
			if (pending_len == frame_bytes) {
				encode_frame(&out, &out_len, &out_cap);
				pending_len = 0;
			}
		}
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseByteArrayElements(env, pcmData, in, JNI_ABORT);
	result = (*env)->NewByteArray(env, out_len);
	if (result != NULL && out_len > 0)
		(*env)->SetByteArrayRegion(env, result, 0, out_len, (jbyte *) out);
	free(out);
	return result;
}

JNIEXPORT jint JNICALL Java_com_valriro_audio8tjt_AUDIOTJT_EncRelease(JNIEnv *env, jobject thiz) {
	pthread_mutex_lock(&lock);
	release();
	pthread_mutex_unlock(&lock);
	return 0;
}
