/*
 * File helpers that create, delete, read and write files and report failure through false or an
 * empty string. Text is read and written as UTF-8, and read and write errors are logged under
 * "offline-resource:FileUtils".
 */
package app.logging;

import kotlin.io.TextStreamsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import kotlin.text.StringsKt;

public final class FileUtilsKt {
    public static final boolean ensureDirectory(File dir) {
        // True only for a non-null path that is an existing directory or was just created with all
        // its parents; an existing regular file gives false.
        return (dir == null || (dir.exists() ? !dir.isDirectory() : !dir.mkdirs())) ? false : true;
    }

    /**
     * file must not be null. An existing path returns whether it is a regular file, so an existing
     * directory gives false; otherwise the parent directories are created first.
     */
    public static final boolean createFileIfMissing(File file) {
        if (file.exists()) {
            return file.isFile();
        }
        if (ensureDirectory(file.getParentFile())) {
            try {
                // createNewFile returns false if the file appeared in the meantime; an IOException
                // is printed and also leads to false.
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static final boolean deleteFileOrDirectory(File file) {
        if (file == null) {
            return false;
        }
        // Directories are deleted recursively. A missing path counts as deleted and returns true,
        // and an existing entry that is neither a file nor a directory returns false.
        return file.isDirectory() ? deleteDirectoryRecursively(file) : !file.exists() || (file.isFile() && file.delete());
    }

    public static final boolean deletePath(String str) {
        // A null or empty string maps to a null File, so the result is false.
        return deleteFileOrDirectory(toFile(str));
    }

    /**
     * Deletes children depth-first and stops at the first failure; entries deleted before that
     * stay deleted.
     */
    public static final boolean deleteDirectoryRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return false;
        }
        File[] listFiles = file.listFiles();
        // listFiles returns null on an I/O error. Then, as for an empty directory, the loop is
        // skipped and only the directory itself is deleted, which fails if it still has entries.
        if (!(listFiles != null && listFiles.length == 0) && listFiles != null) {
            for (File child : listFiles) {
                if (child.isFile()) {
                    if (!child.delete()) {
                        return false;
                    }
                } else if (child.isDirectory() && !deleteDirectoryRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static final File toFile(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return new File(str);
    }

    public static final String readText(String path) {
        String str = "";
        File file = new File(path);
        // A missing file reads as an empty string, the same result a read error gives.
        if (!file.exists()) {
            return "";
        }
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            // The whole stream is read into memory as one string.
            str = TextStreamsKt.readText(inputStreamReader);
        } catch (Exception e) {
            LogFacade.INSTANCE.getLogger().exception("offline-resource:FileUtils", "read text from file error！" + file.getAbsoluteFile(), e);
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e2) {
                    LogFacade.INSTANCE.getLogger().exception("offline-resource:FileUtils", "close file reader error！", e2);
                }
            }
        }
        return str;
    }

    /**
     * Any existing content is overwritten. If the file could not be created, opening the stream
     * fails and the error is only logged.
     */
    public static final void writeText(String content, String path) {
        File file = new File(path);
        createFileIfMissing(file);
        OutputStreamWriter outputStreamWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            outputStreamWriter.write(content);
        } catch (Exception e) {
            LogFacade.INSTANCE.getLogger().exception("offline-resource:FileUtils", "write text to file error！" + file.getAbsoluteFile(), e);
        } finally {
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (Exception e2) {
                    LogFacade.INSTANCE.getLogger().exception("offline-resource:FileUtils", "close file reader error！", e2);
                }
            }
        }
    }
}
