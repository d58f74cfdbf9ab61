/*
 * Static pass-through helpers that each forward one call to an Android platform or AndroidX API:
 * building font families and custom typeface fallback chains, layering a surface, setting a search
 * field's input-method mode, and creating window insets.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.SurfaceControl;
import android.view.WindowInsets;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.SearchView;

public abstract class AndroidApiHelper {
    static public void noOp() {
    }

    static public void setSurfaceLayer(SurfaceControl.Transaction tx, SurfaceControl sc) {
        // Layer 1000 sorts sc above sibling surfaces with lower layer values, and takes effect
        // only when tx is applied.
        tx.setLayer(sc, 1000);
    }

    static public FontFamily.Builder createFontFamilyBuilder(Font baseFont) {
        return new FontFamily.Builder(baseFont);
    }

    static public void addCustomFallback(Typeface.CustomFallbackBuilder typefaceCustomFallbackBuilder, FontFamily fontFamily) {
        typefaceCustomFallbackBuilder.addCustomFallback(fontFamily);
    }

    static public void setSystemFallback(Typeface.CustomFallbackBuilder typefaceCustomFallbackBuilder, String name) {
        typefaceCustomFallbackBuilder.setSystemFallback(name);
    }

    /**
     * The given family heads the fallback chain; families passed later to addCustomFallback follow
     * in call order.
     */
    static public Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    static public void setSearchInputMode(SearchView.SearchAutoComplete ac) {
        // Lets the suggestion popup account for the soft keyboard instead of drawing over it.
        ac.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
    }

    static public void noOpAlt() { }

    static public FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    static public WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
