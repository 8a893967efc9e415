/*
 * Registers one Brigadier command tree rooted at "objective". Its subcommands record core and kill
 * area corners, create and remove objectives, attach and clear item rewards, let faction owners or
 * officers claim rewards, and list points and rewards. Each executor reads its arguments from the
 * context and calls the matching manager (CreatePositionManager, ObjectiveStateManager,
 * RewardInventoryStateManager or FactionStateManager). It then reports back to the source.
 * Failures from those managers arrive as RuntimeException, and their message is shown to the user.
 * The OBJECTIVES provider supplies the names of existing objectives to the arguments that refer to
 * one.
 */
package com.solvenix.easy_factions_objective_control;

import com.solvenix.easy_factions.server.faction.FactionStateManager;
import com.solvenix.easy_factions_objective_control.objective.ObjectiveStateManager;
import com.solvenix.easy_factions_objective_control.objective.PointSummary;
import com.solvenix.easy_factions_objective_control.objective.Reward;
import com.solvenix.easy_factions_objective_control.objective_create_position.CreatePositionManager;
import com.solvenix.easy_factions_objective_control.reward_inventory.RewardInventoryStateManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerCommands {
    /**
     * Must be called with the server's dispatcher before any subcommand exists. The source check
     * m_6761_(2) gates every subcommand except claimRewards, listPoints and listRewards, which use
     * their own predicates or none.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("objective")
                .then(Commands.m_82127_("setCorePosOne")
                        .requires(source -> source.m_6761_(2))
                        .executes((ctx -> {
                            // All four set*Pos subcommands follow this pattern. The source's
                            // position becomes a BlockPos and the level key becomes a string. Both
                            // are stored in CreatePositionManager for the executing player, one
                            // corner per call, and each call records its own dimension string.
                            BlockPos pos = BlockPos.m_274446_(ctx.getSource().m_81371_());
                            String dimension = ctx.getSource().m_81372_().m_46472_().m_135782_().toString();
                            CreatePositionManager.getInstance().setFirstCoreAreaPosition(ctx.getSource().m_81375_().m_20148_(), pos, dimension);
                            ctx.getSource().m_288197_(() ->
                                    Component.m_237113_("Position one for core area set to " + pos + " in " + dimension), false
                            );
                            return 1;
                        }))
                )
                .then(Commands.m_82127_("setCorePosTwo")
                        .requires(source -> source.m_6761_(2))
                        .executes((ctx -> {
                            BlockPos pos = BlockPos.m_274446_(ctx.getSource().m_81371_());
                            String dimension = ctx.getSource().m_81372_().m_46472_().m_135782_().toString();
                            CreatePositionManager.getInstance().setSecondCoreAreaPosition(ctx.getSource().m_81375_().m_20148_(), pos, dimension);
                            ctx.getSource().m_288197_(() ->
                                    Component.m_237113_("Position two for core area set to " + pos + " in " + dimension), false
                            );
                            return 1;
                        }))
                )
                .then(Commands.m_82127_("setKillPosOne")
                        .requires(source -> source.m_6761_(2))
                        .executes((ctx -> {
                            BlockPos pos = BlockPos.m_274446_(ctx.getSource().m_81371_());
                            String dimension = ctx.getSource().m_81372_().m_46472_().m_135782_().toString();
                            // Kill-area corners go through separate setters from core-area
                            // corners, so the two areas are collected independently for the same
                            // player.
                            CreatePositionManager.getInstance().setFirstKillAreaPosition(ctx.getSource().m_81375_().m_20148_(), pos, dimension);
                            ctx.getSource().m_288197_(() ->
                                    Component.m_237113_("Position one for kill area set to " + pos + " in " + dimension), false
                            );
                            return 1;
                        }))
                )
                .then(Commands.m_82127_("setKillPosTwo")
                        .requires(source -> source.m_6761_(2))
                        .executes((ctx -> {
                            BlockPos pos = BlockPos.m_274446_(ctx.getSource().m_81371_());
                            String dimension = ctx.getSource().m_81372_().m_46472_().m_135782_().toString();
                            CreatePositionManager.getInstance().setSecondKillAreaPosition(ctx.getSource().m_81375_().m_20148_(), pos, dimension);
                            ctx.getSource().m_288197_(() ->
                                    Component.m_237113_("Position two for kill area set to " + pos + " in " + dimension), false
                            );
                            return 1;
                        }))
                )
                .then(Commands.m_82127_("create")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes((ctx -> {
                                    String name = StringArgumentType.getString(ctx, "name");
                                    ServerPlayer player = ctx.getSource().m_81375_();

                                    try {
                                        // createObjective receives the player rather than any
                                        // positions, so the corners it needs come from state held
                                        // outside this command. A rejection surfaces as a
                                        // RuntimeException whose message is sent as an error.
                                        ObjectiveStateManager.get(ctx.getSource().m_81377_()).createObjective(player, name);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Objective \"" + name + "\" created!"), false);
                                    } catch (RuntimeException e) {
                                        ctx.getSource().m_81352_(Component.m_237113_(e.getMessage()));
                                    }

                                    // The result is 1 whether creation succeeded or the manager
                                    // threw.
                                    return 1;
                                }))
                        )
                )
                .then(Commands.m_82127_("remove")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("name", StringArgumentType.word()).suggests(OBJECTIVES)
                                .executes((ctx -> {
                                    String name = StringArgumentType.getString(ctx, "name");

                                    try {
                                        // Success returns 0 here; a caught failure falls through
                                        // to return 1.
                                        ObjectiveStateManager.get(ctx.getSource().m_81377_()).removeObjective(name);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Objective \"" + name + "\" removed."), false);
                                        return 0;
                                    } catch (RuntimeException e) {
                                        ctx.getSource().m_81352_(Component.m_237113_(e.getMessage()));
                                    }

                                    return 1;
                                }))
                        )
                )
                .then(Commands.m_82127_("addHandAsReward")
                        .requires((source) -> source.m_6761_(2))
                        .then(Commands.m_82129_("objectiveName", StringArgumentType.word()).suggests(OBJECTIVES)
                                .then(Commands.m_82129_("generationIntervalSeconds", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("rewardGenerationChance", FloatArgumentType.floatArg(0.01f, 1))
                                                .executes((ctx -> {
                                                    // The chance is bounded by its argument type to 0.01
                                                    // through 1, so Brigadier rejects values like 0 or
                                                    // 1.5 before this runs. The interval accepts any
                                                    // integer.
                                                    String name = StringArgumentType.getString(ctx, "objectiveName");
                                                    int generationIntervalSeconds = IntegerArgumentType.getInteger(ctx, "generationIntervalSeconds");
                                                    float rewardGenerationChance = FloatArgumentType.getFloat(ctx, "rewardGenerationChance");

                                                    ServerPlayer player = ctx.getSource().m_81375_();
                                                    // The stack is read when the command executes and
                                                    // handed to addObjectiveReward together with the
                                                    // interval and chance.
                                                    ItemStack heldItem = player.m_21205_();
                                                    try {
                                                        ObjectiveStateManager.get(ctx.getSource().m_81377_()).addObjectiveReward(name, heldItem, generationIntervalSeconds, rewardGenerationChance);
                                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Reward added."), false);
                                                        return 1;
                                                    } catch (RuntimeException e) {
                                                        ctx.getSource().m_81352_(Component.m_237113_(e.getMessage()));
                                                    }
                                                    // Reached only when the manager threw, so a failed
                                                    // add returns 0 and a successful one returns 1.
                                                    return 0;
                                                }))
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("claimRewards")
                        .requires(source -> {
                            try {
                                // If looking up the player or checking the faction throws
                                // CommandSyntaxException, the predicate returns false. The
                                // subcommand is then treated as unavailable for that source
                                // instead of failing.
                                return FactionStateManager.get(source.m_81377_()).playerIsOwnerOrOfficer(source.m_81375_().m_20148_());
                            } catch (CommandSyntaxException e) {
                                return false;
                            }
                        })
                        .then(Commands.m_82129_("objectiveName", StringArgumentType.word()).suggests(OBJECTIVES)
                                .executes((ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    MinecraftServer server = ctx.getSource().m_81377_();
                                    try {
                                        // Rewards are taken through the per-server
                                        // RewardInventoryStateManager using only the calling
                                        // player and the server. Errors are sent straight to the
                                        // player in red rather than through the source's error
                                        // channel.
                                        RewardInventoryStateManager.get(server)
                                                .takeRewardsFromFaction(player, server);
                                    } catch (RuntimeException e) {
                                        player.m_240418_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED), true);
                                    }
                                    // Returns 1 even when the claim threw.
                                    return 1;
                                }))
                        )
                )
                .then(Commands.m_82127_("resetObjectiveRewards")
                        .requires((source) -> source.m_6761_(2))
                        .then(Commands.m_82129_("objectiveName", StringArgumentType.word()).suggests(OBJECTIVES)
                                .executes((ctx -> {
                                    String objectiveName = StringArgumentType.getString(ctx, "objectiveName");
                                    try {
                                        // On success every reward attached to the named objective
                                        // is removed. Whatever the manager throws is shown as the
                                        // error message, and the command returns 0.
                                        ObjectiveStateManager.get(ctx.getSource().m_81377_()).resetObjectiveRewards(objectiveName);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Removed all rewards from objective \"" + objectiveName + "\"."), false);
                                        return 1;
                                    } catch (RuntimeException e) {
                                        ctx.getSource().m_81352_(Component.m_237113_(e.getMessage()));
                                    }
                                    return 0;
                                }))
                        )
                )
                .then(Commands.m_82127_("listPoints")
                        .then(Commands.m_82129_("objectiveName", StringArgumentType.word()).suggests(OBJECTIVES)
                                .executes((context -> {
                                    // listPoints has no requires predicate. It still resolves a
                                    // player from the source, because each line is sent to that
                                    // player.
                                    Player player = context.getSource().m_81375_();
                                    String objectiveName = StringArgumentType.getString(context, "objectiveName");
                                    try {
                                        PointSummary summary = ObjectiveStateManager.get(context.getSource().m_81377_()).getObjectivePointSummary(objectiveName);
                                        // All alliance lines are sent before any faction line,
                                        // each group in the iteration order of its map in
                                        // PointSummary. If both maps are empty, nothing is sent at
                                        // all.
                                        summary.alliancePoints.forEach((name, points) -> {
                                            player.m_213846_(Component.m_237113_("Alliance " + name + ": " + points));
                                        });
                                        summary.factionPoints.forEach((name, points) -> {
                                            player.m_213846_(Component.m_237113_("Faction " + name + ": " + points));
                                        });
                                    } catch (RuntimeException e) {
                                        // Errors such as an unknown objective name come back as a
                                        // single red line to the player.
                                        player.m_213846_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
                                    }
                                    return 1;
                                }))
                        )
                )
                .then(Commands.m_82127_("listRewards")
                        .requires((source) -> !Config.disableRewardInfo || source.m_6761_(2))
                        .then(Commands.m_82129_("objectiveName", StringArgumentType.word()).suggests(OBJECTIVES)
                                .executes((context -> {
                                    // This executor is reachable by everyone while
                                    // Config.disableRewardInfo is false. When it is true, only
                                    // sources passing m_6761_(2) get the command.
                                    Player player = context.getSource().m_81375_();
                                    String objectiveName = StringArgumentType.getString(context, "objectiveName");
                                    try {
                                        List<Reward> rewards = ObjectiveStateManager.get(context.getSource().m_81377_()).getRewardsForObjective(objectiveName);
                                        // An empty list returns 0 with a plain notice instead of
                                        // sending a header with no entries.
                                        if (rewards.isEmpty()) {
                                            player.m_213846_(Component.m_237113_("This objective has no rewards."));
                                            return 0;
                                        }
                                        // Builds one message: a header, then for each reward a new
                                        // line with the count, the stack's m_41611_ component, the
                                        // chance as a percentage and the interval through
                                        // Utils.toTimeString. A chance of 0.25 prints as "25.0%
                                        // chance", because the float product is concatenated as
                                        // is.
                                        MutableComponent result = Component.m_237113_("The rewards for objective \"" + objectiveName + "\" are:");
                                        rewards.forEach((reward) -> {
                                            // The reward's stored item goes through
                                            // ItemStack.m_41712_ to produce the stack whose count
                                            // and component are displayed.
                                            ItemStack stack = ItemStack.m_41712_(reward.getItem());
                                            result
                                                    .m_130946_("\n - " + stack.m_41613_() + "x ")
                                                    .m_7220_(stack.m_41611_())
                                                    .m_130946_(" with a " + (reward.getChancePerInterval() * 100) + "% chance every " + Utils.toTimeString(reward.getIntervalSeconds()));
                                        });
                                        // Sent once, after every reward has been appended, so the
                                        // whole list arrives as a single message.
                                        player.m_213846_(result);
                                    } catch (RuntimeException e) {
                                        player.m_213846_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
                                    }
                                    return 1;
                                }))
                        )
                )
        );
    }

    /**
     * Queried on each suggestion request, so objectives created or removed since registration
     * appear without registering again. Because register is static, calling it first initializes
     * the class, so this field is set even though it is declared after register.
     */
    private static final SuggestionProvider<CommandSourceStack> OBJECTIVES = (context, builder) -> {
        for (String name : ObjectiveStateManager.get(context.getSource().m_81377_()).getObjectiveNames()) {
            builder.suggest(name);
        }

        return builder.buildFuture();
    };
}
