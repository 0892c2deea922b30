/*
 * Turns smiley text codes into inline images. init builds one shared instance. It pairs each
 * string of R.array.smiley_texts with the drawable id at the same index in EmojiAdapter.emojiIds,
 * and it compiles one alternation regex over all codes. addSmileys then scans the text with that
 * regex and covers each match with a 20dp image span. getInstance returns null until init has run.
 */
package com.sy.syvip.post;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.sy.syvip.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces smiley texts with their images.
 */
public class SmileyParser // singleton
{
    private static SmileyParser instance;

    private final Context context;

    public final String[] smileys;

    private final HashMap<String, Integer> smileyMap;

    private final Pattern pattern;

    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 20dp at density 1.5 is 30 +
        // 0.5, truncated to 30 px.
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    public static SmileyParser getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new SmileyParser(context);
    }

    private SmileyParser(Context context) {
        this.context = context;
        smileys = this.context.getResources().getStringArray(R.array.smiley_texts);
        smileyMap = buildSmileyMap();
        pattern = buildPattern();
    }

    private HashMap<String, Integer> buildSmileyMap() {
        // Codes and images are paired by index, so both arrays must list them in the same order; a
        // length mismatch stops construction.
        if (EmojiAdapter.emojiIds.length != smileys.length)
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        HashMap<String, Integer> smileyMap = new HashMap<String, Integer>(smileys.length);
        for (int i = 0; i < smileys.length; i++)
            smileyMap.put(smileys[i], EmojiAdapter.emojiIds[i]);
        return smileyMap;
    }

    private Pattern buildPattern() {
        // Build a regex that looks like (:-)|:-(|...), but escaping the smilies
        // properly so they will be interpreted literally by the regex matcher.
        StringBuilder patternString = new StringBuilder(smileys.length * 3);
        patternString.append('(');
        for (String s : smileys) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    public CharSequence addSmileys(CharSequence text) {
        if (text.length() == 0)
            return "";

        Spannable builder = new SpannableStringBuilder(text);

        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Every match is a key of smileyMap, because the pattern is built from the same
            // strings.
            int resId = smileyMap.get(matcher.group());
            Drawable d = context.getResources().getDrawable(resId);
            d.setBounds(0, 0, dpToPx(context, 20), dpToPx(context, 20));
            ImageSpan image = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            // The span only covers the matched characters, so the text itself stays unchanged.
            builder.setSpan(image, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

}
