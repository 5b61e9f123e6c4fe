package com.yx.common.utils

import android.icu.text.Transliterator

class HanziToPinyin {
    companion object {
        private val transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

        /**
         * Each Chinese character becomes its pinyin without tone marks, e.g. "张三" gives
         * "zhangsan"; other characters are kept as they are.
         */
        fun translate(text: String): String = buildString {
            for (c in text) {
                if (Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN) {
                    append(transliterator.transliterate(c.toString()))
                } else {
                    append(c)
                }
            }
        }
    }
}
