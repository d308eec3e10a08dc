/*
 * Stores lists as files in the app's private files directory, one file per key, using Java
 * serialization, and reads them back. Both public methods are synchronized on the class, so a save
 * and a load do not interleave. A save writes to a temporary sibling file and renames it onto the
 * target only after the write succeeds, so a failed write leaves the previous cache in place.
 */
package org.fenvorix.myapplication.Untils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表缓存：按 key 用 Java 序列化存到私有目录，元素需实现 Serializable
 */
public class DataCacheUtils {

    private static final String DIR = "list_cache";

    /**
     * The key is URL-encoded into a single file name, for example "a/b" becomes "a%2Fb"; hashCode
     * is used only if UTF-8 is reported as unsupported.
     */
    private static File getFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name;
        try {
            name = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            name = String.valueOf(key.hashCode());
        }
        return new File(dir, name);
    }

    //保存列表（可在子线程调用）
    public static synchronized void saveListCache(Context context, List<?> list, String key) {
        // Copying into an ArrayList means the file always holds the type that loadListCache checks
        // for; a null list is saved as an empty one.
        ArrayList<Object> copy = new ArrayList<>();
        if (list != null) {
            copy.addAll(list);
        }
        File file = getFile(context, key);
        File temp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(copy);
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            return;
        }
        // Reached only after the stream closed without error.
        temp.renameTo(file);
    }

    //读取列表，没有缓存或读取失败时返回空列表
    @SuppressWarnings("rawtypes")
    public static synchronized ArrayList loadListCache(Context context, String key) {
        File file = getFile(context, key);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object o = in.readObject();
            // A stored object of any other type falls through to the empty list.
            if (o instanceof ArrayList) {
                return (ArrayList) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
