/*
 * Robolectric tests of growing: field plots, greenhouses, orchard trees, sowing refusals, harvest
 * yield, bulk actions, the canal rota, and overnight growth. The flow tests drive MainActivity
 * through `T.taps` with label strings and force state where needed, such as level, cash or orchard
 * water. The rule tests set G's fields after `T.fresh()` and check exact numbers returned by G's
 * methods.
 */
package com.welrano.farmer;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FarmTest {

    /**
     * Fixed indices into the crop and tree tables.
     */
    static final int RADISH = 0, LETTUCE = 2, LENTIL = 15, CAROB = 23, APRICOT = 9;

    @Test
    public void fieldPlowSowWaterHarvest() {
        MainActivity a = T.taps(T.start(), "المزرعة", "القطعة 1", "احرث", "ازرع", "فجل");
        // The loop waters and sleeps for up to five nights and stops as soon as plot 0 reaches
        // stage 3.
        for (int n = 0; n < 5 && G.pStage[0] != 3; n++) { T.taps(a, "اسقي"); G.sleep(); }
        T.taps(a, "احصد");
        assertTrue(T.status(a), T.status(a).startsWith("حصدت"));
        assertTrue(G.inv("فجل") > 0);
    }

    @Test
    public void greenhouseBuildPlantWaterHarvest() {
        MainActivity a = T.start();
        G.level = 15; G.cash = 50000;
        T.taps(a, "الصوب الزراعية", "ابني صوبة", "الصوبة 1", "ازرع", "فجل");
        G.sleep();
        T.taps(a, "اسقي");
        // After one night, watering leaves the greenhouse water at 2.
        assertEquals(2, G.ghWater[0]);
        G.sleep();
        T.taps(a, "احصد");
        // One greenhouse radish harvest gives 60.
        assertEquals(60, G.inv("فجل"));
    }

    @Test
    public void orchardPlantGrowPick() {
        MainActivity a = T.start();
        G.level = 14; G.cash = 5000;
        T.taps(a, "البستان", "شجرة مشمش", "ازرع شتلة");
        // The orchard water is reset to 7 before each night, for up to 30 nights, until an apricot
        // is ready.
        for (int n = 0; n < 30 && G.tFruit[APRICOT] < 1; n++) { G.tWater = 7; G.sleep(); }
        T.taps(a, "اقطف");
        assertTrue(G.inv("مشمش") > 0);
    }

    @Test
    public void sowRefusals() {
        T.fresh();
        assertEquals("لازم تحرث القطعة الأول.", G.sow(0, RADISH));
        G.plow(0);
        assertTrue(G.sow(0, LETTUCE).contains("بيفتح في المستوى 2"));
        G.level = 10;
        assertTrue(G.sow(0, LENTIL).contains("مش موسمه"));
        G.cash = 10;
        assertTrue(G.sow(0, RADISH).startsWith("فلوسك مش كفاية"));
        // Every refusal leaves the plot plowed (stage 1) and the cash untouched.
        assertEquals(1, G.pStage[0]);
        assertEquals(10, G.cash);
    }

    @Test
    public void harvestYield() {
        T.fresh();
        G.pStage[0] = 3; G.pCrop[0] = RADISH; G.pHealth[0] = 80; G.pFert[0] = 1; G.flags.add("lab"); G.wAgro = 2;
        assertTrue(G.harvest(0).startsWith("حصدت 91 كيلو"));
        G.pStage[0] = 3; G.pHealth[0] = 100; G.wAgro = 5; G.flags.clear();
        // The first harvest gives 91 kilos with lab, fertilizer and two agronomists at health 80;
        // the second gives 86 kilos at health 100 with five agronomists and no flags.
        assertTrue(G.harvest(0).startsWith("حصدت 86 كيلو"));
    }

    @Test
    public void bulkStopsAtTheFirstFailingPlot() {
        T.fresh();
        G.plots = 3;
        G.bulk(0, 0);
        G.cash = 30;
        // With 30 cash and 20 a seed, only the first of three plowed plots gets sown, and the
        // message reports the stop.
        assertEquals("خلصت الشغلانة على 1 قطعة. وبعدين وقفت: فلوسك مش كفاية، البذور بـ 20 جنيه.", G.bulk(5, RADISH));
        assertEquals(2, G.pStage[0]);
        assertEquals(1, G.pStage[1]);
        assertEquals(1, G.pStage[2]);
    }

    @Test
    public void canalOpensEveryFourthDayAndNeedsEnergyFirst() {
        T.fresh();
        G.plow(0); G.sow(0, RADISH); G.pWater[0] = 0;
        // On day 1 the canal's turn is three days away.
        assertTrue(G.useCanal().startsWith("نوبة الترعة بعد 3 أيام"));
        G.day = 4; G.energy = 2;
        assertTrue(G.useCanal().startsWith("طاقتك مش كفاية"));
        // A refusal for lack of energy leaves the plot's water unchanged.
        assertEquals(0, G.pWater[0]);
        G.energy = 50;
        assertTrue(G.useCanal().startsWith("فتحت الترعة وسقيت 1"));
        // Opening the canal sets the plot's water to 3 and the orchard water to 7; on day 5 the
        // next turn is three days off.
        assertEquals(3, G.pWater[0]);
        assertEquals(7, G.tWater);
        G.day = 5;
        assertEquals(3, G.canalIn());
    }

    @Test
    public void greenhouseGrowsTwoDaysANightOnlyWithWater() {
        T.fresh();
        G.level = 15; G.cash = 50000;
        G.buildGh(); G.plantGh(0, LENTIL);
        G.sleep();
        assertEquals(2, G.ghAge[0]);
        G.ghWater[0] = 0;
        G.sleep();
        // With water a greenhouse crop ages 2 per night; without water it does not age.
        assertEquals(2, G.ghAge[0]);
    }

    @Test
    public void orchardFruitAndYoungBatch() {
        T.fresh();
        G.day = 61; G.tCount[CAROB] = 10; G.tWater = 7; G.pruned = true; G.weather = 0;
        G.sleep();
        // Ten carob trees give 10 with full care; without water or pruning they give 2.8.
        assertEquals(10.0, G.tFruit[CAROB], 1e-9);
        G.tFruit[CAROB] = 0; G.tWater = 0; G.pruned = false; G.weather = 0;
        G.sleep();
        assertEquals(2.8, G.tFruit[CAROB], 1e-9);
        G.level = 40; G.cash = 5000;
        G.plantTree(CAROB);
        G.sleep();
        G.plantTree(CAROB);
        assertEquals(2, G.tYoung[CAROB]);
        for (int n = 0; n < D.TREES[CAROB].bear - 1; n++) G.sleep();
        // Young trees planted on two nights join the bearing trees together after `bear - 1` more
        // nights: 10 + 2 = 12.
        assertEquals(12, G.tCount[CAROB]);
        assertEquals(0, G.tYoung[CAROB]);
    }
}
