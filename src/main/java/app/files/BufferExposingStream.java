package app.files;

import java.io.ByteArrayOutputStream;

/**
 * Only the first size() bytes of the buffer hold written data.
 */
public final class BufferExposingStream extends ByteArrayOutputStream {
    public BufferExposingStream(int size) {
        super(size);
    }

    // Returns the internal buffer itself, without copying it.
    public final byte[] getBuffer() {
        return this.buf;
    }
}
