/*
 * Robolectric tests of daily life and meta systems: eating, sleeping, family, fishing, the
 * festival, missions, achievements, daily login, the wheel, information screens, settings, night
 * effects, levels, and login rewards. Flow tests drive MainActivity through `T.taps` and read
 * `T.status`, `T.screen`, `T.played` and the shadow of the activity's text-to-speech engine. Rule
 * tests use `T.fresh()` with fixed G fields, and sometimes a fixed `Random` in `G.rnd`, so that
 * the outcomes are exact.
 */
package com.welrano.farmer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifeTest {

    /**
     * Crop index used to fill plots directly.
     */
    static final int RADISH = 0;

    /** Chance that always rolls 0: every roll below its threshold hits. */
    static final Random ZERO = new Random() { @Override public int nextInt(int n) { return 0; } };

    @Test
    public void eatAfterWorkThenSleep() {
        MainActivity a = T.start();
        G.energy = 50;
        T.taps(a, "الأكل والراحة", "كُل سندوتش فول");
        assertEquals(80, G.energy);
        // The bean sandwich adds 30 energy and costs 15 of the starting 1500.
        assertEquals(1485, G.cash);
        T.taps(a, "نام");
        assertEquals(2, G.day);
        assertTrue(T.status(a).startsWith("صباح الخير. يوم 2"));
    }

    @Test
    public void familyFishingFestival() {
        MainActivity a = T.taps(T.start(), "العيلة", "اقعد مع العيلة");
        // One family sit-down gives 62.
        assertEquals(62, G.family);
        G.level = 3;
        T.taps(a, "رجوع", "الصيد في النيل", "ارمي الصنارة");
        assertTrue(G.inv("سمك نيل") >= 3);
        // The festival is set for day 100, and cash is recorded to check that taking part pays.
        G.day = 100; long cash = G.cash;
        T.taps(a, "رجوع", "مهرجان الحصاد", "شارك في المهرجان");
        assertTrue(T.status(a), T.status(a).startsWith("شاركت في مهرجان الحصاد بـ سمك نيل"));
        assertTrue(G.cash > cash);
    }

    @Test
    public void claimAMissionAndAnAchievement() {
        MainActivity a = T.taps(T.start(), "المهام اليومية");
        // Progress is pushed to mission 0's target, then the screen is rebuilt so the label shows
        // it.
        G.inc(G.mKey[0], G.mTarget[0]);
        a.show();
        T.taps(a, "1");
        assertTrue(T.status(a).startsWith("خلصت المهمة واستلمت " + G.mReward[0]));
        G.inc("harvest", 1); long cash = G.cash;
        T.taps(a, "رجوع", "الإنجازات", "أول حصاد");
        // The first-harvest achievement pays 200.
        assertEquals(cash + 200, G.cash);
    }

    @Test
    public void dailyLoginAndWheelTwice() {
        MainActivity a = T.taps(T.start(), "تسجيل الدخول اليومي", "استلم", "استلم");
        assertEquals(1, G.streak);
        // Tapping claim twice pays the 50 reward only once.
        assertEquals(1550, G.cash);
        assertTrue(T.status(a).startsWith("استلمت مكافأة النهاردة"));
        T.taps(a, "رجوع", "عجلة الحظ", "لف العجلة");
        assertTrue(T.status(a).startsWith("العجلة وقفت"));
        T.taps(a, "لف العجلة");
        // A second spin right after the first is refused with almost 12 hours still to wait.
        assertTrue(T.status(a).startsWith("العجلة هتبقى جاهزة بعد 11 ساعة"));
    }

    @Test
    public void informationScreens() {
        MainActivity a = T.start();
        G.sleep(); G.note("أحدث خبر");
        T.taps(a, "أخبار اليوم");
        String s = T.screen(a);
        // The screen text begins with title, forecast, then the newest news line.
        assertTrue(s.startsWith("أخبار اليوم\n" + G.forecast() + "\nاليوم 2: أحدث خبر\n"));
        G.mark("فجل");
        T.taps(a, "رجوع", "الموسوعة الزراعية");
        assertTrue(T.screen(a).contains("لقيت 1 من " + G.albumTotal() + "\nفجل: لقيته"));
        T.taps(a, "رجوع", "حالتي");
        assertTrue(T.screen(a).contains("المستوى 1، الرتبة مزارع مبتدئ"));
    }

    @Test
    public void settingsVoiceSpeechVolumeNewGame() {
        MainActivity a = T.taps(T.start(), "الإعدادات", "علّي الصوت", "علّي الصوت", "علّي الصوت", "الأصوات المسجلة");
        // Three volume raises reach 10, so the volume starts at 7.
        assertEquals(10, G.vol);
        assertFalse(G.voice);
        T.played.clear();
        T.taps(a, "رجوع", "المزرعة", "القطعة 1", "احرث", "رجوع", "رجوع", "الإعدادات");
        assertTrue(T.played.contains("s_plow"));
        // With recorded voice off, sound effects still play but no "v_" voice lines.
        assertTrue(T.played.stream().noneMatch(n -> n.startsWith("v_")));
        T.taps(a, "الأصوات المسجلة", "القراية");
        assertTrue(G.speech);
        // Switching speech on speaks its own confirmation through the engine.
        assertEquals("القراية بصوت عالي اشتغلت.", shadowOf(a.tts).getLastSpokenText());
        G.cash = 5;
        T.taps(a, "لعبة جديدة");
        assertEquals(1500, G.cash);
        assertEquals(0, G.pStage[0]);
        assertEquals("بدأت لعبة جديدة.", shadowOf(a.tts).getLastSpokenText());
        // Voice was switched back on above, so the new-game voice line plays.
        assertTrue(T.played.contains("v_newgame_a"));
    }

    @Test
    public void nightEffects() {
        T.fresh(); G.rnd = ZERO;
        G.plots = 2;
        for (int p = 0; p < 2; p++) { G.pStage[p] = 2; G.pCrop[p] = RADISH; G.pHealth[p] = 100; }
        // Plot 0 is one night from dry and plot 1 well watered, with a happy family and weather 0.
        G.pWater[0] = 1; G.pWater[1] = 3; G.family = 70; G.weather = 0;
        G.sleep();
        assertArrayEquals(new int[]{0, 2}, Arrays.copyOf(G.pWater, 2));
        // A night with plot 0 drying out costs it 15 health and, with every chance roll hitting,
        // adds weeds and pests; family 70 adds 10 energy over the maximum.
        assertArrayEquals(new int[]{85, 100}, Arrays.copyOf(G.pHealth, 2));
        assertEquals(1, G.pWeeds[0]);
        assertEquals(1, G.pPest[0]);
        assertEquals(G.maxEnergy() + 10, G.energy);
        G.weather = 2; G.family = 20;
        G.sleep();
        assertArrayEquals(new int[]{2, 4}, Arrays.copyOf(G.pWater, 2));
        // Under weather 2 both plots gain 2 water and lose 12 health, and family 20 leaves energy
        // 10 under the maximum.
        assertArrayEquals(new int[]{73, 88}, Arrays.copyOf(G.pHealth, 2));
        assertEquals(G.maxEnergy() - 10, G.energy);
        G.weather = 3;
        G.sleep();
        assertEquals(2, G.pWater[1]);
        // Under weather 3 plot 1 drops to 2 water and reaches stage 3.
        assertEquals(3, G.pStage[1]);
        G.flags.add("drip"); G.weather = 0; G.pWater[1] = 3;
        G.sleep(); // night of day 4: drip loses nothing on even days
        assertEquals(3, G.pWater[1]);
        G.sleep();
        assertEquals(2, G.pWater[1]);
    }

    @Test
    public void levelUpsCrossSeveralLevels() {
        T.fresh();
        String s = G.addXp(D.xpNeed(1) + D.xpNeed(2) + 5);
        assertEquals(3, G.level);
        assertEquals(5, G.xp);
        // Crossing two levels at once keeps the leftover 5 XP and adds 500 cash per level.
        assertEquals(2500, G.cash);
        assertTrue(s.contains("وصلت المستوى 2") && s.contains("وصلت المستوى 3"));
        G.level = 9; G.xp = 0;
        assertFalse(G.addXp(D.xpNeed(9)).contains("رتبتك"));
        // The rank message appears when level 11 is reached, not at level 10.
        assertTrue(G.addXp(D.xpNeed(10)).contains(" رتبتك الجديدة " + D.rank(11) + "."));
    }

    @Test
    public void loginRewardsAndStreak() {
        long[] want = {50, 300, 1000, 400, 2000, 600, 3000};
        int[] day = {1, 6, 7, 8, 30, 31, 60};
        // Reward by streak day, from 50 on day 1 to 3000 on day 60.
        for (int i = 0; i < day.length; i++) assertEquals(want[i], G.loginReward(day[i]));
        T.fresh();
        G.loginDate = "20000101"; G.streak = 5;
        G.claimLogin();
        // A stale last-login date resets the streak to 1, while a login dated yesterday extends
        // it.
        assertEquals(1, G.streak);
        G.loginDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L)); G.streak = 6;
        G.claimLogin();
        assertEquals(7, G.streak);
    }

    @Test
    public void wheelWaitsTwelveHours() {
        T.fresh();
        G.wheelAt = System.currentTimeMillis() - 11 * 3600000L;
        assertTrue(G.spinWheel().startsWith("العجلة هتبقى جاهزة"));
        G.wheelAt = System.currentTimeMillis() - 12 * 3600000L - 1000;
        // Eleven hours after a spin the wheel still refuses; just over twelve it spins.
        assertTrue(G.spinWheel().startsWith("العجلة وقفت"));
    }

    @Test
    public void missionTargetsAndProgressFromTheirBase() {
        T.fresh(); G.level = 50;
        boolean sell = false;
        for (int seed = 0; seed < 50 && !sell; seed++) {
            G.rnd = new Random(seed); G.missionDate = "";
            // Every counter is preset to 100, so progress must count from the value at mission
            // creation.
            for (String[] m : D.MISSIONS) G.cnt.put(m[0], 100L);
            G.ensureMissions();
            for (int m = 0; m < 3; m++) {
                String[] row = D.MISSIONS[Arrays.asList(D.MISSIONS).stream().map(r -> r[0]).toList().indexOf(G.mKey[m])];
                int lo = Integer.parseInt(row[2]), hi = Integer.parseInt(row[3]), k = G.mKey[m].equals("sell") ? 3 : 1;
                sell |= k == 3;
                // Targets stay within each row's range; "sell" targets are tripled and so must be
                // multiples of 3.
                assertTrue(G.mTarget[m] >= lo * k && G.mTarget[m] <= hi * k && G.mTarget[m] % k == 0);
                assertEquals(0, G.missionProg(m));
                G.inc(G.mKey[m], 1);
                assertEquals(1, G.missionProg(m));
                G.inc(G.mKey[m], 1_000_000);
                // Progress is capped at the target.
                assertEquals(G.mTarget[m], G.missionProg(m));
            }
        }
        assertTrue(sell);
    }

    @Test
    public void achievementsClaimedOnce() {
        T.fresh();
        assertEquals("لسه ما وصلتش.", G.claimAch(0));
        G.inc("harvest", 1);
        G.claimAch(0);
        // The claim pays 200 on top of 1500, and a second claim pays nothing.
        assertEquals(1700, G.cash);
        assertEquals("استلمتها.", G.claimAch(0));
        assertEquals(1700, G.cash);
    }
}
