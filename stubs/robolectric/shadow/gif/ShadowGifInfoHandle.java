// Stand-in for the GIF decoder's native library (pl.droidsonroids.gif, an Android-only .so that the host
// cannot load): a Robolectric shadow of GifInfoHandle that skips loading the library, opens a GIF from its
// file descriptor and reads its size and number of frames from the file itself.
package shadow.gif;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    // Width, height and number of frames of each opened GIF, by the handle's pointer.
    private static final Map<Long, int[]> gifs = new HashMap<>();
    private static long opened;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * closeOriginal is ignored here, whereas the library's native open closes the given descriptor
     * when it is true.
     */
    @Implementation
    protected static synchronized long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws IOException {
        FileChannel channel = new FileInputStream(fd).getChannel();
        ByteBuffer gif = ByteBuffer.allocate((int) (channel.size() - offset));
        channel.read(gif, offset);
        gifs.put(++opened, read(gif.array()));
        return opened;
    }

    @Implementation
    protected static int getWidth(long gif) {
        return gifs.get(gif)[0];
    }

    @Implementation
    protected static int getHeight(long gif) {
        return gifs.get(gif)[1];
    }

    @Implementation
    protected static int getNumberOfFrames(long gif) {
        return gifs.get(gif)[2];
    }

    /** The logical screen size and the number of image blocks of a GIF. */
    private static int[] read(byte[] b) throws IOException {
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F')
            throw new IOException("not a GIF");
        int width = (b[6] & 0xff) | (b[7] & 0xff) << 8, height = (b[8] & 0xff) | (b[9] & 0xff) << 8;
        int at = 13 + ((b[10] & 0x80) != 0 ? 3 << ((b[10] & 7) + 1) : 0), frames = 0;
        while (at < b.length && b[at] != 0x3b) {
            if (b[at] == 0x21) {
                at += 2;
            } else if (b[at] == 0x2c) {
                frames++;
                at += 10 + ((b[at + 9] & 0x80) != 0 ? 3 << ((b[at + 9] & 7) + 1) : 0) + 1;
            } else {
                throw new IOException("bad GIF block");
            }
            while (b[at] != 0)
                at += (b[at] & 0xff) + 1;
            at++;
        }
        return new int[]{width, height, frames};
    }
}
