/*
 * Robolectric tests of the money side: animals, factory, market, store, traders' orders, upgrades,
 * workers, bank, loans, savings, and night-time penalties. Some tests begin with `T.start()` and
 * pass strings from MainActivity's button labels to `T.taps`. Others begin with `T.fresh()` and
 * call G directly. Both kinds then assert on G's fields or on returned texts, and several expected
 * values are worked sums from the starting state, such as 1500 cash.
 */
package com.welrano.farmer;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EconomyTest {

    /**
     * Fixed indices into the animal table, plus an inventory index, used by the tests below.
     */
    static final int CHICKEN = 0, DUCK = 1, SHEEP = 3, EGGBOX = 14;

    @Test
    public void animalsBuyFeedWaterCollect() {
        MainActivity a = T.taps(T.start(), "الحيوانات", "دجاجة");
        assertTrue(T.played.contains("s_chicken"));
        T.taps(a, "اشتري 1", "أكّلهم", "اسقيهم");
        // Three chickens after buying one means the game starts with two, which
        // `barnCapacityAndLevelLocks` also asserts.
        assertEquals(3, G.aCount[CHICKEN]);
        G.sleep();
        T.taps(a, "اجمع الإنتاج");
        // The production made overnight is collected after `G.sleep()`.
        assertEquals("جمعت 2 بيض.", T.status(a));
    }

    @Test
    public void factoryProcessesARecipe() {
        MainActivity a = T.start();
        // Exactly 30 eggs go in, so one run of the recipe leaves none and makes one box.
        G.addInv("بيض", 30);
        T.taps(a, "المصنع والمطبخ", "اصنع مرة: 30 بيض");
        assertEquals(1, G.inv("صندوق بيض"));
        assertEquals(0, G.inv("بيض"));
    }

    @Test
    public void marketSellsAndBuysAndStoreShowsValue() {
        MainActivity a = T.start();
        G.addInv("فجل", 10);
        int u = G.unitPrice("فجل");
        T.taps(a, "السوق", "بيع 1 فجل");
        // Cash starts at 1500, so one sale adds exactly one unit price.
        assertEquals(1500 + u, G.cash);
        assertTrue(T.played.contains("v_sell_a") || T.played.contains("v_sell_b"));
        // `act` clears `G.vid` after choosing the voice line.
        assertNull(G.vid);
        T.taps(a, "اشتري 10 علف");
        // Feed starts at 20, so buying ten gives 30.
        assertEquals(30, G.inv("علف"));
        T.taps(a, "رجوع", "المخزن");
        assertTrue(T.screen(a).contains("فجل: 9، سعر الوحدة " + u + " جنيه، القيمة " + 9 * u + " جنيه"));
    }

    @Test
    public void ordersDeliver() {
        MainActivity a = T.start();
        G.orders.clear();
        G.Order o = new G.Order(); o.item = "فجل"; o.qty = 5; o.total = 100; o.deadline = 5; G.orders.add(o);
        G.addInv("فجل", 5);
        T.taps(a, "طلبات التجار", "سلّم 5 فجل");
        // 1500 plus the order total of 100.
        assertEquals(1600, G.cash);
        assertEquals(2, G.rep);
        assertTrue(G.orders.isEmpty());
    }

    @Test
    public void equipmentBuyAndRepair() {
        MainActivity a = T.start();
        G.level = 5; G.cash = 10000; G.wearT = 3;
        T.taps(a, "الآلات والتطويرات", "اشتري مرشة مبيدات");
        assertTrue(G.has("sprayer"));
        T.taps(a, "صلّح الجرار");
        assertEquals(0, G.wearT);
        // Cash drops by the sprayer's 3500 and by 60 for repairing a tractor at wear 3.
        assertEquals(10000 - 3500 - 60, G.cash);
    }

    @Test
    public void workersHireAndLetGo() {
        MainActivity a = T.start();
        G.level = 4;
        T.taps(a, "العمال", "عيّن عامل زراعة");
        assertEquals(1, G.wField);
        T.taps(a, "سرّح عامل زراعة");
        assertEquals(0, G.wField);
    }

    @Test
    public void bankLoanRepayDepositWithdraw() {
        MainActivity a = T.taps(T.start(), "البنك", "خد قرض 1000");
        // The loan is paid out in full: 1500 plus 1000.
        assertEquals(2500, G.cash);
        T.taps(a, "سدّد القرض 1 كله");
        assertTrue(G.loans.isEmpty());
        // Repaying the whole loan leaves 1400, so 1100 was owed on the 1000 borrowed.
        assertEquals(1400, G.cash);
        T.taps(a, "حط 1000");
        assertEquals(1000, G.savings);
        T.taps(a, "اسحب كل التوفير");
        assertEquals(0, G.savings);
        assertEquals(1400, G.cash);
    }

    @Test
    public void barnCapacityAndLevelLocks() {
        T.fresh(); G.cash = 100000;
        assertTrue(G.buyAnimal(DUCK, 1).contains("بيفتح في المستوى 2"));
        // Two chickens plus nine would exceed the barn's 10, so the purchase is refused and the
        // count stays 2.
        assertTrue(G.buyAnimal(CHICKEN, 9).startsWith("الزريبة مش بتشيل أكتر من 10"));
        assertEquals(2, G.aCount[CHICKEN]);
        G.upgradeBarn();
        assertEquals(20, G.cap());
        G.buyAnimal(CHICKEN, 9);
        // After the upgrade the capacity is 20, and 2 plus 9 fits.
        assertEquals(11, G.aCount[CHICKEN]);
    }

    @Test
    public void feedNeedRoundsUp() {
        T.fresh();
        G.aCount[CHICKEN] = 3;
        // Three chickens need 2 units of feed.
        assertEquals(2, G.feedNeed(CHICKEN));
    }

    @Test
    public void neglectedHerdLosesHalf() {
        T.fresh();
        G.aCount[SHEEP] = 4; G.aHealth[SHEEP] = 10; G.aVacc[SHEEP] = 999;
        G.sleep();
        assertEquals(2, G.aCount[SHEEP]);
        // A neglected herd of four drops to two, and the survivors' health is set to 50.
        assertEquals(50, G.aHealth[SHEEP]);
    }

    @Test
    public void sellPrice() {
        T.fresh();
        G.pf.put("قطن", 1.5); G.pf.put(D.FEED, 1.5);
        // With a price factor of 1.5, cotton sells at 68 and feed at 2; the truck raises cotton to
        // 71, and an unknown item sells at 1.
        assertEquals(68, G.unitPrice("قطن"));
        assertEquals(2, G.unitPrice(D.FEED));
        G.flags.add("truck");
        assertEquals(71, G.unitPrice("قطن"));
        assertEquals(1, G.unitPrice("مش في السوق"));
        G.flags.clear(); G.pf.put("فجل", 1.0); G.flags.add("silo");
        G.addInv("فجل", 60);
        // At 5 a unit, 49 radishes bring 245; the next sale of 50 is cut to the 11 left (55).
        assertTrue(G.sell("فجل", 49).startsWith("بعت 49 فجل بـ 245 جنيه"));
        assertTrue(G.sell("فجل", 50).startsWith("بعت 11 فجل بـ 55 جنيه"));
        G.addInv("فجل", 50);
        // With the silo, a full lot of 50 brings 262 instead of 50 × 5 = 250.
        assertTrue(G.sell("فجل", 50).startsWith("بعت 50 فجل بـ 262 جنيه"));
    }

    @Test
    public void coopDiscountAndSolarFuel() {
        T.fresh();
        assertEquals(12, G.buyPrice(D.DIESEL));
        G.flags.add("coop");
        // The co-op takes diesel from 12 to 11, and solar brings it to 6.
        assertEquals(11, G.buyPrice(D.DIESEL));
        assertEquals(36, G.buyPrice(D.FERT));
        G.flags.add("solar");
        assertEquals(6, G.buyPrice(D.DIESEL));
    }

    @Test
    public void loanLimitsAndLatePenalty() {
        T.fresh();
        assertEquals(3500, G.maxLoan());
        assertTrue(G.takeLoan(3501).startsWith("أقصى قرض ليك 3500"));
        // A loan of 3500 is owed as 3850, that is 10% added.
        assertTrue(G.takeLoan(3500).contains(" والمطلوب سداده 3850 "));
        assertEquals(3850, G.debt());
        G.takeLoan(3500);
        assertTrue(G.takeLoan(3500).startsWith("مجموع ديونك"));
        G.takeLoan(1000); G.takeLoan(100); G.takeLoan(100);
        assertEquals(5, G.loans.size());
        // The count cap of five loans is hit after smaller loans fit under the debt cap.
        assertTrue(G.takeLoan(1).startsWith("مينفعش أكتر من 5"));
        G.loans.clear(); G.orders.clear(); G.takeLoan(1000); G.rep = 8;
        G.day = 31; G.sleep();
        // From day 31 the first night leaves the 1100 debt as it is; the next night adds 10%
        // (1210) and takes 5 reputation; a third night adds nothing more.
        assertEquals(1100, G.debt());
        G.sleep();
        assertEquals(1210, G.debt());
        assertEquals(3, G.rep);
        G.sleep();
        assertEquals(1210, G.debt());
    }

    @Test
    public void savingsInterest() {
        T.fresh();
        G.savings = 1000; G.sleep();
        assertEquals(1005, G.savings);
        G.savings = 199; G.sleep();
        // 1000 earns 5 overnight, while 199 gains nothing.
        assertEquals(199, G.savings);
    }

    @Test
    public void wagesWhenCashRunsShort() {
        T.fresh();
        G.wHerd = 1; G.wAgro = 1; G.cash = 100;
        G.sleep();
        // With only 100 cash, the herd worker is let go, the agronomist stays, and a news line is
        // added.
        assertEquals(0, G.wHerd);
        assertEquals(1, G.wAgro);
        assertTrue(G.news.contains("ما قدرتش تدفع أجور العمال كاملة."));
    }

    @Test
    public void overdueOrdersCostReputation() {
        T.fresh();
        G.orders.clear();
        G.Order o = new G.Order(); o.item = "فجل"; o.qty = 5; o.total = 100; o.deadline = 1; G.orders.add(o);
        G.Order p = new G.Order(); p.item = "فجل"; p.qty = 5; p.total = 100; p.deadline = 2; G.orders.add(p);
        G.rep = 0;
        G.sleep();
        assertFalse(G.orders.contains(o));
        assertTrue(G.orders.contains(p));
        // The first overdue order is dropped while reputation stays at 0, and the second one
        // dropped the next night takes reputation from 4 to 3.
        assertEquals(0, G.rep);
        G.rep = 4; G.sleep();
        assertFalse(G.orders.contains(p));
        assertEquals(3, G.rep);
    }
}
