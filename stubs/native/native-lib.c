/*
 * Stand-in for the app's native library "native-lib" (loaded by services/JNIProvider.kt), built with gcc for the
 * JVM the tests run on. It holds no address and no key:
 *  - getApiBaseUrlProd returns the backend stand-in's address, taken from the Java system property
 *    "elibrary.api.url", else the environment variable ELIBRARY_API_URL, else http://127.0.0.1:8089/ ;
 *    a trailing '/' is added when missing (the app's service paths are relative).
 *  - getDownloadKeyProd and getBookKeyProd return the empty string.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_API_URL "http://127.0.0.1:8089/"

static jstring with_slash(JNIEnv *env, const char *url) {
    size_t n = strlen(url);
    if (n > 0 && url[n - 1] == '/') return (*env)->NewStringUTF(env, url);
    char *buf = malloc(n + 2);
    if (buf == NULL) return (*env)->NewStringUTF(env, url);
    memcpy(buf, url, n);
    buf[n] = '/';
    buf[n + 1] = '\0';
    jstring s = (*env)->NewStringUTF(env, buf);
    free(buf);
    return s;
}

/* System.getProperty(name), or NULL when unset or on any JNI failure. */
static jstring system_property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jstring key = (*env)->NewStringUTF(env, name);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return value;
}

JNIEXPORT jstring JNICALL
Java_com_telvatix_elibrary_android_services_JNIProvider_getApiBaseUrlProd(JNIEnv *env, jobject thiz) {
    (void) thiz;
    jstring prop = system_property(env, "elibrary.api.url");
    if (prop != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, prop, NULL);
        if (chars != NULL) {
            jstring out = chars[0] != '\0' ? with_slash(env, chars) : NULL;
            (*env)->ReleaseStringUTFChars(env, prop, chars);
            if (out != NULL) return out;
        }
    }
    const char *var = getenv("ELIBRARY_API_URL");
    return with_slash(env, var != NULL && var[0] != '\0' ? var : DEFAULT_API_URL);
}

JNIEXPORT jstring JNICALL
Java_com_telvatix_elibrary_android_services_JNIProvider_getDownloadKeyProd(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_telvatix_elibrary_android_services_JNIProvider_getBookKeyProd(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "");
}
