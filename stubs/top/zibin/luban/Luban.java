// Stand-in for Luban (not served by any registry): image "compression" that hands back the same file, or reports
// an error when the file is missing.
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands back the loaded file uncompressed on the calling thread, while Luban compresses on a
 * background thread.
 */
public final class Luban {

    private String path;
    private OnCompressListener listener;

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        File file = path == null ? null : new File(path);
        if (file != null && file.exists()) {
            listener.onSuccess(file);
        } else {
            listener.onError(new FileNotFoundException(path));
        }
    }
}
