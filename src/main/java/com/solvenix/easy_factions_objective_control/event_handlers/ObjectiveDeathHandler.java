/*
 * Turns player-versus-player kills inside an objective's kill area into a transfer of control
 * points. The death listener checks that both sides are players, finds the first objective whose
 * kill area contains the victim, and hands off to the deduction step. That step resolves each
 * side's faction and alliance and skips kills within the same faction or alliance. It takes a
 * configured share of the victim side's points, newest first, and credits a converted share to the
 * killer side as a new point. It then saves the objective state and broadcasts the result.
 */
package com.solvenix.easy_factions_objective_control.event_handlers;

import com.solvenix.easy_factions.server.alliance.Alliance;
import com.solvenix.easy_factions.server.alliance.AllianceStateManager;
import com.solvenix.easy_factions.server.faction.Faction;
import com.solvenix.easy_factions.server.faction.FactionStateManager;
import com.solvenix.easy_factions_objective_control.Config;
import com.solvenix.easy_factions_objective_control.objective.ControlPoint;
import com.solvenix.easy_factions_objective_control.objective.Objective;
import com.solvenix.easy_factions_objective_control.objective.ObjectiveStateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ObjectiveDeathHandler {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Only a ServerPlayer victim whose damage source yields a ServerPlayer killer is handled;
        // every other death returns here.
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer killer)) return;

        MinecraftServer server = victim.m_20194_();
        if (server == null) return;

        // The dimension id as a string, passed with the block position to the kill-area check.
        String dimension = victim.m_9236_().m_46472_().m_135782_().toString();

        for (Objective objective : ObjectiveStateManager.get(server).getObjectives()) {
            // Only the first objective in list order whose kill area contains the victim is
            // scored; the return keeps overlapping areas from deducting twice.
            if (objective.getKillArea().isInside(victim.m_20183_(), dimension)) {
                handlePointDeduction(victim, killer, objective, server);
                return;
            }
        }
    }

    private static void handlePointDeduction(ServerPlayer victim, ServerPlayer killer, Objective objective, MinecraftServer server) {
        FactionStateManager factionManager = FactionStateManager.get(server);
        AllianceStateManager allianceManager = AllianceStateManager.get(server);

        // Identify the killer
        Faction killerFaction = factionManager.getFactionByPlayer(killer.m_20148_());
        // A player without a faction on either side causes no change.
        if (killerFaction == null) return;
        Alliance killerAlliance = allianceManager.getAllianceByFaction(killerFaction.getName());

        // Identify the victim
        Faction victimFaction = factionManager.getFactionByPlayer(victim.m_20148_());
        if (victimFaction == null) return;
        Alliance victimAlliance = allianceManager.getAllianceByFaction(victimFaction.getName());

        // Prevent friendly fire
        if (victimFaction.equals(killerFaction)) return;
        // The killer's alliance is null-checked so that two alliance-less factions are not treated
        // as allies.
        if (killerAlliance != null && killerAlliance.equals(victimAlliance)) return;

        // Gather the victim's points
        List<ControlPoint> ownedPoints = new ArrayList<>();
        int currentTotalPoints = 0;

        // Points are taken from the side the victim fights for: an allied victim loses only
        // alliance-held points, and a lone faction loses only points held under its own faction
        // name.
        for (ControlPoint cp : objective.getControlPoints()) {
            boolean matches;
            // If the victim is in an Alliance, check if the point belongs to that Alliance
            if (victimAlliance != null)
                matches = victimAlliance.getName().equals(cp.getAllianceName());
            // Otherwise, they are a lone Faction, check if point belongs to their Faction
            else matches = victimFaction.getName().equals(cp.getFactionName());

            if (matches) {
                ownedPoints.add(cp);
                currentTotalPoints += cp.getPoints();
            }
        }

        if (currentTotalPoints == 0) return; // Victim has no points to lose

        // Calculate the loss
        int pointsToRemove = (int) (currentTotalPoints * Config.lossPercentage);

        // Cap the loss
        if (pointsToRemove > Config.maxPointLoss)
            pointsToRemove = Config.maxPointLoss;

        // If calculated loss is 0 (e.g. 8% of 5 = 0.4 -> 0), force at least 1.
        if (pointsToRemove == 0 && currentTotalPoints > 0) pointsToRemove = 1;

        // Trim from newest points first
        ownedPoints.sort((cp1, cp2) -> Long.compare(cp2.getAcquisitionTime(), cp1.getAcquisitionTime()));

        Iterator<ControlPoint> iterator = ownedPoints.iterator();
        int pointsActuallyRemoved = 0;

        // Whole points are deleted while they fit in the remaining need, and the first point
        // larger than that need is reduced instead. Example: need 5, the newest point holds 3 and
        // the next holds 4; the 3 is removed (removed = 3), then the 4 becomes 2 and removed
        // reaches 5. Deleting from the objective's list does not disturb this loop, which walks
        // the separate ownedPoints list.
        while (iterator.hasNext() && pointsActuallyRemoved < pointsToRemove) {
            ControlPoint cp = iterator.next();
            int needed = pointsToRemove - pointsActuallyRemoved;

            if (cp.getPoints() <= needed) {
                pointsActuallyRemoved += cp.getPoints();
                objective.getControlPoints().remove(cp);
            } else {
                cp.setPoints(cp.getPoints() - needed);
                pointsActuallyRemoved += needed;
            }
        }

        // Apply the conversion
        // Ensure at least 1 point is given
        int pointsToGive = (int) Math.floor(pointsActuallyRemoved * Config.conversionPercentage);
        if (pointsToGive == 0) pointsToGive = 1;

        // The gain becomes a fresh point timestamped now, held by the killer's alliance if there
        // is one, otherwise by the killer's faction, with the other name left null.
        if (killerAlliance != null) {
            // Killer is in an Alliance -> Create Alliance point
            objective.getControlPoints().add(new ControlPoint(pointsToGive, null, killerAlliance.getName(), System.currentTimeMillis()));
        } else {
            // Killer is Solo -> Create Faction point
            objective.getControlPoints().add(new ControlPoint(pointsToGive, killerFaction.getName(), null, System.currentTimeMillis()));
        }

        // Runs once, after both the deduction and the new point have been applied to the
        // objective's list.
        ObjectiveStateManager.get(server).m_77762_();

        // Announce
        MutableComponent victimPart;
        // The message names the alliance when a side has one, otherwise the faction, matching how
        // points were counted and credited.
        if (victimAlliance != null)
            victimPart = Component.m_237113_(victimAlliance.getName()).m_130940_(ChatFormatting.AQUA);
        else
            victimPart = Component.m_237113_(victimFaction.getName()).m_130940_(ChatFormatting.AQUA);

        MutableComponent victorPart;
        if (killerAlliance != null)
            victorPart = Component.m_237113_(killerAlliance.getName()).m_130940_(ChatFormatting.AQUA);
        else
            victorPart = Component.m_237113_(killerFaction.getName()).m_130940_(ChatFormatting.AQUA);

        // Only announce if something actually happened
        if (pointsActuallyRemoved > 0) {
            Component message = Component.m_237113_("[Objective] ").m_130940_(ChatFormatting.GRAY)
                    .m_7220_(victimPart)
                    .m_7220_(Component.m_237113_(" lost "))
                    .m_7220_(Component.m_237113_(String.valueOf(pointsActuallyRemoved)).m_130940_(ChatFormatting.RED))
                    .m_7220_(Component.m_237113_(" out of " + currentTotalPoints + " points in "))
                    .m_7220_(Component.m_237113_(objective.getObjectiveName()).m_130940_(ChatFormatting.GOLD))
                    .m_7220_(Component.m_237113_(" due to a kill! "))
                    .m_7220_(victorPart)
                    .m_7220_(Component.m_237113_(" gained " + pointsToGive + " points."));
            server.m_6846_().m_240416_(message, false);
        }
    }
}
