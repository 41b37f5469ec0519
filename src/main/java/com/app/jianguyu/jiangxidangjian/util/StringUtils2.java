/*
 * Static helpers with no mutable state of their own: text and phone checks, date formatting and
 * parsing, server error texts, context and device checks, app folder names, image compression and
 * Base64 file reading, the user's cached header picture and the push notices kept as JSON per
 * phone number. Many methods are other names that forward to one body, so a change of behaviour
 * belongs in the target method. The header flow centres on one file in the app's files folder.
 * saveUserHeader, cacheAvatar and cacheHeaderImage write it, getHeaderBitmap reads it, and
 * loadAvatar falls back to the stored url through Glide.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeMessage;
import com.app.jianguyu.jiangxidangjian.service.DownloadUrlFileService;
import com.app.jianguyu.jiangxidangjian.views.webview.NetworkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.util.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: text checks, dates, sizes, the app folder, the cached user header and the push
 * notices kept per user in preferences.
 */
public class StringUtils2 {

    /**
     * Launcher aliases, one per organisation icon; index 0 is the default one.
     */
    public static final String[] ICON_ALIASES = {
            "com.app.jianguyu.jiangxidangjian.icon.Default",
            "com.app.jianguyu.jiangxidangjian.icon.A0024D",
            "com.app.jianguyu.jiangxidangjian.icon.A0027D",
            "com.app.jianguyu.jiangxidangjian.icon.A0031D",
            "com.app.jianguyu.jiangxidangjian.icon.A0033D",
            "com.app.jianguyu.jiangxidangjian.icon.A0039D",
            "com.app.jianguyu.jiangxidangjian.icon.A0030D",
            "com.app.jianguyu.jiangxidangjian.icon.A0040D",
            "com.app.jianguyu.jiangxidangjian.icon.A0041D",
            "com.app.jianguyu.jiangxidangjian.icon.A0037D",
            "com.app.jianguyu.jiangxidangjian.icon.A0048D",
            "com.app.jianguyu.jiangxidangjian.icon.A0051D",
            "com.app.jianguyu.jiangxidangjian.icon.A0058D",
            "com.app.jianguyu.jiangxidangjian.icon.A0055D",
            "com.app.jianguyu.jiangxidangjian.icon.A0059D",
            "com.app.jianguyu.jiangxidangjian.icon.A0067D",
            "com.app.jianguyu.jiangxidangjian.icon.A0068D",
            "com.app.jianguyu.jiangxidangjian.icon.A0052D",
            "com.app.jianguyu.jiangxidangjian.icon.A0057D",
            "com.app.jianguyu.jiangxidangjian.icon.A0060D",
            "com.app.jianguyu.jiangxidangjian.icon.A0069D",
            "com.app.jianguyu.jiangxidangjian.icon.A0073D",
            "com.app.jianguyu.jiangxidangjian.icon.A0075D",
            "com.app.jianguyu.jiangxidangjian.icon.A0064D",
            "com.app.jianguyu.jiangxidangjian.icon.A0078D"
    };

    // The user's header picture, cached in the app's files folder.
    private static final String HEADER_FILE = "userHeader.jpg";

    // ---- text ----

