/*
 * Describes one item reward of an objective: the item saved as a CompoundTag, how many seconds one
 * interval lasts, the chance applied per interval, and the millisecond timestamp of the last
 * reward. All fields are mutable through setters, and nothing here checks their ranges.
 */
package com.solvenix.easy_factions_objective_control.objective;

import net.minecraft.nbt.CompoundTag;

public class Reward {
    private CompoundTag item;
    private int intervalSeconds;
    private float chancePerInterval;
    /**
     * addObjectiveReward sets this to the creation time, so intervals are counted from then until
     * the first update.
     */
    private long lastRewarded; // Time in milliseconds

    public Reward(CompoundTag item, int intervalSeconds, float chancePerInterval, long lastRewarded) {
        this.item = item;
        this.intervalSeconds = intervalSeconds;
        this.chancePerInterval = chancePerInterval;
        this.lastRewarded = lastRewarded;
    }

    public CompoundTag getItem() {
        return item;
    }

    public void setItem(CompoundTag item) {
        this.item = item;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public float getChancePerInterval() {
        return chancePerInterval;
    }

    public void setChancePerInterval(float chancePerInterval) {
        this.chancePerInterval = chancePerInterval;
    }

    public long getLastRewarded() {
        return lastRewarded;
    }

    public void setLastRewarded(long lastRewarded) {
        this.lastRewarded = lastRewarded;
    }
}
