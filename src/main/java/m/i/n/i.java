/*
 * Extracts zip archives bundled in the app's assets into the app's own storage, and builds dialogs
 * whose buttons pass a URL to a native method. The native library is loaded when the class is
 * first initialised, before any native method can run. Restore checks the asset listing for each
 * archive, then streams it entry by entry into its target folder.
 */
package m.i.n;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class i {

    static {
        // Runs once, on first use of the class, so the native methods below are bound before they
        // are called.
        System.loadLibrary("i");
    }

    public static boolean isFileExist(Context context, String fileName) {
        boolean isExist = false;
        try {
            // Lists only the root of the assets folder, so names inside subfolders never match; an
            // IOException leaves the result false.
            String[] files = context.getAssets().list("");
            if (files != null)
            for (String file : files)
                if (fileName.equals(file)) {
                    isExist = true;
                    break;
                }
        } catch (IOException ex) {
        }
        return isExist;
    }

    public static void Restore(Context context) {
        if (isFileExist(context, "external.data")) {
            try {
                // getExternalFilesDirs returns one folder per storage volume, so the archive is
                // extracted once into each.
                for (File f : context.getExternalFilesDirs(null)) {
                    Unpack(context, "external.data", f);
                }
            } catch (IOException ex) {
            }
        }
        if (isFileExist(context, "internal.data")) {
            try {
                // The parent of the files directory is the app's data root, so each entry path is
                // resolved relative to that root.
                Unpack(context, "internal.data", context.getFilesDir().getParentFile());
            } catch (IOException ex) {
            }
        }
    }

    private static void Unpack(Context context, String filename, File target) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(context.getAssets().open(filename))) {
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int length;

            while ((ze = zis.getNextEntry()) != null) {
                // Entry names are joined to target as they stand, including any folders they
                // contain.
                File f = new File(target, ze.getName());

                if (ze.isDirectory()) {
                    f.mkdirs();
                    continue;
                }

                // Parent folders are created for files whose directory entries come later or are
                // absent.
                File up = f.getParentFile();
                if (!up.exists())
                    up.mkdirs();

                try (OutputStream fos = new FileOutputStream(f)) {
                    // Copies in 1 KB chunks until read reports the end of this entry; an existing
                    // file is overwritten.
                    while ((length = zis.read(buffer)) > 0)
                        fos.write(buffer, 0, length);
                }
            }
        }
    }

    public static native void onCreate(Context context);
    public static native void openURL(Context context, String url);

    public static AlertDialog.Builder createDialog(final Context context, String addr, String url) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // The listener only forwards to openURL; the dialog itself closes on the click.
        alert.setPositiveButton(addr, (dialog, which) -> openURL(context, url));
        return alert;
    }

    public static AlertDialog.Builder createDialog(final Context context,String addr, String url, String close) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setPositiveButton(addr, (dialog, which) -> {
            openURL(context, url);
        });
        alert.setNegativeButton(close, (dialog, which) -> dialog.dismiss());
        return alert;
    }
    public native String getIcon();
    public native void getInit(Context context, TextView AboutText, TextView tv);
}
