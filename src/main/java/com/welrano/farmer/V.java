/*
 * Maps a piece of text to a list of string keys using the ordered rule table E, where each row
 * holds a name, a pattern and a comma-separated key list. match() scans the table from the top,
 * hands each plain pattern to hit(), and returns the keys of the first row that matches, so row
 * order decides which rule wins. Rows whose pattern begins with "@" or "#" are never tested
 * against text; they are reached directly by row name through group() or by screen title through
 * title(). All three lookups read the same shared static array, and nothing here changes it.
 */
package com.welrano.farmer;

public class V {

    // Each entry: {NAME, PATTERN, KEYS}
    // PATTERN: "^" = text starts with, "@" = notification rule, "#" = screen title
    // KEYS: comma-separated list of keys returned on a match
    public static final String[][] E = {
        {"levelup", "وصلت المستوى", "levelup_a,levelup_b"},
        {"plow", "^حرثت", "plow_a,plow_b"},
        {"ghfert", "^سمّدت الصوبة", "ghfert_a"},
        {"fert", "^سمّدت", "fert_a,fert_b"},
        {"sow", "^زرعت + في القطعة", "sow_a,sow_b"},
        {"planttree", "^زرعت + هتثمر", "planttree_a,planttree_b"},
        {"water", "^سقيت القطعة", "water_a,water_b"},
        {"waterorchard", "^سقيت البستان", "waterorchard_a"},
        {"ghwater", "^سقيت الصوبة", "ghwater_a"},
        {"wateranimal", "^سقيت", "wateranimal_a,wateranimal_b"},
        {"weed", "^شلت الحشائش", "weed_a,weed_b"},
        {"ghclear", "^شلت الزرع من الصوبة", "ghclear_a"},
        {"clearplot", "^شلت الزرع", "clearplot_a"},
        {"spray", "^رشيت", "spray_a,spray_b"},
        {"ghharvest", "^حصدت + من الصوبة", "ghharvest_a,ghharvest_b"},
        {"harvest", "^حصدت", "harvest_a,harvest_b"},
        {"bulk", "^خلصت الشغلانة", "bulk_a"},
        {"buyplot", "^اشتريت فدان", "buyplot_a"},
        {"buyanimal", "@buyanimal", "buyanimal_a,buyanimal_b"},
        {"buysup", "@buysup", "buysup_a,buysup_b"},
        {"buyup", "@buyup", "buyup_a,buyup_b"},
        {"feed", "^أطعمت", "feed_a,feed_b"},
        {"collect", "^جمعت", "collect_a,collect_b"},
        {"clean", "^نضفت", "clean_a,clean_b"},
        {"treat", "^الدكتور", "treat_a"},
        {"breedok", "^ولد جديد", "breedok_a"},
        {"breedno", "ما حصلش تكاثر", "breedno_a"},
        {"sellanimal", "@sellanimal", "sellanimal_a,sellanimal_b"},
        {"prune", "^قلّمت", "prune_a"},
        {"pick", "^قطفت", "pick_a,pick_b"},
        {"graft", "^طعّمت", "graft_a"},
        {"process", "^صنّعت", "process_a,process_b"},
        {"sell", "@sell", "sell_a,sell_b"},
        {"deliver", "^سلمت الطلب", "deliver_a"},
        {"loan", "^اتاخد قرض", "loan_a"},
        {"repaid", "^سددت القرض بالكامل", "repaid_a"},
        {"repay", "^سددت", "repay_a"},
        {"deposit", "^حطيت", "deposit_a"},
        {"withdraw", "^سحبت", "withdraw_a"},
        {"hire", "^عينت", "hire_a"},
        {"fire", "^سرحت", "fire_a"},
        {"repair", "^صلحت", "repair_a"},
        {"barn", "^طورت", "barn_a"},
        {"eat", "^أكلت", "eat_a,eat_b"},
        {"rest", "^ارتحت", "rest_a"},
        {"tea", "^شربت", "tea_a"},
        {"scout", "^لفّة", "scout_a"},
        {"morning", "^صباح الخير", "morning_a,morning_b"},
        {"achievement", "^إنجاز", "achievement_a"},
        {"mission", "^خلصت المهمة", "mission_a"},
        {"login", "^تسجيل اليوم", "login_a"},
        {"wheel", "^العجلة وقفت", "wheel_a"},
        {"wheelwait", "العجلة هتبقى جاهزة", "wheelwait_a"},
        {"claimed", "استلمت", "claimed_a"},
        {"noenergy", "طاقتك مش كفاية", "noenergy_a,noenergy_b"},
        {"nomoney", "فلوسك مش كفاية / ^السعر / ^الشتلة / ^العلاج / ^التعيين / ^ثمن / ^الصيانة / المبيد محتاج / ^تطوير الزريبة / ^التطعيم / ^المبيد", "nomoney_a,nomoney_b"},
        {"festivalno", "^المهرجان بيبدأ / ^اشتركت في مهرجان / ^محتاج بضاعة تعرضها", "festivalno_a"},
        {"noitems", "^محتاج", "noitems_a,noitems_b"},
        {"offseason", "مش موسمه", "offseason_a"},
        {"locked", "بيفتح في المستوى / بتفتح في المستوى", "locked_a"},
        {"needplow", "^لازم تحرث", "needplow_a"},
        {"nofert", "^مفيش سماد", "nofert_a"},
        {"barnfull", "الزريبة مش بتشيل / المكان مليان", "barnfull_a"},
        {"nothave", "^معندكش", "nothave_a"},
        {"notready", "^المحصول لسه / ^لسه مفيش / ^مفيش ثمر", "notready_a"},
        {"seasonnone", "^مفيش عمال موسميين", "seasonnone_a"},
        {"nothing", "^مفيش", "nothing_a"},
        {"newgame", "بدأت لعبة جديدة", "newgame_a"},
        {"welcome", "@welcome", "welcome_a,welcome_b"},
        {"scr_main", "#الفلاح الكفيف", "scr_main_a"},
        {"scr_field", "#المزرعة", "scr_field_a"},
        {"scr_orchard", "#البستان", "scr_orchard_a"},
        {"scr_animals", "#الحيوانات", "scr_animals_a"},
        {"scr_process", "#المصنع والمطبخ", "scr_process_a"},
        {"scr_market", "#السوق", "scr_market_a"},
        {"scr_orders", "#طلبات التجار", "scr_orders_a"},
        {"scr_store", "#المخزن", "scr_store_a"},
        {"scr_equip", "#الآلات والتطويرات", "scr_equip_a"},
        {"scr_workers", "#العمال", "scr_workers_a"},
        {"scr_bank", "#البنك", "scr_bank_a"},
        {"scr_life", "#الأكل والراحة", "scr_life_a"},
        {"scr_news", "#أخبار اليوم", "scr_news_a"},
        {"scr_missions", "#المهام اليومية", "scr_missions_a"},
        {"scr_ach", "#الإنجازات", "scr_ach_a"},
        {"scr_ency", "#الموسوعة الزراعية", "scr_ency_a"},
        {"scr_profile", "#حالتي", "scr_profile_a"},
        {"scr_login", "#تسجيل الدخول اليومي", "scr_login_a"},
        {"scr_wheel", "#عجلة الحظ", "scr_wheel_a"},
        {"scr_settings", "#الإعدادات", "scr_settings_a"},
        {"scr_about", "#حول اللعبة", "scr_about_a"},
        {"canal", "^فتحت الترعة", "canal_a,canal_b"},
        {"canalwait", "نوبة الترعة بعد", "canalwait_a"},
        {"shop", "^الدكان باع", "shop_a,shop_b"},
        {"shopnone", "^الدكان فاضي / ^الزباين خلصوا", "shopnone_a"},
        {"festival", "^شاركت في مهرجان", "festival_a,festival_b"},
        {"family", "^قعدت مع العيلة", "family_a,family_b"},
        {"gift", "@gift", "gift_a,gift_b"},
        {"fishing", "^رميت الصنارة", "fishing_a,fishing_b"},
        {"groom", "^حميت", "groom_a,groom_b"},
        {"vaccinate", "^حصنت", "vaccinate_a,vaccinate_b"},
        {"scr_family", "#العيلة", "scr_family_a"},
        {"scr_fish", "#الصيد في النيل", "scr_fish_a"},
        {"scr_fest", "#مهرجان الحصاد", "scr_fest_a"},
        {"grafted", "^اتطعّمت", "grafted_a"},
        {"owned", "^اشتريته", "owned_a"},
        // ── State / preconditions ───────────────────────────────────────────
        {"orchardwet", "^البستان مرويّ", "orchardwet_a"},
        {"maxlimit", "^وصلت الحد", "maxlimit_a"},
        {"plotbusy", "^القطعة دي مش فاضية", "plotbusy_a"},
        {"loanmax", "^مينفعش أكتر", "loanmax_a"},
        {"fertstage", "^التسميد بيتعمل", "fertstage_a"},
        {"plotempty", "^القطعة فاضية", "plotempty_a"},
        {"feedfirst", "^أطعم الأول", "feedfirst_a"},
        {"familyfull", "^العيلة مبسوطة جدا", "familyfull_a"},
        {"healthok", "^الصحة كويسة", "healthok_a"},
        {"vacced", "^اتحصنوا", "vacced_a"},
        {"plotwet", "^القطعة مرويّة", "plotwet_a"},
        {"plotfert", "^القطعة متسمّدة", "plotfert_a"},
        {"nothungry", "^إنت مش", "nothungry_a"},
        {"cleandone", "^المكان نضيف", "cleandone_a"},
        {"watered", "اتسقوا النهاردة", "watered_a"},
        {"fed", "اتأكلوا النهاردة", "fed_a"},
        {"loanlimit", "^أقصى قرض", "loanlimit_a"},
        {"allfed", "^الكل اتأكل", "allfed_a"},
        // ── Greenhouse ───────────────────────────────────────────────────────
        {"ghbuild", "^بنيت صوبة", "ghbuild_a,ghbuild_b"},
        {"ghplant", "^زرعت + في الصوبة", "ghplant_a,ghplant_b"},
        {"ghfull", "^الصوب كلها مبنية", "ghfull_a"},
        {"ghbusy", "^الصوبة دي مش فاضية", "ghbusy_a"},
        {"ghempty", "^الصوبة فاضية", "ghempty_a"},
        {"ghnobuild", "^ابني صوبة الأول", "ghnobuild_a"},
        {"ghnowater", "^الصوبة مش محتاجة ميه", "ghnowater_a"},
        {"ghfertdone", "^الصوبة متسمّدة", "ghfertdone_a"},
        // ── Season workers ───────────────────────────────────────────────────
        {"seasonhire", "^شغلت", "seasonhire_a,seasonhire_b"},
        {"seasonfire", "^أنهيت شغل العمال الموسميين", "seasonfire_a"},
        {"seasonbusy", "^عندك عمال موسميين", "seasonbusy_a"},
        {"scr_gh", "#الصوب الزراعية", "scr_gh_a"}
    };

