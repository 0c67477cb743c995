/*
 * Stand-in for the app's native patch library (libFilePatchLibrary.so), which can't be had here.
 * build/prepare.py compiles it for this machine into target/native, so that
 * System.loadLibrary("FilePatchLibrary") succeeds on the JVM. It applies no patch:
 * PatchUtils.patch reports failure (-1) and the caller takes its error path.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_melvinor_patch_PatchUtils_patch(JNIEnv *env, jobject self,
        jstring oldFilePath, jstring newFilePath, jstring patchFilePath) {
    return -1;
}
