/*
 * Checks app models and helpers that need no screen: the filter effect list and its filter hook,
 * BLConfig's chained setters, and FolderInfo equality. GPUImageView and the filter factory are the
 * stub versions here, so addFilter is only checked for leaving some filter on the view, not for
 * what it draws.
 */
package com.dorvedor.meitu;

import android.content.Context;
import android.graphics.Color;

import com.dorvedor.meitu.model.Filter_Effect_Info;
import com.dorvedor.meitu.model.FolderInfo;
import com.dorvedor.meitu.utils.BLCommonUtils;
import com.dorvedor.meitu.utils.BLConfig;
import com.dorvedor.meitu.utils.FilterUtils;
import com.muzhi.camerasdk.library.filter.GPUImageView;
import com.muzhi.camerasdk.library.filter.util.ImageFilterTools.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void effectListHasTheThirteenEffectsInOrderAndAddFilterSetsOne() {
        Context context = RuntimeEnvironment.getApplication();
        List<Filter_Effect_Info> effects = FilterUtils.getEffectList(context);
        List<String> names = new ArrayList<>();
        for (Filter_Effect_Info effect : effects) {
            names.add(effect.name);
        }
        // Thirteen names with normal first; the twelve after it match the twelve FilterType
        // values, as the checks at 1 and 9 sample.
        assertEquals("[normal, 1977, Amaro, Brannan, Early Bird, Inkwell, Lomo, Lord Kelvin, Nashville, Rise, Valencia, Walden, X-Pro II]", names.toString());
        assertEquals(null, effects.get(0).filterType);
        assertEquals(FilterType.I_1977, effects.get(1).filterType);
        assertEquals(FilterType.I_RISE, effects.get(9).filterType);
        assertEquals(R.drawable.camerasdk_filter_xproii, effects.get(12).iconRes);
        GPUImageView view = new GPUImageView(context, null);
        // Given normal's null type, addFilter is still expected to leave a filter on the view.
        FilterUtils.addFilter(context, effects.get(0).filterType, view);
        assertNotNull(view.getFilter());
        assertEquals("meitumeiyin", BLCommonUtils.getApplicationName(context));
    }

    @Test
    public void configSettersChainAndPrimaryColorKeepsTheToolbarDefault() {
        BLConfig config = new BLConfig();
        // Read before the setters, so the check below shows statusBarColor and toolBarColor leave
        // PRIMARY_COLOR unchanged.
        int primary = config.PRIMARY_COLOR;
        // Each setter returns the same config, which is what lets the calls chain.
        assertSame(config, config.statusBarColor(Color.RED).toolBarColor(Color.BLUE));
        assertEquals(Color.BLUE, config.TOOL_BAR_COLOR);
        assertEquals(primary, config.PRIMARY_COLOR);
        // primaryColor both sets the field and returns the config.
        assertEquals(Color.GREEN, config.primaryColor(Color.GREEN).PRIMARY_COLOR);
    }

    @Test
    public void foldersAreEqualByPathIgnoringCase() {
        FolderInfo a = new FolderInfo();
        a.path = "/sdcard/DCIM";
        FolderInfo b = new FolderInfo();
        b.path = "/SDCARD/dcim";
        // The paths differ only in case, so the folders are equal.
        assertTrue(a.equals(b));
        b.path = "/sdcard/Pictures";
        assertFalse(a.equals(b));
        // A String with the same path is not equal, so only another FolderInfo can be.
        assertFalse(a.equals("/sdcard/DCIM"));
    }
}