    // Checks if text matches the pattern string, handling "+" as AND and "/" as OR
    static boolean hit(String pat, String text) {
        // Splits into OR alternatives on " / " with the spaces included, so a slash without
        // surrounding spaces stays part of the literal text. For example, "A / ^B + C" gives "A"
        // and "^B + C"; the method returns true as soon as any one alternative fully matches, and
        // false if none does.
        String[] pats = pat.split(" / ");
        for (String p : pats) {
            // Each alternative splits into AND parts on " + " (the regex escapes the plus), and
            // every part must hold. With the text "BxC", the part "^B" passes as a prefix and "C"
            // passes as a substring, so the second alternative above succeeds even though "A"
            // failed.
            String[] ps = p.split(" \\+ ");
            boolean allMatch = true;
            for (String k : ps) {
                // A leading "^" applies only to its own part: it is stripped and the rest must be
                // a prefix of the text. Parts without it, including the part after " + " in a
                // "^..." pair, only need to occur anywhere in the text.
                if (k.startsWith("^")) {
                    if (!text.startsWith(k.substring(1))) {
                        allMatch = false;
                        break;
                    }
                } else {
                    if (!text.contains(k)) {
                        allMatch = false;
                        break;
                    }
                }
            }
            // allMatch stays true only if the inner loop never broke, meaning every part of this
            // alternative held; the first failing part ends the check of that alternative early
            // and the next alternative is tried.
            if (allMatch) return true;
        }
        return false;
    }

