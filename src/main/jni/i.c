#include <jni.h>

JNIEXPORT void JNICALL Java_m_i_n_i_openURL(JNIEnv *env, jclass cls, jobject context, jstring url) {
    jclass uri = (*env)->FindClass(env, "android/net/Uri");
    jmethodID parse = (*env)->GetStaticMethodID(env, uri, "parse", "(Ljava/lang/String;)Landroid/net/Uri;");
    jobject data = (*env)->CallStaticObjectMethod(env, uri, parse, url);
    jclass intent = (*env)->FindClass(env, "android/content/Intent");
    jmethodID init = (*env)->GetMethodID(env, intent, "<init>", "(Ljava/lang/String;Landroid/net/Uri;)V");
    jobject view = (*env)->NewObject(env, intent, init, (*env)->NewStringUTF(env, "android.intent.action.VIEW"), data);
    jmethodID start = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, context), "startActivity", "(Landroid/content/Intent;)V");
    (*env)->CallVoidMethod(env, context, start, view);
}

JNIEXPORT void JNICALL Java_m_i_n_i_onCreate(JNIEnv *env, jclass cls, jobject context) {
    jmethodID restore = (*env)->GetStaticMethodID(env, cls, "Restore", "(Landroid/content/Context;)V");
    (*env)->CallStaticVoidMethod(env, cls, restore, context);
}
