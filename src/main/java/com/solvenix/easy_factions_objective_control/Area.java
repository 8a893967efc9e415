/*
 * Holds an optional box between two corner block positions plus an optional dimension string,
 * tells whether a position lies inside it, and round-trips through a CompoundTag. A null corner
 * makes the area contain nothing, while a null dimension matches any dimension.
 */
package com.solvenix.easy_factions_objective_control;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;

public class Area {
    /**
     * Corners may be given in any order, since isInside orders them per accessor before comparing.
     */
    private BlockPos positionOne;
    private BlockPos positionTwo;
    private String dimension;

    public Area(BlockPos positionOne, BlockPos positionTwo, String dimension) {
        this.positionOne = positionOne;
        this.positionTwo = positionTwo;
        this.dimension = dimension;
    }

    /**
     * Bounds are inclusive on both ends. For example, corner values 10 and 4 on one accessor give
     * the range 4..10, so a position with 4 or 10 there still counts as inside.
     */
    public boolean isInside(BlockPos pos, String dimension) {
        if (positionOne == null || positionTwo == null) return false;
        // If the argument is null and the stored dimension is not, this check fails, because
        // equals on a non-null string returns false for null.
        if (this.dimension != null && !this.dimension.equals(dimension)) return false;

        int minX = Math.min(positionOne.m_123341_(), positionTwo.m_123341_());
        int maxX = Math.max(positionOne.m_123341_(), positionTwo.m_123341_());
        int minY = Math.min(positionOne.m_123342_(), positionTwo.m_123342_());
        int maxY = Math.max(positionOne.m_123342_(), positionTwo.m_123342_());
        int minZ = Math.min(positionOne.m_123343_(), positionTwo.m_123343_());
        int maxZ = Math.max(positionOne.m_123343_(), positionTwo.m_123343_());

        return (
                pos.m_123341_() >= minX && pos.m_123341_() <= maxX
                        && pos.m_123342_() >= minY && pos.m_123342_() <= maxY
                        && pos.m_123343_() >= minZ && pos.m_123343_() <= maxZ
        );
    }

    public BlockPos getPositionTwo() {
        return positionTwo;
    }

    public void setPositionTwo(BlockPos positionTwo) {
        this.positionTwo = positionTwo;
    }

    public BlockPos getPositionOne() {
        return positionOne;
    }

    public void setPositionOne(BlockPos positionOne) {
        this.positionOne = positionOne;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    /**
     * Null corners stay null. The dimension String is shared rather than copied, which is harmless
     * because Java strings are immutable.
     */
    public Area copy() {
        return new Area(
                positionOne != null ? positionOne.m_7949_() : null,
                positionTwo != null ? positionTwo.m_7949_() : null,
                dimension
        );
    }

    /**
     * Null fields are left out of the tag rather than written, so deserialize can restore them as
     * null.
     */
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();

        if (positionOne != null) tag.m_128365_("Pos1", NbtUtils.m_129224_(positionOne));
        if (positionTwo != null) tag.m_128365_("Pos2", NbtUtils.m_129224_(positionTwo));
        if (dimension != null) tag.m_128359_("Dimension", dimension);

        return tag;
    }

    /**
     * Each key is read only when the tag's check for that key passes; an absent key leaves its
     * field null. An empty tag therefore yields an area that contains nothing and matches any
     * dimension.
     */
    public static Area deserialize(CompoundTag tag) {
        BlockPos p1 = null;
        BlockPos p2 = null;
        String dim = null;

        if (tag.m_128441_("Pos1")) p1 = NbtUtils.m_129239_(tag.m_128469_("Pos1"));
        if (tag.m_128441_("Pos2")) p2 = NbtUtils.m_129239_(tag.m_128469_("Pos2"));
        if (tag.m_128441_("Dimension")) dim = tag.m_128461_("Dimension");

        return new Area(p1, p2, dim);
    }
}
