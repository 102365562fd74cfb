/*
 * Maps each key to a file in dir, named after the key's hashCode. put overwrites that file and
 * remove deletes it. Text is stored as UTF-8 bytes and read back with getAsString, while other
 * values go through ObjectOutputStream and come back from getAsObject, so each value must be read
 * with the getter that matches its put. I/O errors are printed and swallowed: a failed put leaves
 * no signal, and a failed get returns null.
 */
package info.ixravel.chainm.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Small persistent key/value store: one file per key in its folder, kept across restarts.
 * Strings are stored as text, other values through Java serialisation.
 */
public class ACache {

    private final File dir;

    public ACache(File dir) {
        this.dir = dir;
        // The mkdirs result is ignored, so a folder that already exists is fine.
        dir.mkdirs();
    }

    public void put(String key, String value) {
        // FileOutputStream truncates an existing file, so each put replaces the previous value for
        // the key.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the text stored under key, or null
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length at the moment of reading.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops. At end of stream it stops and
            // decodes only the bytes actually read.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the object stored under key, or null
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Returns a plain Object, which the caller must cast to the type it stored.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }

    private File file(String key) {
        // Keys with equal hash codes share one file and overwrite each other. For example, "Aa"
        // and "BB" both hash to 2112. A negative hash gives a file name starting with "-".
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
