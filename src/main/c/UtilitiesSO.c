/* Native side of com.ixnenia.android.utils.Utilities: the AES key and IV (16 bytes each). */
#include <jni.h>

static const char SECRET_KEY[] = "kt-app-aes-key01";
static const char IV_KEY[] = "kt-app-aes-iv-01";

JNIEXPORT jstring JNICALL
Java_com_ixnenia_android_utils_Utilities_nativeGetSecretKey(JNIEnv *env, jclass clazz)
{
	return (*env)->NewStringUTF(env, SECRET_KEY);
}

JNIEXPORT jstring JNICALL
Java_com_ixnenia_android_utils_Utilities_nativeGetIVKey(JNIEnv *env, jclass clazz)
{
	return (*env)->NewStringUTF(env, IV_KEY);
}
