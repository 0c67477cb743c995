/*
 * Stand-in for the app's native patch library (libFilePatchLibrary.so), which can't be had here.
 * build/prepare.py compiles it for this machine into target/native, so that
 * System.loadLibrary("FilePatchLibrary") succeeds on the JVM. PatchUtils.patch applies a bsdiff
 * (BSDIFF40) patch to the old file and writes the new file by handing on to jbsdiff
 * (io.sigpipe:jbsdiff, from Maven Central) on the app's class path: 0 when it is written; on a
 * failure jbsdiff's exception (a missing file, a damaged patch) is left pending, so the Java
 * caller gets it thrown, and -1 is returned.
 */
#include <jni.h>

static jobject file(JNIEnv *env, jstring path) {
    jclass type = (*env)->FindClass(env, "java/io/File");
    return type == NULL ? NULL
            : (*env)->NewObject(env, type, (*env)->GetMethodID(env, type, "<init>", "(Ljava/lang/String;)V"), path);
}

JNIEXPORT jint JNICALL Java_com_melvinor_patch_PatchUtils_patch(JNIEnv *env, jobject self,
        jstring oldFilePath, jstring newFilePath, jstring patchFilePath) {
    jclass ui = (*env)->FindClass(env, "io/sigpipe/jbsdiff/ui/FileUI");
    if (ui == NULL) {
        return -1;
    }
    jmethodID patch = (*env)->GetStaticMethodID(env, ui, "patch", "(Ljava/io/File;Ljava/io/File;Ljava/io/File;)V");
    jobject oldFile = file(env, oldFilePath);
    jobject newFile = file(env, newFilePath);
    jobject patchFile = file(env, patchFilePath);
    if (patch == NULL || oldFile == NULL || newFile == NULL || patchFile == NULL) {
        return -1;
    }
    (*env)->CallStaticVoidMethod(env, ui, patch, oldFile, newFile, patchFile);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}
