/*
 * Loads a face catalogue from an app asset into a lookup from bracketed code to drawable name and
 * into pages of eight ChatEmoji, and turns text into a SpannableString with those codes drawn as
 * images. The single instance comes from getInstance. loadFaceBook must run before toSpannable or
 * pages are useful, since both read the map and lists it fills. A repeated load appends to the
 * same map, list and pages.
 */
package com.brameria.smartaircondition.chat.deviceface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import cn.eldario.common.bean.ChatEmoji;
import com.brameria.smartaircondition.util.DensityUtil;

import com.brameria.smartaircondition.chat.chart.AssetLineReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiManager {
    /**
     * Created lazily by getInstance and never reset.
     */
    private static EmojiManager instance;
    private int pageSize = 8;
    /**
     * Maps the second field of each asset line, the code matched in text, to the first field, the
     * drawable name.
     */
    private HashMap<String, String> faceDrawables;
    private List<ChatEmoji> emojis;
    public List<List<ChatEmoji>> pages;

    private EmojiManager() {
        faceDrawables = new HashMap();
        emojis = new ArrayList();
        pages = new ArrayList();
    }

    /**
     * Uses the "device_face_book_kg" asset only when str is exactly "KG", and the default asset
     * for any other value, null included.
     */
    public final void loadFaceBook(Context context, String str) {
        if ("KG".equals(str)) {
            loadEmojis(AssetLineReader.readAssetLines(context, "device_face_book_kg"), context);
        } else {
            loadEmojis(AssetLineReader.readAssetLines(context, "device_face_book"), context);
        }
    }

    // Each line is "drawableName,character[,content]"; the emojis are then split into pages.
    private void loadEmojis(List<String> list, Context context) {
        // A null list from the reader leaves all state unchanged.
        if (list != null) {
            // A bad line, such as one with no comma, throws out of the loop; emojis read so far
            // stay, but no pages are built for this call.
            try {
                for (String line : list) {
                    String[] parts = line.split(",");
                    String str = parts[0];
                    // Registered even when no drawable exists, so toSpannable still finds the code
                    // but skips it when the identifier is 0.
                    this.faceDrawables.put(parts[1], str);
                    int identifier = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
                    if (identifier != 0) {
                        ChatEmoji chatEmoji = new ChatEmoji();
                        chatEmoji.setId(identifier);
                        chatEmoji.setCharacter(parts[1]);
                        chatEmoji.setFaceName(str);
                        if (parts.length == 3) {
                            chatEmoji.setContent(parts[2]);
                        }
                        this.emojis.add(chatEmoji);
                    }
                }
                // Ceiling division by a fixed 8, while the slice bounds use pageSize, so the two
                // must agree; 19 emojis give (19+7)/8 = 3 pages covering 0–8, 8–16 and 16–19.
                int size = (this.emojis.size() + 7) / 8;
                for (int i = 0; i < size; i++) {
                    List<List<ChatEmoji>> list2 = this.pages;
                    int i2 = i * this.pageSize;
                    int i3 = this.pageSize + i2;
                    // Clamps the last page's end to the list size.
                    if (i3 > this.emojis.size()) {
                        i3 = this.emojis.size();
                    }
                    // subList is a view, so copying it keeps the page valid when a later load adds
                    // to emojis.
                    List arrayList = new ArrayList();
                    arrayList.addAll(this.emojis.subList(i2, i3));
                    list2.add(arrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final SpannableString toSpannable(Context context, String str) {
        if (str == null) {
            str = "";
        }
        SpannableString spannableString = new SpannableString(str);
        // Flag 2 is Pattern.CASE_INSENSITIVE; the pattern finds "[", one or more non-"]"
        // characters and "]", for example "[smile]" at 2..9 in "hi[smile]".
        Pattern compile = Pattern.compile("\\[[^\\]]+\\]", 2);
        try {
            addImageSpans(context, spannableString, compile, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    // Replaces every known "[...]" face code at or after index i with its drawable.
    private void addImageSpans(Context context, SpannableString spannableString, Pattern pattern, int i) {
        // Each pass rescans from the start with a fresh matcher and skips matches starting before
        // i, the end of the last replaced code; a pass ends after one replacement.
        while (true) {
            Matcher matcher = pattern.matcher(spannableString);
            while (true) {
                if (matcher.find()) {
                    String group = matcher.group();
                    if (matcher.start() < i) {
                        continue;
                    }
                    // The whole match, brackets included, is the key and the map lookup is exact,
                    // so only codes stored in exactly this form and case are replaced.
                    String str = (String) this.faceDrawables.get(group);
                    if (!TextUtils.isEmpty(str)) {
                        int identifier = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
                        if (identifier != 0) {
                            Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), identifier);
                            // Each face is scaled to a square of 100dp converted to pixels for the
                            // device.
                            int size = DensityUtil.dipToPx(context, 100.0f);
                            ImageSpan imageSpan = new ImageSpan(Bitmap.createScaledBitmap(decodeResource, size, size, true));
                            i = matcher.start() + group.length();
                            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the span covers exactly the
                            // code's characters, so "[smile]" at 2 sets i to 9.
                            spannableString.setSpan(imageSpan, matcher.start(), i, 17);
                            // Stops once the code ends the text, as no later match can exist.
                            if (i >= spannableString.length()) {
                                return;
                            }
                            break;
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    // No further match ends the scan.
                    return;
                }
            }
        }
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }
}
