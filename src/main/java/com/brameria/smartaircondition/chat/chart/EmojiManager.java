/*
 * Holds the chat emoji table in a lazily created singleton. loadFaces reads the face_book asset
 * into a map from text keys to drawable names and splits the recognised faces into fixed-size
 * picker pages. toSpannable then uses that map to replace bracketed tokens in a message with
 * scaled images. loadFaces must run first; until then the map is empty and every token stays plain
 * text.
 */
package com.brameria.smartaircondition.chat.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import cn.eldario.common.bean.ChatEmoji;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiManager {
    private static EmojiManager instance;
    private int pageSize = 20;
    private HashMap<String, String> faceMap = new HashMap<String, String>();
    private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
    /**
     * Filled by loadFaces; each page holds pageSize faces or blank ChatEmoji placeholders,
     * followed by one delete entry.
     */
    public List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();

    public static EmojiManager getInstance() {
        if (null == instance)
            instance = new EmojiManager();
        return instance;
    }

    private EmojiManager() {
        super();
    }

    /**
     * Finds the first bracketed token at or after start whose key is mapped and whose drawable
     * exists. It covers that token with an imageSize by imageSize ImageSpan, recurses from the
     * character just after it, then leaves its own loop. Tokens before start or with unknown keys
     * are skipped, and each replaced emoji adds one level of recursion.
     */
    private void insertEmojiSpans(Context context, SpannableString spannableString, Pattern patten,
                                  int start, int imageSize) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            String value = faceMap.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            int resId = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
            if(resId == 0){
                continue;
            }
			Bitmap emojiBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			emojiBitmap = Bitmap.createScaledBitmap(emojiBitmap, imageSize,imageSize, true);
			ImageSpan imageSpan = new ImageSpan(context, emojiBitmap);
			spannableString.setSpan(imageSpan, matcher.start(), matcher.start() + key.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (spannableString.length() > matcher.start() + key.length()) {
				insertEmojiSpans(context, spannableString, patten, matcher.start() + key.length(), imageSize);
			}
			break;
        }
    }

    public SpannableString toSpannable(Context context, String string, int imageSize) {

        if (TextUtil.isBlank(string)) {
            return new SpannableString("");
        }

        SpannableString spannableString = new SpannableString(string);

        // Matches any run of characters other than ']' inside square brackets, such as [smile].
        String regex = "\\[[^\\]]+\\]";
        Pattern patten = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        // Any failure while building spans is logged, and the text is returned with the spans
        // added up to that point.
        try {
            insertEmojiSpans(context, spannableString, patten, 0, imageSize);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    public void loadFaces(Context context) {
        List<String> lines = AssetLineReader.readAssetLines(context, "face_book");
        if (lines != null) {
            try {
                for (String str : lines) {
                    // Each line is read as a file name with extension, a comma, then the key. A
                    // line with no comma or no dot throws, and the catch below stops loading the
                    // lines that follow.
                    String strs[] = str.split(",");
                    String face = strs[0].substring(0, strs[0].lastIndexOf("."));
                    faceMap.put(strs[1], face);
                    
                    int resId = context.getResources().getIdentifier(face, "drawable", context.getPackageName());
                    // A key with no matching drawable stays in faceMap but gets no picker entry.
                    if(resId != 0){
                    		ChatEmoji emojEentry = new ChatEmoji();
                    		emojEentry.setId(resId);
                    		emojEentry.setCharacter(strs[1]);
                    		emojEentry.setFaceName(face);
                    		emojis.add(emojEentry);
                    }
                }
                
                // Integer division makes this size / 20 + 1: for 45 faces, 2 + 0.1 rounds up to 3
                // pages holding 20, 20 and 5 faces.
                int pageSets = (int) Math.ceil(emojis.size() / 20 + 0.1);
                
                for (int i = 0; i < pageSets; i++) {
					List<ChatEmoji> currentpage = new ArrayList<ChatEmoji>();
					int start = i* pageSize;
					int end = i* pageSize + pageSize;
					if(end > emojis.size()){
						end = emojis.size();
					}
					currentpage.addAll(emojis.subList(start, end));
					
					// Short pages are padded with blank entries, so every page reaches pageSize
					// and then gets the delete entry as its last item.
					if(currentpage.size() < pageSize){
						int count = pageSize - currentpage.size();
						for (int j = 0; j < count; j++) {
							ChatEmoji emojEentry = new ChatEmoji();
							currentpage.add(emojEentry);
						}
					}
					
					if(currentpage.size() == pageSize){
						ChatEmoji emojEentry = new ChatEmoji();
						emojEentry.setId(R.drawable.face_del_icon);
						currentpage.add(emojEentry);
					}
					pages.add(currentpage);
				}
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
