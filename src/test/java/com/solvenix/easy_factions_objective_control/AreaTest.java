/*
 * Checks Area.isInside: corners may come in either order on each axis, both corners count as
 * inside, and a matching position in another dimension does not.
 */
package com.solvenix.easy_factions_objective_control;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AreaTest {
    @Test
    void isInsideTakesTheCornersInEitherOrderAndOnlyItsDimension() {
        Area area = new Area(new BlockPos(5, 10, -5), new BlockPos(-5, 0, 5), "minecraft:overworld");
        assertTrue(area.isInside(new BlockPos(-5, 0, -5), "minecraft:overworld"));
        assertTrue(area.isInside(new BlockPos(5, 10, 5), "minecraft:overworld"));
        // Each of these lies one block past a single face: x 6, y 11, z -6.
        assertFalse(area.isInside(new BlockPos(6, 5, 0), "minecraft:overworld"));
        assertFalse(area.isInside(new BlockPos(0, 11, 0), "minecraft:overworld"));
        assertFalse(area.isInside(new BlockPos(0, 5, -6), "minecraft:overworld"));
        assertFalse(area.isInside(new BlockPos(0, 5, 0), "minecraft:the_nether"));
    }
}
