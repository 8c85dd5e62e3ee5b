/*
 * native-lib: the app's own native library. NativeLib.getApiUrl() returns the pension server's
 * base URL, ending in "/". The address comes from a setting that points at this machine:
 * the Java system property "pension.server.url", else the environment variable
 * PENSION_SERVER_URL, else http://127.0.0.1:8080/ (the stand-in server's default port).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_URL "http://127.0.0.1:8080/"

static jstring with_slash(JNIEnv *env, const char *url) {
    size_t n = strlen(url);
    char buf[1024];
    if (n == 0 || n > sizeof buf - 2) return (*env)->NewStringUTF(env, DEFAULT_URL);
    memcpy(buf, url, n);
    if (buf[n - 1] != '/') buf[n++] = '/';
    buf[n] = 0;
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL
Java_com_symevan_sspensions_online_NativeLib_getApiUrl(JNIEnv *env, jobject self) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring prop = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "pension.server.url"));
    if (prop != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, prop, NULL);
        jstring r = with_slash(env, s);
        (*env)->ReleaseStringUTFChars(env, prop, s);
        return r;
    }
    const char *e = getenv("PENSION_SERVER_URL");
    return with_slash(env, e != NULL ? e : DEFAULT_URL);
}
