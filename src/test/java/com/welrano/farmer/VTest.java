/*
 * Checks that V.match turns the texts returned by G's actions into the expected voice keys, with
 * narrow keys winning over a broader prefix. The state builds up in order, from a loan through a
 * greenhouse's planting, watering, fertilizing, harvest and clearing.
 */
package com.welrano.farmer;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VTest {

    /**
     * A comma list such as "ghharvest_a,ghharvest_b" becomes a two-element expected array, and the
     * text is the failure message.
     */
    static void keys(String key, String text) { assertArrayEquals(text, key.split(","), V.match(text)); }

    @Test
    public void narrowRulesWinOverTheBroaderPrefix() {
        T.fresh(); G.level = 20; G.cash = 100000;
        G.takeLoan(1000);
        keys("repaid_a", G.repay(0, 5000));
        G.day = 100; G.inv.clear();
        keys("festivalno_a", G.festival());
        G.buildGh(); G.plantGh(0, 0); G.ghWater[0] = 0;
        keys("ghwater_a", G.waterGh(0));
        G.addInv(D.MANURE, 1);
        keys("ghfert_a", G.fertGh(0));
        G.ghStage[0] = 3;
        keys("ghharvest_a,ghharvest_b", G.harvestGh(0));
        G.plantGh(0, 0);
        keys("ghclear_a", G.clearGh(0));
        keys("seasonnone_a", G.fireSeasonal());
    }
}
