/*
 * Builds every screen of the game in code inside one activity, and runs each player action through
 * one path. `show()` clears `box` and rebuilds the title, the last result and the current screen's
 * buttons from `scr`, `sel`, `onCrop` and the static fields of G. Button handlers either change
 * those navigation fields and call `show()` (`open`, `pick`, `crop`, `back`), or run a supplier
 * whose returned text goes to `act`. `act` stores that text, plays a voice line, optionally speaks
 * the text, calls `G.save()` and rebuilds. Labels are built when the screen is drawn, so they show
 * the state at the last rebuild, while the supplier bodies read state at the moment of the tap.
 */
package com.welrano.farmer;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.function.Supplier;

// الشاشة الوحيدة: كل شاشات اللعبة بتتبني بالكود في نفس الـ Activity
public class MainActivity extends Activity {

    /**
     * Title of the menu screen; `scr` equal to this value is what makes `show()` draw the menu
     * instead of a screen body.
     */
    public static final String MAIN = "الفلاح الكفيف";
    /** The screens, by the exact titles of V's "#" rows. */
    public static final String[] SCREENS = {"المزرعة", "الصوب الزراعية", "البستان", "الحيوانات", "المصنع والمطبخ", "السوق",
            "طلبات التجار", "المخزن", "الآلات والتطويرات", "العمال", "البنك", "الأكل والراحة", "العيلة", "الصيد في النيل",
            "مهرجان الحصاد", "أخبار اليوم", "المهام اليومية", "الإنجازات", "الموسوعة الزراعية", "حالتي", "تسجيل الدخول اليومي",
            "عجلة الحظ", "الإعدادات", "حول اللعبة"};

