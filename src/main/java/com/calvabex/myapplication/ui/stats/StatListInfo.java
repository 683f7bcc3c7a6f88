/*
 * Mutable holder for a player's identity strings and a flat set of numeric counters, mostly ints
 * with a few floats. Every field is public, so other code fills and reads them directly with no
 * accessors or checks. The identity strings start empty rather than null, and every numeric field
 * starts at zero by Java default.
 */
package com.calvabex.myapplication.ui.stats;

public class StatListInfo {
    /**
     * The empty defaults mean readers see no null here unless some code assigns one.
     */
    public String steamId = "";
    public String personaName = "";
    public String fileName = "";

    /**
     * Numeric fields carry no initializer, so a counter that no code fills reads as zero, the same
     * as a real zero.
     */
    public int DBD_KillerSkulls, DBD_CamperSkulls;
    public int DBD_KilledCampers, DBD_SacrificedCampers;
    public int DBD_TrapPickup, DBD_ChainsawHit;
    /**
     * Declared float, so these two keep fractional values, unlike the int counters around them.
     */
    public float DBD_GeneratorPct_float, DBD_HealPct_float;
    public int DBD_EscapeKO, DBD_Escape, DBD_SkillCheckSuccess;
    public int DBD_HookedAndEscape, DBD_UnhookOrHeal, DBD_UnhookOrHeal_PostExit;
    public int DBD_BloodwebPoints, DBD_CamperMaxScoreByCategory, DBD_SlasherMaxScoreByCategory;
    public int DBD_UncloakAttack, DBD_EscapeThroughHatch, DBD_MaxBloodwebPointsOneCategory, DBD_CamperFullLoadout, DBD_SlasherFullLoadout;
    public int DBD_CamperNewItem, DBD_CamperKeepUltraRare, DBD_AllEscapeThroughHatch;
    public int DBD_CamperEscapeWithItemFrom;
    public int DBD_UnlockRanking, DBD_EscapeNoBlood_MapAsy_Asylum, DBD_FixSecondFloorGenerator_MapAsy_Asylum;
    public int DBD_SlasherChainAttack, DBD_SlasherTierIncrement, DBD_FixSecondFloorGenerator_MapSub_Street, DBD_EscapeNoBlood_Obsession;
    public int DBD_DLC3_Slasher_Stat1, DBD_FixSecondFloorGenerator_MapSwp_PaleRose, DBD_DLC3_Camper_Stat1, DBD_HitNearHook;
    public int DBD_Camper8_Stat1, DBD_Camper8_Stat2;
    public int DBD_DLC4_Slasher_Stat1, DBD_DLC4_Slasher_Stat2, DBD_Camper9_Stat2;
    public int DBD_DLC5_Slasher_Stat1, DBD_FixSecondFloorGenerator_MapBrl_MaHouse;
    public int DBD_DLC6_Slasher_Stat1, DBD_DLC6_Slasher_Stat2;
    public int DBD_DLC7_Slasher_Stat1, DBD_DLC7_Slasher_Stat2, DBD_DLC7_Camper_Stat1, DBD_DLC7_Camper_Stat2;
    public int DBD_DLC8_Slasher_Stat1, DBD_DLC8_Slasher_Stat2, DBD_DLC8_Camper_Stat1;
    public int DBD_Event1_Stat1, DBD_Event1_Stat2, DBD_Event1_Stat3, DBD_FixSecondFloorGenerator_MapFin_Hideout;
    public int DBD_DLC9_Slasher_Stat1, DBD_DLC9_Slasher_Stat2, DBD_DLC9_Camper_Stat1;
    public int DBD_FixSecondFloorGenerator_MapAsy_Chapel;
    public int DBD_Chapter9_Slasher_Stat1, DBD_Chapter9_Slasher_Stat2, DBD_Chapter9_Camper_Stat1, DBD_FixSecondFloorGenerator_MapHti_Manor;
    public int DBD_Chapter10_Slasher_Stat1, DBD_Chapter10_Slasher_Stat2, DBD_Chapter10_Camper_Stat1, DBD_FixSecondFloorGenerator_MapKny_Cottage;
    public int DBD_Chapter11_Slasher_Stat1, DBD_Chapter11_Slasher_Stat2;
    /**
     * The only chapter-numbered field declared float.
     */
    public float DBD_Chapter11_Camper_Stat1_float;
    public int DBD_FixSecondFloorGenerator_MapBrl_Temple;
    public int DBD_Chapter12_Slasher_Stat1, DBD_Chapter12_Slasher_Stat2, DBD_Chapter12_Camper_Stat1, DBD_Chapter12_Camper_Stat2;
    public int DBD_Chapter13_Slasher_Stat1, DBD_Chapter13_Slasher_Stat2, DBD_FixSecondFloorGenerator_MapQat_Lab;
    public int DBD_Chapter14_Slasher_Stat1, DBD_Chapter14_Slasher_Stat2, DBD_FixSecondFloorGenerator_MapHti_Shrine, DBD_Chapter14_Camper_Stat1;
    public int DBD_Chapter15_Slasher_Stat1, DBD_Chapter15_Slasher_Stat2, DBD_FixSecondFloorGenerator_MapUkr_Saloon, DBD_Chapter15_Camper_Stat1;
    /**
     * Both _float fields on this and the next line are declared int and so hold whole numbers
     * only.
     */
    public int DBD_Chapter16_Slasher_Stat2, DBD_Chapter16_Camper_Stat1_float;
    public int DBD_Chapter17_Slasher_Stat2, DBD_Chapter17_Camper_Stat1, DBD_Chapter17_Camper_Stat2_float;
    public int DBD_Chapter18_Slasher_Stat1, DBD_Chapter18_Slasher_Stat2;
    public int DBD_Chapter19_Slasher_Stat1, DBD_Chapter19_Slasher_Stat2, DBD_Chapter19_Camper_Stat1;
    /**
     * No chapter above 20 has a field, so any further counter needs a new declaration here.
     */
    public int DBD_Chapter20_Slasher_Stat1, DBD_Chapter20_Slasher_Stat2;
}
