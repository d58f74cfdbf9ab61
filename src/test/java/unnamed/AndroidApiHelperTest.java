/*
 * Calls each AndroidApiHelper wrapper once on real Robolectric platform objects: font families and
 * a Typeface custom fallback built from a font file, a layer set on a SurfaceControl inside a
 * transaction, a search field's input mode, and a WindowInsets builder. Only the input mode is
 * compared with a value; everything else just has to build or apply without throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.SurfaceControl;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The platform wrappers, each on a real platform object. */
@RunWith(RobolectricTestRunner.class)
public class AndroidApiHelperTest {
    @Test
    public void wrappersWorkOnThePlatform() throws Exception {
        // The test needs this font file to exist on the machine that runs it.
        Font font = new Font.Builder(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")).build();
        FontFamily family = AndroidApiHelper.createFontFamilyBuilder(font).build();
        Typeface.CustomFallbackBuilder builder = AndroidApiHelper.newCustomFallbackBuilder(family);
        AndroidApiHelper.addCustomFallback(builder, AndroidApiHelper.newFontFamilyBuilder(font).build());
        AndroidApiHelper.setSystemFallback(builder, "serif");
        assertNotNull(builder.build());

        SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
        SurfaceControl surface = new SurfaceControl.Builder().setName("layer").build();
        AndroidApiHelper.setSurfaceLayer(transaction, surface);
        transaction.apply();
        // The surface is released only after apply, once the transaction is done with it.
        surface.release();

        SearchView.SearchAutoComplete field = new SearchView.SearchAutoComplete(RuntimeEnvironment.getApplication());
        AndroidApiHelper.setSearchInputMode(field);
        assertEquals(ListPopupWindow.INPUT_METHOD_NEEDED, field.getInputMethodMode());

        assertNotNull(AndroidApiHelper.newWindowInsetsBuilder().build());
    }
}
