package app.files;

import extensions.ContextKt;

import java.io.File;

import kotlin.io.FileWalkDirection;

public class FileUtilsKt extends ContextKt {
    // Children are visited before their directory, so each directory is empty when it is deleted.
    public static final boolean deleteRecursively(File $this$deleteRecursively) {
        boolean res = true;
        FileTreeWalk.WalkIterator iterator =
                new FileTreeWalk($this$deleteRecursively, FileWalkDirection.BOTTOM_UP).new WalkIterator();
        while (iterator.hasNext()) {
            File file = iterator.next();
            // A file that is already gone counts as success. Once any delete fails, res stays
            // false while the walk goes on deleting the rest.
            if (!(file.delete() || !file.exists()) || !res) {
                res = false;
            } else {
                res = true;
            }
        }
        return res;
    }
}
