/*
 * Stand-in for the app's native audio libraries, not the vendor's code: libAudioDecode.so,
 * AUDIOTJT.openDecode / closeDecode, handing the work to Debian's libmpg123.
 *
 * openDecode(input, output) decodes the mp3 at input to headerless interleaved 16-bit PCM (host
 * byte order, little-endian here) at the mp3's own rate and channel count and writes it to output.
 * It blocks until done (DecodeThread runs it). closeDecode() may come from the UI thread while a
 * decode runs: it raises an abort flag and waits until that decode has stopped and closed its
 * files; with nothing open it does nothing.
 * openDecode returns 0 when the whole file was decoded, 1 when closeDecode stopped it, -1 on error.
 */
#include <jni.h>
#include <mpg123.h>
#include <pthread.h>
#include <stdio.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t done = PTHREAD_COND_INITIALIZER;
static pthread_once_t once = PTHREAD_ONCE_INIT;
static int decoding = 0;
static unsigned long run = 0; /* counts decodes, so closeDecode waits for its own one only */
static volatile int abort_flag = 0;

static void init_mpg123(void) {
	mpg123_init();
}

static int decode(const char *in, const char *out) {
	int err = MPG123_OK, channels = 0, encoding = 0, ret = -1;
	long rate = 0;
	unsigned char buf[16384];
	size_t got;
	FILE *fo = NULL;
	mpg123_handle *mh = mpg123_new(NULL, &err);
	if (mh == NULL)
		return -1;
	mpg123_param(mh, MPG123_ADD_FLAGS, MPG123_QUIET, 0);
	if (mpg123_open(mh, in) != MPG123_OK || mpg123_getformat(mh, &rate, &channels, &encoding) != MPG123_OK)
		goto end;
	/* Keep the stream's own rate and channels, only the sample type is fixed. */
	mpg123_format_none(mh);
	if (mpg123_format(mh, rate, channels, MPG123_ENC_SIGNED_16) != MPG123_OK)
		goto end;
	fo = fopen(out, "wb");
	if (fo == NULL)
		goto end;
	for (;;) {
		if (abort_flag) {
			ret = 1;
			break;
		}
		err = mpg123_read(mh, buf, sizeof buf, &got);
		if (got > 0 && fwrite(buf, 1, got, fo) != got)
			break;
		if (err == MPG123_DONE) {
			ret = 0;
			break;
		}
		if (err != MPG123_OK && err != MPG123_NEW_FORMAT)
			break;
	}
end:
	if (fo != NULL && fclose(fo) != 0)
		ret = -1;
	mpg123_close(mh);
	mpg123_delete(mh);
	return ret;
}

JNIEXPORT jint JNICALL Java_com_valriro_audio8tjt_AUDIOTJT_openDecode(JNIEnv *env, jobject thiz, jstring input, jstring output) {
	const char *in, *out;
	int ret;
	if (input == NULL || output == NULL)
		return -1;
	pthread_once(&once, init_mpg123);
	in = (*env)->GetStringUTFChars(env, input, NULL);
	out = (*env)->GetStringUTFChars(env, output, NULL);
	pthread_mutex_lock(&lock);
	while (decoding)
		pthread_cond_wait(&done, &lock);
	decoding = 1;
	run++;
	abort_flag = 0;
	pthread_mutex_unlock(&lock);

	ret = decode(in, out);

	pthread_mutex_lock(&lock);
	decoding = 0;
	abort_flag = 0;
	pthread_cond_broadcast(&done);
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, input, in);
	(*env)->ReleaseStringUTFChars(env, output, out);
	return ret;
}

JNIEXPORT void JNICALL Java_com_valriro_audio8tjt_AUDIOTJT_closeDecode(JNIEnv *env, jobject thiz) {
	pthread_mutex_lock(&lock);
	if (decoding) {
		unsigned long mine = run;
		abort_flag = 1;
		while (decoding && run == mine)
			pthread_cond_wait(&done, &lock);
	}
	pthread_mutex_unlock(&lock);
}
