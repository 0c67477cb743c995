// Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central does not serve.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {
    void touch(File file) throws IOException;
}
