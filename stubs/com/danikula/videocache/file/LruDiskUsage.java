// Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central does not serve.
// Keeps a cache folder within its limit: a touched file becomes the most recently used, and the
// least recently used files are deleted until the folder is accepted again. Work runs on one
// background thread.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class LruDiskUsage implements DiskUsage {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void touch(File file) throws IOException {
        executor.submit(new TouchTask(file));
    }

    protected abstract boolean accept(File file, long totalSize, int totalCount);

    private void touchInBackground(File file) {
        if (file.exists()) {
            long now = System.currentTimeMillis();
            if (!file.setLastModified(now)) {
                file.setLastModified(now + 1000);
            }
        }
        File dir = file.getParentFile();
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        list.sort(Comparator.comparingLong(File::lastModified));
        long totalSize = 0;
        for (File f : list) {
            totalSize += f.length();
        }
        int totalCount = list.size();
        for (File f : list) {
            if (accept(f, totalSize, totalCount)) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                totalSize -= length;
                totalCount--;
            }
        }
    }

    public class TouchTask implements Callable<Void> {
        private final File file;

        public TouchTask(File file) {
            this.file = file;
        }

        @Override
        public Void call() {
            touchInBackground(file);
            return null;
        }
    }
}
