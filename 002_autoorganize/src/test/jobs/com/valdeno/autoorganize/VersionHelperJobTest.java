/*
 * Checks the helper that VersionSpecificFactory picks for the running build. The expected name
 * comes from the minecraft.version system property, with 1.21 mapped to the fallback helper's
 * name. The rest checks identifier creation, the nine-slot hotbar layout and food detection.
 */
package com.valdeno.autoorganize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valdeno.autoorganize.util.VersionSpecificFactory;
import com.valdeno.autoorganize.util.VersionSpecificHelper;

import net.minecraft.class_1802;

/** Job 9: the game version is detected and the build's helper (or the 1.21 fallback) is loaded and answers. */
class VersionHelperJobTest {
    @BeforeAll
    static void startGame() {
        GameHarness.start("VersionHelperJobTest");
    }

    @Test
    void theBuildsHelperIsLoadedForTheDetectedVersion() {
        VersionSpecificHelper helper = VersionSpecificFactory.getVersionSpecificHelper();
        String version = System.getProperty("minecraft.version");
        // For example, minecraft.version 1.21.4 expects the name "1.21.4", while 1.21 expects
        // "Fallback-1.21".
        assertEquals(version.equals("1.21") ? "Fallback-1.21" : version, helper.getVersionName());
        assertEquals("autoorganize:textures/gui/organize_screen.png",
                helper.createIdentifier("autoorganize", "textures/gui/organize_screen.png").toString());
        // The one-argument form puts the id in the minecraft namespace.
        assertEquals("minecraft:cobblestone", helper.createIdentifier("cobblestone").toString());
        // A string with spaces and capitals is not a valid id, so it must give null rather than
        // throw.
        assertNull(helper.createIdentifier("Not An Id"));
        assertEquals(9, helper.getRecommendedHotbarLayout().length);
        assertTrue(helper.isFood(class_1802.field_8463));
        assertFalse(helper.isFood(class_1802.field_20412));
    }
}
