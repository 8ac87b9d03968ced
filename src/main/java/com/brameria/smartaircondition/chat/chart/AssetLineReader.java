/*
 * Reads a text asset from the app's assets into a list of lines decoded as UTF-8; the emoji loader
 * uses it to read its face table.
 */
package com.brameria.smartaircondition.chat.chart;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class AssetLineReader {

    /**
     * Returns an empty list for an empty file and null when opening or reading fails, so callers
     * must check for null, as loadFaces does.
     */
    public static List<String> readAssetLines(Context context, String fileName){
        List<String> lines = null;
        try {
            lines = new ArrayList<String>();
            InputStream assetsIS = context.getResources().getAssets().open(fileName);
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(assetsIS, "UTF-8"));

            String line = "";
            while ((line = bufferReader.readLine()) != null)
                lines.add(line);
        } catch (IOException e) {
            e.printStackTrace();
            lines = null;
        }
        return lines;
    }
}
