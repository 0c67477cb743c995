/*
 * Walks a file tree depth-first as a lazy sequence of File, in one of two orders: TOP_DOWN yields
 * each directory before its contents, BOTTOM_UP after them. Each iterator keeps a stack with one
 * node per directory being visited. computeNext asks the top node for its next entry, yields plain
 * files and the node's own directory, and pushes a new node for each subdirectory. A directory is
 * listed only when its entries are first needed. A directory whose listing fails is still yielded
 * but is not entered.
 */
package app.files;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

import kotlin.collections.AbstractIterator;
import kotlin.NoWhenBranchMatchedException;
import kotlin.io.FileWalkDirection;
import kotlin.sequences.Sequence;

public final class FileTreeWalk implements Sequence<File> {
    public final FileWalkDirection direction;
    public final File root;

    /**
     * One stack entry; next returns its entries one by one and null once it is exhausted.
     */
    public abstract static class WalkNode {
        public final File file;

        public abstract File next();

        public WalkNode(File file) {
            this.file = file;
        }
    }

    public abstract static class DirectoryNode extends WalkNode {
        public DirectoryNode(File file) {
            super(file);
        }
    }

    public FileTreeWalk(File file, FileWalkDirection direction) {
        this.root = file;
        this.direction = direction;
    }

    @Override
    public Iterator<File> iterator() {
        // Each call starts a fresh walk from root, so the sequence can be iterated more than once.
        return new WalkIterator();
    }

    public final class WalkIterator extends AbstractIterator<File> {
        public final ArrayDeque<WalkNode> stack;

        public WalkIterator() {
            this.stack = new ArrayDeque<>();
            // The root decides the first node: a directory gets a node for the chosen order, and a
            // plain file gets a leaf node that yields it once.
            if (FileTreeWalk.this.root.isDirectory()) {
                this.stack.push(createNode(FileTreeWalk.this.root));
            } else if (FileTreeWalk.this.root.isFile()) {
                this.stack.push(new FileLeafNode(FileTreeWalk.this.root));
            } else {
                // Neither a directory nor a file: nothing to walk.
                done();
            }
        }

        /**
         * Takes the next file from the node on top of the stack; a node that is exhausted is popped,
         * and a subdirectory it returns gets a node of its own. The walk is done once the stack is
         * empty.
         */
        @Override
        protected void computeNext() {
            while (!this.stack.isEmpty()) {
                WalkNode node = this.stack.peek();
                File file = node.next();
                if (file == null) {
                    this.stack.pop();
                } else if (file.equals(node.file) || !file.isDirectory()) {
                    setNext(file);
                    return;
                } else {
                    this.stack.push(createNode(file));
                }
            }
            done();
        }

        public final DirectoryNode createNode(File file) {
            switch (FileTreeWalk.this.direction) {
                case TOP_DOWN:
                    return new TopDownDirectoryNode(file);
                case BOTTOM_UP:
                    return new BottomUpDirectoryNode(file);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        // Returns the directory first, then its children.
        public final class TopDownDirectoryNode extends DirectoryNode {
            public File[] fileList;
            public int fileIndex;
            public boolean rootVisited;

            public TopDownDirectoryNode(File file) {
                super(file);
            }

            @Override
            public File next() {
                if (!this.rootVisited) {
                    this.rootVisited = true;
                    return this.file;
                }
                File[] fileArr = this.fileList;
                if (fileArr != null && this.fileIndex >= fileArr.length) {
                    return null;
                }
                if (fileArr == null) {
                    // The listing waits until the directory itself has been yielded. A null
                    // listing, which listFiles returns on an I/O error, or an empty one ends the
                    // node.
                    this.fileList = this.file.listFiles();
                    File[] fileArr2 = this.fileList;
                    if (fileArr2 == null || fileArr2.length == 0) {
                        return null;
                    }
                }
                return this.fileList[this.fileIndex++];
            }
        }

        // Returns the children first, then the directory itself.
        public final class BottomUpDirectoryNode extends DirectoryNode {
            public boolean rootVisited;
            public File[] fileList;
            public int fileIndex;
            public boolean failed;

            public BottomUpDirectoryNode(File file) {
                super(file);
            }

            @Override
            public File next() {
                // The failed flag stops a null listing from being retried on later calls; the
                // directory is still returned once, after any children.
                if (!this.failed && this.fileList == null) {
                    this.fileList = this.file.listFiles();
                    if (this.fileList == null) {
                        this.failed = true;
                    }
                }
                File[] fileArr = this.fileList;
                if (fileArr != null) {
                    int i = this.fileIndex;
                    if (i < fileArr.length) {
                        this.fileIndex = i + 1;
                        return fileArr[i];
                    }
                }
                if (!this.rootVisited) {
                    this.rootVisited = true;
                    return this.file;
                } else {
                    return null;
                }
            }
        }

        public final class FileLeafNode extends WalkNode {
            public boolean done;

            public FileLeafNode(File file) {
                super(file);
            }

            @Override
            public File next() {
                // A leaf yields its file on the first call and null on every later one.
                if (this.done) {
                    return null;
                }
                this.done = true;
                return this.file;
            }
        }
    }
}
