package com.dradenor.yike.mvp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.util.GsonUtil;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

/**
 * The skin of the open lesson: where its own and its shared downloaded resources lie. A room sets
 * it when it opens and clears it when it closes.
 */
public class ChangeSkinUtil {
    private static String lessonKey;
    private static String lessonPath;
    private static String currencyPath;

    public static void initSkin(String id, String prePath, String preCurrencyPath) {
        lessonKey = id;
        lessonPath = prePath;
        currencyPath = preCurrencyPath;
    }

    public static void clear() {
        lessonKey = null;
        lessonPath = null;
        currencyPath = null;
    }

    /** 1 when the open lesson has a downloaded skin, 0 when it has none. */
    public static int getSkinsDownloadType() {
        return !TextUtils.isEmpty(lessonPath) && new File(lessonPath).isDirectory() ? 1 : 0;
    }

    /** The lesson skin's pre-class colours (pre.json in its folder); empty when it has none. */
    public static PreSkin getPreByJsonObject() {
        PreSkin skin = null;
        File file = new File(lessonPath == null ? "" : lessonPath, "pre.json");
        if (file.isFile()) {
            try (Reader reader = new FileReader(file)) {
                skin = GsonUtil.getGson().fromJson(reader, PreSkin.class);
            } catch (Exception ignored) {
            }
        }
        if (skin == null) {
            skin = new PreSkin();
        }
        if (skin.dialog == null) {
            skin.dialog = new PreSkin.Dialog();
        }
        return skin;
    }

    /** The lesson skin's in-class pictures (inclass.json in its folder); empty when it has none. */
    public static InClassSkin getInClassByJsonObject() {
        InClassSkin skin = null;
        File file = new File(lessonPath == null ? "" : lessonPath, "inclass.json");
        if (file.isFile()) {
            try (Reader reader = new FileReader(file)) {
                skin = GsonUtil.getGson().fromJson(reader, InClassSkin.class);
            } catch (Exception ignored) {
            }
        }
        if (skin == null) skin = new InClassSkin();
        if (skin.currencyView == null) skin.currencyView = new InClassSkin.CurrencyView();
        if (skin.currencyView.commonCurrencyView == null) {
            skin.currencyView.commonCurrencyView = new InClassSkin.CommonCurrencyView();
        }
        if (skin.sign == null) skin.sign = new InClassSkin.Sign();
        return skin;
    }

    /** The open lesson's skin folder; empty when it has none. */
    public static String getInclassSkinPath() {
        return lessonPath == null ? "" : lessonPath;
    }

    /** The picture at the path; null when there is none. */
    public static Bitmap loadPic(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Shows the credit picture img (a PNG in the shared skin folder, or in the lesson's when not
     * shared) in the view; the view keeps its own picture when the skin has none.
     */
    public static void changeCurrencySkinByViewAndImg(boolean shared, ImageView view, String img) {
        if (view == null || TextUtils.isEmpty(img)) return;
        String folder = shared ? currencyPath : lessonPath;
        Bitmap bitmap = folder == null ? null : loadPic(folder + File.separator + img + ".png");
        if (bitmap != null) view.setImageBitmap(bitmap);
    }

    /** Gives the view its pictures by state: pressed, selected, disabled and normal (null for none). */
    public static void setIvDrawable(ImageView view, Drawable pressed, Drawable selected, Drawable disabled,
                                     Drawable normal) {
        if (view == null) return;
        StateListDrawable states = new StateListDrawable();
        if (pressed != null) states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        if (selected != null) states.addState(new int[]{android.R.attr.state_selected}, selected);
        if (disabled != null) states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        if (normal != null) states.addState(new int[0], normal);
        view.setImageDrawable(states);
    }

    /**
     * Gives the view a rounded background in the colour, and the pressed colour while pressed; an
     * empty or unreadable colour leaves that state transparent.
     */
    public static void setBgColor(View view, String color, String strokeColor, String pressedColor,
                                  String pressedStrokeColor, String disabledColor, int radius) {
        if (view == null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor, pressedStrokeColor, radius));
        if (!TextUtils.isEmpty(disabledColor)) {
            states.addState(new int[]{-android.R.attr.state_enabled}, shape(disabledColor, "", radius));
        }
        states.addState(new int[0], shape(color, strokeColor, radius));
        view.setBackground(states);
    }

    private static GradientDrawable shape(String color, String strokeColor, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(Color.parseColor(color));
        if (!TextUtils.isEmpty(strokeColor)) {
            shape.setStroke(1, Color.parseColor(strokeColor));
        }
        return shape;
    }

    /** Reads skin colours; an empty or unreadable one is transparent. */
    public static class Color {
        public static int parseColor(String color) {
            try {
                return android.graphics.Color.parseColor(color);
            } catch (RuntimeException e) {
                return android.graphics.Color.TRANSPARENT;
            }
        }
    }
}
