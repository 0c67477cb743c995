/*
 * Stand-in for the native library libc++_shared.so, which can't be had here: an empty library that
 * build/prepare.py compiles into target/native, so that System.loadLibrary("c++_shared") succeeds on
 * the JVM. The log work itself is done by the Java stand-in in stubs/com/tencent/mars/xlog.
 */
typedef int lib_stand_in;