    /**
     * Returns the key list of the first row without an "@" or "#" pattern whose pattern hits the
     * text, or null when none does; text must be non-null because hit() calls methods on it.
     * Because the scan stops at the first hit, a row whose prefix extends a shorter prefix must
     * sit above it, as ghfert sits above fert: swapping them would send every text starting with
     * the longer prefix to the general row's keys.
     */
    public static String[] match(String text) {
        for (String[] rule : E) {
            String pat = rule[1];
            // Skip notification/screen title rules — they are looked up by group() and title()
            if (pat.startsWith("@") || pat.startsWith("#")) continue;
            // The key string is split afresh on each call, so callers get a new array; splitting
            // is on bare commas with no trimming, so any space after a comma in the table would
            // stay inside the key.
            if (hit(pat, text)) return rule[2].split(",");
        }
        return null;
    }

    // Find keys for a specific rule name (for notifications/screens)
    public static String[] group(String name) {
        // Looks up a row by its name column whatever its pattern kind and returns the first such
        // row's keys, or null for an unknown name. Names are compared with equals, so case and
        // spacing must match exactly, and a repeated name would leave the later row unreachable
        // here.
        for (String[] r : E) {
            if (r[0].equals(name)) return r[2].split(",");
        }
        return null;
    }

    // Find keys for a specific screen title
    public static String[] title(String name) {
        for (String[] r : E) {
            // Compares the whole pattern against "#" plus the given title, so only a screen row
            // with exactly that title matches; a row with " / " alternatives or a plain-text
            // pattern never matches here. Returns null when no row has that title.
            if (r[1].equals("#" + name)) return r[2].split(",");
        }
        return null;
    }
}
