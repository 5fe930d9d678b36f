/*
 * Runs a single-player farming game whose whole state sits in static fields of G: plot,
 * greenhouse, tree and animal data in parallel arrays indexed by slot or by position in the D
 * tables, plus cash, energy, inventory, loans, orders, counters and daily-reward bookkeeping.
 * Player actions are static methods that check preconditions, deduct energy or cash, change the
 * arrays and return a message, usually with addXp's level-up text appended. sleep advances one
 * day: it ages crops, trees and animals, pays wages and penalties, then moves prices, rolls events
 * and refills orders. init must run first, because it binds the preferences that save writes to
 * and then restores the saved JSON or starts newGame.
 */
package com.welrano.farmer;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class G {

    /**
     * Stays null until init binds the "farm" preferences, and save does nothing while it is null.
     */
    static SharedPreferences sp;

    /**
     * The per-tree and per-animal arrays below are sized from these counts, so index i in them
     * refers to D.TREES[i] or D.ANIMALS[i]; NC bounds the crop loop in addXp.
     */
    public static final int NC = D.CROPS.length, NT = D.TREES.length, NA = D.ANIMALS.length;
    /**
     * Fixed capacity of the plot and greenhouse arrays; plots and gh count how many leading slots
     * are in use, and buyPlot and buildGh refuse to grow past these limits.
     */
    public static final int MAXP = 20, MAXGH = 10;

    /**
     * One shared generator drives weather, events, orders, breeding, pests, fishing, the wheel and
     * the mission shuffle.
     */
    public static Random rnd = new Random();

    public static long cash = 1500, xp = 0, savings = 0;
    /**
     * energy normally stays at or below maxEnergy, but sleep can set it up to 10 above when family
     * is 60 or more.
     */
    public static int level = 1, day = 1, energy = 100, rep = 0, plots = 1;
    /**
     * Plot slots: pStage is 0 empty, 1 plowed, 2 growing, 3 ready, as plotStateText reads it;
     * pCrop is -1 until sown; pWater drops each night and at zero or below costs health; pHealth
     * runs up to 100 and scales harvest yield; pFert is 1 once fertilized and is cleared by plow,
     * harvest, clear or crop loss.
     */
    public static int[] pCrop = new int[MAXP], pStage = new int[MAXP], pAge = new int[MAXP],
            pWater = new int[MAXP], pWeeds = new int[MAXP], pPest = new int[MAXP], pHealth = new int[MAXP],
            pFert = new int[MAXP];
    /**
     * Tree arrays by D.TREES index. tYoung counts saplings not yet bearing, and tYoungDays is one
     * countdown shared by the whole batch: plantTree only sets it when the batch is empty, so
     * later saplings mature together with the first. tGraft is a one-time 1/0 flag per type.
     */
    public static int[] tCount = new int[NT], tYoung = new int[NT], tYoungDays = new int[NT], tGraft = new int[NT];
    /**
     * Fruit accrues fractionally each in-season night; pick takes only the whole units and leaves
     * the remainder.
     */
    public static double[] tFruit = new double[NT];
    /**
     * Days of orchard water left: set to 7 by watering, the canal, the motor or weather 2 and 6,
     * and decremented nightly; while above zero trees produce fully, otherwise at 40 percent.
     */
    public static int tWater = 0;
    /**
     * Cleared when sleep starts a new 120-day year; an unpruned orchard produces at 70 percent.
     */
    public static boolean pruned = false;
    /**
     * Animal arrays by D.ANIMALS index. aDirt climbs by one per night up to 6; aFed and aWatered
     * are daily flags that sleep clears after using them.
     */
    public static int[] aCount = new int[NA], aHealth = new int[NA], aDirt = new int[NA];
    public static boolean[] aFed = new boolean[NA], aWatered = new boolean[NA];
    /**
     * Fractional product waiting to be collected; collect removes only the whole part.
     */
    public static double[] aProd = new double[NA];
    /**
     * A sorted map, so items iterate in name order; addInv removes any entry whose quantity falls
     * to zero or below, so a key normally means positive stock.
     */
    public static Map<String, Integer> inv = new TreeMap<>();
    /**
     * Ids of bought upgrades, added by buyUp and tested through has().
     */
    public static Set<String> flags = new HashSet<>();
    /**
     * barn sets the per-type animal cap; wearT and wearH count tractor and harvester uses, and
     * each machine stops being used at 100 until repaired; the last three are worker counts by
     * type.
     */
    public static int barn = 0, wearT = 0, wearH = 0, wField = 0, wHerd = 0, wAgro = 0;

    /**
     * Each loan is {amount still owed, day taken, 1 once the late penalty has been applied, else
     * 0}.
     */
    public static List<long[]> loans = new ArrayList<>();
    /**
     * Price multiplier per item name; a missing key means 1.0. marketMove keeps values within 0.6
     * to 1.6, and the price-spike event sets the 1.6 ceiling directly.
     */
    public static Map<String, Double> pf = new HashMap<>();
    /**
     * total is the fixed payout regardless of market prices; deadline is the last day delivery is
     * accepted, since genOrders drops an order only once day has passed it.
     */
    public static class Order { public String item; public int qty; public long total; public int deadline; }
    public static List<Order> orders = new ArrayList<>();
    /**
     * Running totals keyed by action name such as "sow", "harvest" or "sell"; daily missions and
     * achievements measure progress from these through c().
     */
    public static Map<String, Long> cnt = new HashMap<>();
    /**
     * Entries are "key:threshold" strings built by claimAch.
     */
    public static Set<String> achDone = new HashSet<>();
    /**
     * yyyyMMdd date of the last claimed login reward; empty means never claimed.
     */
    public static String loginDate = "";
    public static int streak = 0;
    /**
     * Wall-clock milliseconds of the last spin; zero leaves the wheel available at once.
     */
    public static long wheelAt = 0;
    /**
     * Date the three mission slots were generated; ensureMissions rebuilds them whenever it
     * differs from today.
     */
    public static String missionDate = "";
    public static String[] mKey = new String[3];
    public static int[] mTarget = new int[3];
    /**
     * Counter value at generation time, so progress counts only work done after the mission
     * appeared.
     */
    public static long[] mBase = new long[3];
    public static int[] mReward = new int[3];
    public static boolean[] mDone = new boolean[3];
    /**
     * Indexes into D.WEATHER; nextWeather is rolled a day ahead so forecast can report it, and
     * sleep promotes it to weather.
     */
    public static int weather = 0, nextWeather = 0;
    /**
     * log is capped at 60 entries by note; news is cleared at the start of every sleep, gathers
     * that night's messages and is then copied into log.
     */
    public static List<String> log = new ArrayList<>(), news = new ArrayList<>();

    public static int vol = 8;
    public static boolean speech = false;
    public static boolean voice = true;
    public static boolean started = false;

    public static String vid = null;
    /**
     * family is a 0 to 100 mood that loses 3 per night; famDay, festYear and shopDay store the day
     * or year of last use so those actions run once per period, and shopSold counts units the shop
     * sold on shopDay.
     */
    public static int family = 50, famDay = 0, festYear = 0, shopDay = 0, shopSold = 0;
    /**
     * aVacc holds the last day of vaccine protection; aGroom holds the day a type was last
     * groomed.
     */
    public static int[] aVacc = new int[NA], aGroom = new int[NA];
    /**
     * Names added by mark when an item is harvested, collected, processed, picked or caught.
     */
    public static Set<String> discovered = new HashSet<>();

    /**
     * Number of built greenhouses; only slots below gh are valid, and they use the plot stage
     * codes 0, 2 and 3 with no plowing step.
     */
    public static int gh = 0;
    public static int[] ghCrop = new int[MAXGH], ghStage = new int[MAXGH], ghAge = new int[MAXGH],
            ghWater = new int[MAXGH], ghFert = new int[MAXGH];
    /**
     * Seasonal workers are counted with field workers when sleep tends plots; wTempDays counts
     * down and dismisses them at zero.
     */
    public static int wTemp = 0, wTempDays = 0;

    public static final String[] WN = {"عامل زراعة", "راعي حيوانات", "مهندس زراعي"};
    /**
     * Parallel tables by worker type 0, 1, 2, which workers maps to wField, wHerd and wAgro:
     * unlock level, maximum count, daily wage and one-off hiring fee. Example: a type 2 worker
     * needs level 10, costs 3000 to hire and 150 every night.
     */
    public static final int[] WL = {4, 6, 10}, WMAX = {10, 6, 3}, WWAGE = {60, 80, 150}, WHIRE = {500, 800, 3000};

    /**
     * Shared failure result for actions that lack energy; it changes no game state, so callers
     * return it before deducting anything.
     */
    public static String noEnergy() {
        S.play("error");
        return "طاقتك مش كفاية، محتاج طاقة أكتر. نام عشان تبدأ يوم جديد أو كُل وجبة.";
    }

    public static void mark(String s) { discovered.add(s); }
    /**
     * Days are 1-based, seasons last 30 days and years 120. Example: day 95 gives season (94/30)%4
     * = 3, dayOfSeason 94%30+1 = 5 and year 1; day 121 wraps to season 0 of year 2.
     */
    public static int season() { return (day - 1) / 30 % 4; }
    public static int dayOfSeason() { return (day - 1) % 30 + 1; }
    public static int year() { return (day - 1) / 120 + 1; }

    public static boolean has(String flag) { return flags.contains(flag); }
    public static int inv(String item) { Integer v = inv.get(item); return v == null ? 0 : v; }
    /**
     * Negative q removes stock, and the entry is dropped rather than stored at zero or below:
     * holding 3 and adding -5 removes the item instead of storing -2.
     */
    public static void addInv(String item, int q) { int v = inv(item) + q; if (v <= 0) inv.remove(item); else inv.put(item, v); }
    public static long c(String key) { Long v = cnt.get(key); return v == null ? 0 : v; }
    public static void inc(String key, long q) { cnt.put(key, c(key) + q); }
    /**
     * Grows by 2 per level and reaches the 500 cap at level 200.
     */
    public static int maxEnergy() { return Math.min(500, 100 + level * 2); }
    /**
     * Per-type capacity: 10 with no barn upgrades, up to 110 at barn level 10.
     */
    public static int cap() { return barn * 10 + 10; }
    /**
     * Drops the oldest entries first so the log never exceeds 60 lines.
     */
    public static void note(String s) { log.add("اليوم " + day + ": " + s); while (log.size() > 60) log.remove(0); }
    public static String fmt(long n) { return String.valueOf(n); }

    /**
     * Check and deduction happen together, and on false cash is untouched, so callers can return
     * an error without undoing anything.
     */
    public static boolean spend(long n) { if (cash < n) return false; cash -= n; return true; }

    /**
     * Coop owners pay 90 percent rounded up: a price of 25 becomes ceil(22.5) = 23.
     */
    public static int disc(int price) { return has("coop") ? (int) Math.ceil(price * 0.90) : price; }
    public static String cropName(int i) { return D.CROPS[i].name; }
    public static String weatherName() { return D.WEATHER[weather]; }
    public static String rank() { return D.rank(level); }
    /**
     * Loops so that one large award can raise several levels. Each pass subtracts that level's
     * requirement from xp, increments level, pays level*200 cash and lists whatever D entries
     * unlock at exactly the new level. The text is empty when no level is gained, so callers can
     * append it to any message. At level 500 the loop stops, and min(xp, 0) discards any leftover
     * positive xp.
     */
    public static String addXp(long n) {
        xp += n; StringBuilder s = new StringBuilder();
        while (level < 500 && xp >= D.xpNeed(level)) {
            xp -= D.xpNeed(level); level++;
            s.append(" مبروك، وصلت المستوى ").append(level).append('.');
            S.play("levelup");
            for (int i = 0; i < NC; i++) if (D.CROPS[i].lvl == level) s.append(" فتح محصول ").append(D.CROPS[i].name).append('.');
            for (int i = 0; i < NT; i++) if (D.TREES[i].lvl == level) s.append(" فتح ").append(D.TREES[i].name).append('.');
            for (int i = 0; i < NA; i++) if (D.ANIMALS[i].lvl == level) s.append(" فتح ").append(D.ANIMALS[i].name).append('.');
            for (D.Up v : D.UPS) if (v.lvl == level) s.append(" فتح تطوير ").append(v.name).append('.');
            // Comparing with the previous level's rank prints the rank only on the level where it
            // changes.
            if (!rank().equals(D.rank(level - 1))) s.append(" رتبتك الجديدة ").append(rank()).append('.');
            long bonus = level * 200L; cash += bonus;
            s.append(" مكافأة ").append(bonus).append(" جنيه.");
            if (level == 4) s.append(" تقدر دلوقتي تشغّل عمال.");
        }
        if (level >= 500) xp = Math.min(xp, 0);
        return s.toString();
    }

    public static boolean need(int e) { return energy >= e; }

    /**
     * Slots at or beyond plots are reported as locked, so any index below MAXP may be passed.
     */
    public static String plotStateText(int p) {
        if (p >= plots) return "قطعة مقفولة";
        switch (pStage[p]) {
            case 0: return "فاضية";
            case 1: return "محروثة" + (pFert[p] > 0 ? " ومسمّدة" : "");
            case 2: return cropName(pCrop[p]) + "، يوم " + pAge[p] + " من " + D.CROPS[pCrop[p]].days + "، ماء " + pWater[p] + "، صحة " + pHealth[p] + (pWeeds[p] > 0 ? "، فيها حشائش" : "") + (pPest[p] > 0 ? "، فيها " + D.pestFor(D.CROPS[pCrop[p]].name) : "");
            default: return cropName(pCrop[p]) + " جاهز للحصاد، صحة " + pHealth[p];
        }
    }

    /**
     * The tractor is used only when owned, wear is below 100 and at least 2 units of سولار are
     * held; the returned 2 also tells plow to take the tractor path.
     */
    static int plowCost() { return (has("tractor") && wearT < 100 && inv("سولار") >= 2) ? 2 : 5; }
    /**
     * Either drip or pump halves watering energy; the two do not stack.
     */
    static int waterCost() { return (has("drip") || has("pump")) ? 1 : 2; }
    static int harvCost() { return (has("harvester") && wearH < 100) ? 2 : 5; }

    /**
     * Only an empty plot can be plowed. Tractor plowing spends 2 energy plus 2 سولار and one wear
     * point; otherwise it costs 5 energy. Plowing resets fertilizer and marks the plot cropless,
     * so sow starts clean.
     */
    public static String plow(int p) {
        if (pStage[p] != 0) return "القطعة دي مش فاضية.";
        boolean tr = (plowCost() == 2); int e = plowCost();
        if (!need(e)) return noEnergy();
        energy -= e;
        if (tr) { addInv("سولار", -2); wearT++; S.play("tractor"); } else S.play("plow");
        pStage[p] = 1; pFert[p] = 0; pCrop[p] = -1; inc("plow", 1);
        return "حرثت القطعة " + (p + 1) + (tr ? " بالجرار." : " بالمحراث.") + addXp(3);
    }

    /**
     * Fertilizer goes on between plowing and sowing. سماد بلدي is used before سماد كيماوي, and the
     * energy check comes first so nothing is consumed when the player is tired.
     */
    public static String fertilize(int p) {
        if (pStage[p] != 1) return "التسميد بيتعمل بعد الحرث وقبل الزراعة.";
        if (pFert[p] > 0) return "القطعة متسمّدة بالفعل.";
        if (!need(2)) return noEnergy();
        if (inv("سماد بلدي") > 0) { addInv("سماد بلدي", -1); S.play("manure"); }
        else if (inv("سماد كيماوي") > 0) { addInv("سماد كيماوي", -1); S.play("seedbag"); }
        else { S.play("error"); return "مفيش سماد. اشتري سماد كيماوي من السوق أو نضّف زرايب الحيوانات عشان تجيب سماد بلدي."; }
        energy -= 2; pFert[p] = 1;
        return "سمّدت القطعة " + (p + 1) + "، المحصول هيطلع أكتر." + addXp(2);
    }

    /**
     * Requires a plowed plot, the crop's unlock level and, unless the greenhouse flag is owned,
     * the current season. Money is checked before energy, so both failures leave state unchanged.
     * A new crop starts at age 0, water 2 and health 100, with weeds and pests cleared.
     */
    public static String sow(int p, int ci) {
        D.Crop c = D.CROPS[ci];
        if (pStage[p] != 1) return "لازم تحرث القطعة الأول.";
        if (c.lvl > level) return c.name + " بيفتح في المستوى " + c.lvl + ".";
        if (!has("greenhouse") && !D.inSeason(c.seasons, season())) {
            S.play("error"); return c.name + " مش موسمه دلوقتي. موسمه " + D.seasonNames(c.seasons) + ".";
        }
        int seed = disc(c.seed);
        if (cash < seed) { S.play("error"); return "فلوسك مش كفاية، البذور بـ " + seed + " جنيه."; }
        if (!need(3)) return noEnergy();
        energy -= 3; cash -= seed; pStage[p] = 2; pCrop[p] = ci; pAge[p] = 0; pWater[p] = 2; pWeeds[p] = 0; pPest[p] = 0; pHealth[p] = 100;
        inc("sow", 1); S.play("sow");
        return "زرعت " + c.name + " في القطعة " + (p + 1) + " بـ " + seed + " جنيه." + addXp(4);
    }

    /**
     * Watering is refused at 3 or more. A well fills to 4, which buys one extra night before the
     * nightly drain reaches zero.
     */
    public static String water(int p) {
        if (pStage[p] != 2) return "مفيش زرع يتسقي في القطعة دي.";
        if (pWater[p] >= 3) return "القطعة مرويّة كفاية.";
        int e = waterCost(); if (!need(e)) return noEnergy();
        energy -= e; pWater[p] = has("well") ? 4 : 3; inc("water", 1);
        S.play(has("pump") ? "sprinkler" : "bucket");
        return "سقيت القطعة " + (p + 1) + "." + addXp(2);
    }

    public static String weed(int p) {
        if (pStage[p] != 2 || pWeeds[p] == 0) return "مفيش حشائش في القطعة دي.";
        if (!need(3)) return noEnergy();
        energy -= 3; pWeeds[p] = 0; S.play("weed");
        return "شلت الحشائش من القطعة " + (p + 1) + "." + addXp(2);
    }

    /**
     * Energy is checked before the 15 cash, so a tired player is not charged; the sprayer upgrade
     * lowers the energy cost to 1.
     */
    public static String spray(int p) {
        if (pStage[p] != 2 || pPest[p] == 0) return "مفيش آفات في القطعة دي.";
        int e = has("sprayer") ? 1 : 2; if (!need(e)) return noEnergy();
        if (!spend(15)) { S.play("error"); return "المبيد محتاج 15 جنيه."; }
        energy -= e; pPest[p] = 0; S.play("spray");
        return "رشيت مبيد ضد " + D.pestFor(cropName(pCrop[p])) + " على القطعة " + (p + 1) + "." + addXp(2);
    }

    /**
     * Yield is c.yield*5 scaled by health, plus 25 percent for fertilizer, 10 percent for the lab
     * and 5 percent per agro worker up to three, rounded and at least 1. Example: yield 4, health
     * 80, fertilized, lab owned and 2 agro workers give 20*0.8*1.25*1.10*1.10 = 24.2, so 24 units.
     * The plot returns to empty and must be plowed again.
     */
    public static String harvest(int p) {
        if (pStage[p] != 3) return "المحصول لسه مجهزش.";
        int e = harvCost(); boolean ho = (e == 2); if (!need(e)) return noEnergy();
        energy -= e; if (ho) wearH++;
        D.Crop c = D.CROPS[pCrop[p]];
        int q = Math.max(1, (int) Math.round(c.yield * 5 * pHealth[p] / 100.0 * (pFert[p] > 0 ? 1.25 : 1.0) * (has("lab") ? 1.10 : 1.0) * (1.0 + 0.05 * Math.min(3, wAgro))));
        addInv(c.name, q); mark(c.name); pStage[p] = 0; pFert[p] = 0;
        String sfx = "harvest"; inc("harvest", 1);
        // The four grain names select the "thresh" key even when the harvester was used; for other
        // crops the harvester selects "engine".
        if (c.name.equals("قمح") || c.name.equals("شعير") || c.name.equals("أرز") || c.name.equals("ذرة")) sfx = "thresh"; else if (ho) sfx = "engine";
        S.play(sfx);
        return "حصدت " + q + " كيلو " + c.name + " من القطعة " + (p + 1) + "." + addXp(c.lvl / 3 + 6);
    }

    /**
     * Works on growing or ready plots; the crop is removed with no yield.
     */
    public static String clearPlot(int p) {
        if (pStage[p] < 2) return "القطعة فاضية.";
        if (!need(3)) return noEnergy(); energy -= 3; pStage[p] = 0; pFert[p] = 0; S.play("hoe");
        return "شلت الزرع من القطعة " + (p + 1) + ".";
    }

    /**
     * Quadratic in the plots already owned: with 3 plots the fourth costs 3000*9 = 27000.
     */
    public static long plotPrice() { return 3000L * plots * plots; }

    public static String buyPlot() {
        if (plots >= MAXP) return "وصلت للحد الأقصى من الأراضي.";
        // Each new plot needs level plots*2+2, so the fourth plot (plots = 3) opens at level 8.
        if (level < plots * 2 + 2) return "الأرض الجديدة بتفتح في المستوى " + (plots * 2 + 2) + ".";
        long price = plotPrice();
        if (!spend(price)) { S.play("error"); return "سعر الفدان الجديد " + price + " جنيه وفلوسك مش كفاية."; }
        plots++; S.play("buy"); return "اشتريت فدان جديد بـ " + price + " جنيه. عندك " + plots + " قطع." + addXp(40);
    }

    /**
     * act selects 0 plow, 1 water, 2 weed, 3 spray, 4 harvest, 5 sow crop ci, 6 fertilize; plots
     * in the wrong state are skipped. Each eligible plot runs the single-plot action. Those
     * actions deduct energy only on success, so unchanged energy marks a failure. An unknown act
     * gives an empty result on the first plot and ends with the generic message.
     */
    public static String bulk(int act, int ci) {
        int done = 0; String last = "";
        for (int i = 0; i < plots; i++) {
            int before = energy; String r = null;
            switch (act) {
                case 0: if (pStage[i] == 0) r = plow(i); break;
                case 1: if (pStage[i] == 2 && pWater[i] < 3) r = water(i); break;
                case 2: if (pStage[i] == 2 && pWeeds[i] > 0) r = weed(i); break;
                case 3: if (pStage[i] == 2 && pPest[i] > 0) r = spray(i); break;
                case 4: if (pStage[i] == 3) r = harvest(i); break;
                case 5: if (pStage[i] == 1) r = sow(i, ci); break;
                case 6: if (pStage[i] == 1 && pFert[i] == 0) r = fertilize(i); break;
                default: r = ""; break;
            }
            if (r == null) continue;
            // Stop at the first plot where the action failed and keep its message
            if (energy >= before && !r.startsWith("زرعت") && !r.startsWith("حرثت")) { last = r; break; }
            done++;
        }
        // Nothing done and no failure message means no plot qualified.
        if (done == 0) return last.length() > 0 ? last : "مفيش قطع محتاجة الشغلانة دي دلوقتي.";
        return "خلصت الشغلانة على " + done + " قطعة." + (last.length() > 0 ? " وبعدين وقفت: " + last : "");
    }

    /**
     * The cap check counts the current herd plus the new animals, and the cost uses long
     * arithmetic so a large n cannot overflow int. When the herd was empty, health, dirt and
     * pending product are reset, so new stock does not inherit an old herd's state.
     */
    public static String buyAnimal(int ai, int n) {
        D.Animal a = D.ANIMALS[ai];
        if (a.lvl > level) return a.name + " بيفتح في المستوى " + a.lvl + ".";
        if (aCount[ai] + n > cap()) { S.play("error"); return "الزريبة مش بتشيل أكتر من " + cap() + ". طوّر الزريبة."; }
        long cost = (long) disc(a.price) * n;
        if (!spend(cost)) { S.play("error"); return "فلوسك مش كفاية. السعر " + cost + " جنيه."; }
        if (aCount[ai] == 0) { aHealth[ai] = 100; aDirt[ai] = 0; aProd[ai] = 0; }
        aCount[ai] += n; vid = "buyanimal"; S.play(a.sfx);
        return "اشتريت " + n + " " + a.name + " بـ " + cost + " جنيه." + addXp(5 + 10L * n);
    }

    /**
     * Rounded up: 3 animals at 0.5 feed each need ceil(1.5) = 2 feed.
     */
    public static int feedNeed(int ai) { return (int) Math.ceil(aCount[ai] * D.ANIMALS[ai].feed); }

    /**
     * Once per day. Feed stock is checked before energy, and the whole herd is fed at once or not
     * at all.
     */
    public static String feed(int ai) {
        if (aCount[ai] == 0) return "معندكش " + D.ANIMALS[ai].plural + ".";
        if (aFed[ai]) return D.ANIMALS[ai].plural + " اتأكلوا النهاردة.";
        int nd = feedNeed(ai);
        if (inv("علف") < nd) { S.play("error"); return "محتاج " + nd + " علف وعندك " + inv("علف") + ". اشتري علف من السوق."; }
        if (!need(3)) return noEnergy(); energy -= 3; addInv("علف", -nd); aFed[ai] = true; inc("feed", 1);
        S.play("feed");
        return "أطعمت " + D.ANIMALS[ai].plural + " بـ " + nd + " علف." + addXp(2);
    }

    public static String giveWater(int ai) {
        if (aCount[ai] == 0) return "معندكش " + D.ANIMALS[ai].plural + ".";
        if (aWatered[ai]) return "اتسقوا النهاردة.";
        if (!need(2)) return noEnergy(); energy -= 2; aWatered[ai] = true; S.play("drink");
        return "سقيت " + D.ANIMALS[ai].plural + "." + addXp(1);
    }

    /**
     * Only whole units are collected: 2.7 pending yields 2 and keeps 0.7 for later. XP adds one
     * point per 5 units.
     */
    public static String collect(int ai) {
        int q = (int) Math.floor(aProd[ai]);
        if (q < 1) return "لسه مفيش " + D.ANIMALS[ai].product + " جاهز.";
        if (!need(3)) return noEnergy(); energy -= 3; aProd[ai] -= q; addInv(D.ANIMALS[ai].product, q); mark(D.ANIMALS[ai].product); inc("products", q);
        S.play(D.ANIMALS[ai].product.contains("صوف") ? "shear" : D.ANIMALS[ai].product.contains("لبن") ? "milk" : D.ANIMALS[ai].product.contains("بيض") ? "egg" : "collect");
        return "جمعت " + q + " " + D.ANIMALS[ai].product + "." + addXp(2 + q / 5);
    }

    /**
     * Manure is max(1, ceil(count*dirt*0.5)): 3 animals at dirt 3 give ceil(4.5) = 5 سماد بلدي,
     * which the fertilize actions consume.
     */
    public static String clean(int ai) {
        if (aCount[ai] == 0) return "معندكش " + D.ANIMALS[ai].plural + ".";
        if (aDirt[ai] == 0) return "المكان نضيف.";
        if (!need(4)) return noEnergy(); energy -= 4;
        int m = (int) Math.max(1, Math.ceil(aCount[ai] * aDirt[ai] * 0.5)); aDirt[ai] = 0; addInv("سماد بلدي", m); inc("clean", 1);
        S.play("clean");
        return "نضفت مكان " + D.ANIMALS[ai].plural + " وجمعت " + m + " سماد بلدي." + addXp(3);
    }

    /**
     * Only herds below 80 health can be treated, at 40 per animal, and treatment restores full
     * health. Energy is checked before payment, so a tired player is not charged.
     */
    public static String treat(int ai) {
        int n = aCount[ai]; if (n == 0) return "معندكش " + D.ANIMALS[ai].plural + ".";
        if (aHealth[ai] >= 80) return "الصحة كويسة ومش محتاجة علاج.";
        long cost = 40L * n; if (!need(3)) return noEnergy();
        if (!spend(cost)) { S.play("error"); return "العلاج بـ " + cost + " جنيه."; }
        energy -= 3; aHealth[ai] = 100; S.play("vet");
        return "الدكتور البيطري عالج " + D.ANIMALS[ai].plural + " بـ " + cost + " جنيه." + addXp(5);
    }

    /**
     * Price falls linearly with health, from full at 100 to half at 0: 2 animals selling at 1000
     * with health 60 bring 2000*0.8 = 1600. The herd's other state is kept; buyAnimal resets it if
     * the count has reached zero.
     */
    public static String sellAnimal(int ai, int n) {
        if (aCount[ai] < n) return "معندكش العدد ده.";
        long v = (long) (D.ANIMALS[ai].sell * n * (0.5 + aHealth[ai] / 200.0));
        aCount[ai] -= n; cash += v; vid = "sellanimal"; S.play("sell");
        return "بعت " + n + " " + D.ANIMALS[ai].name + " بـ " + v + " جنيه.";
    }

    /**
     * Needs at least two animals, free room and feeding today. The 5 energy is spent whether or
     * not the 45 percent roll succeeds, and a success adds exactly one animal.
     */
    public static String breed(int ai) {
        int n = aCount[ai];
        if (n < 2) return "محتاج اتنين على الأقل.";
        if (n >= cap()) return "المكان مليان.";
        if (!aFed[ai]) return "أطعم الأول عشان يتكاثروا.";
        if (!need(5)) return noEnergy(); energy -= 5; S.play("unlock");
        if (rnd.nextInt(100) < 45) { aCount[ai]++; return "ولد جديد! بقى عندك " + aCount[ai] + " " + D.ANIMALS[ai].name + "." + addXp(8); }
        return "المرة دي ما حصلش تكاثر، جرب تاني.";
    }

    /**
     * Quadratic: from barn level 2 the next upgrade costs 5000*3*3 = 45000.
     */
    public static long barnPrice() { return 5000L * (barn + 1) * (barn + 1); }

    public static String upgradeBarn() {
        if (barn >= 10) return "الزريبة وصلت أعلى مستوى.";
        long price = barnPrice();
        if (!spend(price)) { S.play("error"); return "تطوير الزريبة بـ " + price + " جنيه."; }
        barn++; S.play("build"); return "طورت الزرايب، دلوقتي كل نوع بيشيل " + cap() + "." + addXp(30);
    }

    /**
     * Saplings plus mature trees of one type are capped at 50. The countdown is set only when no
     * saplings are waiting, so the days reported for a later sapling are the batch's remaining
     * count.
     */
    public static String plantTree(int ti) {
        D.Tree t = D.TREES[ti];
        if (t.lvl > level) return t.name + " بتفتح في المستوى " + t.lvl + ".";
        if (tCount[ti] + tYoung[ti] >= 50) return "وصلت الحد الأقصى من النوع ده.";
        int c = disc(t.cost); if (!need(6)) return noEnergy();
        if (!spend(c)) { S.play("error"); return "الشتلة بـ " + c + " جنيه."; }
        energy -= 6; if (tYoung[ti] == 0) tYoungDays[ti] = t.bear; tYoung[ti]++; S.play("planttree");
        return "زرعت " + t.name + " بـ " + c + " جنيه، هتثمر بعد " + tYoungDays[ti] + " يوم." + addXp(8);
    }

    /**
     * Watering sets 7 days and is refused while 6 or more remain, so the orchard can be watered
     * again two nights later.
     */
    public static String waterOrchard() {
        if (tWater >= 6) return "البستان مرويّ كفاية."; if (!need(6)) return noEnergy();
        energy -= 6; tWater = 7; S.play("canal"); inc("water", 1);
        return "سقيت البستان." + addXp(3);
    }

    /**
     * Allowed once per 120-day year; sleep clears the flag on the year's first day.
     */
    public static String pruneOrchard() {
        if (pruned) return "قلّمت الأشجار السنة دي."; if (!need(6)) return noEnergy();
        energy -= 6; pruned = true; S.play("prune");
        return "قلّمت الأشجار، الثمر هيزيد." + addXp(4);
    }

    /**
     * Picks whole units only and keeps the fraction; XP adds a point per 8 units.
     */
    public static String pick(int ti) {
        int q = (int) Math.floor(tFruit[ti]); if (q < 1) return "مفيش ثمر جاهز من " + D.TREES[ti].name + ".";
        if (!need(5)) return noEnergy(); energy -= 5; tFruit[ti] -= q; addInv(D.TREES[ti].fruit, q); mark(D.TREES[ti].fruit); inc("fruit", q);
        S.play("pickfruit");
        return "قطفت " + q + " كيلو " + D.TREES[ti].fruit + "." + addXp(2 + q / 8);
    }

    /**
     * One graft per tree type, priced at 300 per mature tree. The flag stays on the type, so
     * saplings that mature later also get the 15 percent boost sleep applies.
     */
    public static String graft(int ti) {
        int n = tCount[ti]; if (n == 0) return "معندكش أشجار ناضجة من النوع ده."; if (tGraft[ti] > 0) return "اتطعّمت قبل كده.";
        long cost = 300L * n; if (!need(6)) return noEnergy();
        if (!spend(cost)) { S.play("error"); return "التطعيم بـ " + cost + " جنيه."; }
        energy -= 6; tGraft[ti] = 1; S.play("graft");
        return "طعّمت " + D.TREES[ti].name + " بـ " + cost + " جنيه، الإنتاج زاد 15 بالمية." + addXp(6);
    }

    /**
     * times multiplies input, output and energy: a recipe of 3 in and 1 out run 4 times needs 12
     * input and 20 energy and yields 4. Stock is checked before energy.
     */
    public static String process(int ri, int times) {
        D.Recipe r = D.RECIPES[ri];
        if (r.lvl > level) return "الوصفة دي بتفتح في المستوى " + r.lvl + ".";
        if (inv(r.in) < r.inN * times) { S.play("error"); return "محتاج " + (r.inN * times) + " " + r.in + " وعندك " + inv(r.in) + "."; }
        int e = 5 * times; if (!need(e)) return noEnergy();
        energy -= e; addInv(r.in, -r.inN * times); addInv(r.out, r.outN * times); mark(r.out); inc("process", times);
        S.play(r.sfx);
        return "صنّعت " + (r.outN * times) + " " + r.out + " من " + (r.inN * times) + " " + r.in + "." + addXp(5L * times + r.lvl / 2);
    }

    public static double factor(String item) { Double v = pf.get(item); return v == null ? 1.0 : v; }

    /**
     * These four supply items sell at half base price whatever the market factor, and the shop and
     * festival skip them.
     */
    public static boolean supply(String item) { return item.equals("علف") || item.equals("سماد كيماوي") || item.equals("سولار") || item.equals("سماد بلدي"); }

    /**
     * An item missing from D.PRICE gets base 1. Example: base 20, factor 1.3 and a truck give
     * 20*1.3*1.05 = 27.3, rounded to 27; the result never drops below 1.
     */
    public static int unitPrice(String item) {
        Integer b = D.PRICE.get(item); int base = b == null ? 1 : b;
        double p = base * (supply(item) ? 0.5 : factor(item)) * (has("truck") ? 1.05 : 1.0);
        return Math.max(1, (int) Math.round(p));
    }

    /**
     * سولار is halved with the solar upgrade, rounded up, before the coop discount: 15 becomes 8,
     * then ceil(7.2) = 8.
     */
    public static int buyPrice(String item) { int p = D.PRICE.get(item); if (item.equals("سولار") && has("solar")) p = (int) Math.ceil(p / 2.0); return disc(p); }

    public static String buy(String item, int n) {
        long cost = (long) buyPrice(item) * n;
        if (!spend(cost)) { S.play("error"); return "فلوسك مش كفاية. السعر " + cost + " جنيه."; }
        addInv(item, n); vid = "buysup"; S.play(item.equals("سولار") ? "fuel" : "buy");
        return "اشتريت " + n + " " + item + " بـ " + cost + " جنيه.";
    }

    /**
     * Asking for more than is held sells everything held. With the silo, batches of 50 or more
     * earn 5 percent extra. XP is 1 plus a point per 200 earned.
     */
    public static String sell(String item, int n) {
        int have = inv(item); if (n > have) n = have;
        if (n <= 0) return "معندكش " + item + ".";
        long gross = (long) unitPrice(item) * n;
        if (has("silo") && n >= 50) gross = (long) (gross * 1.05);
        addInv(item, -n); cash += gross; inc("sell", gross); vid = "sell";
        S.play("sell");
        return "بعت " + n + " " + item + " بـ " + gross + " جنيه." + addXp(1 + gross / 200);
    }

    /**
     * Candidate items for merchant orders: everything unlocked at the current level, animal
     * products only when their prodPrice exceeds 1, and the fish catch from level 3, when fishing
     * opens. Each name needs a D.PRICE entry because genOrders unboxes its price.
     */
    public static List<String> orderPool() {
        List<String> d = new ArrayList<>();
        for (D.Crop c : D.CROPS) if (c.lvl <= level) d.add(c.name);
        for (D.Tree t : D.TREES) if (t.lvl <= level) d.add(t.fruit);
        for (D.Animal a : D.ANIMALS) if (a.lvl <= level && a.prodPrice > 1) d.add(a.product);
        for (D.Recipe r : D.RECIPES) if (r.lvl <= level) d.add(r.out);
        if (level >= 3) d.add("سمك نيل");
        return d;
    }

    /**
     * First drops orders whose deadline has passed, each costing one reputation floored at zero.
     * Then it adds orders toward a target of 2 plus level/15, with at most 4 extra, and stops
     * early on any 30 percent miss.
     */
    static void genOrders() {
        Iterator<Order> it = orders.iterator();
        while (it.hasNext()) { Order o = it.next(); if (o.deadline < day) { it.remove(); news.add("انتهت مهلة طلب " + o.qty + " " + o.item + " ولم يتم التسليم."); rep = Math.max(0, rep - 1); } }
        List<String> d = orderPool();
        int target = Math.min(4, level / 15) + 2;
        while (orders.size() < target && rnd.nextInt(100) < 70) {
            Order o = new Order();
            o.item = d.get(rnd.nextInt(d.size()));
            int p = D.PRICE.get(o.item);
            // Quantity shrinks with unit price and grows with level: price 10 at level 30 with a
            // 0.5 roll gives 600/10*1.0*2.0 = 120, bounded to 3 to 400.
            o.qty = (int) Math.max(3, Math.min(400, 600.0 / p * (0.5 + rnd.nextDouble()) * (1.0 + level / 30.0)));
            // The payout is 1.3 to 1.9 times market value, fixed when the order is made; the
            // deadline falls 3 to 10 days ahead.
            o.total = (long) (o.qty * p * (1.3 + rnd.nextDouble() * 0.6));
            o.deadline = day + 3 + rnd.nextInt(8);
            orders.add(o);
        }
    }

    /**
     * Requires the full quantity. It pays the fixed total, adds 2 reputation and counts the payout
     * in "sell", then removes the order, which shifts later indexes down.
     */
    public static String deliver(int idx) {
        Order o = orders.get(idx);
        if (inv(o.item) < o.qty) { S.play("error"); return "محتاج " + o.qty + " " + o.item + " وعندك " + inv(o.item) + "."; }
        addInv(o.item, -o.qty); cash += o.total; rep += 2; inc("orders", 1); inc("sell", o.total); orders.remove(idx);
        S.play("order");
        return "سلمت الطلب وقبضت " + o.total + " جنيه، وسمعتك زادت." + addXp(15 + o.total / 100);
    }

    /**
     * Example: level 10 with reputation 5 allows 2000+15000+500 = 17500, capped at five million.
     */
    public static long maxLoan() { return Math.min(5_000_000L, 2000L + level * 1500L + rep * 100L); }
    public static long debt() { long s = 0; for (long[] l : loans) s += l[0]; return s; }

    /**
     * At most five loans, each up to maxLoan, and total debt including the new loan may not exceed
     * three times maxLoan. sleep adds a one-time 10 percent penalty after 30 days.
     */
    public static String takeLoan(long amount) {
        if (loans.size() >= 5) { S.play("error"); return "مينفعش أكتر من 5 قروض."; }
        if (amount > maxLoan()) { S.play("error"); return "أقصى قرض ليك " + maxLoan() + "."; }
        double curTotal = debt(); double added = amount * 1.10;
        if (curTotal + added > maxLoan() * 3) { S.play("error"); return "مجموع ديونك هيعدّي الحد المسموح."; }
        // Owed is 110 percent rounded up in integer math: borrowing 1005 gives (11055+9)/10 =
        // 1106.
        loans.add(new long[]{(amount * 11 + 9) / 10, day, 0}); cash += amount; S.play("loan");
        return "اتاخد قرض " + amount + " والمطلوب سداده " + (amount * 11 + 9) / 10 + " خلال 30 يوم.";
    }

    /**
     * Payment is clamped to the amount owed. A fully repaid loan is removed, which shifts later
     * indexes, and earns one reputation.
     */
    public static String repay(int idx, long amount) {
        long[] l = loans.get(idx); amount = Math.min(amount, l[0]);
        if (!spend(amount)) { S.play("error"); return "فلوسك مش كفاية."; }
        l[0] -= amount; S.play("cash");
        if (l[0] <= 0) { loans.remove(idx); rep++; return "سددت القرض بالكامل."; }
        return "سددت " + amount + " والباقي " + l[0] + ".";
    }

    /**
     * Zero or negative amounts are rejected with the same message as a shortage of cash.
     */
    public static String deposit(long amount) { if (amount <= 0 || !spend(amount)) { S.play("error"); return "فلوسك مش كفاية."; } savings += amount; S.play("save"); return "حطيت " + amount + " في حساب التوفير. الرصيد " + savings + "."; }
    /**
     * Asking for more than the balance withdraws the whole balance.
     */
    public static String withdraw(long amount) { amount = Math.min(amount, savings); if (amount <= 0) return "الرصيد صفر."; savings -= amount; cash += amount; S.play("atm"); return "سحبت " + amount + ". الرصيد " + savings + "."; }

    /**
     * Types 0 and 1 map to wField and wHerd; any other value maps to wAgro.
     */
    public static int workers(int t) { return t == 0 ? wField : t == 1 ? wHerd : wAgro; }
    /**
     * hire and fire index WN, WL, WMAX, WWAGE and WHIRE directly, so t must be 0, 1 or 2.
     */
    public static String hire(int t) {
        if (level < WL[t]) return WN[t] + " بيفتح في المستوى " + WL[t] + ".";
        if (workers(t) >= WMAX[t]) return "وصلت الحد الأقصى.";
        if (!spend(WHIRE[t])) { S.play("error"); return "التعيين بـ " + WHIRE[t] + " جنيه."; }
        if (t == 0) wField++; else if (t == 1) wHerd++; else wAgro++;
        S.play("hire");
        return "عينت " + WN[t] + ". الأجر " + WWAGE[t] + " جنيه كل يوم." + addXp(15);
    }
    public static String fire(int t) { if (workers(t) == 0) return "معندكش."; if (t == 0) wField--; else if (t == 1) wHerd--; else wAgro--; S.play("fire_worker"); return "سرحت " + WN[t] + "."; }

    /**
     * sleep pays this every night; seasonal workers are paid up front and are not included.
     */
    public static int wages() { return wField * WWAGE[0] + wHerd * WWAGE[1] + wAgro * WWAGE[2]; }

    public static String buyUp(D.Up u) {
        if (has(u.id)) return "اشتريته قبل كده.";
        if (u.lvl > level) return u.name + " بيفتح في المستوى " + u.lvl + ".";
        if (!spend(u.price)) { S.play("error"); return "السعر " + u.price + " جنيه."; }
        flags.add(u.id); vid = "buyup"; S.play(u.sfx);
        return "اشتريت " + u.name + " بـ " + u.price + " جنيه." + addXp(50);
    }

    /**
     * Repairs cost 20 per wear point for the tractor and 30 for the harvester, and wear resets to
     * zero.
     */
    public static String repairTractor() { if (wearT < 1) return "الجرار سليم."; long c = 20L * wearT; if (!spend(c)) { S.play("error"); return "الصيانة بـ " + c + " جنيه."; } wearT = 0; S.play("repair"); return "صلحت الجرار بـ " + c + " جنيه."; }
    public static String repairHarvester() { if (wearH < 1) return "الحصادة سليمة."; long c = 30L * wearH; if (!spend(c)) { S.play("error"); return "الصيانة بـ " + c + " جنيه."; } wearH = 0; S.play("repair"); return "صلحت الحصادة بـ " + c + " جنيه."; }

    /**
     * type indexes the three parallel tables, so it must be 0 to 2; the energy gain is capped at
     * maxEnergy.
     */
    public static String eat(int type) {
        int[] costs = {15, 40, 90}, gain = {30, 70, 150}; String[] name = {"سندوتش فول", "وجبة غدا", "وليمة فلاحي"};
        if (energy >= maxEnergy()) return "إنت مش جعان، طاقتك كاملة.";
        if (!spend(costs[type])) { S.play("error"); return "ثمن الأكل " + costs[type] + " جنيه."; }
        energy = Math.min(maxEnergy(), energy + gain[type]); S.play("eat");
        return "أكلت " + name[type] + " ورجعت لك طاقة، طاقتك " + energy + ".";
    }

    /**
     * Costs no cash and gives 10 energy, capped at maxEnergy.
     */
    public static String restCmd() { if (energy >= maxEnergy()) return "طاقتك كاملة."; energy = Math.min(maxEnergy(), energy + 10); S.play("yawn"); return "ارتحت شوية، طاقتك " + energy + "."; }

    public static String drinkTea() { if (energy >= maxEnergy()) return "طاقتك كاملة."; if (!spend(5)) return "ثمن الشاي 5 جنيه."; energy = Math.min(maxEnergy(), energy + 6); S.play("sip"); return "شربت كوباية شاي، طاقتك " + energy + "."; }

    /**
     * Spends 2 energy even if nothing is found. It reports plots with water 1 or below, weeds,
     * pests and ready crops, and herds that are unfed, unwatered, below 70 health or have product
     * waiting.
     */
    public static String scout() {
        if (!need(2)) return noEnergy(); energy -= 2; S.play("scout");
        StringBuilder s = new StringBuilder("لفّة على الأرض: ");
        int issues = 0;
        for (int i = 0; i < plots; i++) {
            if (pStage[i] == 2) {
                if (pWater[i] <= 1) { s.append("القطعة ").append(i + 1).append(" عطشانة. "); issues++; }
                if (pWeeds[i] > 0) { s.append("القطعة ").append(i + 1).append(" فيها حشائش. "); issues++; }
                if (pPest[i] > 0) { s.append("القطعة ").append(i + 1).append(" فيها آفات. "); issues++; }
            }
            if (pStage[i] == 3) { s.append("القطعة ").append(i + 1).append(" جاهزة للحصاد. "); issues++; }
        }
        for (int a = 0; a < NA; a++) if (aCount[a] > 0) {
            if (!aFed[a]) { s.append(D.ANIMALS[a].plural).append(" جعانين. "); issues++; }
            if (!aWatered[a]) { s.append(D.ANIMALS[a].plural).append(" عطشانين. "); issues++; }
            if (aHealth[a] < 70) { s.append(D.ANIMALS[a].plural).append(" تعبانين. "); issues++; }
            if (aProd[a] >= 1) { s.append("فيه ").append((int) aProd[a]).append(" ").append(D.ANIMALS[a].product).append(" جاهز. "); issues++; }
        }
        if (issues == 0) s.append("كله تمام ومفيش شغل مستعجل.");
        return s.toString();
    }

    public static String forecast() { return "الجو النهاردة " + D.WEATHER[weather] + ". توقعات بكرة: " + D.WEATHER[nextWeather] + ". الموسم " + D.SEASONS[season()] + "، يوم " + dayOfSeason() + " من 30."; }

    /**
     * Rolls 0 to 99 against cumulative thresholds for the season. Example: in season 0 a roll of
     * 70 passes 40 and 65 but is under 80, giving weather 2. Only season 3 can return 5, and
     * season 2 never returns 3.
     */
    static int pickWeather() {
        int s = season(); int r = rnd.nextInt(100);
        if (s == 0) return r < 40 ? 0 : r < 65 ? 1 : r < 80 ? 2 : r < 92 ? 4 : r < 97 ? 3 : 6;
        if (s == 1) return r < 55 ? 0 : r < 70 ? 1 : r < 90 ? 3 : r < 96 ? 4 : r < 99 ? 2 : 6;
        if (s == 2) return r < 40 ? 0 : r < 62 ? 1 : r < 82 ? 2 : r < 92 ? 4 : 6;
        return r < 25 ? 0 : r < 45 ? 1 : r < 70 ? 2 : r < 85 ? 5 : r < 94 ? 4 : 6;
    }

    /**
     * Advances one day in this order: plots, trees, orchard water, animals, greenhouses, motor
     * watering, seasonal workers, wages, loan penalties and savings interest. Then the day and
     * weather shift before the market, events and new orders, and energy is refilled last. The
     * returned morning message lists the night's news.
     */
    public static String sleep() {
        news.clear(); S.play("sleep");
        // Each field worker and each seasonal worker tends three growing plots, handed out in slot
        // order until used up.
        int w = weather, helpers = (wField + wTemp) * 3;
        for (int i = 0; i < plots; i++) {
            if (pStage[i] == 2 || pStage[i] == 3) {
                D.Crop c = D.CROPS[pCrop[i]];
                // Weather 2 or 6 adds 2 water, up to 4. Otherwise a plot loses 1, or 2 under
                // weather 3, but drip skips the loss on even days.
                if (w == 2 || w == 6) pWater[i] = Math.min(4, pWater[i] + 2);
                else if (!has("drip") || day % 2 != 0) pWater[i] -= w == 3 ? 2 : 1;
                // Tending refills water to 3 and clears weeds before the dryness check below, so a
                // tended plot takes no drought damage that night.
                if (helpers > 0 && pStage[i] == 2) { helpers--; if (pWater[i] < 3) pWater[i] = 3; pWeeds[i] = 0; }
                // Weather 5 costs 40 health to any crop whose seasons exclude season 3, unless the
                // greenhouse flag is owned.
                if (w == 5 && !has("greenhouse") && !D.inSeason(c.seasons, 3)) { pHealth[i] -= 40; news.add("الصقيع ضرب " + c.name + " في القطعة " + (i + 1) + "."); }
                if (w == 6) pHealth[i] -= 8;
                if (pStage[i] == 2) {
                    pAge[i]++;
                    // Drought costs 15 health and clamps water at zero so it cannot go further
                    // negative.
                    if (pWater[i] <= 0) { pHealth[i] -= 15; pWater[i] = 0; }
                    // Each night has a 30 percent chance to add a weed, and two or more weeds cost
                    // 4 health per night.
                    if (rnd.nextInt(100) < 30) pWeeds[i]++;
                    if (pWeeds[i] >= 2) pHealth[i] -= 4;
                    if (pPest[i] > 0) pHealth[i] -= 8; else {
                        // Example: weather 4, a high-risk crop and 3 agro workers give 20+8-9 = 19
                        // percent. An infested plot stops rolling and loses 8 health each night
                        // until sprayed.
                        int risk = (w == 4 ? 20 : 10) + (D.highRisk(c.name) ? 8 : 0) - 3 * Math.min(3, wAgro);
                        if (rnd.nextInt(100) < risk) { pPest[i] = 1; news.add("ظهرت " + D.pestFor(c.name) + " في القطعة " + (i + 1) + "."); }
                    }
                    if (pAge[i] >= c.days) pStage[i] = 3;
                } else { pAge[i]++; if (pAge[i] > c.days + 4) pHealth[i] -= 6; }
                // Crop loss resets the plot to empty with no yield, so it must be plowed again.
                if (pHealth[i] <= 0) { news.add("تلف المحصول في القطعة " + (i + 1) + "."); pStage[i] = 0; pFert[i] = 0; pHealth[i] = 0; }
            }
        }
        for (int i = 0; i < NT; i++) {
            // The whole sapling batch turns mature at once when the shared countdown reaches zero.
            if (tYoung[i] > 0) { tYoungDays[i]--; if (tYoungDays[i] <= 0) { tCount[i] += tYoung[i]; news.add("أشجار " + D.TREES[i].name + " بقت تثمر: " + tYoung[i] + "."); tYoung[i] = 0; } }
            if (tCount[i] > 0 && D.inSeason(D.TREES[i].seasons, season())) {
                // Daily output is count*per/30 scaled by 1.0 or 0.4 for water, 1.0 or 0.7 for
                // pruning, 1.15 for grafting and 3 percent per animal in slot 8, up to ten
                // animals. Example: 10 trees with per 60, watered, pruned and grafted, with 5
                // animals in slot 8, give 20*1.15*1.15 = 26.45.
                double produce = tCount[i] * D.TREES[i].per / 30.0 * (tWater > 0 ? 1.0 : 0.4) * (pruned ? 1.0 : 0.7) * (tGraft[i] > 0 ? 1.15 : 1.0)
                  * (1.0 + 0.03 * Math.min(10, aCount[8]));
                tFruit[i] += produce;
            }
        }
        // Weather 2 or 6 refills the orchard to 7 days after today's production has used the old
        // value.
        if (w == 2 || w == 6) tWater = 7; else if (tWater > 0) tWater--;
        // Each herd worker tends two animal types, handed out in index order.
        int hh = wHerd * 2;
        for (int a = 0; a < NA; a++) {
            if (aCount[a] == 0) continue;
            // Tending feeds only when enough feed is held, always waters, and cleans for manure of
            // max(1, count*dirt*0.5) truncated toward zero, rather than rounded up as clean does.
            if (hh > 0) { hh--; if (!aFed[a] && inv("علف") >= feedNeed(a)) { addInv("علف", -feedNeed(a)); aFed[a] = true; } aWatered[a] = true; if (aDirt[a] > 0) { addInv("سماد بلدي", (int) Math.max(1, aCount[a] * aDirt[a] * 0.5)); aDirt[a] = 0; } }
            // Fed animals gain 5 health up to 100 and unfed ones lose 15; unwatered animals lose
            // 10 more, and dirt of 3 or more costs another 5. Dirt then rises, capped at 6.
            if (aFed[a]) aHealth[a] = Math.min(100, aHealth[a] + 5); else aHealth[a] -= 15;
            if (!aWatered[a]) aHealth[a] -= 10;
            if (aDirt[a] >= 3) aHealth[a] -= 5;
            aDirt[a] = Math.min(6, aDirt[a] + 1);
            if (aHealth[a] > 0) {
                // Product accrues only when the herd is both fed and watered, scaled by its health
                // percent; slot 8 doubles with the hiveplus upgrade.
                if (aFed[a] && aWatered[a]) aProd[a] += aCount[a] * D.ANIMALS[a].perDay * (a == 8 && has("hiveplus") ? 2 : 1) * aHealth[a] / 100.0;
            } else { int d = Math.max(1, aCount[a] / 2); aCount[a] -= d; aHealth[a] = 50; news.add("مات " + d + " من " + D.ANIMALS[a].plural + " بسبب الإهمال."); if (aCount[a] <= 0) aProd[a] = 0; }
            // The flags clear so each day starts with every herd unfed and unwatered.
            aFed[a] = false; aWatered[a] = false;
        }
        for (int g = 0; g < gh; g++) {
            // Greenhouse crops grow 2 days per watered night and use one water; without water they
            // pause and lose no health.
            if (ghStage[g] == 2) { if (ghWater[g] > 0) { ghWater[g]--; ghAge[g] += 2; if (ghAge[g] >= D.CROPS[ghCrop[g]].days) ghStage[g] = 3; } }
        }
        // The motor upgrade lifts every field crop to at least 3 water, refills the orchard and
        // sets growing greenhouses to 2, after the night's drain has been applied.
        if (has("motor")) {
            for (int i = 0; i < plots; i++) if (pStage[i] == 2 || pStage[i] == 3) pWater[i] = Math.max(pWater[i], 3);
            tWater = 7;
            for (int g = 0; g < gh; g++) if (ghStage[g] == 2) ghWater[g] = 2;
        }
        // When the countdown hits zero the seasonal crew leaves.
        if (wTempDays > 0) { wTempDays--; if (wTempDays == 0 && wTemp > 0) { news.add("انتهى موسم العمال الموسميين وسابوا المزرعة."); wTemp = 0; } }
        int payroll = wages();
        // If wages exceed cash, cash drops to zero and one worker quits: field first, then herd,
        // then agro.
        if (payroll > 0) { if (cash >= payroll) cash -= payroll; else { cash = 0; news.add("ما قدرتش تدفع أجور العمال كاملة."); if (wField > 0) wField--; else if (wHerd > 0) wHerd--; else wAgro--; news.add("عامل ترك الشغل."); } }
        // A loan older than 30 days is charged 10 percent once, flagged in its third element, and
        // costs 5 reputation.
        for (long[] l : loans) { if (day - l[1] > 30 && l[2] == 0) { l[0] = (long) (l[0] * 1.10); l[2] = 1; rep = Math.max(0, rep - 5); news.add("تأخرت في سداد قرض وزادت عليه غرامة 10 بالمية."); } }
        // 0.5 percent nightly interest, truncated, with the balance capped at three million:
        // 100000 becomes 100500.
        if (savings > 0) savings = Math.min(3_000_000L, savings + (long) (savings * 0.005));
        // The day advances before marketMove, events and genOrders, so order deadlines and
        // vaccination checks compare against the new day.
        day++; weather = nextWeather; nextWeather = pickWeather();
        marketMove(); events(); genOrders();
        family = Math.max(0, family - 3);
        // Energy refills to the maximum, plus 10 when family is 60 or more and minus 10 when it is
        // below 20.
        energy = maxEnergy() + (family >= 60 ? 10 : 0) - (family < 20 ? 10 : 0);
        if (family < 20) news.add("العيلة زعلانة منك، اقعد معاهم.");
        inc("days", 1);
        // Days 1, 121, 241 and so on start a new year; every 30th day after day 1 starts a new
        // season.
        if (day % 120 == 1) { pruned = false; news.add("بدأت سنة جديدة. ما تنساش تقلّم الأشجار."); }
        if (day % 30 == 1) news.add("دخل موسم " + D.SEASONS[season()] + ".");
        news.add("الطقس النهاردة " + D.WEATHER[weather] + ".");
        for (String s : news) note(s);
        S.play("dawn");
        // The array is indexed by weather, so weather must stay within 0 to 6.
        S.play(new String[]{"rooster", "wind", "rain", "heat", "wind", "frost", "thunder"}[weather]);
        StringBuilder out = new StringBuilder("صباح الخير. يوم " + day + "، موسم " + D.SEASONS[season()] + "، طقس " + D.WEATHER[weather] + ".");
        for (String s : news) out.append(" ").append(s);
        return out.toString();
    }

    /**
     * Each price factor moves 10 percent back toward 1.0, gets noise of up to 0.09 either way and
     * is clamped to 0.6 to 1.6; a factor of 1.5 with zero noise becomes 1.45. Weather then scales
     * all crop factors: up 25 percent under 5 or 6, up 10 percent under 3 or 4, down 5 percent
     * under 2.
     */
    static void marketMove() {
        for (String k : D.PRICE.keySet()) {
            double cur = factor(k);
            double nf = cur + (1.0 - cur) * 0.1 + (rnd.nextDouble() - 0.5) * 0.18;
            pf.put(k, Math.max(0.6, Math.min(1.6, nf)));
        }
        int w = weather;
        double bias = (w == 5 || w == 6) ? 1.25 : (w == 3 || w == 4) ? 1.10 : (w == 2) ? 0.95 : 1.0;
        if (bias != 1.0) {
            for (D.Crop c : D.CROPS) {
                double cur = factor(c.name);
                double nf = cur * bias;
                pf.put(c.name, Math.max(0.6, Math.min(1.6, nf)));
            }
            if (bias > 1.0 && rnd.nextInt(100) < 50) news.add("الطقس السيء قلل المعروض ورفع أسعار المحاصيل في السوق.");
        }
    }

    /**
     * Within the bands: the scare upgrade limits crop damage to 40 percent of rolls; the silo
     * blocks theft entirely, and the dog cuts it to 30 percent; theft takes 5 percent of cash when
     * cash exceeds 500; herds still vaccinated escape disease; the fox needs no dog, hits only the
     * first three animal slots and never takes a type's last animal.
     */
    static void events() {
        // One roll picks at most one event: below 8 a cash gift, 8 to 13 crop damage, 14 to 18
        // theft, 19 to 24 animal disease, 25 to 30 a price spike, 31 to 35 a prize, 36 to 39 a
        // fox. For 40 to 43 the pump note needs the pump and a 40 percent roll, and otherwise
        // falls through to the weeds event, which also covers 44 to 47; 48 to 51 gives a trader
        // note.
        int r = rnd.nextInt(100);
        if (r < 8) { long g = 100 + rnd.nextInt(400) + level * 5L; cash += g; news.add("جارك ساعدك وإدّاك هدية " + g + " جنيه."); S.play("good"); }
        else if (r < 14) { if ((!has("scare")) || rnd.nextInt(100) < 40) { boolean any = false; for (int i = 0; i < plots; i++) if (pStage[i] == 2) { pHealth[i] -= 15; any = true; } if (any) { news.add("جراد وغربان هجموا على الزرع وقللوا صحته."); S.play("locust"); } } }
        else if (r < 19) { if (cash > 500 && (!has("dog") || rnd.nextInt(100) < 30) && !has("silo")) { long s = cash / 20; cash -= s; news.add("حرامي سرق " + s + " جنيه."); S.play("bad"); } }
        else if (r < 25) { int a = rnd.nextInt(NA); if (aCount[a] > 0 && aVacc[a] < day) { aHealth[a] -= 30; news.add("مرض بين " + D.ANIMALS[a].plural + ". اعمل لهم علاج."); S.play("cough"); } }
        else if (r < 31) { String[] ks = D.PRICE.keySet().toArray(new String[0]); String k = ks[rnd.nextInt(ks.length)]; if (!supply(k)) { pf.put(k, 1.6); news.add("سعر " + k + " ارتفع جامد في السوق النهاردة."); S.play("crowd"); } }
        else if (r < 36) { long p = 300L * level; cash += p; news.add("فزت بجايزة في معرض زراعي: " + p + " جنيه."); S.play("reward"); addXp(30); }
        else if (r < 40) { if (!has("dog") && (aCount[0] + aCount[1] + aCount[2]) > 0) { int a = rnd.nextInt(3); if (aCount[a] > 1) { aCount[a]--; news.add("ثعلب أكل واحد من " + D.ANIMALS[a].plural + "."); S.play("bad"); } } }
        else if (r < 44 && has("pump") && rnd.nextInt(100) < 40) { news.add("ماكينة الري محتاجة صيانة بسيطة، لكن اشتغلت."); }
        else if (r < 48) { int i = rnd.nextInt(Math.max(1, plots)); if (pStage[i] == 2) { pWeeds[i] += 2; news.add("الحشائش كترت في القطعة " + (i + 1) + "."); } }
        else if (r < 52) { news.add("تاجر عدّى وسأل عن بضاعتك. شوف طلبات التجار."); S.play("news"); }
    }

    /**
     * Formats the device's local date with Locale.US digits, so comparisons with the stored dates
     * do not depend on device language.
     */
    public static String today() { return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()); }

    /**
     * Days 1 to 6 pay 50 per streak day and day 7 pays 1000. Each multiple of 30 pays 2000 plus
     * 1000 per earlier multiple (day 60 pays 3000). Other days pay 400 plus 200 per completed 30
     * days (day 8 pays 400, day 31 pays 600).
     */
    public static long loginReward(int s) { if (s <= 6) return 50L * s; if (s == 7) return 1000; if (s % 30 == 0) return 2000L + (s / 30 - 1) * 1000L; return 400L + ((s - 1) / 30) * 200L; }

    public static boolean canLogin() { return !today().equals(loginDate); }

    /**
     * The streak continues only when the last claim was dated yesterday, taken as 24 hours before
     * now; any gap restarts it at 1.
     */
    public static String claimLogin() {
        if (!canLogin()) return "استلمت مكافأة النهاردة. ارجع بكرة.";
        String t = today();
        String y = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        streak = (y.equals(loginDate) ? streak : 0) + 1;
        loginDate = t;
        long r = loginReward(streak); cash += r;
        S.play("daily");
        return "تسجيل اليوم رقم " + streak + " على التوالي، مكافأتك " + r + " جنيه.";
    }

    /**
     * Milliseconds left until 12 hours after the last spin, never negative.
     */
    public static long wheelLeft() { return Math.max(0, wheelAt + 12 * 3600000L - System.currentTimeMillis()); }

    /**
     * Prize bands: 40 percent pay 100 to 249, 35 percent 250 to 499, 20 percent 500 to 800, and 5
     * percent pay 800 plus 10 per level.
     */
    public static String spinWheel() {
        long left = wheelLeft();
        if (left > 0) { S.play("error"); long m = left / 60000; return "العجلة هتبقى جاهزة بعد " + (m / 60) + " ساعة و " + (m % 60) + " دقيقة."; }
        wheelAt = System.currentTimeMillis(); S.play("wheel");
        long win; int r = rnd.nextInt(100);
        if (r < 40) win = 100 + rnd.nextInt(150);
        else if (r < 75) win = 250 + rnd.nextInt(250);
        else if (r < 95) win = 500 + rnd.nextInt(301);
        else win = 800 + level * 10L;
        cash += win; if (win >= 800) S.play("jackpot");
        return "العجلة وقفت على " + win + " جنيه!";
    }

    /**
     * Regenerates once per calendar date. It shuffles the D.MISSIONS rows and takes the first
     * three, so at least three rows are needed and the picks differ. Each row gives key, text
     * format, low and high target and reward per unit. Only "sell" targets scale with level, up to
     * five times: range 100 to 200 rolling 150 at level 50 gives 150*3 = 450, and the reward is
     * max(150, target*price).
     */
    public static void ensureMissions() {
        String t = today(); if (t.equals(missionDate)) return;
        missionDate = t;
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < D.MISSIONS.length; i++) idx.add(i);
        Collections.shuffle(idx, rnd);
        for (int m = 0; m < 3; m++) {
            String[] mi = D.MISSIONS[idx.get(m)];
            int lo = Integer.parseInt(mi[2]), hi = Integer.parseInt(mi[3]);
            double lvScale = 1.0 + Math.min(4.0, level / 25.0);
            int targetBase = lo + rnd.nextInt(hi - lo + 1);
            int target = (int) Math.max(lo, targetBase * (mi[0].equals("sell") ? lvScale : 1.0));
            mKey[m] = mi[0]; mTarget[m] = target; mBase[m] = c(mi[0]);
            int price = Integer.parseInt(mi[4]);
            mReward[m] = Math.max(150, target * price);
            mDone[m] = false;
        }
    }

    /**
     * Finds the text template by key and fills in the target; returns empty if no row matches.
     */
    public static String missionText(int m) {
        for (String[] mi : D.MISSIONS) if (mi[0].equals(mKey[m])) return String.format(Locale.US, mi[1], mTarget[m]);
        return "";
    }

    /**
     * Progress is the counter's growth since generation, capped at the target.
     */
    public static long missionProg(int m) { return Math.min(mTarget[m], c(mKey[m]) - mBase[m]); }

    public static String claimMission(int m) {
        if (mDone[m]) return "استلمت المهمة دي.";
        if (missionProg(m) < mTarget[m]) { S.play("error"); return "المهمة لسه ما خلصتش، " + missionProg(m) + " من " + mTarget[m] + "."; }
        mDone[m] = true; cash += mReward[m];
        S.play("mission");
        return "خلصت المهمة واستلمت " + mReward[m] + " جنيه." + addXp(25);
    }

    /**
     * "level" reads the current level; every other key, "days" included, reads its counter.
     */
    public static long achVal(String key) { if (key.equals("level")) return level; if (key.equals("days")) return c("days"); return c(key); }

    /**
     * D.ACH rows are {counter key, threshold, display name, reward}; key and threshold form the
     * id, so each row can be claimed once.
     */
    public static String claimAch(int i) {
        Object[] a = D.ACH[i]; String id = a[0] + ":" + a[1];
        if (achDone.contains(id)) return "استلمتها.";
        if (achVal((String) a[0]) < (Integer) a[1]) { S.play("error"); return "لسه ما وصلتش."; }
        achDone.add(id); cash += (Integer) a[3];
        S.play("achievement");
        return "إنجاز " + a[2] + "! مكافأة " + a[3] + " جنيه.";
    }

    /**
     * Days until the canal opens on the next multiple of 4: day 5 gives (4-1)%4 = 3 and day 8
     * gives 0.
     */
    public static int canalIn() { return (4 - (day % 4)) % 4; }

    /**
     * Energy is checked first but deducted only if a plot was watered. Every growing or ready plot
     * gets 3 water, or 4 with a well, and the orchard gets 7 days, all at no cash cost.
     */
    public static String useCanal() {
        if (canalIn() != 0) { S.play("error"); return "نوبة الترعة بعد " + canalIn() + " أيام. الترعة بتفتح كل 4 أيام."; }
        int n = 0; int e = 3; if (!need(e)) return noEnergy();
        for (int i = 0; i < plots; i++) if (pStage[i] == 2 || pStage[i] == 3) { pWater[i] = 3; if (has("well")) pWater[i] = 4; n++; }
        if (n == 0) return "مفيش زرع يتسقي.";
        energy -= e;
        tWater = 7; inc("water", n);
        S.play("canalflow");
        return "فتحت الترعة وسقيت " + n + " قطع والبستان مجانا." + addXp(n * 5L);
    }

    /**
     * Sells up to 20+level units per day across the non-supply items, highest unit price first, at
     * 20 percent over unitPrice; the first visit on a new day resets the daily count.
     */
    public static String openShop() {
        if (shopDay != day) { shopDay = day; shopSold = 0; }
        int cap = 20 + level;
        int left = cap - shopSold; if (left <= 0) return "الزباين خلصوا النهاردة. الدكان بيستقبل " + cap + " وحدة في اليوم.";
        List<String> items = new ArrayList<>();
        for (String k : inv.keySet()) if (!supply(k)) items.add(k);
        if (items.isEmpty()) { S.play("error"); return "الدكان فاضي، مفيش بضاعة تتباع."; }
        Collections.sort(items, (a, b) -> unitPrice(b) - unitPrice(a));
        long earned = 0; int sold = 0;
        for (String k : items) {
            if (left <= 0) break;
            int q = Math.min(left, inv(k));
            // Example: 10 units at unit price 25 bring (long)(25*1.2*10) = 300.
            long gross = (long) (unitPrice(k) * 1.2 * q);
            addInv(k, -q); earned += gross; sold += q; left -= q;
        }
        cash += earned; shopSold += sold; inc("sell", earned);
        S.play("customer");
        return "الدكان باع " + sold + " وحدة للزباين بـ " + earned + " جنيه، بزيادة 20 بالمية." + addXp(2 + earned / 200);
    }

    /**
     * Day within the current 120-day year, from 1 to 120.
     */
    public static int yday() { return ((day - 1) % 120) + 1; }

    /**
     * Once per year from day 100 of the year. The entry is the non-supply item with the highest
     * stock value, which is only measured and not consumed, and the prize is 500 per level plus
     * half that value.
     */
    public static String festival() {
        if (festYear == year()) return "اشتركت في مهرجان الحصاد السنة دي.";
        if (yday() < 100) { S.play("error"); return "المهرجان بيبدأ في آخر الخريف، يوم 100 من السنة. النهاردة يوم " + yday() + "."; }
        String best = null; long bestVal = 0;
        for (String k : inv.keySet()) if (!supply(k)) { long v = (long) unitPrice(k) * inv(k); if (v > bestVal) { bestVal = v; best = k; } }
        if (best == null) { S.play("error"); return "محتاج بضاعة تعرضها في المهرجان."; }
        festYear = year();
        long prize = 500L * level + bestVal / 2;
        cash += prize; rep += 3;
        S.play("applause");
        return "شاركت في مهرجان الحصاد بـ " + best + " وكسبت الجايزة " + prize + " جنيه، وسمعتك زادت." + addXp(50 + level);
    }

    /**
     * Once per day; adds 12 family and 15 energy capped at maxEnergy, while Math.max keeps any
     * energy already above the cap.
     */
    public static String familyTime() {
        if (famDay == day) return "قعدت مع العيلة النهاردة بالفعل.";
        famDay = day;
        family = Math.min(100, family + 12);
        energy = Math.max(energy, Math.min(maxEnergy(), energy + 15));
        S.play("kids");
        return "قعدت مع العيلة وضحكنا. العيلة مبسوطة " + family + " من 100، وطاقتك " + energy + "." + addXp(3);
    }

    /**
     * Costs 150 plus 20 per level and adds 20 family, capped at 100; unlike familyTime it can be
     * repeated on the same day.
     */
    public static String familyGift() {
        long cost = 150L + level * 20L;
        if (family >= 100) return "العيلة مبسوطة جدا بالفعل.";
        if (!spend(cost)) { S.play("error"); return "الهدية بـ " + cost + " جنيه وفلوسك مش كفاية."; }
        family = Math.min(100, family + 20);
        vid = "gift";
        S.play("gift");
        return "اشتريت هدية للعيلة بـ " + cost + " جنيه. العيلة مبسوطة " + family + " من 100.";
    }

    /**
     * Opens at level 3. Catches 3 to 10 fish, doubled with the boat upgrade, and 6 percent of
     * trips add a cash bonus of 200 plus 10 per level.
     */
    public static String fishing() {
        if (level < 3) return "الصيد بيفتح في المستوى 3.";
        if (!need(6)) return noEnergy(); energy -= 6;
        int q = 3 + rnd.nextInt(8); String sfx = "boat";
        if (has("boat")) q *= 2; else sfx = "fishcatch";
        addInv("سمك نيل", q); mark("سمك نيل"); inc("fish", q); S.play(sfx);
        String extra = "";
        if (rnd.nextInt(100) < 6) { long big = 200L + level * 10L; cash += big; extra = " ولقيت سمكة كبيرة وبعتها بـ " + big + " جنيه."; }
        return "رميت الصنارة في النيل وصطادت " + q + " سمكة." + extra + addXp(4 + q / 2);
    }

    /**
     * Once per day per type; adds 10 health and a tenth of one day's base output to the pending
     * product.
     */
    public static String groom(int a) {
        if (aCount[a] == 0) return "معندكش " + D.ANIMALS[a].plural + ".";
        if (aGroom[a] == day) return "حميت " + D.ANIMALS[a].plural + " النهاردة بالفعل.";
        if (!need(2)) return noEnergy(); energy -= 2;
        aGroom[a] = day;
        aHealth[a] = Math.min(100, aHealth[a] + 10);
        aProd[a] += aCount[a] * D.ANIMALS[a].perDay * 0.10;
        S.play("wash");
        return "حميت ونضفت " + D.ANIMALS[a].plural + "، الصحة بقت " + aHealth[a] + " والإنتاج زاد." + addXp(2);
    }

    /**
     * Protects for 30 days from today; the disease event skips a herd while aVacc is not below the
     * current day.
     */
    public static String vaccinate(int a) {
        int n = aCount[a];
        if (n == 0) return "معندكش " + D.ANIMALS[a].plural + ".";
        if (aVacc[a] >= day) return "اتحصنوا قبل كده لحد يوم " + aVacc[a] + ".";
        long cost = 30L * n;
        if (!need(3)) return noEnergy();
        if (!spend(cost)) { S.play("error"); return "التحصين بـ " + cost + " جنيه وفلوسك مش كفاية."; }
        energy -= 3; aVacc[a] = day + 30;
        S.play("vaccine");
        return "حصنت " + D.ANIMALS[a].plural + " ضد الأمراض لمدة 30 يوم بـ " + cost + " جنيه." + addXp(4);
    }

    /**
     * Each greenhouse costs 5000 more than the last: the third costs 50000.
     */
    public static long ghPrice() { return 40000L + gh * 5000L; }

    public static String ghStateText(int i) {
        if (i >= gh) return "مكان فاضي لصوبة جديدة";
        if (ghStage[i] == 0) return "فاضية، جاهزة للزراعة";
        if (ghStage[i] == 2) return cropName(ghCrop[i]) + "، يوم " + ghAge[i] + " من " + D.CROPS[ghCrop[i]].days + "، ماء " + ghWater[i] + (ghFert[i] > 0 ? "، مسمّدة" : "");
        return cropName(ghCrop[i]) + " جاهز للحصاد";
    }

    /**
     * Needs level 15 and a free slot; the new slot is reset before gh grows, so it always starts
     * empty.
     */
    public static String buildGh() {
        if (gh >= MAXGH) return "الصوب كلها مبنية، وصلت للحد الأقصى.";
        if (level < 15) return "الصوب الزراعية بتفتح في المستوى 15.";
        long price = ghPrice();
        if (!spend(price)) { S.play("error"); return "بناء الصوبة بـ " + price + " جنيه وفلوسك مش كفاية."; }
        ghCrop[gh] = -1; ghStage[gh] = 0; ghAge[gh] = 0; ghWater[gh] = 0; ghFert[gh] = 0; gh++;
        S.play("ghbuild"); inc("ghbuild", 1);
        return "بنيت صوبة جديدة بـ " + price + " جنيه. عندك " + gh + " صوب." + addXp(40);
    }

    /**
     * Unlike sow there is no plowing or season check; the crop starts at age 0 with water 2.
     */
    public static String plantGh(int i, int ci) {
        if (i >= gh) return "ابني صوبة الأول.";
        D.Crop c = D.CROPS[ci];
        if (ghStage[i] != 0) return "الصوبة دي مش فاضية.";
        if (c.lvl > level) return c.name + " بيفتح في المستوى " + c.lvl + ".";
        int seed = disc(c.seed);
        if (cash < seed) { S.play("error"); return "فلوسك مش كفاية، البذور بـ " + seed + " جنيه."; }
        if (!need(2)) return noEnergy();
        energy -= 2; cash -= seed; ghStage[i] = 2; ghCrop[i] = ci; ghAge[i] = 0; ghWater[i] = 2; ghFert[i] = 0;
        inc("sow", 1); S.play("sow");
        return "زرعت " + c.name + " في الصوبة " + (i + 1) + " بـ " + seed + " جنيه. الصوبة بتحمي من الطقس والآفات والمحصول بيكبر بسرعة مضاعفة." + addXp(5);
    }

    /**
     * Watering is possible only once water is below 2, and it refills to 2.
     */
    public static String waterGh(int i) {
        if (i >= gh) return "ابني صوبة الأول.";
        if (ghStage[i] != 2) return "مفيش زرع يتسقي في الصوبة دي.";
        if (ghWater[i] >= 2) return "الصوبة مش محتاجة ميه.";
        if (!need(1)) return noEnergy(); energy -= 1; ghWater[i] = 2; inc("water", 1);
        S.play("ghwater");
        return "سقيت الصوبة " + (i + 1) + "." + addXp(1);
    }

    public static String fertGh(int i) {
        if (i >= gh) return "ابني صوبة الأول.";
        if (ghStage[i] != 2) return "مفيش زرع في الصوبة دي.";
        if (ghFert[i] > 0) return "الصوبة متسمّدة بالفعل.";
        if (!need(1)) return noEnergy();
        if (inv("سماد بلدي") > 0) addInv("سماد بلدي", -1);
        else if (inv("سماد كيماوي") > 0) addInv("سماد كيماوي", -1);
        else { S.play("error"); return "مفيش سماد. اشتري من السوق أو نضّف الزرايب."; }
        energy -= 1; ghFert[i] = 1; S.play("seedbag");
        return "سمّدت الصوبة " + (i + 1) + "، المحصول هيطلع أكتر." + addXp(2);
    }

    /**
     * Yield is c.yield*4 with only the fertilizer and lab bonuses, ignoring health and agro
     * workers: yield 5 with both gives 20*1.25*1.10 = 27.5, rounded to 28.
     */
    public static String harvestGh(int i) {
        if (i >= gh) return "ابني صوبة الأول.";
        if (ghStage[i] != 3) return "المحصول لسه مجهزش.";
        if (!need(3)) return noEnergy(); energy -= 3;
        D.Crop c = D.CROPS[ghCrop[i]];
        int q = Math.max(1, (int) Math.round(c.yield * 4 * (ghFert[i] > 0 ? 1.25 : 1.0) * (has("lab") ? 1.10 : 1.0)));
        addInv(c.name, q); mark(c.name); ghStage[i] = 0; ghFert[i] = 0; inc("harvest", 1);
        S.play("harvest");
        return "حصدت " + q + " كيلو " + c.name + " من الصوبة " + (i + 1) + "." + addXp(c.lvl / 3 + 6);
    }

    public static String clearGh(int i) {
        if (i >= gh) return "ابني صوبة الأول.";
        if (ghStage[i] == 0) return "الصوبة فاضية.";
        if (!need(2)) return noEnergy(); energy -= 2; ghStage[i] = 0; ghFert[i] = 0;
        S.play("hoe");
        return "شلت الزرع من الصوبة " + (i + 1) + ".";
    }

    /**
     * Pays 2500 up front for 3 workers over 20 nights, and only one crew can be hired at a time;
     * sleep counts them with field workers when tending plots.
     */
    public static String hireSeasonal() {
        if (level < 5) return "سوق العمال الموسميين بيفتح في المستوى 5.";
        if (wTemp > 0) return "عندك عمال موسميين شغالين لسه " + wTempDays + " يوم.";
        if (!spend(2500)) { S.play("error"); return "أجرة العمال الموسميين 2500 جنيه لعشرين يوم وفلوسك مش كفاية."; }
        wTemp = 3; wTempDays = 20;
        S.play("season");
        return "شغلت 3 عمال موسميين لمدة 20 يوم بـ 2500 جنيه. بيسقوا وينضفوا الأرض كل ليلة." + addXp(20);
    }

    public static String fireSeasonal() {
        if (wTemp == 0) return "مفيش عمال موسميين شغالين.";
        wTemp = 0; wTempDays = 0;
        S.play("fire_worker");
        return "أنهيت شغل العمال الموسميين.";
    }

    /**
     * ja, jd and jb copy arrays into JSON; jd can throw JSONException because org.json rejects NaN
     * and infinite doubles.
     */
    static JSONArray ja(int[] a) { JSONArray o = new JSONArray(); for (int v : a) o.put(v); return o; }
    static JSONArray jd(double[] a) throws JSONException { JSONArray o = new JSONArray(); for (double v : a) o.put(v); return o; }
    static JSONArray jb(boolean[] a) { JSONArray o = new JSONArray(); for (boolean v : a) o.put(v); return o; }
    /**
     * ri, rd and rb copy as many elements as both sides hold; a missing array leaves the target
     * untouched, and a shorter saved array leaves the tail as it was.
     */
    static void ri(JSONArray a, int[] t) { if (a == null) return; for (int i = 0; i < t.length && i < a.length(); i++) t[i] = a.optInt(i); }
    static void rd(JSONArray a, double[] t) { if (a == null) return; for (int i = 0; i < t.length && i < a.length(); i++) t[i] = a.optDouble(i); }
    static void rb(JSONArray a, boolean[] t) { if (a == null) return; for (int i = 0; i < t.length && i < a.length(); i++) t[i] = a.optBoolean(i); }

    /**
     * Serializes all game state into one JSON object stored under "save". apply writes in the
     * background, and any exception drops this save while the previous one stays stored.
     */
    public static void save() {
        if (sp == null) return;
        try {
            JSONObject s = new JSONObject();
            s.put("cash", cash).put("xp", xp).put("sav", savings).put("lvl", level).put("day", day)
                    .put("en", energy).put("rep", rep).put("plots", plots);
            s.put("pCrop", ja(pCrop)).put("pStage", ja(pStage)).put("pAge", ja(pAge)).put("pWater", ja(pWater))
                    .put("pWeeds", ja(pWeeds)).put("pPest", ja(pPest)).put("pHealth", ja(pHealth)).put("pFert", ja(pFert));
            s.put("tCount", ja(tCount)).put("tYoung", ja(tYoung)).put("tYD", ja(tYoungDays)).put("tGraft", ja(tGraft))
                    .put("tFruit", jd(tFruit)).put("tWater", tWater).put("pruned", pruned);
            s.put("aCount", ja(aCount)).put("aHealth", ja(aHealth)).put("aDirt", ja(aDirt)).put("aFed", jb(aFed))
                    .put("aWat", jb(aWatered)).put("aProd", jd(aProd));
            JSONObject iv = new JSONObject(); for (Map.Entry<String, Integer> e : inv.entrySet()) iv.put(e.getKey(), e.getValue());
            s.put("inv", iv);
            JSONArray fl = new JSONArray(); for (String f : flags) fl.put(f);
            s.put("flags", fl);
            s.put("barn", barn).put("wearT", wearT).put("wearH", wearH).put("wF", wField).put("wH", wHerd).put("wA", wAgro);
            JSONArray la = new JSONArray();
            for (long[] l : loans) { JSONArray o = new JSONArray(); o.put(l[0]).put(l[1]).put(l[2]); la.put(o); }
            s.put("loans", la);
            JSONObject pfo = new JSONObject(); for (Map.Entry<String, Double> e : pf.entrySet()) pfo.put(e.getKey(), e.getValue());
            s.put("pf", pfo);
            JSONArray oa = new JSONArray();
            for (Order o : orders) { JSONObject x = new JSONObject(); x.put("i", o.item).put("q", o.qty).put("t", o.total).put("d", o.deadline); oa.put(x); }
            s.put("orders", oa);
            JSONObject co = new JSONObject(); for (Map.Entry<String, Long> e : cnt.entrySet()) co.put(e.getKey(), e.getValue());
            s.put("cnt", co);
            JSONArray aa = new JSONArray(); for (String k : achDone) aa.put(k);
            s.put("ach", aa);
            s.put("loginDate", loginDate).put("streak", streak).put("wheelAt", wheelAt).put("missionDate", missionDate);
            JSONArray ma = new JSONArray();
            // Unset mission keys are written as "" so init can detect them.
            for (int i = 0; i < 3; i++) { JSONObject x = new JSONObject(); x.put("k", mKey[i] == null ? "" : mKey[i]).put("t", mTarget[i]).put("b", mBase[i]).put("r", mReward[i]).put("d", mDone[i]); ma.put(x); }
            s.put("ms", ma);
            s.put("w", weather).put("nw", nextWeather);
            JSONArray lg = new JSONArray(); for (String l : log) lg.put(l);
            s.put("log", lg);
            JSONArray nw = new JSONArray(); for (String l : news) nw.put(l);
            s.put("news", nw);
            s.put("fam", family).put("famDay", famDay).put("festYear", festYear).put("shopDay", shopDay).put("shopSold", shopSold)
                    .put("aVacc", ja(aVacc)).put("aGroom", ja(aGroom));
            s.put("vol", vol).put("speech", speech).put("voice", voice).put("started", started);
            s.put("gh", gh).put("ghCrop", ja(ghCrop)).put("ghStage", ja(ghStage)).put("ghAge", ja(ghAge))
                    .put("ghWater", ja(ghWater)).put("ghFert", ja(ghFert));
            s.put("wTemp", wTemp).put("wTempDays", wTempDays);
            JSONArray da = new JSONArray(); for (String k : discovered) da.put(k);
            s.put("disc", da);
            sp.edit().putString("save", s.toString()).apply();
        } catch (Exception ignored) {}
    }

    /**
     * Binds the preferences, then loads the save or starts a new game. Scalars use opt defaults,
     * so missing keys fall back to starting values, but a malformed loan, order, mission or list
     * entry throws, and the catch replaces everything with newGame.
     */
    public static void init(Context ctx) {
        sp = ctx.getSharedPreferences("farm", Context.MODE_PRIVATE);
        String raw = sp.getString("save", null);
        if (raw == null) { newGame(); return; }
        try {
            JSONObject s = new JSONObject(raw);
            cash = s.optLong("cash", 1500); xp = s.optLong("xp"); savings = s.optLong("sav");
            level = s.optInt("lvl", 1); day = s.optInt("day", 1); energy = s.optInt("en", 100);
            rep = s.optInt("rep"); plots = s.optInt("plots", 1);
            ri(s.optJSONArray("pCrop"), pCrop); ri(s.optJSONArray("pStage"), pStage); ri(s.optJSONArray("pAge"), pAge);
            ri(s.optJSONArray("pWater"), pWater); ri(s.optJSONArray("pWeeds"), pWeeds); ri(s.optJSONArray("pPest"), pPest);
            ri(s.optJSONArray("pHealth"), pHealth); ri(s.optJSONArray("pFert"), pFert);
            ri(s.optJSONArray("tCount"), tCount); ri(s.optJSONArray("tYoung"), tYoung); ri(s.optJSONArray("tYD"), tYoungDays);
            ri(s.optJSONArray("tGraft"), tGraft); rd(s.optJSONArray("tFruit"), tFruit); tWater = s.optInt("tWater"); pruned = s.optBoolean("pruned");
            ri(s.optJSONArray("aCount"), aCount); ri(s.optJSONArray("aHealth"), aHealth); ri(s.optJSONArray("aDirt"), aDirt);
            rb(s.optJSONArray("aFed"), aFed); rb(s.optJSONArray("aWat"), aWatered); rd(s.optJSONArray("aProd"), aProd);
            inv.clear(); JSONObject iv = s.optJSONObject("inv");
            if (iv != null) { Iterator<String> it = iv.keys(); while (it.hasNext()) { String k = it.next(); inv.put(k, iv.getInt(k)); } }
            flags.clear(); JSONArray fl = s.optJSONArray("flags");
            if (fl != null) for (int i = 0; i < fl.length(); i++) flags.add(fl.getString(i));
            barn = s.optInt("barn"); wearT = s.optInt("wearT"); wearH = s.optInt("wearH");
            wField = s.optInt("wF"); wHerd = s.optInt("wH"); wAgro = s.optInt("wA");
            loans.clear(); JSONArray la = s.optJSONArray("loans");
            if (la != null) for (int i = 0; i < la.length(); i++) { JSONArray o = la.getJSONArray(i); loans.add(new long[]{o.getLong(0), o.getLong(1), o.getLong(2)}); }
            pf.clear(); JSONObject pfo = s.optJSONObject("pf");
            if (pfo != null) { Iterator<String> it = pfo.keys(); while (it.hasNext()) { String k = it.next(); pf.put(k, pfo.getDouble(k)); } }
            orders.clear(); JSONArray oa = s.optJSONArray("orders");
            if (oa != null) for (int i = 0; i < oa.length(); i++) { JSONObject x = oa.getJSONObject(i); Order o = new Order(); o.item = x.getString("i"); o.qty = x.getInt("q"); o.total = x.getLong("t"); o.deadline = x.getInt("d"); orders.add(o); }
            cnt.clear(); JSONObject co = s.optJSONObject("cnt");
            if (co != null) { Iterator<String> it = co.keys(); while (it.hasNext()) { String k = it.next(); cnt.put(k, co.getLong(k)); } }
            achDone.clear(); JSONArray aa = s.optJSONArray("ach");
            if (aa != null) for (int i = 0; i < aa.length(); i++) achDone.add(aa.getString(i));
            loginDate = s.optString("loginDate", ""); streak = s.optInt("streak"); wheelAt = s.optLong("wheelAt");
            missionDate = s.optString("missionDate", "");
            JSONArray ma = s.optJSONArray("ms");
            if (ma != null) for (int i = 0; i < 3 && i < ma.length(); i++) { JSONObject x = ma.getJSONObject(i); mKey[i] = x.getString("k"); mTarget[i] = x.getInt("t"); mBase[i] = x.getLong("b"); mReward[i] = x.getInt("r"); mDone[i] = x.getBoolean("d"); }
            weather = s.optInt("w"); nextWeather = s.optInt("nw");
            log.clear(); JSONArray la2 = s.optJSONArray("log");
            if (la2 != null) for (int i = 0; i < la2.length(); i++) log.add(la2.getString(i));
            news.clear(); JSONArray na = s.optJSONArray("news");
            if (na != null) for (int i = 0; i < na.length(); i++) news.add(na.getString(i));
            family = s.optInt("fam", 50); famDay = s.optInt("famDay"); festYear = s.optInt("festYear");
            shopDay = s.optInt("shopDay"); shopSold = s.optInt("shopSold");
            ri(s.optJSONArray("aVacc"), aVacc); ri(s.optJSONArray("aGroom"), aGroom);
            // started defaults to true for saves that lack the key.
            vol = s.optInt("vol", 8); speech = s.optBoolean("speech", false); voice = s.optBoolean("voice", true); started = s.optBoolean("started", true);
            // Clamped so a saved count can never index past the greenhouse arrays.
            gh = Math.min(MAXGH, s.optInt("gh"));
            ri(s.optJSONArray("ghCrop"), ghCrop); ri(s.optJSONArray("ghStage"), ghStage); ri(s.optJSONArray("ghAge"), ghAge);
            ri(s.optJSONArray("ghWater"), ghWater); ri(s.optJSONArray("ghFert"), ghFert);
            wTemp = s.optInt("wTemp"); wTempDays = s.optInt("wTempDays");
            discovered.clear(); JSONArray da = s.optJSONArray("disc");
            if (da != null) for (int i = 0; i < da.length(); i++) discovered.add(da.getString(i));
        } catch (Exception e) { newGame(); }
        // An empty first mission key clears missionDate, so ensureMissions rebuilds today's
        // missions.
        if (mKey[0] == null || mKey[0].length() == 0) missionDate = "";
    }

    /**
     * Resets all game state but keeps the volume, speech and voice settings, then grants starting
     * stock: 20 علف, 10 سولار and two animals in slot 0. It rolls tomorrow's weather, seeds market
     * factors and the first orders, and leaves saving to the caller.
     */
    public static void newGame() {
        int v = vol; boolean sp2 = speech; boolean vo = voice;
        cash = 1500; xp = 0; savings = 0; level = 1; day = 1; energy = 100; rep = 0; plots = 1;
        for (int i = 0; i < MAXP; i++) { pCrop[i] = -1; pStage[i] = 0; pAge[i] = 0; pWater[i] = 0; pWeeds[i] = 0; pPest[i] = 0; pHealth[i] = 100; pFert[i] = 0; }
        Arrays.fill(tCount, 0); Arrays.fill(tYoung, 0); Arrays.fill(tYoungDays, 0); Arrays.fill(tGraft, 0); Arrays.fill(tFruit, 0);
        tWater = 0; pruned = false;
        Arrays.fill(aCount, 0); Arrays.fill(aHealth, 100); Arrays.fill(aDirt, 0);
        Arrays.fill(aFed, false); Arrays.fill(aWatered, false); Arrays.fill(aProd, 0);
        inv.clear(); flags.clear(); barn = 0; wearT = 0; wearH = 0; wField = 0; wHerd = 0; wAgro = 0;
        loans.clear(); pf.clear(); orders.clear(); cnt.clear(); achDone.clear();
        loginDate = ""; streak = 0; wheelAt = 0; missionDate = ""; log.clear(); news.clear();
        family = 50; famDay = 0; festYear = 0; shopDay = 0; shopSold = 0;
        Arrays.fill(aVacc, 0); Arrays.fill(aGroom, 0);
        weather = 0; nextWeather = pickWeather();
        vol = v; speech = sp2; voice = vo; started = true;
        gh = 0; for (int i = 0; i < MAXGH; i++) { ghCrop[i] = -1; ghStage[i] = 0; ghAge[i] = 0; ghWater[i] = 0; ghFert[i] = 0; }
        wTemp = 0; wTempDays = 0;
        discovered.clear();
        inv.put("علف", 20); inv.put("سولار", 10); aCount[0] = 2; aHealth[0] = 100;
        marketMove(); genOrders();
    }

    /**
     * Counts the same entries albumItems lists: one for the fish, which is always present, plus
     * every unlocked crop, fruit, product with prodPrice above 1 and recipe output.
     */
    public static int albumTotal() {
        int n = 1;
        for (D.Crop x : D.CROPS) if (x.lvl <= level) n++;
        for (D.Tree x : D.TREES) if (x.lvl <= level) n++;
        for (D.Animal x : D.ANIMALS) if (x.lvl <= level && x.prodPrice > 1) n++;
        for (D.Recipe x : D.RECIPES) if (x.lvl <= level) n++;
        return n;
    }

    /**
     * Lists crops, fruits, animal products and recipe outputs, then fish; a name repeats if
     * several sources share it.
     */
    public static List<String> albumItems() {
        List<String> a = new ArrayList<>();
        for (D.Crop x : D.CROPS) if (x.lvl <= level) a.add(x.name);
        for (D.Tree x : D.TREES) if (x.lvl <= level) a.add(x.fruit);
        for (D.Animal x : D.ANIMALS) if (x.lvl <= level && x.prodPrice > 1) a.add(x.product);
        for (D.Recipe x : D.RECIPES) if (x.lvl <= level) a.add(x.out);
        a.add("سمك نيل");
        return a;
    }
}
