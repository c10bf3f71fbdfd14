/* Stand-in for the native library cocos2dcpp (the cocos2d-x engine and the game): it exports only
 * the two callbacks PianoTiles declares, each logging its name through android.util.Log. */
#include <jni.h>

static void logName(JNIEnv *env, const char *name) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_me_pianotiles_PianoTiles_didRatedApp(JNIEnv *env, jclass cls) {
    logName(env, "didRatedApp");
}

JNIEXPORT void JNICALL Java_com_me_pianotiles_PianoTiles_didRateRefusedApp(JNIEnv *env, jclass cls) {
    logName(env, "didRateRefusedApp");
}
