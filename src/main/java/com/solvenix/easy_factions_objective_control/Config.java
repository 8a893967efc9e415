package com.solvenix.easy_factions_objective_control;

public class Config {
    // Seconds between two rounds of control points for the players in a core area
    public static int controlPointInterval = 10;
    // Seconds between two checks that remove old control points and grant rewards
    public static int rewardsCheckInterval = 60;
    // Seconds a control point counts before it is removed
    public static int controlPointLifetime = 3600;
    // Share of its points a side loses when one of its players is killed in a kill area
    public static double lossPercentage = 0.08;
    // The most points a side loses for one kill
    public static int maxPointLoss = 10;
    // Share of the lost points that the killer's side gains
    public static double conversionPercentage = 0.5;
    // Only operators may list an objective's rewards
    public static boolean disableRewardInfo = false;
}
