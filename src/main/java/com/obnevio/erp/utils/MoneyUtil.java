/*
 * Turns a decimal amount into the financial Chinese numerals used for written sums. toChinese
 * rounds to cents and splits yuan from jiao and fen. integerPart cuts the yuan into four-digit
 * sections joined by section units, and sectionText writes one section digit by digit. Each writes
 * a single zero character wherever zeros are skipped.
 */
package com.obnevio.erp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts of money as written on Chinese forms.
 */
public class MoneyUtil {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    public static boolean isNumber(String text) {
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * "1203.5" gives "壹仟贰佰零叁元伍角"; text that is no number gives "".
     */
    public static String toChinese(String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (value.signum() < 0) {
            sb.append("负");
            value = value.negate();
        }
        long yuan = value.longValue();
        // What remains after the whole yuan, moved two places, is the cent count from 0 to 99. For
        // example, 1203.50 gives 50, which is 5 jiao and 0 fen.
        int cents = value.subtract(new BigDecimal(yuan)).movePointRight(2).intValue();
        sb.append(integerPart(yuan)).append("元");
        int jiao = cents / 10;
        int fen = cents % 10;
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        }
        if (fen > 0) {
            // A zero is written between yuan and fen only when jiao is missing, e.g. 1203.05 gives
            // 壹仟贰佰零叁元零伍分, while 0.05 gives 零元伍分.
            if (jiao == 0 && yuan > 0) {
                sb.append("零");
            }
            sb.append(DIGITS[fen]).append("分");
        }
        return sb.toString();
    }

    private static String integerPart(long number) {
        if (number == 0) {
            return DIGITS[0];
        }
        int[] parts = new int[SECTIONS.length];
        int count = 0;
        while (number > 0 && count < parts.length) {
            parts[count++] = (int) (number % 10000);
            number /= 10000;
        }
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int s = count - 1; s >= 0; s--) {
            if (parts[s] == 0) {
                // An all-zero section after earlier output asks for one zero before the next
                // nonzero section, e.g. 100001000 gives 壹亿零壹仟.
                zero = sb.length() > 0;
                continue;
            }
            // A section under 1000 also needs a leading zero, e.g. 100050000 splits into 1, 5 and
            // 0 and gives 壹亿零伍万.
            if (sb.length() > 0 && (zero || parts[s] < 1000)) {
                sb.append(DIGITS[0]);
            }
            zero = false;
            sb.append(sectionText(parts[s])).append(SECTIONS[s]);
        }
        return sb.toString();
    }

    private static String sectionText(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int digit = part / (int) Math.pow(10, i) % 10;
            if (digit == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
