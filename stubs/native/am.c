/*
 * Stand-in for the app's native audio libraries, not the vendor's code: libAM.so.
 *
 * com.valriro.audio8tjt.AUDIOTJT loads libAM first; no native method of AUDIOTJT needs it (the
 * natives live in libAudioDecode, libAudioEffects and libVoAACEncd, which hand the work to
 * Debian's libmpg123, libsox and libvo-aacenc). It only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	return JNI_VERSION_1_6;
}
