// Stand-in for android-gif-drawable's drawable (the served library decodes in native code that
// cannot load here): it shows the GIF's first frame and reads the animation's length from the
// frames' delays. It does not animate.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    private final int duration;

    public GifDrawable(Resources res, int id) {
        this(res, read(res, id));
    }

    private GifDrawable(Resources res, byte[] gif) {
        super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
        duration = duration(gif);
    }

    private static byte[] read(Resources res, int id) {
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new Resources.NotFoundException(e.getMessage());
        }
    }

    /**
     * Sums the delays (in hundredths of a second) of the graphic control extensions, walking the
     * GIF's blocks: header and screen descriptor, colour tables, extensions and image data.
     */
    private static int duration(byte[] gif) {
        int total = 0;
        int p = 13 + colorTable(gif[10]);
        while (p < gif.length && gif[p] != 0x3B) {
            if (gif[p] == 0x21) {
                if ((gif[p + 1] & 0xFF) == 0xF9) {
                    total += (gif[p + 4] & 0xFF) | (gif[p + 5] & 0xFF) << 8;
                }
                p = skipSubBlocks(gif, p + 2);
            } else if (gif[p] == 0x2C) {
                p = skipSubBlocks(gif, p + 10 + colorTable(gif[p + 9]) + 1);
            } else {
                break;
            }
        }
        return total * 10;
    }

    private static int colorTable(byte flags) {
        return (flags & 0x80) != 0 ? 3 << ((flags & 0x07) + 1) : 0;
    }

    private static int skipSubBlocks(byte[] gif, int p) {
        while (p < gif.length && gif[p] != 0) {
            p += (gif[p] & 0xFF) + 1;
        }
        return p + 1;
    }

    public void start() {
    }

    public void stop() {
    }

    public int getDuration() {
        return duration;
    }
}
