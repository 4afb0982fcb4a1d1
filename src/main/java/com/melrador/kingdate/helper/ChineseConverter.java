/*
 * Converts text between simplified and traditional Chinese with JChineseConvertor, choosing the
 * direction from the default locale: convertForLocale maps the locale to a language type and picks
 * toSimplified, toTraditional or no change.
 */
package com.melrador.kingdate.helper;

import java.util.Locale;

import taobe.tec.jcc.JChineseConvertor;

public class ChineseConverter {
    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    public static ChineseConverter instance;

    public static ChineseConverter getInstance() {
        if (instance == null) {
            synchronized (ChineseConverter.class) {
                if (instance == null) {
                    instance = new ChineseConverter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前语言
     * 1 中文简体 2 中文繁体 3 其它
     *
     * @return languageType
     */
    public int getLanguageType() {
        int languageType = 3;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Only suffixes are checked: zh_CN gives 1, zh_TW or zh with no country gives 2, and en_US
        // gives 3.
        if (language.endsWith("zh")) {
            if (country.endsWith("CN")) {
                languageType = 1;
            } else {
                languageType = 2;
            }
        } else {
            languageType = 3;
        }
        return languageType;
    }

    public String convertForLocale(String context) {
        int languageType = getLanguageType();
        if (languageType == 1) {
            return toSimplified(context);
        } else if (languageType == 2) {
            return toTraditional(context);
        }
        return context;
    }

    public String toTraditional(String simplified) {
        // On any exception the result is an empty string rather than the input, so
        // convertForLocale then also returns an empty string.
        String result = "";
        try {
            JChineseConvertor j2t = JChineseConvertor.getInstance();
            result = j2t.s2t(simplified);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String toSimplified(String traditional) {
        String result = "";
        try {
            JChineseConvertor j2t = JChineseConvertor.getInstance();
            result = j2t.t2s(traditional);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
