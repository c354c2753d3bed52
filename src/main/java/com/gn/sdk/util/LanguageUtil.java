package com.gn.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.gn.sdk.contents.ModoContents;

import java.util.Locale;

/**
 * The game's language: the code the game set (LANGUAGE_CACHE, e.g. "fra", "cht", "en"), else the
 * code of the app's current locale. Codes that aren't plain language tags map as the React Native
 * screens map them.
 */
public class LanguageUtil {
    private static final String[] CODES = {"cht", "kor", "spa", "fra", "jp", "idn", "ara", "vie"};
    private static final Locale[] LOCALES = {Locale.TAIWAN, Locale.KOREA, new Locale("es"), Locale.FRANCE,
            Locale.JAPAN, new Locale("in"), new Locale("ar"), new Locale("vi")};

    /** Applies the language the game set to the activity's resources and returns the game's language. */
    public static String setAppLang(Activity activity) {
        String language = SPUtil.getInstance(activity).getString(ModoContents.LANGUAGE_CACHE);
        if (!TextUtils.isEmpty(language)) {
            Resources resources = activity.getResources();
            Configuration config = resources.getConfiguration();
            config.locale = toLocale(language);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return TextUtils.isEmpty(language) ? getCurrentlanguage(activity) : language;
    }

    public static String getAppLang(Context context) {
        String language = SPUtil.getInstance(context).getString(ModoContents.LANGUAGE_CACHE);
        return TextUtils.isEmpty(language) ? getCurrentlanguage(context) : language;
    }

    /** The code of the locale the app shows now; Chinese is "cht" only in Taiwan. */
    public static String getCurrentlanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        for (int i = 0; i < CODES.length; i++) {
            if (LOCALES[i].getLanguage().equals(locale.getLanguage())
                    && (LOCALES[i] != Locale.TAIWAN || Locale.TAIWAN.getCountry().equals(locale.getCountry()))) {
                return CODES[i];
            }
        }
        return locale.getLanguage();
    }

    private static Locale toLocale(String language) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(language)) {
                return LOCALES[i];
            }
        }
        return new Locale(language);
    }
}
