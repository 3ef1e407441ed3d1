/*
 * Stand-in for the game's native code (libgame.so, the Cocos2d-x game itself). It holds only the
 * JNI functions that moment2 declares; init reports through android.util.Log that the engine was
 * handed its context.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_net_selsalio_LimitMemory_moment2_init(JNIEnv *env, jobject thiz, jobject context)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, "init"));
}

JNIEXPORT void JNICALL Java_net_selsalio_LimitMemory_moment2_netvs(JNIEnv *env, jobject thiz)
{
}
