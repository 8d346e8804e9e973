/*
 * Builds each typeface view, with and without a typeface_style attribute, and checks that it ends
 * up with the exact Typeface object FontUtils returns for the expected Lato face.
 */
package com.zendavel.qvpn.core.ui.view.typeface;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendavel.qvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The typeface views take the Lato face that font_and_style's typeface_style asks for, Regular when absent. */
@RunWith(RobolectricTestRunner.class)
public class TypefaceViewsTest {

    @Test
    public void eachViewAppliesTheAskedFont() {
        Activity a = Robolectric.setupActivity(Activity.class);
        // Attribute sets built directly by Robolectric, the way an inflated layout would pass
        // them.
        AttributeSet bold = Robolectric.buildAttributeSet().addAttribute(R.attr.typeface_style, "lato_bold").build();
        AttributeSet light = Robolectric.buildAttributeSet().addAttribute(R.attr.typeface_style, "lato_light").build();
        AttributeSet none = Robolectric.buildAttributeSet().build();

        // RadioButtonTF is built without an AttributeSet, so it must fall back to Regular.
        TextView[] views = {new TextviewTF(a, bold), new ButtonTF(a, light), new EditTextTF(a, none),
                new CheckBoxTF(a, bold), new RadioButtonTF(a)};
        // Expected font per view, in the same order as views.
        int[] asked = {FontTypefaces.sLatoBold, FontTypefaces.sLatoLight, FontTypefaces.sLatoRegular,
                FontTypefaces.sLatoBold, FontTypefaces.sLatoRegular};
        for (int i = 0; i < views.length; i++) {
            // assertSame needs FontUtils.getFont to return the same object for the same font id;
            // the class name labels any failure.
            assertSame(views[i].getClass().getSimpleName(), FontUtils.getFont(asked[i], a), views[i].getTypeface());
        }
    }
}
