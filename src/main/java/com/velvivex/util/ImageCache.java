/*
 * Caches bitmaps both in memory and as compressed files in the app cache directory. get and put
 * are overridden to route through loadBitmap and storeBitmap. Those methods call the superclass
 * methods directly, which avoids recursion. A memory miss falls back to the disk file and copies
 * any hit back into memory. The map keeps insertion order and drops its oldest entry once it grows
 * past maxEntries. initCacheDir must run before any lookup or store, so that cacheDir is set.
 */
package com.velvivex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

class ImageCache extends LinkedHashMap {
    /**
     * Static, so it is shared by all instances. With 5, the sixth distinct put evicts the
     * earliest-inserted key from memory; its file stays on disk.
     */
    static int maxEntries=5;
    private static String cacheDir;
    private static int compressQuality = 50;

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    private File getCacheFile(String key) {
        // The file name is the hex hashCode of the key plus the format name, for example ".PNG".
        // Keys with equal hash codes therefore share one file.
        String filename = Integer.toHexString(key.hashCode()) + "." + compressFormat.name();
        return new File(cacheDir + "/" + filename);
    }
    
    public static void initCacheDir(Context context) {
        cacheDir = context.getCacheDir() + "/droidfu/imagecache";
        new File(cacheDir).mkdirs();
    }    
    
    public Bitmap loadBitmap(Object keyObject) {
        String key = (String) keyObject;
        
        // Calls super.get because the overridden get would call back into this method.
        Bitmap bitmap = (Bitmap) super.get(key);
        
        if (bitmap == null) {            
            File file = this.getCacheFile(key);
            if (file.exists()) {
                try {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError
                    System.gc();
                    e.printStackTrace();
                }        
                // A disk hit is copied into memory, which can evict the oldest entry.
                super.put(key, bitmap);
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }
        
    public Bitmap storeBitmap(String key, Bitmap bitmap) {
        // store on filesystem
        File file = this.getCacheFile(key);
        try {
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(compressFormat, compressQuality, ostream);
            ostream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // store in-memory
        return (Bitmap) super.put(key, bitmap);
    }

    @Override
    public Object get(Object k) {
        return this.loadBitmap(k);
    }
    
    @Override
    public Object put(Object k, Object v) {
        return this.storeBitmap((String) k, (Bitmap) v);
    }    
    
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxEntries;
    }

}
