/*
 * Checks the 1.21 build's helper. VersionSpecificHelperImpl is absent here, so the factory hands
 * out one fallback instance and every later call returns that same object. The fallback ranks no
 * pair of items and gives null for malformed ids. Its food check goes only by words in the item
 * id, without the isFood check the 1.20.4 helper uses.
 */
package com.valdeno.autoorganize.util;

import static net.minecraft.class_1802.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valdeno.autoorganize.GameHarness;

import net.minecraft.class_1799;

/** The 1.21 build's version helper: no VersionSpecificHelperImpl, so one cached fallback with its defaults. */
class VersionSpecificFactoryTest {
    private static VersionSpecificHelper helper;

    @BeforeAll
    static void startGame() {
        GameHarness.start("VersionSpecificFactoryTest");
        helper = VersionSpecificFactory.getVersionSpecificHelper();
    }

    @Test
    void the121BuildUsesOneCachedFallbackHelper() {
        // Confirms the class really is absent, so the helper under test must be the fallback.
        assertThrows(ClassNotFoundException.class,
                () -> Class.forName("com.valdeno.autoorganize.util.VersionSpecificHelperImpl"));
        assertEquals("Fallback-1.21", helper.getVersionName());
        // A second factory call returns the same instance, so the helper is cached after the first
        // lookup.
        assertSame(helper, VersionSpecificFactory.getVersionSpecificHelper());
    }

    @Test
    void fallbackComparesEveryPairEqualAndGivesNullForBadIds() {
        // Any two items compare as zero, leaving their order unchanged.
        assertEquals(0, helper.compareItems(new class_1799(field_22022), new class_1799(field_20412)));
        // Both the one-string and the two-string forms give null for an invalid path instead of
        // throwing.
        assertNull(helper.createIdentifier("Bad Id!"));
        assertNull(helper.createIdentifier("minecraft", "Bad Id!"));
        assertEquals("minecraft:bow", helper.createIdentifier("minecraft", "bow").toString());
    }

    @Test
    void defaultFoodCheckMatchesIdWords() {
        assertTrue(helper.isFood(field_8176));
        assertTrue(helper.isFood(field_8597));
        assertTrue(helper.isFood(field_8184));
        // This item is food in the 1.20.4 build only by its isFood check; its id has no food word,
        // so the default check says false.
        assertFalse(helper.isFood(field_20417));
        assertFalse(helper.isFood(field_8802));
    }
}