    public static boolean isEmpty(CharSequence text) {
        // Null and "" count as empty; whitespace alone does not, unlike hasText.
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasText(String text) {
        // Whitespace-only text counts as no text, e.g. "  " gives false here while isNotEmpty
        // gives true.
        return text != null && text.trim().length() > 0;
    }

    public static boolean hasMessage(String text) {
        return hasText(text);
    }

    /**
     * True when the text holds a character outside the plain BMP text ranges (emoji and symbols).
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A char is plain when it is tab, newline, carriage return, in 0x20-0xD7FF outside
            // 0x2600-0x27BF, or in 0xE000-0xFFFD. Surrogate halves are not plain, so any character
            // beyond the BMP returns true at its first half.
            boolean plain = c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF && !(c >= 0x2600 && c <= 0x27BF))
                    || (c >= 0xE000 && c <= 0xFFFD);
            if (!plain) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMobileNumber(String phone) {
        // Exactly eleven digits starting with 1 and nothing else; spaces, a leading + or a country
        // code fail.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isValidMobile(String phone) {
        return isMobileNumber(phone);
    }

    /**
     * A plain file name: not empty and without path separators or characters file systems refuse.
     */
    public static boolean isValidFileName(String name) {
        // The backslash is escaped for both Java and the regex, so the class holds a literal
        // backslash alongside / : * ? " < > |.
        return hasText(name) && !name.matches(".*[\\\\/:*?\"<>|].*");
    }

    /**
     * Starts with a yyyy-MM-dd date.
     */
    public static boolean isValidDate(String text) {
        // The regex only checks the shape; the strict parse below rejects impossible values such
        // as month 13 or day 32.
        if (text == null || !text.matches("^\\d{4}-\\d{2}-\\d{2}.*")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setLenient(false);
        try {
            // Only the first ten characters are parsed, so any time after the date is ignored.
            format.parse(text.substring(0, 10));
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Digits grouped by thousands, e.g. "12345" gives "12,345"; other text is returned as it is.
     */
    public static String formatNumber(String number) {
        return CommonUtil.formatNumber(number);
    }

    public static String formatCount(long count) {
        // Goes through the text form so the same grouping applies, e.g. 1234567 gives "1,234,567".
        return formatNumber(String.valueOf(count));
    }

    /**
     * The formatted address without its leading province, city and district.
     */
    public static String formatAddress(RegeocodeAddress address) {
        String text = address.getFormatAddress();
        // The parts are joined with no separator; a null part becomes "null", the prefix then does
        // not match and the full address is returned.
        String prefix = address.getProvince() + address.getCity() + address.getDistrict();
        // The length check keeps an address that is only the prefix from becoming empty; such an
        // address is returned whole.
        if (text != null && text.startsWith(prefix) && text.length() > prefix.length()) {
            return text.substring(prefix.length());
        }
        return text;
    }

    // ---- dates ----

    public static String formatDate(long millis, String pattern) {
        // Every formatDate, formatTime and formatMillis overload ends here, so the output format
        // is decided by DateUtils2.formatMillis.
        return DateUtils2.formatMillis(millis, pattern);
    }

    /**
     * Reformats a time given as text: epoch millis, or a date as yyyy-MM-dd, optionally with
     * HH:mm or HH:mm:ss. Other text is returned as it is.
     */
    public static String formatDate(String time, String pattern) {
        if (time == null) {
            return null;
        }
        // All-digit text is taken as epoch milliseconds before any date pattern is tried.
        if (time.matches("\\d+")) {
            return formatDate(Long.parseLong(time), pattern);
        }
        // Longest pattern first: SimpleDateFormat.parse accepts a match at the start of the text,
        // so trying yyyy-MM-dd first would drop the time part.
        for (String source : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return formatDate(new SimpleDateFormat(source, Locale.getDefault()).parse(time).getTime(), pattern);
            } catch (ParseException e) {
                // try the next form
            }
        }
        // Text that no pattern matches is returned unchanged, not null.
        return time;
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * Throws IllegalArgumentException when the text does not match the pattern.
     */
    public static long parseDate(String text, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; the result uses the default time zone.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            // ParseException is checked; wrapping it in an unchecked exception means neither
            // callers nor the aliases below need a throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * parseTime and the four methods after it are other names for parseDate and throw the same
     * exception.
     */
    public static long parseTime(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long timeToMillis(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long parseDateToMillis(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long dateToMillis(String text, String pattern) {
        return parseDate(text, pattern);
    }

    // ---- server result codes ----

    /**
     * Text for an INFO code of a failed request; 未知原因 when the code is not known.
     */
    public static String getErrorMessage(int code) {
        // Codes missing from the list, e.g. 4 or 6, get the default text.
        switch (code) {
            case 1:
                return "该账号不存在";
            case 2:
                return "账号异常";
            case 3:
                return "账号未激活";
            case 5:
                return "请输入正确的密码";
            case 7:
                return "账号在其他设备上登录，请重新登录";
            case 8:
                return "您的账号、密码已过期，请重新登录";
            case 12:
                return "性别或学历有误";
            case 23:
                return "未获得到账验证";
            case 24:
                return "验证支付信息失败";
            case 27:
                return "没有应缴党费";
            case 28:
                return "身份证号有误";
            case 36:
                return "手机号有误";
            case 37:
                return "手机号已存在";
            case 99:
                return "系统异常";
            default:
                return "未知原因";
        }
    }

    /**
     * getMessageByCode and getErrorInfo both return getErrorMessage's text.
     */
    public static String getMessageByCode(int code) {
        return getErrorMessage(code);
    }

    public static String getErrorInfo(int code) {
        return getErrorMessage(code);
    }

    public static void showRequestError(Context context) {
        ToastUtils.showToast(context, "网络请求失败，请稍后重试");
    }

    // ---- device and context ----

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return DensityUtils.sp2px(context, sp);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * False for a missing context or a finishing or destroyed activity, where Glide must not load.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // Only an activity can be finishing or destroyed; any other context, such as the
        // application, counts as valid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * canLoadImage and canLoadImages are other names for isContextValid.
     */
    public static boolean canLoadImage(Context context) {
        return isContextValid(context);
    }

    public static boolean canLoadImages(Context context) {
        return isContextValid(context);
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI counts its badge from the notifications itself, so the app sets none there.
     */
    public static boolean isBadgeDisabled() {
        return isMiui();
    }

    public static boolean isBadgeSupported() {
        return isMiui();
    }

    /**
     * True when the class name belongs to this app.
     */
    public static boolean isAppTopActivity(String className) {
        // Matches on the package prefix with its trailing dot, so a package whose name only starts
        // with the same letters does not match.
        return className != null && className.startsWith("com.app.jianguyu.jiangxidangjian.");
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Null when the app's own package is not found; callers must check before reading it.
            return null;
        }
    }

    public static void requestFocus(View view) {
        // Focus comes first because the input method shows the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
            // decline to show the keyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(View view) {
        // showKeyboard and showSoftInput both forward here.
        requestFocus(view);
    }

    public static void showSoftInput(View view) {
        requestFocus(view);
    }

    /**
     * Plays the animation on the view and hides the view when it ends.
     */
    public static void startAnimation(final View view, Animation animation) {
        // An Animation holds one listener, so this replaces any listener it already had.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE also removes the view from layout, so the space it used is given back.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    // ---- folders and files ----

    /**
     * Folder on external storage for the app's files: the organisation's desk name, else the app
     * name.
     */
    public static String getAppFolder(Context context) {
        String deskName = PrefsUtils.getString2(context, "deskName", "");
        // Only a folder name is returned, not a path; a missing or empty deskName falls back to
        // the appName string.
        return TextUtils.isEmpty(deskName) ? context.getString(R.string.appName) : deskName;
    }

    public static String getAppDirName(Context context) {
        // getAppDirName, getDownloadDirName, getStorageFolder and getAppName all return this same
        // name.
        return getAppFolder(context);
    }

    public static String getDownloadDirName(Context context) {
        return getAppFolder(context);
    }

    public static String getStorageFolder(Context context) {
        return getAppFolder(context);
    }

    public static String getAppName(Context context) {
        return getAppFolder(context);
    }

    public static String getCachePath(Context context) {
        // The internal cache folder, not the external folder named by getAppFolder.
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getPathKitKat(Context context, Uri uri) {
        // Both path helpers make the same UriUtils call whatever the platform version.
        return UriUtils.getPathFromUri(context, uri);
    }

    public static String getPathLegacy(Context context, Uri uri) {
        return UriUtils.getPathFromUri(context, uri);
    }

    /**
     * Saves the picture as JPEG in dirPath/fileName, lowering the quality until it is at most
     * maxKb kilobytes. Null when the picture cannot be read or written.
     */
    public static File compressImage(String srcPath, String dirPath, String fileName, int maxKb) {
        // Decodes at full size; a missing or undecodable file returns null before any folder is
        // created.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The size is in whole KB, so 300.9 KB counts as 300 and passes a 300 limit. Quality steps
        // 100, 90 and so on down to 10, and the last attempt is kept even if it is still too big.
        while (out.size() / 1024 > maxKb && quality > 10) {
            // reset drops the previous attempt so only the latest encoding is written out.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(dirPath);
        // An existing folder is fine here; if it cannot be made, the FileOutputStream below fails
        // and null is returned.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The JPEG bytes are already in memory, so the file is written in one pass with no
            // second encode.
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Path of a compressed copy (at most 300 KB), or the given path when it cannot be made.
     */
    public static String toCompressedPath(String path) {
        // The copy keeps the source file name, so two sources with the same name write the same
        // output file.
        File file = compressImage(path, Environment.getExternalStorageDirectory() + "/jiangxidangjian/compressFiles/",
                new File(path).getName(), 300);
        // On failure the original path is returned, so callers always get a path, though that file
        // may be over 300 KB.
        return file != null ? file.getPath() : path;
    }

    public static String toBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks; the whole file is held in memory, first as bytes and then as
            // Base64 text.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP gives one line with no breaks, the same flag cacheAvatar decodes with.
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // Null on a read failure; cacheHeaderImage passes it on to cacheAvatar, which then
            // writes nothing.
            return null;
        }
    }

    // ---- the user's header picture ----

    private static File headerFile(Context context) {
        // Lives in the app's private files folder, the same place saveUserHeader has the download
        // service write.
        return new File(context.getFilesDir(), HEADER_FILE);
    }

    /**
     * Downloads the header at url into the cache; the download service sets "userHeaderSuccess".
     */
    public static void saveUserHeader(Context context, String url) {
        // A null or empty url starts no download and leaves any cached header as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, DownloadUrlFileService.class);
        intent.putExtra("mUrl", url);
        intent.putExtra("requestWay", "GET");
        // Folder and file name match headerFile, so the downloaded file is the one getHeaderBitmap
        // reads.
        intent.putExtra("path", context.getFilesDir().getPath() + "/");
        intent.putExtra("fileName", HEADER_FILE);
        intent.putExtra("type", 2);
        // startService returns at once; the file exists only after the service has finished
        // downloading.
        context.startService(intent);
    }

    public static void saveHeaderUrl(Context context, String url) {
        saveUserHeader(context, url);
    }

    /**
     * Caches the header from its Base64 text.
     */
    public static void cacheAvatar(Context context, String base64) {
        if (base64 == null) {
            return;
        }
        // Opening the stream empties any earlier header before the text is decoded; text that is
        // not valid Base64 makes decode throw IllegalArgumentException, which is not caught here.
        try (FileOutputStream fos = new FileOutputStream(headerFile(context))) {
            fos.write(android.util.Base64.decode(base64, android.util.Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches a copy of the picture at path as the header.
     */
    public static void cacheHeaderImage(Context context, String path) {
        // A round trip through Base64 text copies the file byte for byte; a null from toBase64
        // writes nothing.
        cacheAvatar(context, toBase64(path));
    }

    /**
     * The cached header, or null when none is cached.
     */
    public static Bitmap getHeaderBitmap(Context context) {
        File file = headerFile(context);
        // Also null when the file exists but cannot be decoded as a picture.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static Bitmap getUserHeaderBitmap(Context context) {
        // getUserHeaderBitmap, getPortraitBitmap, getUserPhoto and getLocalUserHeader all read the
        // same cached file.
        return getHeaderBitmap(context);
    }

    public static Bitmap getPortraitBitmap(Context context) {
        return getHeaderBitmap(context);
    }

    public static Bitmap getUserPhoto(Context context) {
        return getHeaderBitmap(context);
    }

    public static Bitmap getLocalUserHeader(Context context) {
        return getHeaderBitmap(context);
    }

    /**
     * Shows the cached header once "userHeaderSuccess" is set, else loads the stored header url.
     */
    public static void loadAvatar(Context context, ImageView view) {
        Bitmap bitmap = getHeaderBitmap(context);
        // A file on disk is shown only once the flag says the download succeeded. Otherwise the
        // stored url is loaded, with the default header as both placeholder and error image.
        if (bitmap != null && PrefsUtils.getBoolean2(context, "userHeaderSuccess", false)) {
            view.setImageBitmap(bitmap);
        } else {
            // Glide.with fails for a destroyed activity, the case isContextValid screens out.
            Glide.with(context).load(PrefsUtils.getString2(context, "userheader", ""))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_default_header_user).error(R.drawable.icon_default_header_user))
                    .into(view);
        }
    }

    public static void loadUserPortrait(Context context, ImageView view) {
        // Other name for loadAvatar.
        loadAvatar(context, view);
    }

    // ---- push notices ----

    /**
     * The push notices stored for the logged-in phone, in "jxdangjian_notice_<phone>" under
     * "notice"; an empty list when none are stored.
     */
    public static List<NoticeMessage> getNoticeList(Context context) {
        // Notices are stored per phone number, so another user reads another preferences file;
        // with no stored phone the file name is the bare prefix.
        String phone = PrefsUtils.getString2(context, "userphone", "");
        String json = context.getSharedPreferences("jxdangjian_notice_" + phone, Context.MODE_PRIVATE).getString("notice", "");
        List<NoticeMessage> notices = null;
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic List<NoticeMessage> type that a
            // plain class literal would lose.
            notices = new Gson().fromJson(json, new TypeToken<List<NoticeMessage>>() {
            }.getType());
        }
        // Never null: both missing data and JSON that parses to null give an empty list.
        return notices != null ? notices : new ArrayList<NoticeMessage>();
    }

    public static List<NoticeMessage> loadNotices(Context context) {
        return getNoticeList(context);
    }
}
