/*
 * Finds topic and mention markers in work text with two regular expressions, and either collects
 * their inner text or colours them.
 */
package com.obnevio.erp.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A work's text marks topics as "#topic#" and people as "@name " (the name ends at a space).
 */
public class WorkContentParser {
    /**
     * A topic needs at least one character between its hashes, so "##" is not a topic.
     */
    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");
    private static final Pattern AT = Pattern.compile("@([^\\s@]+)");

    public static void parseTopics(String content, List<String> result) {
        find(TOPIC, content, result);
    }

    public static void parseAtContent(String content, List<String> result) {
        find(AT, content, result);
    }

    /** The text with its topics and @names in blue. */
    public static CharSequence formatTopicAndAtInfo(String content) {
        if (content == null) {
            return "";
        }
        SpannableString text = new SpannableString(content);
        for (Pattern pattern : new Pattern[]{TOPIC, AT}) {
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                // The whole match is coloured, markers included; a mention inside a topic gets a
                // second, overlapping span.
                text.setSpan(new ForegroundColorSpan(Color.BLUE), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static void find(Pattern pattern, String content, List<String> result) {
        if (content == null) {
            return;
        }
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Group 1 leaves out the markers. Results are appended to the caller's list in text
            // order, and duplicates are kept.
            result.add(matcher.group(1));
        }
    }
}
