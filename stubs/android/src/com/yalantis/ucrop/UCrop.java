// Stand-in for uCrop (com.github.yalantis:ucrop), which the Maven registry does not serve. Only the members the app calls.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;

public class UCrop {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Intent cropIntent = new Intent();
    private final Bundle cropOptionsBundle = new Bundle();

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    private UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public UCrop withOptions(Options options) {
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        // uCrop names UCropActivity by its class here, but this stub names it by string. The
        // intent is therefore built whether or not such a class exists, and starting it needs an
        // activity of that name declared in the app.
        cropIntent.setClassName(context, "com.yalantis.ucrop.UCropActivity");
        cropIntent.putExtras(cropOptionsBundle);
        return cropIntent;
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() { return optionBundle; }

        public void setToolbarTitle(String text) { optionBundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", text); }
        public void setToolbarColor(int color) { optionBundle.putInt("com.yalantis.ucrop.ToolbarColor", color); }
        public void setStatusBarColor(int color) { optionBundle.putInt("com.yalantis.ucrop.StatusBarColor", color); }
        public void setToolbarWidgetColor(int color) { optionBundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color); }
        public void setRootViewBackgroundColor(int color) { optionBundle.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", color); }
        public void setActiveControlsWidgetColor(int color) { optionBundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", color); }
        public void setDimmedLayerColor(int color) { optionBundle.putInt("com.yalantis.ucrop.DimmedLayerColor", color); }
        public void setShowCropFrame(boolean show) { optionBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", show); }
        public void setCropFrameColor(int color) { optionBundle.putInt("com.yalantis.ucrop.CropFrameColor", color); }
        public void setCropGridColor(int color) { optionBundle.putInt("com.yalantis.ucrop.CropGridColor", color); }
        public void setCompressionFormat(Bitmap.CompressFormat format) { optionBundle.putString("com.yalantis.ucrop.CompressionFormatName", format.name()); }
        public void setCompressionQuality(int quality) { optionBundle.putInt("com.yalantis.ucrop.CompressionQuality", quality); }
        public void setFreeStyleCropEnabled(boolean enabled) { optionBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enabled); }

        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatio) {
            if (selectedByDefault >= aspectRatio.length) {
                throw new IllegalArgumentException("Index [selectedByDefault = " + selectedByDefault + "] cannot be higher than aspect ratio options count [count = " + aspectRatio.length + "].");
            }
            optionBundle.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", selectedByDefault);
            optionBundle.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", new ArrayList<>(Arrays.asList(aspectRatio)));
        }
    }
}
