// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters: text fields (null values skipped, keys may repeat) and file parts for a
 * multipart request.
 */
public class AjaxParams {
    private final List<String[]> params = new ArrayList<>();
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private boolean hasFile;

    public AjaxParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.add(new String[]{key, value});
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileKeys.add(key);
        files.add(file);
    }

    public void setHasFile(boolean hasFile) {
        this.hasFile = hasFile;
    }

    public boolean isHasFile() {
        return hasFile;
    }

    /** Text fields as {key, value} pairs, in the order they were put. */
    public List<String[]> getParams() {
        return params;
    }

    public List<String> getFileKeys() {
        return fileKeys;
    }

    public List<File> getFiles() {
        return files;
    }

    /** The text fields URL-encoded in UTF-8: a=1&b=2. */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] kv : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(kv[0], "UTF-8")).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