    /**
     * Vertical container inside the `ScrollView`; emptied and refilled on every `show()`, so no
     * view outlives one rebuild.
     */
    LinearLayout box;
    /**
     * Text-to-speech engine used by `act` only while `G.speech` is on; shut down in `onDestroy`.
     */
    TextToSpeech tts;
    /**
     * `scr` is the current screen title and `result` the text of the last action, shown under the
     * title; `open`, `back` and `pick` clear `result`, so a result only survives rebuilds on the
     * same screen.
     */
    String scr = MAIN, result = "";
    /** The opened plot, greenhouse, tree or animal kind of the screen, -1 for none. */
    int sel = -1;
    /** While set, the screen shows the crop list and a tapped crop goes to it. */
    IntFunction<String> onCrop;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // The three init calls come before the first `show()` and `voice()`, which read through G,
        // SV and S.
        G.init(this); S.init(this); SV.init(this);
        // Arabic is set only when the engine reports `SUCCESS`; any other status leaves the
        // language untouched.
        tts = new TextToSpeech(this, st -> { if (st == TextToSpeech.SUCCESS) tts.setLanguage(new Locale("ar")); });
        box = new LinearLayout(this); box.setOrientation(LinearLayout.VERTICAL); box.setPadding(24, 16, 24, 16);
        // The container sits in a `ScrollView` so long lists such as the screen menu or the crop
        // list can scroll.
        ScrollView sv = new ScrollView(this); sv.addView(box); setContentView(sv);
        show();
        voice(V.group("welcome"));
    }

    /**
     * `G.save()` runs on every pause as well as after each action in `act`.
     */
    @Override protected void onPause() { super.onPause(); G.save(); }
    @Override protected void onDestroy() { tts.shutdown(); super.onDestroy(); }

    /**
     * The hardware back key takes the same one-step path as the on-screen back button; on the menu
     * it only rebuilds the menu, and the activity is not finished here.
     */
    @Override public void onBackPressed() { back(); }

    /**
     * Recorded voice lines play only while `G.voice` is on; `SV.pick` chooses from the given keys.
     */
    void voice(String[] keys) { if (G.voice) SV.playNames(SV.pick(keys)); }

    /**
     * Clearing `result`, `sel` and `onCrop` keeps a newly opened screen from inheriting an opened
     * item or a pending crop choice from the last one.
     */
    void open(String t) { S.play("click"); scr = t; result = ""; sel = -1; onCrop = null; voice(V.title(t)); show(); }

    /** One step back: out of the crop list, out of an opened item, else to the main screen. */
    void back() {
        S.play("back");
        // The checks run in this order: an open crop list closes first, then an opened item, and
        // only then does the screen return to the menu with its title voice.
        if (onCrop != null) onCrop = null; else if (sel >= 0) sel = -1; else { scr = MAIN; result = ""; voice(V.title(MAIN)); }
        show();
    }

    /** The one path of every action: text shown, voice line, speech, save, screen rebuilt. */
    void act(String r) {
        result = r;
        // A voice id set by the action wins over matching the result text, and it is cleared right
        // away so the next action falls back to text matching unless it sets its own.
        String[] keys = G.vid != null ? V.group(G.vid) : V.match(r); G.vid = null;
        voice(keys);
        // `QUEUE_FLUSH` drops any speech still queued, so only the newest result is read aloud.
        if (G.speech) tts.speak(r, TextToSpeech.QUEUE_FLUSH, null, "r");
        // The save comes before the rebuild, so state changed by the action is saved even if
        // building the screen later fails.
        G.save();
        show();
    }

    /**
     * Returns the view so callers can restyle it, as `show()` does for the larger title and the
     * live-region result.
     */
    TextView t(String s) { TextView v = new TextView(this); v.setText(s); v.setTextSize(20); box.addView(v); return v; }
    void b(String label, View.OnClickListener l) { Button v = new Button(this); v.setText(label); v.setOnClickListener(l); box.addView(v); }
    /**
     * The supplier runs only on tap; its returned text becomes the result through `act`.
     */
    void a(String label, Supplier<String> f) { b(label, v -> act(f.get())); }

    /**
     * Opening an item plays a click but no voice line, and clears `result` so the item's page
     * starts without an old message.
     */
    void pick(int i) { S.play("click"); sel = i; result = ""; show(); }
    /**
     * While `onCrop` is set, `show()` draws the crop list instead of the screen body; a tapped
     * crop or a back step clears it.
     */
    void crop(IntFunction<String> f) { S.play("click"); onCrop = f; show(); }

    /**
     * Rebuilds the whole UI from scratch, reading state fresh on every call.
     */
    void show() {
        box.removeAllViews();
        t(scr).setTextSize(26);
        // A polite live region lets screen readers announce a new result without the player moving
        // focus to it.
        t(result).setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        // The menu shows a status line and one button per entry of `SCREENS`, and returns before
        // the back button is added.
        if (scr.equals(MAIN)) {
            t("يوم " + G.day + "، " + D.SEASONS[G.season()] + "، الطقس " + G.weatherName() + "، فلوسك " + G.cash + " جنيه، طاقتك " + G.energy + "، المستوى " + G.level);
            for (String s : SCREENS) b(s, v -> open(s));
            return;
        }
        // The crop list takes priority over any screen body; otherwise the case number is the
        // title's position in `SCREENS`, so reordering that array without reordering these cases
        // sends titles to the wrong bodies, and a title not in it (index -1) gets only title,
        // result and back.
        if (onCrop != null) crops();
        else switch (Arrays.asList(SCREENS).indexOf(scr)) {
            case 0: field(); break;
            case 1: greenhouses(); break;
            case 2: orchard(); break;
            case 3: animals(); break;
            case 4: factory(); break;
            case 5: market(); break;
            case 6: orders(); break;
            case 7: store(); break;
            case 8: equipment(); break;
            case 9: workers(); break;
            case 10: bank(); break;
            case 11: life(); break;
            case 12: t("العيلة مبسوطة " + G.family + " من 100"); a("اقعد مع العيلة", G::familyTime); a("اشتري هدية للعيلة", G::familyGift); break;
            case 13: t("عندك " + G.inv("سمك نيل") + " سمك نيل"); a("ارمي الصنارة", G::fishing); break;
            case 14: t("النهاردة يوم " + G.yday() + " من السنة، والمهرجان من يوم 100"); a("شارك في المهرجان", G::festival); break;
            // The forecast comes first, then the log from its last entry back to its first, so the
            // newest news is on top.
            case 15: t(G.forecast()); for (int i = G.log.size() - 1; i >= 0; i--) t(G.log.get(i)); break;
            case 16: missions(); break;
            case 17: achievements(); break;
            case 18: encyclopedia(); break;
            case 19: profile(); break;
            case 20: t("أيام متتالية " + G.streak + (G.canLogin() ? "، تقدر تستلم مكافأة النهاردة" : "، استلمت مكافأة النهاردة")); a("استلم مكافأة النهاردة", G::claimLogin); break;
            // The wait is turned into whole minutes and then split into hours and minutes; for
            // example 41,400,000 ms gives m = 690, shown as 11 hours and 30 minutes.
            case 21: long m = G.wheelLeft() / 60000; t(G.wheelLeft() == 0 ? "العجلة جاهزة" : "العجلة هتبقى جاهزة بعد " + m / 60 + " ساعة و " + m % 60 + " دقيقة"); a("لف العجلة", G::spinWheel); break;
            case 22: settings(); break;
            case 23: t("الفلاح الكفيف لعبة زراعة مصرية بتتلعب بالودن: بتحرث وتزرع وتسقي وتحصد، وتربي الحيوانات وتصنّع وتبيع في السوق، وتكبّر مزرعتك يوم بعد يوم. كل حاجة بتتقال بصوت، وكل زرار بيقول حالته، فتقدر تلعبها من غير ما تشوف الشاشة، بقارئ الشاشة والأصوات."); break;
        }
        // Every non-menu screen ends with a back button, the crop list included.
        b("رجوع", v -> back());
    }

    /** Every crop in level order, each tapped crop handed to onCrop. */
    void crops() {
        // The indices are boxed so they can be sorted with a comparator; `Arrays.sort` on objects
        // is stable, so crops of equal level keep their index order.
        Integer[] o = new Integer[G.NC];
        for (int i = 0; i < G.NC; i++) o[i] = i;
        Arrays.sort(o, (x, y) -> D.CROPS[x].lvl - D.CROPS[y].lvl);
        // The callback is copied because a tap clears `onCrop` before calling it; the copy still
        // holds the function.
        IntFunction<String> f = onCrop;
        for (int ci : o) {
            D.Crop c = D.CROPS[ci];
            // Clearing `onCrop` before `act` makes the rebuild inside `act` show the plot or
            // greenhouse page again instead of the crop list.
            b(c.name + "، البذور بـ " + G.disc(c.seed) + " جنيه، " + c.days + " أيام، موسمه " + D.seasonNames(c.seasons) + "، المستوى " + c.lvl, v -> { onCrop = null; act(f.apply(ci)); });
        }
    }

    void field() {
        if (sel >= 0) {
            // The plot index is copied out of `sel` so each button's lambda keeps its plot even
            // after `sel` changes.
            int p = sel;
            t("القطعة " + (p + 1) + ": " + G.plotStateText(p));
            // Sowing needs a crop, so this button opens the crop list with a callback that sows
            // the chosen crop on this plot.
            a("احرث", () -> G.plow(p)); a("سمّد", () -> G.fertilize(p)); b("ازرع", v -> crop(ci -> G.sow(p, ci)));
            a("اسقي", () -> G.water(p)); a("شيل الحشائش", () -> G.weed(p)); a("رش مبيد", () -> G.spray(p));
            a("احصد", () -> G.harvest(p)); a("شيل الزرع", () -> G.clearPlot(p));
            return;
        }
        // Buttons number plots from 1 while the calls use 0-based indices.
        for (int i = 0; i < G.plots; i++) { int p = i; b("القطعة " + (p + 1) + ": " + G.plotStateText(p), v -> pick(p)); }
        a("اشتري قطعة أرض بـ " + G.plotPrice() + " جنيه", G::buyPlot);
        // The bulk act codes of G.bulk, 5 (sow) going through the crop list
        String[] bulk = {"احرث كل القطع", "اسقي كل القطع", "شيل الحشائش من كل القطع", "رش مبيد على كل القطع", "احصد كل القطع", "ازرع كل القطع", "سمّد كل القطع"};
        // Code 5 is the only bulk action that opens the crop list and passes the chosen crop;
        // every other code is called with 0 as its second argument.
        for (int k = 0; k < bulk.length; k++) { int act = k; if (k == 5) b(bulk[k], v -> crop(ci -> G.bulk(5, ci))); else a(bulk[k], () -> G.bulk(act, 0)); }
        // The label reads "today" when `canalIn()` is 0, otherwise the number of days until the
        // canal's turn.
        a("افتح الترعة، " + (G.canalIn() == 0 ? "نوبتها النهاردة" : "نوبتها بعد " + G.canalIn() + " أيام"), G::useCanal);
        a("لفّ على الأرض", G::scout);
    }

    void greenhouses() {
        if (sel >= 0) {
            int g = sel;
            t("الصوبة " + (g + 1) + ": " + G.ghStateText(g));
            b("ازرع", v -> crop(ci -> G.plantGh(g, ci))); a("اسقي", () -> G.waterGh(g)); a("سمّد", () -> G.fertGh(g));
            a("احصد", () -> G.harvestGh(g)); a("شيل الزرع", () -> G.clearGh(g));
            return;
        }
        // Same list-then-open pattern as the plots, using `G.gh` greenhouses, with the index
        // copied into `g` for each button.
        for (int i = 0; i < G.gh; i++) { int g = i; b("الصوبة " + (g + 1) + ": " + G.ghStateText(g), v -> pick(g)); }
        a("ابني صوبة بـ " + G.ghPrice() + " جنيه", G::buildGh);
    }

    /**
     * Remaining days are added only while there are young trees, and ready fruit is floored to
     * whole kilos (2.8 reads as 2).
     */
    String tree(int i) {
        D.Tree x = D.TREES[i];
        return x.name + "، المستوى " + x.lvl + "، الشتلة بـ " + G.disc(x.cost) + " جنيه، مثمرة " + G.tCount[i] + "، صغيرة " + G.tYoung[i]
                + (G.tYoung[i] > 0 ? " فاضل لها " + G.tYoungDays[i] + " يوم" : "") + "، ثمر جاهز " + (int) Math.floor(G.tFruit[i]) + " كيلو " + x.fruit
                + (G.tGraft[i] > 0 ? "، متطعّمة" : "، مش متطعّمة");
    }

    void orchard() {
        if (sel >= 0) {
            int ti = sel;
            t(tree(ti));
            a("ازرع شتلة", () -> G.plantTree(ti)); a("اقطف", () -> G.pick(ti)); a("طعّم", () -> G.graft(ti));
            return;
        }
        // The orchard header shows how many nights of water are left and whether the orchard has
        // been pruned.
        t("مية البستان تكفي " + G.tWater + " ليالي، " + (G.pruned ? "ومتقلّم السنة دي" : "ومش متقلّم"));
        for (int i = 0; i < G.NT; i++) { int ti = i; b(tree(ti), v -> pick(ti)); }
        a("اسقي البستان", G::waterOrchard); a("قلّم", G::pruneOrchard);
    }

    String animal(int i) {
        D.Animal x = D.ANIMALS[i];
        // Ready produce is floored to whole units, as with tree fruit.
        return x.name + "، المستوى " + x.lvl + "، عندك " + G.aCount[i] + "، الصحة " + G.aHealth[i] + (G.aFed[i] ? "، أكلوا" : "، جعانين")
                + (G.aWatered[i] ? "، شربوا" : "، عطشانين") + "، جاهز " + (int) Math.floor(G.aProd[i]) + " " + x.product;
    }

    void animals() {
        if (sel >= 0) {
            // `p` is the discounted unit price for the labels; the five-animal label uses `5L * p`
            // so the product is computed in `long`.
            int ai = sel; int p = G.disc(D.ANIMALS[ai].price);
            t(animal(ai));
            a("اشتري 1 بـ " + p + " جنيه", () -> G.buyAnimal(ai, 1)); a("اشتري 5 بـ " + 5L * p + " جنيه", () -> G.buyAnimal(ai, 5));
            a("بيع 1", () -> G.sellAnimal(ai, 1)); a("بيع 5", () -> G.sellAnimal(ai, 5));
            a("أكّلهم، محتاجين " + G.feedNeed(ai) + " علف", () -> G.feed(ai)); a("اسقيهم", () -> G.giveWater(ai));
            a("اجمع الإنتاج", () -> G.collect(ai)); a("نضّف مكانهم", () -> G.clean(ai)); a("عالجهم", () -> G.treat(ai));
            a("كاثرهم", () -> G.breed(ai)); a("حمّيهم", () -> G.groom(ai)); a("حصّنهم", () -> G.vaccinate(ai));
            return;
        }
        // The animal's own sound plays after `pick`'s click, once the page has been rebuilt.
        for (int i = 0; i < G.NA; i++) { int ai = i; b(animal(ai), v -> { pick(ai); S.play(D.sfxForAnimal(D.ANIMALS[ai])); }); }
        a("طوّر الزريبة بـ " + G.barnPrice() + " جنيه، كل نوع بيشيل " + G.cap(), G::upgradeBarn);
    }

    void factory() {
        // Each recipe gets a run-once and a run-five-times button; only the first label shows the
        // level and the input stock.
        for (int i = 0; i < D.RECIPES.length; i++) {
            int ri = i; D.Recipe r = D.RECIPES[i];
            String s = r.inN + " " + r.in + " → " + r.outN + " " + r.out;
            a("اصنع مرة: " + s + "، المستوى " + r.lvl + "، عندك " + G.inv(r.in) + " " + r.in, () -> G.process(ri, 1));
            a("اصنع 5 مرات: " + s, () -> G.process(ri, 5));
        }
    }

    void market() {
        // One set of sell buttons per inventory key; "sell all" reads the stock at tap time, not
        // at draw time.
        for (String k : G.inv.keySet()) {
            a("بيع 1 " + k + " بـ " + G.unitPrice(k) + " جنيه، عندك " + G.inv(k), () -> G.sell(k, 1));
            a("بيع 10 " + k, () -> G.sell(k, 10)); a("بيع كل اللي عندك من " + k, () -> G.sell(k, G.inv(k)));
        }
        // Only these four goods can be bought here; the price is read once per rebuild and the
        // ten-unit label uses `long` arithmetic.
        for (String k : new String[]{D.FEED, D.FERT, D.DIESEL, D.MANURE}) {
            int p = G.buyPrice(k);
            a("اشتري 1 " + k + " بـ " + p + " جنيه", () -> G.buy(k, 1)); a("اشتري 10 " + k + " بـ " + 10L * p + " جنيه", () -> G.buy(k, 10));
        }
        a("الدكان", G::openShop);
    }

    void orders() {
        t("سمعتك " + G.rep);
        for (int i = 0; i < G.orders.size(); i++) {
            // Orders are delivered by list index, which is copied into `oi` for the lambda.
            int oi = i; G.Order o = G.orders.get(i);
            a("سلّم " + o.qty + " " + o.item + " بـ " + o.total + " جنيه، لحد يوم " + o.deadline + "، عندك " + G.inv(o.item), () -> G.deliver(oi));
        }
    }

    void store() {
        // Totals are kept in `long`, and each line casts before multiplying, so unit price times
        // count cannot overflow `int`.
        long sum = 0;
        for (Map.Entry<String, Integer> e : G.inv.entrySet()) {
            int u = G.unitPrice(e.getKey()); long v = (long) u * e.getValue(); sum += v;
            t(e.getKey() + ": " + e.getValue() + "، سعر الوحدة " + u + " جنيه، القيمة " + v + " جنيه");
        }
        t("قيمة المخزن كله " + sum + " جنيه");
    }

    void equipment() {
        // The "have it" part of each label comes from `G.has(u.id)`, checked at draw time.
        for (D.Up u : D.UPS) a("اشتري " + u.name + ": " + u.desc + "، السعر " + u.price + " جنيه، المستوى " + u.lvl + (G.has(u.id) ? "، عندك" : "، مش عندك"), () -> G.buyUp(u));
        a("صلّح الجرار، الاستهلاك " + G.wearT, G::repairTractor); a("صلّح الحصادة، الاستهلاك " + G.wearH, G::repairHarvester);
    }

    void workers() {
        t("الأجور كل يوم " + G.wages() + " جنيه");
        // The worker tables `WN`, `WMAX`, `WWAGE`, `WHIRE` and `WL` are read with one index per
        // worker kind, so each kind gets a hire and a let-go button.
        for (int i = 0; i < G.WN.length; i++) {
            int w = i;
            a("عيّن " + G.WN[w] + "، عندك " + G.workers(w) + " من " + G.WMAX[w] + "، الأجر " + G.WWAGE[w] + " جنيه في اليوم، التعيين بـ " + G.WHIRE[w] + " جنيه، المستوى " + G.WL[w], () -> G.hire(w));
            a("سرّح " + G.WN[w], () -> G.fire(w));
        }
        a("شغّل عمال موسميين بـ 2500 جنيه", G::hireSeasonal); a("أنهي شغل العمال الموسميين، فاضل " + G.wTempDays + " يوم", G::fireSeasonal);
    }

    void bank() {
        t("فلوسك " + G.cash + " جنيه، التوفير " + G.savings + "، الديون " + G.debt() + "، أقصى قرض " + G.maxLoan());
        a("خد قرض 1000", () -> G.takeLoan(1000)); a("خد قرض 5000", () -> G.takeLoan(5000)); a("خد أقصى قرض " + G.maxLoan(), () -> G.takeLoan(G.maxLoan()));
        for (int i = 0; i < G.loans.size(); i++) {
            // The labels show `l[0]` as the amount owed and `l[1]` as a day; "repay all" passes
            // the `l[0]` read when the screen was drawn.
            int li = i; long[] l = G.loans.get(i);
            a("سدّد 1000 من القرض " + (i + 1) + "، عليه " + l[0] + "، من يوم " + l[1], () -> G.repay(li, 1000)); a("سدّد القرض " + (i + 1) + " كله", () -> G.repay(li, l[0]));
        }
        a("حط 100 في التوفير", () -> G.deposit(100)); a("حط 1000 في التوفير", () -> G.deposit(1000)); a("حط كل فلوسك في التوفير", () -> G.deposit(G.cash));
        a("اسحب 100", () -> G.withdraw(100)); a("اسحب 1000", () -> G.withdraw(1000)); a("اسحب كل التوفير", () -> G.withdraw(G.savings));
    }

    void life() {
        t("طاقتك " + G.energy + " من " + G.maxEnergy());
        String[] meals = {"سندوتش فول بـ 15", "وجبة غدا بـ 40", "وليمة فلاحي بـ 90"};
        // Meal index `k` (0 to 2) is passed to `G.eat`; the prices in the labels are fixed text.
        for (int i = 0; i < 3; i++) { int k = i; a("كُل " + meals[i] + " جنيه", () -> G.eat(k)); }
        a("ارتاح", G::restCmd); a("اشرب شاي بـ 5 جنيه", G::drinkTea); a("نام لليوم الجديد", G::sleep);
    }

    void missions() {
        // `ensureMissions()` runs before the three mission slots are read, so the arrays below are
        // filled when the list is drawn.
        G.ensureMissions();
        for (int i = 0; i < 3; i++) {
            int m = i;
            a(G.missionText(m) + "، " + G.missionProg(m) + " من " + G.mTarget[m] + "، الجايزة " + G.mReward[m] + " جنيه" + (G.mDone[m] ? "، استلمتها" : ""), () -> G.claimMission(m));
        }
    }

    void achievements() {
        for (int i = 0; i < D.ACH.length; i++) {
            // Achievement rows are read as key, target, title and reward, and a claim is recorded
            // as "key:target" in `achDone`.
            int k = i; Object[] x = D.ACH[i];
            a(x[2] + ": " + G.achVal((String) x[0]) + " من " + x[1] + "، الجايزة " + x[3] + " جنيه" + (G.achDone.contains(x[0] + ":" + x[1]) ? "، استلمتها" : ""), () -> G.claimAch(k));
        }
    }

    void encyclopedia() {
        List<String> items = G.albumItems(); int n = 0;
        // A first pass counts the discovered items for the header, and a second pass lists each
        // item with its status and price.
        for (String s : items) if (G.discovered.contains(s)) n++;
        t("لقيت " + n + " من " + G.albumTotal());
        for (String s : items) t(s + (G.discovered.contains(s) ? ": لقيته" : ": لسه") + "، السعر " + D.PRICE.get(s) + " جنيه");
    }

    void profile() {
        t("المستوى " + G.level + "، الرتبة " + G.rank() + "، الخبرة " + G.xp + " من " + D.xpNeed(G.level));
        t("فلوسك " + G.cash + " جنيه، التوفير " + G.savings + "، الديون " + G.debt() + "، السمعة " + G.rep);
        t("الطاقة " + G.energy + " من " + G.maxEnergy());
        t("يوم " + G.day + "، موسم " + D.SEASONS[G.season()] + "، يوم " + G.dayOfSeason() + " من الموسم، السنة " + G.year() + "، الطقس " + G.weatherName());
        t("العيلة مبسوطة " + G.family + " من 100، وعندك " + G.plots + " قطع أرض");
    }

    void settings() {
        // Volume is clamped to 0 to 10, so pressing down at 0 or up at 10 only repeats the same
        // value.
        a("وطّي الصوت، الصوت " + G.vol + " من 10", () -> { G.vol = Math.max(0, G.vol - 1); return "الصوت " + G.vol + " من 10."; });
        a("علّي الصوت", () -> { G.vol = Math.min(10, G.vol + 1); return "الصوت " + G.vol + " من 10."; });
        a("الأصوات المسجلة " + (G.voice ? "شغالة" : "مقفولة"), () -> { G.voice = !G.voice; return G.voice ? "الأصوات المسجلة اشتغلت." : "الأصوات المسجلة اتقفلت."; });
        // The toggle flips `G.speech` before `act` checks it, so switching speech on reads its own
        // confirmation, while switching it off stays silent.
        a("القراية بصوت عالي " + (G.speech ? "شغالة" : "مقفولة"), () -> { G.speech = !G.speech; return G.speech ? "القراية بصوت عالي اشتغلت." : "القراية بصوت عالي اتقفلت."; });
        // A new game also goes through `act`, so the fresh state is saved and the screen rebuilt.
        a("لعبة جديدة", () -> { G.newGame(); return "بدأت لعبة جديدة."; });
    }
}
