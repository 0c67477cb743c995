// Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central does not serve.
package com.danikula.videocache.sourcestorage;

public interface SourceInfoStorage {
    void release();
}
