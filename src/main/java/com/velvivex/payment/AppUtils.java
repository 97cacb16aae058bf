/*
 * Static helpers for Android dialogs, HTTP form posting, stream reading, file permissions and
 * key-value parsing. The methods keep no shared state and can be called in any order. postForm
 * writes a request body, and readStream can turn a response stream into text.
 */
package com.velvivex.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class AppUtils {
    /**
     * Returns the dialog after showing it, so the caller keeps the handle needed to dismiss it.
     */
    public static ProgressDialog showProgressDialog(Context context,
            CharSequence title, CharSequence message, boolean indeterminate,
            boolean cancelable) {
        ProgressDialog ad = new ProgressDialog(context);
        ad.setTitle(title);
        ad.setMessage(message);
        ad.setIndeterminate(indeterminate);
        ad.setCancelable(false);
        ad.show();
        return ad;
    }
    
    public static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));  
        StringBuilder sb = new StringBuilder();  
        String line = null;
        try {  
            // readLine drops line terminators, so "a\nb" comes back as "ab". On an IOException,
            // the text read so far is returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }  
        } catch (IOException e) {
            e.printStackTrace();
        } finally {  
            try {  
                // The stream is closed here whether or not reading succeeded, so the caller must
                // not reuse it.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }  
        }  
        return sb.toString();
    }

    /** Sends form (already URL-encoded) as the body of a POST on conn, so it stays out of the address. */
    public static void postForm(HttpURLConnection conn, String form) throws IOException {
        // The method, output flag and header must be set before getOutputStream, which opens the
        // connection.
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
    }
    
    public static void showAlert(Activity ctx, String title, String message, int icon) {
        AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
        bld.setIcon(icon);
        bld.setTitle(title);
        bld.setMessage(message);
        // A null listener makes OK simply dismiss the dialog.
        bld.setPositiveButton(android.R.string.ok, null);
        bld.show();
    }
    
    public static void noOp(String s, String cancel) { }

    public static void chmodFile(String perm, String path) {
        try {
            String command = "chmod " + perm + " " + path;

            Runtime runtime = Runtime.getRuntime();
            // exec(String) splits on whitespace, so perm and path must each be one token. The
            // process is not awaited and its result is not checked.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject parseKeyValues(String str, String valueDelimiter) {
        JSONObject jsonValues = new JSONObject();
        try {
            // split takes a regex, so a delimiter such as "|" must be escaped.
            String valLists[] = str.split(valueDelimiter);
            String[] sing_val;
            for (int i = 0; i < valLists.length; i++) {
                sing_val = valLists[i].split("=");
                // Only the first '=' separates key from value: "a=1&b=x=y" with "&" gives
                // {"a":"1","b":"x=y"}. A repeated key keeps its last value. A piece without '='
                // throws, which ends the loop but keeps the pairs parsed so far.
                jsonValues.put(sing_val[0], valLists[i].substring(sing_val[0].length()+1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonValues;
    }
}
